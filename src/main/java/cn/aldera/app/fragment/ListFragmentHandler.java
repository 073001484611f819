/*
 * Turns handler messages into header changes on the list fragment: what 1 hides the header and
 * logs the current time, what 2 shows it, and any other code is ignored.
 */
package cn.aldera.app.fragment;

import android.os.Handler;
import android.os.Message;

import cn.aldera.common2.log.LogUtils;

class ListFragmentHandler extends Handler {
    final ListFragment fragment;

    ListFragmentHandler(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fragment.hideHeader();
                LogUtils.debug("ListFragment", "handleMessage" + System.currentTimeMillis());
                break;
            case 2:
                fragment.showHeader();
                break;
        }
    }
}
