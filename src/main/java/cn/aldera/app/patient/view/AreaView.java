/*
 * Receives province and city lists as AreaResponse result beans and hospital lists as
 * HospitalResponse result beans, plus inherited errors.
 */
package cn.aldera.app.patient.view;

import cn.aldera.model.response.AreaResponse;
import cn.aldera.model.response.HospitalResponse;
import cn.aldera.view.ErrorCallback;

import java.util.List;

public interface AreaView extends ErrorCallback {

    void showProvinces(List<AreaResponse.ResultBean> resultBeans);

    void showCities(List<AreaResponse.ResultBean> resultBeans);

    void showHospitals(List<HospitalResponse.ResultBean> resultBeans);
}
