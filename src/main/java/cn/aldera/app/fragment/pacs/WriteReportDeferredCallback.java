/*
 * StateListener that holds two strings and passes them to the fragment's checkCriticalAndSubmit
 * when onPrepare fires, so that check waits for the listener's source to signal; onFinish does
 * nothing.
 */
package cn.aldera.app.fragment.pacs;

import cn.aldera.callback.StateListener;

class WriteReportDeferredCallback implements StateListener {
    final WriteReportFragment fragment;
    final String firstValue;
    final String secondValue;

    WriteReportDeferredCallback(WriteReportFragment writeReportFragment, String firstValue, String secondValue) {
        this.fragment = writeReportFragment;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public void onPrepare() {
        this.fragment.checkCriticalAndSubmit(this.firstValue, this.secondValue);
    }

    @Override
    public void onFinish() {
    }
}
