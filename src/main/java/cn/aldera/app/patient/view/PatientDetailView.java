/*
 * Receives patient detail beans, with separate callbacks for the first show and for an update.
 */
package cn.aldera.app.patient.view;

import cn.aldera.model.entity.PatDetailInfoBean;
import cn.aldera.view.ErrorCallback;

public interface PatientDetailView extends ErrorCallback {

    void showPatientDetail(PatDetailInfoBean patDetailInfoBean);

    void showPatientDetailUpdate(PatDetailInfoBean patDetailInfoBean);
}
