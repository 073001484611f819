/*
 * Click handler that opens the search screen from the study list fragment by passing that fragment
 * and the fixed numbers 1 and 17 to SearchActivity.launch.
 */
package cn.aldera.app.fragment.pacs;

import android.view.View;

import cn.aldera.app.activity.SearchActivity;

class CloudPacsSearchClickListener implements View.OnClickListener {
    final CloudPacsStudyListFragment fragment;

    CloudPacsSearchClickListener(CloudPacsStudyListFragment cloudPacsStudyListFragment) {
        this.fragment = cloudPacsStudyListFragment;
    }

    @Override
    public void onClick(View view) {
        SearchActivity.launch(this.fragment, 1, 17);
    }
}
