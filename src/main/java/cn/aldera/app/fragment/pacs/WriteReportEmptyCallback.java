/*
 * StateListener tied to a WriteReportFragment whose onPrepare and onFinish are both empty, so
 * neither outcome changes any state.
 */
package cn.aldera.app.fragment.pacs;

import cn.aldera.callback.StateListener;

class WriteReportEmptyCallback implements StateListener {
    final WriteReportFragment fragment;

    WriteReportEmptyCallback(WriteReportFragment writeReportFragment) {
        this.fragment = writeReportFragment;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onFinish() {
    }
}
