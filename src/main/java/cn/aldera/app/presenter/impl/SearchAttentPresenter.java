/*
 * Requests one page of the user's favourites for a SearchAttent filter and sends the result to the
 * view through AttentionListCallback. The call is registered with HttpCallManager against that
 * view.
 */
package cn.aldera.app.presenter.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.aldera.app.patient.view.SeriesListView;
import cn.aldera.app.user.UserShared;
import cn.aldera.model.entity.SearchAttent;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;
import retrofit2.Call;
import okhttp3.ResponseBody;

public class SearchAttentPresenter extends BasePresenter<SearchAttent> {

    private Activity activity;
    private String tag = SearchAttentPresenter.class.getSimpleName();

    public SearchAttentPresenter(SeriesListView view,Activity activity) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int page, int pageSize, String state, SearchAttent searchAttent, Boolean refresh) {
        String hospitalCode = searchAttent.getHospitalCode();
        String attentId = searchAttent.getAttentId();
        if (TextUtils.isEmpty(hospitalCode)){
            hospitalCode = UserSession.getHospitalCode(activity);
        }
        String hosCode;
        // Without passed real-name authentication, the session hospital code is always used, even
        // when the filter names another; for example, filter code "H2" with session code "H1"
        // sends "H1".
        if (!UserShared.isRealNameAuthenticationPassed(activity)){
            hosCode = UserSession.getHospitalCode(activity);
        }else {
            hosCode = hospitalCode;
        }
        // pageSize comes before page in this argument list.
        Call<ResponseBody> call = ApiProvider.getDefaultApi().listFavorByUser(hosCode, attentId, UserSession.getToken2(),pageSize,page,"V3.1");
        call.enqueue(new AttentionListCallback(this, refresh));
        HttpCallManager.addCall(this.view, call);
    }

}
