/*
 * Handles the captcha and verification-code steps of a verify screen. loadCaptchaImage requests
 * the image, and VerifyImageCallback handles the reply. sendVerifyCode then posts the phone number
 * with the xDistance value, and BindCallback handles the reply. Neither call is registered with
 * HttpCallManager.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.app.presenter.contract.StatusView;
import cn.aldera.app.patient.view.VerifyView;
import cn.aldera.remote.api.ApiProvider;

import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

public class ReportQueryPresenter implements StatusView {

    VerifyView view;

    public ReportQueryPresenter(VerifyView view) {
        this.view = view;
    }

    @Override
    public void loadCaptchaImage() {
        Call<ResponseBody> call = ApiProvider.getDefaultApi().getVerifyImage();
        call.enqueue(new VerifyImageCallback(this));
    }


    /**
     * Sends the phone number, type and xDistance as a JSON body, with the captcha image's token in the
     * token header.
     */
    @Override
    public void sendVerifyCode(String mobile, int isRealName, String captchaToken, int xDistance) {

        JsonObject object = new JsonObject();
        object.addProperty("mobile", mobile);
        // The int isRealName goes out under the key "type", not under its own name.
        object.addProperty("type", isRealName);
        object.addProperty("xDistance", xDistance);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        Call<ResponseBody> call = ApiProvider.getDefaultApi().sendVerifyCode(body, captchaToken);
        call.enqueue(new BindCallback(this));
    }

}
