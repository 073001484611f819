package cn.aldera.app.presenter.impl;

import android.content.Context;

import cn.aldera.app.patient.view.RefreshView;
import cn.aldera.app.presenter.contract.ResultView;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.app.user.UserShared;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import com.google.gson.JsonObject;

import h.C;
import h.K;
import h.N;

/**
 * Sends profile updates. Every request carries avatar key, skill, introduction and hospital code
 * together, so the field not being edited is filled in from the stored user info.
 */
public class ProfilePresenter implements ResultView {

    private String tag = ProfilePresenter.class.getSimpleName();
    RefreshView view;
    private Context context;

    public ProfilePresenter(RefreshView view, Context context){
        this.view = view;
        this.context = context;
    }

    @Override
    public void showFailure(String skill) {
        UserInfoBean userInfoBean = UserShared.getUserInfo(context);
        // The stored bean is changed before the request is sent, so it is changed whether or not
        // the server accepts it.
        userInfoBean.setSkill(skill);
        userInfoBean.setOwnHospitalCode(UserSession.getHospitalCode(context));

        JsonObject object = new JsonObject();
        object.addProperty("avatarKey",userInfoBean.getPhotoKey());
        object.addProperty("skill",skill);
        object.addProperty("introduce",userInfoBean.getIntroduce());
        object.addProperty("hospitalCode",UserSession.getHospitalCode(context));
        K body = K.a(C.b("application/json"), object.toString());

        k.b_2<N> call = ApiProvider.getDefaultApi().updateProfile(body,UserSession.getToken2());
        call.a(new ReloadCallback(this));
        // Registered against the view so the call's lifetime is tied to it.
        HttpCallManager.addCall(view, call);
    }

    @Override
    public void showSuccess(String introduce) {
        UserInfoBean userInfoBean = UserShared.getUserInfo(context);
        userInfoBean.setIntroduce(introduce);
        userInfoBean.setOwnHospitalCode(UserSession.getHospitalCode(context));

        JsonObject object = new JsonObject();
        object.addProperty("avatarKey",userInfoBean.getPhotoKey());
        object.addProperty("skill",userInfoBean.getSkill());
        object.addProperty("introduce",introduce);
        object.addProperty("hospitalCode",UserSession.getHospitalCode(context));
        K body = K.a(C.b("application/json"), object.toString());
        k.b_2<N> call = ApiProvider.getDefaultApi().updateProfile(body,UserSession.getToken2());
        call.a(new RetryCallback(this));
        HttpCallManager.addCall(view, call);
    }
}
