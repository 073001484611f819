/*
 * Reads and updates user info for a UserInfoView. The network request is registered with
 * HttpCallManager against the view. The auditing update touches only the copy stored through
 * UserShared, using the presenter's context.
 */
package cn.aldera.app.presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.aldera.app.patient.view.UserInfoView;
import cn.aldera.app.presenter.contract.UserView;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.app.user.UserShared;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;
import retrofit2.Call;
import okhttp3.ResponseBody;

/**
 * Presenter for the user-info screen; loadUserInfo fetches the user info and saveAuditingStatus
 * only rewrites the stored auditing fields.
 */
public class UserInfoPresenter implements UserView {

    private String TAG = LoginPresenter.class.getSimpleName();
    UserInfoView view;
    /**
     * Used only by saveAuditingStatus to read and write the stored user info.
     */
    private Context context;

    public UserInfoPresenter(UserInfoView view, Context context) {
        this.view = view;
        this.context = context;

    }

    @Override
    public void loadUserInfo() {
        // Only requests user info; the result arrives through UserInfoCallback.
        Call<ResponseBody> call = ApiProvider.getDefaultApi().getUserInfo(UserSession.getToken2());
        call.enqueue(new UserInfoCallback(this));
        HttpCallManager.addCall(this.view, call);
    }

    @Override
    public void saveAuditingStatus(@NonNull UserInfoBean userInfo) {
        // Reads the stored user info and copies only the status and its name from the argument,
        // then writes it back. The other stored fields stay as they were, and the argument's other
        // fields are ignored.
        UserInfoBean userInfoBean = UserShared.getUserInfo(context);
        userInfoBean.setAuditingStatus(userInfo.getAuditingStatus());
        userInfoBean.setAuditingStatusName(userInfo.getAuditingStatusName());
        UserShared.saveUserInfo(context, userInfoBean);
    }
}
