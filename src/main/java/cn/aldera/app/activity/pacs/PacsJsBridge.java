package cn.aldera.app.activity.pacs;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Object the page reaches as window.AndroidApp. Its methods run on a bridge thread, so they only
 * post to the UI thread through the handler.
 */
class PacsJsBridge {
    final WebViewActivity activity;
    final Handler handler;
    final WebView webView;

    PacsJsBridge(WebViewActivity activity, Handler handler, WebView webView) {
        this.activity = activity;
        this.handler = handler;
        this.webView = webView;
    }

    /**
     * Text of the right button. "关闭" makes it close the page; any other text makes it call the
     * page's clickRightButtonEvent().
     */
    @JavascriptInterface
    public void setRightButtonText(String text) {
        // Message 1 is the code WebViewHandler acts on, with the text as obj. No view may be
        // touched here, since this runs off the UI thread.
        handler.obtainMessage(1, text).sendToTarget();
    }
}
