/*
 * Presenter behind a LoginView. It loads the user's info and avatar URL through UserInfoCallback2
 * and ImageUrlCallback2, registering each call with HttpCallManager against the view. It also
 * dials a fixed phone URI and merges a fetched user with the locally stored one before saving.
 */
package cn.aldera.app.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import cn.aldera.app.presenter.contract.UserSessionView;
import cn.aldera.app.patient.view.LoginView;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.app.user.UserShared;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;
import retrofit2.Call;
import okhttp3.ResponseBody;

public class UserInfoPresenter2 implements UserSessionView {
    private static final String TAG = "Sb";
    private Context context;
    LoginView view;

    public UserInfoPresenter2(Context context, LoginView loginView) {
        this.view = loginView;
        this.context = context;
    }

    @Override
    public void callServiceHotline() {
        Intent intent = new Intent();
        // ACTION_CALL places the call directly instead of opening the dialer, which Android allows
        // only when the app holds the CALL_PHONE permission.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:000-00000000"));
        this.context.startActivity(intent);
    }

    @Override
    public void loadUserInfo() {
        LogUtils.debug(TAG, "getUserInfo");
        Call<ResponseBody> call = ApiProvider.getDefaultApi().getUserInfo(UserSession.getToken2());
        call.enqueue(new UserInfoCallback2(this));
        HttpCallManager.addCall(this.view, call);
    }

    @Override
    public void loadAvatarUrl(String photoKey) {
        // Null or blank photo keys are skipped without a request.
        if (photoKey != null) {
            if (photoKey.trim().length() != 0) {
                Call<ResponseBody> call = ApiProvider.getDefaultApi().getUserPicture(photoKey, UserSession.getToken2());
                call.enqueue(new ImageUrlCallback2(this));
                HttpCallManager.addCall(this.view, call);
            }
        }
    }

    @Override
    public void restoreUser(@NonNull UserInfoBean user) {
        // Stored user info must exist, because it is read without a null check.
        UserInfoBean userInfo = UserShared.getUserInfo(this.context);
        // These four fields are kept from the stored copy, so saving the passed user does not drop
        // the local signature, token, authorised hospitals or QC flag.
        user.setEsignature(userInfo.getEsignature());
        user.setToken(userInfo.getToken());
        user.setAuthHospitals(userInfo.getAuthHospitals());
        user.setQcDoctor(userInfo.isQcDoctor());
        UserShared.saveUserInfo(this.context, user);
    }
}
