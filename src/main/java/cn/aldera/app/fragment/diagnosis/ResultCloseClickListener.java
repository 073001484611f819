/*
 * Finishes the activity hosting the given DiagnosisWriteReportResultFragment when clicked.
 */
package cn.aldera.app.fragment.diagnosis;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Close button of the result page: closes the report screen.
 */
class ResultCloseClickListener implements View.OnClickListener {
    final DiagnosisWriteReportResultFragment fragment;

    ResultCloseClickListener(DiagnosisWriteReportResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        // getActivity is null once the fragment is detached; the click then does nothing.
        if (activity != null) {
            activity.finish();
        }
    }
}
