/*
 * Drives account actions for the profile view: password reset, registration, login and finishing
 * verification. The three network actions each post a JSON body with the password MD5-hashed
 * through Md5Util. Each pairs its call with its own callback (LoginCallback, RegisterCallback,
 * UserInfoCallback3) and registers it with HttpCallManager under the view. updateVerifyUser makes
 * no request; it stores the user locally and opens the main screen.
 */
package cn.aldera.app.presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.aldera.app.presenter.contract.VerifyView;
import cn.aldera.app.patient.view.ProfileView;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.app.user.UserShared;
import cn.aldera.app.util.Md5Util;
import cn.aldera.model.entity.UserLoginModel;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

public class UserPresenter implements VerifyView {
	/**
	 * Log tag shared with LoginCallback, which logs reset replies under it.
	 */
	static final String TAG = "Yb";
	ProfileView view;

	/**
	 * init user presenter.
	 *
	 */
	public UserPresenter(Context context, ProfileView view) {
		super();
		this.view = view;
		// Kept for the device id read at login and for the UserShared calls in updateVerifyUser.
		this.context = context;
	}

	@Override
	public void resetPassword(@NonNull String mobile, @NonNull String password,
			@NonNull String verifyCode) {
		JsonObject json = new JsonObject();
		json.addProperty("mobile", mobile);
		// The reset body names the hashed field "password", while register names it "pwd", so the
		// two bodies are built separately.
		json.addProperty("password", Md5Util.md5(password));
		json.addProperty("verifyCode", verifyCode);
		RequestBody body = RequestBody.create(
				MediaType.parse("application/json"), json.toString());
		Call<ResponseBody> call = ApiProvider.getDefaultApi().recoverPassword(body);
		call.enqueue(new LoginCallback(this));
		HttpCallManager.addCall(view, call);
	}

	@Override
	public void register(@NonNull String mobile, @NonNull String password,
			@NonNull String verifyCode) {
		JsonObject json = new JsonObject();
		json.addProperty("mobile", mobile);
		json.addProperty("pwd", Md5Util.md5(password));
		json.addProperty("verifyCode", verifyCode);
		RequestBody body = RequestBody.create(
				MediaType.parse("application/json"), json.toString());
		Call<ResponseBody> call = ApiProvider.getDefaultApi().register(body);
		call.enqueue(new RegisterCallback(this));
		HttpCallManager.addCall(view, call);
	}

	/**
	 * user login.
	 *
	 */
	@Override
	public void login(@NonNull String mobile, @NonNull String password) {
		// Login sends the mobile number, the hashed password, a null third field and the
		// UserSession device id, serialized by UserLoginModel.
		RequestBody body = RequestBody.create(
				MediaType.parse("application/json"),
				new UserLoginModel(mobile, Md5Util.md5(password), null, UserSession.getDeviceId(context))
						.toJsonString());
		Call<ResponseBody> call = ApiProvider.getDefaultApi().login(body);
		call.enqueue(new UserInfoCallback3(this, mobile));
		HttpCallManager.addCall(view, call);
	}

	@Override
	public void updateVerifyUser(@NonNull UserInfoBean user) {
		UserShared.saveUserInfo(context, user);
		// User info is saved before login is recorded, then the main screen is opened.
		UserShared.login(context, user);
		view.openMain();
	}

	private Context context;
}
