/*
 * Runs after each back-stack change and sets the right button from whichever fragment now fills
 * fl_content. The write-report fragment gets the image button set up, and any other fragment, or
 * none, leaves the button invisible and disabled.
 */
package cn.aldera.app.activity.pacs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.aldera.app.fragment.pacs.WriteReportFragment;

import com.example.administrator.ctcareapp.R;

class ReportBackStackListener implements FragmentManager.OnBackStackChangedListener {
    final PacsReportActivity activity;

    ReportBackStackListener(PacsReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (fragment instanceof WriteReportFragment) {
            activity.setupImageButton();
        } else {
            activity.rightButton.setVisibility(View.INVISIBLE);
            activity.rightButton.setEnabled(false);
        }
    }
}
