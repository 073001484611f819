package cn.aldera.app.activity;

import cn.aldera.callback.HospitalSelectListener;
import cn.aldera.model.entity.SearchHospitalBean;

/**
 * Single hospital picker: the picked hospital replaces any area hospital, and the dates and
 * modalities are reset for it.
 */
class SearchHospitalSelectListener implements HospitalSelectListener {
    final SearchActivity activity;

    SearchHospitalSelectListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHospitalSelected(int position, SearchHospitalBean hospital) {
        // The position is kept so the picker can reopen with this hospital selected.
        activity.hospitalIndex = position;
        activity.hospitalCode = hospital.getHospitalCode();
        activity.hospitalName = hospital.getHospitalName();
        activity.hospitalText.setText(activity.hospitalName);
        // The area hospital and the hospital are exclusive, as in the area dialog's listener.
        activity.zoneName = null;
        activity.areaHospital = null;
        activity.selectAreaText.setText(null);
        // Runs after the area is cleared, so the refresh sees only the single hospital.
        activity.refreshDateAndModality();
    }
}
