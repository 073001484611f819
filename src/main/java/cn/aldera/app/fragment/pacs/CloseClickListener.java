/*
 * Finishes the activity hosting the given WriteReportResultFragment when clicked.
 */
package cn.aldera.app.fragment.pacs;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Close button of the result page: closes the report screen.
 */
class CloseClickListener implements View.OnClickListener {
    final WriteReportResultFragment fragment;

    CloseClickListener(WriteReportResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        // getActivity returns null after detach, and then the click is ignored.
        if (activity != null) {
            activity.finish();
        }
    }
}
