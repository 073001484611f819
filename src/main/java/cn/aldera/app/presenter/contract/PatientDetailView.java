/*
 * Display contract for a patient, taking either a full PatDetailInfoBean or three strings.
 */
package cn.aldera.app.presenter.contract;

import cn.aldera.model.entity.PatDetailInfoBean;

public interface PatientDetailView {
    void showPatientDetail(PatDetailInfoBean patDetailInfoBean);

    void showPatientInfo(String first, String second, String third);
}
