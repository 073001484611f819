/*
 * StateListener bound to a ReadReportFragment whose onPrepare and onFinish both do nothing, so
 * either outcome leaves the fragment as it was.
 */
package cn.aldera.app.fragment.pacs;

import cn.aldera.callback.StateListener;

class ReadReportEmptyCallback implements StateListener {
    final ReadReportFragment fragment;

    ReadReportEmptyCallback(ReadReportFragment readReportFragment) {
        this.fragment = readReportFragment;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onFinish() {
    }
}
