package cn.aldera.app.activity.pacs;

import android.os.Handler;
import android.os.Message;

/**
 * Carries the page's requests from the JS bridge thread to the UI thread: message 1 sets the
 * right button text.
 */
class WebViewHandler extends Handler {
    final WebViewActivity activity;

    /**
     * The no-argument Handler binds to the creating thread's looper, so build this on the UI
     * thread.
     */
    WebViewHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored.
        if (msg.what == 1) {
            activity.rightButton.setText((String) msg.obj);
        }
    }
}
