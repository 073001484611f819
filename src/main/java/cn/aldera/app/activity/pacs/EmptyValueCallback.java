/*
 * Receives the string a WebView script evaluation returns and writes it to the debug log under the
 * WebViewActivity tag.
 */
package cn.aldera.app.activity.pacs;

import android.webkit.ValueCallback;

import cn.aldera.common2.log.LogUtils;

/**
 * Result of the page's clickRightButtonEvent(); it is only logged.
 */
class EmptyValueCallback implements ValueCallback<String> {
    final WebViewActivity activity;

    EmptyValueCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(String value) {
        LogUtils.debug("WebViewActivity", "clickRightButtonEvent:" + value);
    }
}
