/*
 * StateListener that answers the confirm outcome by calling onBackPressed on the activity passed
 * in, so that activity runs its usual back handling; onFinish does nothing.
 */
package cn.aldera.app.fragment.pacs;

import android.app.Activity;

import cn.aldera.callback.StateListener;

class WriteReportBackCallback implements StateListener {
    final WriteReportFragment fragment;
    final Activity activity;

    WriteReportBackCallback(WriteReportFragment writeReportFragment, Activity activity) {
        this.fragment = writeReportFragment;
        this.activity = activity;
    }

    @Override
    public void onPrepare() {
        this.activity.onBackPressed();
    }

    @Override
    public void onFinish() {
    }
}
