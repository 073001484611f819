/*
 * Receives hospital search results and attention classify models. It is a separate interface from
 * the same-named one in report.callback that ApplicationPresenter uses.
 */
package cn.aldera.app.patient.view;

import cn.aldera.model.entity.AttentionClassifyModel;
import cn.aldera.model.entity.SearchHospitalBean;
import cn.aldera.view.ErrorCallback;

import java.util.List;

public interface HospitalSearchView extends ErrorCallback {

    void showHospitals(List<SearchHospitalBean> resultList);

    void showClassifies(List<AttentionClassifyModel> classifyList);
}
