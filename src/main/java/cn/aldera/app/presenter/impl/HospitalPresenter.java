/*
 * Feeds a hospital search screen from the user stored in UserShared. Favourite classifications
 * come from a network call whose reply AttentionClassifyCallback shows. The hospitals the user may
 * authorise are built locally, with no request. Both results reach the same HospitalSearchView,
 * which the callback reads through the package-visible view field.
 */
package cn.aldera.app.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import cn.aldera.app.presenter.contract.ConfirmView;
import cn.aldera.app.patient.view.HospitalSearchView;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.app.user.UserShared;
import cn.aldera.model.entity.SearchHospitalBean;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;
import cn.aldera.util.StringUtils;

import okhttp3.ResponseBody;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HospitalPresenter implements ConfirmView {

    /**
     * Package-visible so AttentionClassifyCallback can reach the view.
     */
    HospitalSearchView view;

    private final ExecutorService executor;

    private Context context;

    public HospitalPresenter(Context context, HospitalSearchView view) {
        this.view = view;
        this.context = context;

        executor = Executors.newSingleThreadExecutor();

    }

    /**
     * 获取关注分类
     */
    @Override
    public void loadFavorClassifies() {
        UserInfoBean userInfo = UserShared.getUserInfo(context);
        String own_id = userInfo.getOwnHospitalCode();
        // Without an own hospital code no request is sent, and the view gets no answer at all.
        if (StringUtils.isEmpty(own_id)) {
            return;
        }
        Call<ResponseBody> call = ApiProvider.getDefaultApi().listFavorClassifies(own_id, UserSession.getToken2());
        call.enqueue(new AttentionClassifyCallback(this));
    }

    /**
     * 获取可授权的医院
     */
    @Override
    public void loadAuthorizedHospitals() {
        List<UserInfoBean.HpListBean> authHospitals = UserShared.getUserInfo(context).getAuthHospitals();
        // A null list sends nothing to the view, while an empty list shows an empty result.
        if (authHospitals != null) {
            List<SearchHospitalBean> list = new ArrayList<>();
            for (UserInfoBean.HpListBean bean :
                    authHospitals) {
                String code = bean.getHospitalCode();
                String name = bean.getHospitalName();
                // Entries missing either a code or a name are dropped. For example, three
                // hospitals where one has an empty name give a list of two.
                if (!(TextUtils.isEmpty(code) || TextUtils.isEmpty(name))) {
                    list.add(new SearchHospitalBean(code, name));
                }
            }
            view.showHospitals(list);
        }
    }
}
