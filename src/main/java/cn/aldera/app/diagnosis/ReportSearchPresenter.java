/*
 * Builds a query for received studies from a Search and enqueues listReceivedStudies, with
 * SeriesListCallback handling the result. The date range runs from the start of the begin day to
 * the end of the end day. When the selected hospital code equals
 * UserSession.DEFAULT_HOSPITAL_CODE, the begin day is instead three years back. Later pages do not
 * send pageNum; they move the end bound to the time of the last loaded record, given in backById,
 * and set fixType to "0".
 */
package cn.aldera.app.diagnosis;

import android.text.TextUtils;

import cn.aldera.app.AppController;
import cn.aldera.app.report.callback.SeriesListView;
import cn.aldera.app.presenter.contract.ItemSelectView;
import cn.aldera.app.user.UserShared;
import cn.aldera.common2.log.DateUtils;
import cn.aldera.model.entity.Search;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

public class ReportSearchPresenter implements ItemSelectView<Search> {
    SeriesListView view;

    public ReportSearchPresenter(SeriesListView view) {
        this.view = view;
    }

    @Override
    public void onItemSelected(int pageSize, int pageNum, String backById, Search search, Boolean flag) {
        String hospitalCode = search.getHospitalCode();

        String beginDate = search.getBeginDate();
        // The selected hospital code must not be null, because equals is called on it.
        boolean defaultCode = hospitalCode.equals(UserSession.DEFAULT_HOSPITAL_CODE);
        if (defaultCode) {
            beginDate = DateUtils.formatThreeYearsAgo("yyyy/MM/dd");
        }

        // The user's own hospital code comes from the stored user info and is sent next to the
        // selected code.
        String userHosCode = UserShared.getUserInfo(AppController.getInstance()).getOwnHospitalCode();
        String beginDay = DateUtils.toStartOfDayString(beginDate);
        String endDay = DateUtils.toEndOfDayString(search.getEndDate());

        // flag is copied so that a cursor that cannot be parsed can force it to true without
        // changing the argument.
        Boolean resultFlag = flag;
        String fixType = null;
        String historyDate = endDay;
        // Later pages continue from the time of the last loaded record
        if(pageNum != 1 && !TextUtils.isEmpty(backById)){
            // backById is expected as "yyyy-MM-dd HH:mm:ss" and is rewritten as the compact
            // "yyyyMMddHHmmss" form used for the end bound.
            String loadDay = DateUtils.formatDate(DateUtils.parseDate(backById, "yyyy-MM-dd HH:mm:ss"), "yyyyMMddHHmmss");
            if (!TextUtils.isEmpty(loadDay)) {
                historyDate = loadDay;
                fixType = "0";
            } else {
                // If backById cannot be reformatted, the end-of-day bound and a null fixType stay,
                // and the flag passed to the view becomes true.
                resultFlag = true;
            }
        }

        // On the first page, or when backById is empty, fixType stays null and historyDate is the
        // end-of-day bound.
        ApiProvider.getDefaultApi().listReceivedStudies(beginDay, historyDate,
                userHosCode, hospitalCode,
                search.getPatName(), search.getPatNo(),
                search.getStudyNo(), search.getModality(),
                search.getClinicId(), search.getClinicSource(),
                pageSize, search.getDiagnosisStatus(), fixType, UserSession.getToken2())
                .enqueue(new SeriesListCallback(this, resultFlag));
    }
}
