/*
 * Handler bound to the looper of the thread that builds it; message code 1 hides the list
 * fragment's header, code 2 shows it, and any other code is ignored.
 */
package cn.aldera.app.fragment;

import android.os.Handler;
import android.os.Message;

import cn.aldera.common2.log.LogUtils;

class ListStudyHandler extends Handler {

    final BaseListStudyFragment fragment;

    ListStudyHandler(BaseListStudyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fragment.hideHeader();
                // Only the hide path logs, stamped with the current time in milliseconds.
                LogUtils.debug("ListFragment", "handleMessage" + System.currentTimeMillis());
                break;
            case 2:
                fragment.showHeader();
                break;
            default:
                break;
        }
    }

}
