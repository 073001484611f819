/*
 * Any click on the attached view calls initArguments on the study details fragment again.
 */
package cn.aldera.app.fragment.diagnosis;

import android.view.View;

class StudyDetailsClickListener implements View.OnClickListener {
    final DiagnosisStudyDetailsFragment fragment;

    StudyDetailsClickListener(DiagnosisStudyDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.initArguments();
    }
}
