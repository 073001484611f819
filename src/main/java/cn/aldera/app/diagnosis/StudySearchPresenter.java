/*
 * Builds a query for sent studies from a Search and enqueues listSentStudies, with
 * SearchResultCallback handling the result. The hospital code comes from the session, not from the
 * Search, and when it equals DEFAULT_HOSPITAL_CODE the begin day is replaced by three years back.
 * Paging sends pageNum and pageSize directly, without the record cursor that ReportSearchPresenter
 * uses. flag is passed through to the view unchanged.
 */
package cn.aldera.app.diagnosis;

import cn.aldera.app.AppController;
import cn.aldera.app.report.callback.SeriesListView;
import cn.aldera.app.presenter.contract.ItemSelectView;
import cn.aldera.common2.log.DateUtils;
import cn.aldera.model.entity.Search;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

public class StudySearchPresenter implements ItemSelectView<Search> {
    SeriesListView view;

    public StudySearchPresenter(SeriesListView view) {
        this.view = view;
    }

    @Override
    public void onItemSelected(int pageSize, int pageNum, String backById, Search search, Boolean flag) {
        // The session hospital code must not be null, because equals is called on it.
        String hospitalCode = UserSession.getHospitalCode(AppController.getInstance());
        String beginDate = search.getBeginDate();
        boolean defaultCode = hospitalCode.equals(UserSession.DEFAULT_HOSPITAL_CODE);
        if (defaultCode) {
            beginDate = DateUtils.formatThreeYearsAgo("yyyy/MM/dd");
        }
        String beginDay = DateUtils.toStartOfDayString(beginDate);
        // The range runs from the start of the begin day to the end of the end day.
        String endDay = DateUtils.toEndOfDayString(search.getEndDate());

        ApiProvider.getDefaultApi().listSentStudies(beginDay, endDay,
                hospitalCode,
                search.getPatName(), search.getPatNo(),
                search.getStudyNo(), search.getModality(),
                search.getClinicId(), search.getClinicSource(),
                pageNum, pageSize, search.getDiagnosisStatus(), UserSession.getToken2())
                .enqueue(new SearchResultCallback(this,flag));
    }
}
