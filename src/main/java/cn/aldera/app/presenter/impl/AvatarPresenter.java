package cn.aldera.app.presenter.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import cn.aldera.app.presenter.contract.ImageResultView;
import cn.aldera.app.patient.view.AvatarView;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.app.user.UserShared;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import com.google.gson.JsonObject;
import retrofit2.Call;
import okhttp3.ResponseBody;
import okhttp3.RequestBody;
import okhttp3.MediaType;

// Handles avatar changes: resolves apartment, scales the image, uploads it,
// and persists the resulting key to the user session/backend.
public class AvatarPresenter implements ImageResultView {
    private final Activity activity;
    final AvatarView view;

    @Override
    public void findApartment(String hospitalCode, String apartmentId) {
        fetchApartmentById(hospitalCode, apartmentId);
    }

    public AvatarPresenter(@NonNull Activity activity, @NonNull AvatarView avatarView) {
        this.activity = activity;
        this.view = avatarView;
    }

    // Fetches all apartments for the hospital, then finds the matching one to show.
    public void fetchApartmentById(String hospitalCode, String apartmentId) {
        // The full apartment list is fetched; filtering happens client-side in the callback.
        Call<ResponseBody> call = ApiProvider.getDefaultApi().getApartments(hospitalCode, UserSession.getToken2());
        call.enqueue(new ApartmentLookupCallback(this, apartmentId));
        HttpCallManager.addCall(this.view, call);
    }

    // Kicks off async scaling + upload.
    @Override
    public void uploadAvatar(@NonNull Bitmap bitmap) {
        new AvatarCompressTask(this, bitmap).execute();
    }

    // After the upload succeeds, persist the image key server-side
    // and in the local user info.
    void updateAvatar(String avatarKey, Bitmap bitmap) {
        // Stay null when no local user info exists and are then sent as JSON nulls.
        String skill = null;
        String introduce = null;
        UserInfoBean userInfo = UserShared.getUserInfo(this.activity);
        if (userInfo != null) {
            skill = userInfo.getSkill();
            introduce = userInfo.getIntroduce();
            // The local bean is changed in memory here, before the server accepts the new key.
            userInfo.setPhotoKey(avatarKey);
        }
        JsonObject json = new JsonObject();
        json.addProperty("avatarKey", avatarKey);
        // Existing skill and introduce are resent so the update does not blank them.
        json.addProperty("skill", skill);
        json.addProperty("introduce", introduce);
        json.addProperty("hospitalCode", UserSession.getHospitalCode(this.activity));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Call<ResponseBody> updateAvatar = ApiProvider.getDefaultApi().updateUser(requestBody, UserSession.getToken2());
        updateAvatar.enqueue(new AvatarUploadCallback(this, avatarKey, bitmap));
        HttpCallManager.addCall(this.view, updateAvatar);
    }
}
