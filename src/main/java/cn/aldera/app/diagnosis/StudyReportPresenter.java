/*
 * Backs a study report screen by implementing SeriesCallback, sending the diagnose-study and
 * report-detail requests straight to the API and delegating the other calls to a
 * PatientInfoPresenter. That presenter answers through a PatientCallbackRelay built in the
 * constructor. The two direct requests answer through SeriesLoadCallback and
 * DiagnosisReportCallback, and all three read the package-private view field when a result
 * arrives.
 */
package cn.aldera.app.diagnosis;

import android.support.annotation.NonNull;

import cn.aldera.app.presenter.impl.PatientInfoPresenter;
import cn.aldera.app.report.callback.StudyReportView;
import cn.aldera.app.presenter.contract.IPatientInfoPresenter;
import cn.aldera.app.presenter.contract.view.SeriesCallback;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;
import retrofit2.Call;

import java.util.ArrayList;

public class StudyReportPresenter implements SeriesCallback {

    StudyReportView view;
    private IPatientInfoPresenter infoPresenter;

    public StudyReportPresenter(StudyReportView view) {
        this.view = view;
        // The relay is handed to PatientInfoPresenter as its view, so that presenter's results
        // come back to this view through it.
        PatientCallbackRelay relay = new PatientCallbackRelay(this);
        infoPresenter = new PatientInfoPresenter(relay);
    }

    @Override
    public void loadStudyData(@NonNull String hospitalCode, @NonNull String studyUuid, @NonNull String studyId) {
        // Asks the patient presenter to download the study data.
        this.infoPresenter.loadStudyData(hospitalCode, studyUuid, studyId);
    }

    @Override
    public void loadDiagnoseStudy(@NonNull String studyUuid, @NonNull String studyId, String hospitalCode) {
        // hospitalCode is not part of this request.
        Call<ResponseBody> call = ApiProvider.getDefaultApi().getDiagnoseStudy(studyUuid, studyId, UserSession.getToken2());
        call.enqueue(new SeriesLoadCallback(this));
        // Unlike the report detail request, this call is registered with HttpCallManager under the
        // view.
        HttpCallManager.addCall(this.view, call);
    }

    @Override
    public void loadSeriesIcon(String iconKey, String hospitalCode, String studyUuid, String seriesUuid, String seriesId) {
        // The first loadSeriesIcon argument is passed as null.
        this.infoPresenter.loadSeriesIcon(null, iconKey, hospitalCode, studyUuid, seriesUuid, seriesId);
    }

    @Override
    public void onSeriesSaved(SeriesEntity seriesEntity) {
        // After a save, the hospital config for the series' own hospital code is loaded, with the
        // series passed along.
        infoPresenter.loadHospitalConfig(seriesEntity.getHospitalCode(), seriesEntity);
    }

    @Override
    public void onSeriesLoaded(SeriesEntity seriesEntity) {
        infoPresenter.bindSeries(seriesEntity, null);
    }

    @Override
    public void loadApplicationForm(String studyId, String studyUuid, String hospitalCode) {
        infoPresenter.loadApplicationForm(studyId, studyUuid, hospitalCode);
    }

    @Override
    public void loadReportDetail(String seriesUuid, String hospitalCode) {
        Call<ResponseBody> call = ApiProvider.getDefaultApi().getReportDetail(seriesUuid, hospitalCode, UserSession.getToken2());
        call.enqueue(new DiagnosisReportCallback(this));
    }

    @Override
    public void onRestoreList(ArrayList<IPatientInfoPresenter.Restore> restoreList, SeriesEntity.ImageSeriesBean imageSeries) {
        infoPresenter.restoreAiData(restoreList, null, imageSeries);
    }
}
