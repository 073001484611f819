/*
 * Picker callback for ApplyDiagnosisDialog that stores the chosen hospital, shows its name and
 * enables sending.
 */
package cn.aldera.app.view;

import cn.aldera.model.entity.SearchHospitalBean;

/**
 * hospital select callback
 */
class HospitalSelectListener implements cn.aldera.callback.HospitalSelectListener {
    final ApplyDiagnosisDialog owner;

    HospitalSelectListener(ApplyDiagnosisDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onHospitalSelected(int which, SearchHospitalBean selectedHospital) {
        owner.selectedHospital = selectedHospital;
        // A null pick clears the selection but leaves the label and the button's enabled state as
        // they were.
        if (owner.selectedHospital != null) {
            String hospitalName = owner.selectedHospital.getHospitalName();
            owner.hospitalText.setText(hospitalName);
            owner.submitButton.setEnabled(true);
        }
    }
}
