/*
 * Builds a share request for one study as a JSON body and posts it with the session token;
 * ShareDataCallback hands the result to the ShareDataSink.
 */
package cn.aldera.app.presenter.impl;

import android.text.TextUtils;

import cn.aldera.app.patient.view.ShareDataSink;
import cn.aldera.app.presenter.contract.StudyInfoView;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import com.google.gson.JsonObject;
import retrofit2.Call;
import okhttp3.ResponseBody;
import okhttp3.RequestBody;
import okhttp3.MediaType;

public class ShareDataPresenter implements StudyInfoView {

    ShareDataSink view;

    public ShareDataPresenter(ShareDataSink view) {
        this.view=view;
    }

    @Override
    public void requestShareLink(String hospitalCode, String pntStudyUuid, String studyDate, int imageQrStm, boolean imageQrAnony, boolean imageQrEnc, int viewHistory, String version) {
        // The date is cut to the part before the first space, with hyphens removed, so "12-34 56"
        // becomes "1234". A null or empty date is sent as given.
        String date = studyDate;
        if (!TextUtils.isEmpty(studyDate)) {
            String[] temp = studyDate.split(" ");
            // A date made only of spaces splits into no pieces and is sent unchanged.
            if (temp.length > 0) {
                date = temp[0].replace("-", "");
            }
        }
        JsonObject shareData = new JsonObject();
        shareData.addProperty("hospitalCode", hospitalCode);
        shareData.addProperty("pntStudyUuid", pntStudyUuid);
        shareData.addProperty("studyDate", date);
        shareData.addProperty("imageQrstm", imageQrStm);
        shareData.addProperty("imageQrAnony", imageQrAnony);
        shareData.addProperty("imageQrEnc", imageQrEnc);
        shareData.addProperty("viewHistory", viewHistory);
        shareData.addProperty("imageQrSource", 1);
        shareData.addProperty("version","V4.0");

        RequestBody result = RequestBody.create(MediaType.parse("application/json"), shareData.toString());

        final Call<ResponseBody> request = ApiProvider.getDefaultApi().shareImage(result,
                UserSession.getToken2());

        request.enqueue(new ShareDataCallback(this));

    }


}
