package cn.aldera.app.activity;

import android.view.View;

/**
 * Reload button of the empty view: requests the study again.
 */
class PatientInfoClickListener implements View.OnClickListener {
    final PatientInfoActivity activity;

    /**
     * Built with the activity whose study is reloaded each time the empty view's button is
     * pressed.
     */
    PatientInfoClickListener(PatientInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing here blocks repeated taps, so each click sends another request.
        activity.refreshPatientInfo();
    }
}
