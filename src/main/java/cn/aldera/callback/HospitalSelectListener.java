/*
 * Callback receiving a list position together with the chosen SearchHospitalBean.
 */
package cn.aldera.callback;

import cn.aldera.model.entity.SearchHospitalBean;

/**
 * 医院选择时的回调
 */

public interface HospitalSelectListener {
    void onHospitalSelected(int position, SearchHospitalBean hospital);
}
