package cn.aldera.app.report.callback;

import cn.aldera.model.entity.SearchHospitalBean;
import cn.aldera.view.ErrorCallback;

import java.util.List;

/**
 * 提审选择医院页面view
 */

public interface HospitalSearchView extends ErrorCallback {
    /**
     * 展示医院列表
     * @param data 医院bean的list
     */
    void showHospitals(List<SearchHospitalBean> data);

    /**
     * 展示空数据
     */
    void showEmpty();
}
