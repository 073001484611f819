/*
 * On click, opens the search screen for the receiver diagnosis list; the chosen search comes back
 * to that fragment as an activity result.
 */
package cn.aldera.app.fragment.diagnosis;

import android.view.View;

import cn.aldera.app.activity.SearchActivity;

class ReceiverSearchClickListener implements View.OnClickListener {
    final ReceiverDiagnosisListFragment fragment;

    ReceiverSearchClickListener(ReceiverDiagnosisListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Request code 2 sends the chosen search back through onActivityResult.
        SearchActivity.launch(fragment, 3,
                2);
    }
}
