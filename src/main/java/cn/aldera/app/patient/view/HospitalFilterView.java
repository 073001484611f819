/*
 * Receives hospital search results as both the full and the filtered SearchHospitalBean list,
 * along with CheckBean type lists and plain string lists of names and hospital codes.
 */
package cn.aldera.app.patient.view;

import cn.aldera.common2.model.CheckBean;
import cn.aldera.model.entity.SearchHospitalBean;
import cn.aldera.view.ErrorCallback;

import java.util.List;

public interface HospitalFilterView extends ErrorCallback {

    void showHospitals(List<SearchHospitalBean> clinics);

    void showFilteredHospitals(List<SearchHospitalBean> clinics);

    void showTypes(List<CheckBean.TypeListBean> typeLists);

    void showNames(List<String> list);

    void showCodes(List<String> hospitalCodes);
}
