/*
 * Loads the data behind a patient's study screen: study detail, series icons, the application
 * form, hospital configuration, study history and AI data restores. Each request method builds one
 * call with the session token and enqueues it with a callback that reports to the package-visible
 * view. Most also register the call with HttpCallManager against the view, but getEmpiValue and
 * loadHospitalConfig do not. bindSeries hands off to SeriesImageLoader instead of making a request
 * here.
 */
package cn.aldera.app.presenter.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.aldera.app.patient.view.PatientInfoView;
import cn.aldera.app.presenter.contract.IPatientInfoPresenter;
import cn.aldera.common2.greendao.entity.QrCodeEntity;
import cn.aldera.common2.log.GsonUtils;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.image.download2.SeriesImageLoader;
import cn.aldera.model.entity.AIDataBean;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;
import cn.aldera.util.StorageUtils;

import java.util.List;
import retrofit2.Call;
import okhttp3.ResponseBody;

public class
PatientInfoPresenter implements IPatientInfoPresenter {
    static final String TAG = "Ea";

    PatientInfoView view;

    public PatientInfoPresenter(PatientInfoView v) {
        this.view = v;
        // The image directory is created when the presenter is built, before any of its methods
        // can start loading series images.
        StorageUtils.createImageDir();
    }

    /**
     * The result arrives through StudyHistoryCallback, which parses it into StudyHistoryBean items
     * for showStudyHistory. empi and the fixed "V4.1" are passed through unchanged.
     */
    final void getEmpiValue(String checkField, String checkFieldValue, String empi) {
        LogUtils.debug(TAG, "getEmpiValue checkField : " + checkField + "  checkFieldValueStr : " + checkFieldValue);
        Call<ResponseBody> call = ApiProvider.getDefaultApi().listStudiesByQueryKey(UserSession.getToken2(), checkField, checkFieldValue, empi, "V4.1");
        call.enqueue(new StudyHistoryCallback(this));
    }

    @Override
    public void loadStudyData(@NonNull String hospitalCode, @NonNull String studyUuid, @NonNull String studyId) {
        LogUtils.debug(TAG, "getStudyInfo");
        // The study uuid goes into the relative path: uuid abc gives study/detail/abc.
        String url = "study/detail/" + studyUuid;
        String token = UserSession.getToken2();
        Call<ResponseBody> call = ApiProvider.getDefaultApi().downloadStudyData(url, hospitalCode, studyId, token);
        call.enqueue(new PatientInfoCallback(this));
        HttpCallManager.addCall(this.view, call);
    }

    @Override
    public void loadSeriesIcon(QrCodeEntity qr, String iconKey, String hospitalCode, String studyUuid, String seriesUuid, String seriesId) {
        // The icon key appears both in the path and as its own argument. Key k1 gives
        // image/instance/k1.
        String url = "image/instance/" + iconKey;
        Call<ResponseBody> call;
        // The credential is chosen in order. A QR entity with a non-empty patient token uses that
        // token. Otherwise, one with a non-empty stm uses downloadRawSeries with it. Otherwise,
        // the session token is used with the token variant, so a null qr always falls to the last
        // case.
        if (null != qr && !TextUtils.isEmpty(qr.getPntToken())) {
            call = ApiProvider.getDefaultApi().downloadRawSeriesByToken(url, hospitalCode, "5",
                    studyUuid, seriesUuid, iconKey, seriesId, qr.getPntToken());
        } else if (null != qr && !TextUtils.isEmpty(qr.getStm())) {
            call = ApiProvider.getDefaultApi().downloadRawSeries(url, hospitalCode, "5",
                    studyUuid, seriesUuid, iconKey, seriesId, qr.getStm());
        } else {
            call = ApiProvider.getDefaultApi().downloadRawSeriesByToken(url, hospitalCode, "5",
                    studyUuid, seriesUuid, iconKey, seriesId, UserSession.getToken2());
        }
        call.enqueue(new IconDownloadCallback(this, iconKey));
        HttpCallManager.addCall(view, call);
    }

    @Override
    public void bindSeries(SeriesEntity se, QrCodeEntity qr) {
        SeriesImageLoader loader = new SeriesImageLoader(se, qr);
        // Loading starts at once, and this presenter keeps no reference to the loader.
        loader.loadImageSeries();
    }

    @Override
    public void loadApplicationForm(String studyId, String studyUuid, String hospitalCode) {
        LogUtils.debug(TAG, "getApplicationFormInfo");
        Call<ResponseBody> call = ApiProvider.getDefaultApi().getPacsRequisition(UserSession.getToken2(),
                studyId, studyUuid, hospitalCode);
        call.enqueue(new ApplicationFormCallback(this));
        HttpCallManager.addCall(this.view, call);
    }

    @Override
    public void loadHospitalConfig(String hospitalCode, SeriesEntity se) {
        LogUtils.debug(TAG, "getEmpi");
        // This call sends no token and is not registered with HttpCallManager. CheckFieldCallback
        // receives the series entity along with this presenter.
        ApiProvider.getDefaultApi().getHospitalConfig(hospitalCode).enqueue(new CheckFieldCallback(this, se));
    }

    @Override
    public void restoreAiData(List<Restore> restores, AIDataBean aiData, SeriesEntity.ImageSeriesBean sb) {
        // A null or empty list sends nothing, so AIDataCallback never runs for it.
        if (restores == null || restores.size() == 0) {
            return;
        }
        // The whole list is serialized into one JSON string and sent in a single request.
        String json = GsonUtils.toJson(restores);
        Call<ResponseBody> call = ApiProvider.getDefaultApi().restoreStudies(json, UserSession.getToken2());
        call.enqueue(new AIDataCallback(this, aiData, sb));
        HttpCallManager.addCall(this.view, call);
    }

}
