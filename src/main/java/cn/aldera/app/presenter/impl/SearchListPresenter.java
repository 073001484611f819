/*
 * Builds and sends a study search for the series list. The selected hospitals, or when none are
 * set the user's first authorised hospital, become a comma-separated code list; a begin and end
 * time are chosen from the search form, and the end time may be moved back for paging. The request
 * always asks for 20 items from offset 0 with the session token, is answered by
 * SeriesListCallback2 and is registered with HttpCallManager under the view.
 */
package cn.aldera.app.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import cn.aldera.app.patient.view.SeriesListView;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.app.user.UserShared;
import cn.aldera.common2.log.DateUtils;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.model.entity.BaseBottomSheetItem;
import cn.aldera.model.entity.Search;
import cn.aldera.model.entity.SearchHospitalBean;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class SearchListPresenter extends BasePresenter<Search> {
    static final String TAG = "A";

    private Context context;

    public SearchListPresenter(SeriesListView view, Context context) {
        super(view);
        this.context = context;
    }

    /**
     * With status 1 lastSearchEndTime is ignored; any other status with a non-empty
     * lastSearchEndTime uses it as the end time for a follow-up page.
     */
    @Override
    public void onItemSelected(int pageNo, int status, String lastSearchEndTime, Search search, Boolean isRefresh) {
        LogUtils.debug(TAG, "getListData");
        String onlyOnce = null;

        //过滤要查询的医院
        String beginTime, endTime;
        List<SearchHospitalBean> selectedHospitals = search.getSelectedHospitals();
        StringBuilder sb = new StringBuilder();
        UserInfoBean userInfo = UserShared.getUserInfo(context);
        // Falls back to the first authorised hospital; if the user has none, the list stays empty
        // and the code string is empty.
        if (selectedHospitals == null) {
            //默认展示当前用户所在医院的第一家医院列表数据
            selectedHospitals = new ArrayList<>();
            List<UserInfoBean.HpListBean> authHospitals = userInfo.getAuthHospitals();
            if (authHospitals != null && authHospitals.size() > 0) {
                UserInfoBean.HpListBean hpListBean = authHospitals.get(0);
                SearchHospitalBean searchHospitalBean =
                        new SearchHospitalBean(hpListBean.getHospitalCode(),
                                hpListBean.getHospitalName());
                searchHospitalBean.setSelected(true);
                selectedHospitals.add(searchHospitalBean);
            }
        }

        // Codes are joined with commas and no trailing comma, e.g. hospitals A and B give "A,B".
        final int size = selectedHospitals.size();
        for (int i = 0; i < size; i++) {
            sb.append(((SearchHospitalBean) selectedHospitals.get(i)).getHospitalCode());
            if (i != size - 1) {
                sb.append(",");
            }
        }

        // Only when the joined codes equal the default hospital code exactly, meaning one hospital
        // and it is the default, the begin time comes from getThreeYearsAgoMillis instead of the
        // form's begin date.
        if (UserSession.DEFAULT_HOSPITAL_CODE.equals(sb.toString())) {
            Date date = new Date(DateUtils.getThreeYearsAgoMillis());
            // Formatted as yyyy/MM/dd and then passed through toStartOfDayString, the same helper
            // that handles the form's begin date.
            beginTime = DateUtils.formatDate(date, "yyyy/MM/dd");
            beginTime = DateUtils.toStartOfDayString(beginTime);
        } else {
            beginTime = search.getBeginDate();
            beginTime = DateUtils.toStartOfDayString(beginTime);
        }
        endTime = search.getEndDate();
        // The form's end date, expanded by toEndOfDayString, is used unless the paging branch
        // below replaces it.
        endTime = DateUtils.toEndOfDayString(endTime);

        //状态不为 1 且有最后一项的结束时间时，以该时间作为查询结束时间
        if (status != 1 && !TextUtils.isEmpty(lastSearchEndTime)) {
            // The last item's time, read as yyyy-MM-dd HH:mm:ss, is rewritten in compact
            // yyyyMMddHHmmss form; when that text is not empty it becomes the end time and
            // onlyOnce is set to "0".
            lastSearchEndTime = DateUtils.formatDate(DateUtils.parseDate(lastSearchEndTime, "yyyy-MM-dd HH:mm:ss"), "yyyyMMddHHmmss");
            if (!TextUtils.isEmpty(lastSearchEndTime)) {
                endTime = lastSearchEndTime;
                onlyOnce = "0";
            } else {
                // When the rewritten time is empty, the form's end date stays and the result is
                // handled as a refresh.
                isRefresh = true;
            }
        }

        LogUtils.debug(TAG, "lastSearchEndTime:" + lastSearchEndTime + "----------" + search.getAttributesList()
                + "--------------" + search.getVisitsStatus());

        // onlyOnce stays null unless the paging branch set it; paging works through the narrowed
        // end time while the offset stays 0.
        Call<ResponseBody> call = ApiProvider.getDefaultApi().listPacsStudies(UserSession.getToken2(), 0, 20, beginTime, endTime,
                sb.toString(), search.getPatName(), search.getPatNo(), search.getStudyNo(), search.getModality(),
                search.getClinicId(), search.getClinicSource(), search.getPacsStatusIdStr(), search.getAttributesList(),
                search.getVisitsStatus(), onlyOnce);
        // The callback gets isRefresh, which may have been forced to true above.
        SeriesListCallback2 callback = new SeriesListCallback2(this, isRefresh);
        call.enqueue(callback);
        HttpCallManager.addCall(view, call);
    }
}
