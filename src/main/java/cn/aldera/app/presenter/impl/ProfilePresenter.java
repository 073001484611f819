/*
 * Sends profile edits to the server through updateUser. Each method reads the stored UserInfoBean,
 * sets the changed field and the session hospital code on it, and then sends all four fields
 * (avatarKey, skill, introduce, hospitalCode), filling the unchanged ones from the bean, so every
 * request carries a full profile. The two methods differ only in the field they change and in
 * their callback: ReloadCallback for skill and RetryCallback for the introduction. Both calls are
 * registered with HttpCallManager against the view.
 */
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

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

public class ProfilePresenter implements ResultView {

    private String tag = ProfilePresenter.class.getSimpleName();
    RefreshView view;
    private Context context;

    public ProfilePresenter(RefreshView view, Context context){
        this.view = view;
        this.context = context;
    }

    @Override
    public void updateSkill(String skill) {
        // The other fields sent in the body are read from this stored bean, so they reflect what
        // UserShared returns at call time.
        UserInfoBean userInfoBean = UserShared.getUserInfo(context);
        userInfoBean.setSkill(skill);
        userInfoBean.setOwnHospitalCode(UserSession.getHospitalCode(context));

        JsonObject object = new JsonObject();
        object.addProperty("avatarKey",userInfoBean.getPhotoKey());
        object.addProperty("skill",skill);
        object.addProperty("introduce",userInfoBean.getIntroduce());
        // The hospital code is read from the session again rather than from the bean.
        object.addProperty("hospitalCode",UserSession.getHospitalCode(context));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

        Call<ResponseBody> call = ApiProvider.getDefaultApi().updateUser(body,UserSession.getToken2());
        // The skill update finishes through ReloadCallback, while the introduction update below
        // uses RetryCallback.
        call.enqueue(new ReloadCallback(this));
        HttpCallManager.addCall(view, call);
    }

    @Override
    public void updateIntroduction(String introduce) {
        UserInfoBean userInfoBean = UserShared.getUserInfo(context);
        userInfoBean.setIntroduce(introduce);
        userInfoBean.setOwnHospitalCode(UserSession.getHospitalCode(context));

        JsonObject object = new JsonObject();
        object.addProperty("avatarKey",userInfoBean.getPhotoKey());
        // The skill comes from the stored bean, so an introduction update re-sends the current
        // skill unchanged.
        object.addProperty("skill",userInfoBean.getSkill());
        object.addProperty("introduce",introduce);
        object.addProperty("hospitalCode",UserSession.getHospitalCode(context));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        Call<ResponseBody> call = ApiProvider.getDefaultApi().updateUser(body,UserSession.getToken2());
        // The call is registered with the view just like the skill update.
        call.enqueue(new RetryCallback(this));
        HttpCallManager.addCall(view, call);
    }
}
