package cn.aldera.app.activity.pacs;

import cn.aldera.callback.StateListener;

/**
 * Callback for the modify-success dialog: returns to the read fragment the modify was opened
 * from, or closes the screen when the modify was its first page.
 */
class ReportNavigationCallback implements StateListener {
    final PacsReportActivity activity;

    ReportNavigationCallback(PacsReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepare() {
        // Set before leaving, so the flag holds whether the fragment pops or the screen finishes.
        activity.reportEdited = true;
        // popBackStackImmediate returns false when the back stack is empty, which means the modify
        // page came first.
        if (!activity.getSupportFragmentManager().popBackStackImmediate()) {
            activity.finish();
        }
    }

    @Override
    public void onFinish() {

    }
}
