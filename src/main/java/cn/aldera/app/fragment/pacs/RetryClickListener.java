/*
 * Re-runs the details fragment's loadStudyArguments when the retry view is tapped.
 */
package cn.aldera.app.fragment.pacs;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final CloudPacsStudyDetailsFragment fragment;
    RetryClickListener(CloudPacsStudyDetailsFragment instance) {
        fragment = instance;
    }

    @Override
    public void onClick(View v) {
        fragment.loadStudyArguments();
    }
}
