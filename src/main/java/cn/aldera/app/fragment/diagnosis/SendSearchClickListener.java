/*
 * On click, opens the search screen; the last argument, request code 1, is what
 * SendDiagnosisListFragment.onActivityResult checks to take the returned search.
 */
package cn.aldera.app.fragment.diagnosis;

import android.view.View;

import cn.aldera.app.activity.SearchActivity;

class SendSearchClickListener implements View.OnClickListener {
    final SendDiagnosisListFragment fragment;

    SendSearchClickListener(SendDiagnosisListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SearchActivity.launch(fragment, 2, 1);
    }
}
