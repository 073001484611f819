/*
 * Turns messages posted to this Handler into header changes on the owning list fragment: what code
 * 1 hides the header and logs the current time, and code 2 shows it.
 */
package cn.aldera.app.fragment.diagnosis;

import android.os.Handler;
import android.os.Message;

import cn.aldera.common2.log.LogUtils;

class DiagnosisListHandler extends Handler {
    final DiagnosisListFragment fragment;

    DiagnosisListHandler(DiagnosisListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value matches no case and is ignored.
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
