/*
 * Contract for searching hospitals by text and showing the matching SearchHospitalBean list, plus
 * clearing those results and resetting the search.
 */
package cn.aldera.app.presenter.contract;

import cn.aldera.model.entity.SearchHospitalBean;

import java.util.List;

public interface HospitalSearchView {
    void clearHospitals();

    void resetSearch();

    void searchHospital(String text, int firstNumber, int secondNumber);

    void showHospitals(List<SearchHospitalBean> hospitals, int firstNumber, int secondNumber);
}
