/*
 * Sends patient privacy requests for a PrivacyView: loading, updating and adding privacy info, and
 * saving the fee check. Each method sends one request with the session token and hands the answer
 * to its own callback. Add and update both end in showPrivacyLoading, and the fee check ends in
 * hidePrivacyLoading. None of these calls is registered with HttpCallManager.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.app.patient.view.PrivacyView;
import cn.aldera.app.presenter.contract.ReportSubmitView;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import com.google.gson.JsonObject;
import retrofit2.Call;
import okhttp3.ResponseBody;
import okhttp3.RequestBody;
import okhttp3.MediaType;

public class PrivacyPresenter implements ReportSubmitView {

    private static final String TAG = "G";
    PrivacyView view;

    public PrivacyPresenter(PrivacyView v) {
        this.view = v;
    }

    @Override
    public void loadPrivacy(String pntStudyUuid, String studyDate, String hospitalCode, Boolean needPatientInfo) {
        // needPatientInfo goes into the request and also into the callback, so the callback knows
        // which mode was asked for.
        Call<ResponseBody> call = ApiProvider.getDefaultApi().getPatientPrivacy(pntStudyUuid, studyDate, needPatientInfo, hospitalCode, UserSession.getToken2());
        call.enqueue(new PatPrivacyCallback(this, needPatientInfo));
    }

    @Override
    public void updatePrivacy(String pntStudyUuid, String phoneNum, String cardId, String fee, String hospitalCode, String studyDate) {
        LogUtils.debug(TAG, "updatePatPrivacyInfo :pntStudyUuid :" + pntStudyUuid + ",patMobile :" + phoneNum + ",patIdCard :" + cardId + ",fee :" + fee + ",hospitalCode :" + hospitalCode);
        // Argument order differs from parameter order here: hospitalCode is passed before fee. The
        // fields go as separate arguments, while addPrivacy sends similar data as a JSON body.
        Call<ResponseBody> call = ApiProvider.getDefaultApi().updatePatientInfo(pntStudyUuid, phoneNum, cardId, hospitalCode, fee, studyDate, UserSession.getToken2());
        call.enqueue(new PrivacyUpdateCallback(this));
    }

    @Override
    public void addPrivacy(String pntStudyUuid, String phoneNum, String cardId, String hospitalCode, String studyDate) {
        LogUtils.debug(TAG, "addPatPrivacyInfo :pntStudyUuid :" + pntStudyUuid + ",patMobile :" + phoneNum + ",patIdCard :" + cardId + ",studyDate :" + studyDate + ",hospitalCode :" + hospitalCode);
        // The phone number and card id are sent under the body keys mobile and idCardNo.
        JsonObject jo = new JsonObject();
        jo.addProperty("pntStudyUuid", pntStudyUuid);
        jo.addProperty("mobile", phoneNum);
        jo.addProperty("idCardNo", cardId);
        jo.addProperty("hospitalCode", hospitalCode);
        jo.addProperty("studyDate", studyDate);
        RequestBody json = RequestBody.create(MediaType.parse("application/json"), jo.toString());
        Call<ResponseBody> call = ApiProvider.getDefaultApi().fillPatientInfo(json, UserSession.getToken2());
        call.enqueue(new PrivacyAddCallback(this));
    }

    @Override
    public void saveFeeCheck(String pntStudyUuid, String hospitalCode, boolean showAllData, boolean isRefund, String studyDate) {
        // refundFlag is the string "1" or "0", while flag below is the number 1 or 0.
        String flag = isRefund ? "1" : "0";
        JsonObject jo = new JsonObject();
        jo.addProperty("pntStudyUuid", pntStudyUuid);
        jo.addProperty("hospitalCode", hospitalCode);
        jo.addProperty("refundFlag", flag);
        jo.addProperty("studyDate", studyDate);
        jo.addProperty("flag", showAllData ? 1 : 0);
        RequestBody json = RequestBody.create(MediaType.parse("application/json"), jo.toString());
        // showAllData is sent twice as 1 or 0: once in the body as flag and once as a separate
        // argument.
        Call<ResponseBody> call = ApiProvider.getDefaultApi().checkPatientFee(json, showAllData ? 1 : 0, UserSession.getToken2());
        call.enqueue(new RefundFlagCallback(this));
    }
}
