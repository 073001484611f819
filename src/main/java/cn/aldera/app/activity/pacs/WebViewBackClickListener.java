package cn.aldera.app.activity.pacs;

import android.view.View;

/**
 * Back button: one page back in the web view, or closes the screen.
 */
class WebViewBackClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebViewBackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The button and any other caller share handleBack's one rule.
        activity.handleBack();
    }
}
