/*
 * Presenter for a SeriesCheckView that lists, assigns and creates favor categories for a series.
 * Each method builds one request and hands the series and its index to the callback that handles
 * the reply. A request goes out only when a hospital code is present; otherwise the method returns
 * without contacting the view. None of these calls are registered with HttpCallManager.
 */
package cn.aldera.app.presenter.impl;

import android.content.Context;

import cn.aldera.app.patient.view.SeriesCheckView;
import cn.aldera.app.presenter.contract.SeriesView;
import cn.aldera.app.user.UserShared;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;
import cn.aldera.util.StringUtils;

import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class SeriesCategoryPresenter implements SeriesView {
    SeriesCheckView view;
    /**
     * Used only to read the logged-in user's info for its own hospital code.
     */
    private Context context;
    public SeriesCategoryPresenter(Context context, SeriesCheckView view) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void showSeries(SeriesEntity series, int index) {
        // Listing and creating categories use the user's own hospital, while showSeriesWithOptions
        // uses the hospital stored on the series.
        String hospitalCode = UserShared.getUserInfo(this.context).getOwnHospitalCode();
        if (!StringUtils.isEmpty(hospitalCode)) {
            Call<ResponseBody> call = ApiProvider.getDefaultApi().listFavorClassifies(hospitalCode,UserSession.getToken2());
            call.enqueue(new AttentionClassifyCallback2(this,series,index));
    }

    }

    @Override
    public void showSeriesWithOptions(SeriesEntity series, int index, String classId, Boolean hiddenPatientId) {
        String hospitalCode= series.getHospitalCode();
         String studyUuid = series.getStudyUuid();
         String studyId = series.getStudyId();
        if (!StringUtils.isEmpty(hospitalCode)) {
            // The body ties the study, identified by hospital code, study UUID and study id, to
            // classId. hiddenPatientId is not sent; it only travels on to SeriesClassifyCallback.
            JsonObject jsonBody = new JsonObject();
            jsonBody.addProperty("hospitalCode", hospitalCode);
            jsonBody.addProperty("studyUuid", studyUuid);
            jsonBody.addProperty("studyId", studyId);
            jsonBody.addProperty("classifyId", classId);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonBody.toString());
            Call<ResponseBody> call = ApiProvider.getDefaultApi().updateFavor(requestBody,UserSession.getToken2());
            call.enqueue(new SeriesClassifyCallback(this,series,index,classId,hiddenPatientId));
    }

    }

    @Override
    public void showSeriesWithTitle(SeriesEntity series, int index, String title) {
        String hospitalCode = UserShared.getUserInfo(this.context).getOwnHospitalCode();
        if (!StringUtils.isEmpty(hospitalCode)) {
            JsonObject jsonBody = new JsonObject();
            jsonBody.addProperty("hospitalCode", hospitalCode);
            // The title becomes the new category's name; no series data is sent, and series and
            // index only ride along to CategoryAddCallback.
            jsonBody.addProperty("name", title);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody.toString());
            Call<ResponseBody> call = ApiProvider.getDefaultApi().addFavorClassify(body,UserSession.getToken2());
            call.enqueue(new CategoryAddCallback(this,series,index));
    }

    }

}
