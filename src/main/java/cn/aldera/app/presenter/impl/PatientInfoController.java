/*
 * Serves a StudyView with study, report and image data. Study and report requests go out directly,
 * and their callbacks write to the view. Hospital config, application form, series icon, AI
 * restore and study data are handed to an inner PatientInfoPresenter, whose replies return through
 * a PresenterViewAdapter to the same view. Calls made here are registered with HttpCallManager
 * under the view.
 */
package cn.aldera.app.presenter.impl;

import android.support.annotation.NonNull;

import cn.aldera.app.patient.view.StudyView;
import cn.aldera.app.presenter.contract.IPatientInfoPresenter;
import cn.aldera.app.presenter.contract.StudyActionView;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.image.download2.SeriesImageLoader;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import java.util.ArrayList;
import retrofit2.Call;
import okhttp3.ResponseBody;

public class PatientInfoController implements StudyActionView {
    private final IPatientInfoPresenter presenter;
    /**
     * Package-private so StudyInfoCallback, PacsReportListCallback and PresenterViewAdapter can
     * reach the view.
     */
    StudyView view;
    public PatientInfoController(StudyView view) {

        this.view=view;
        // view is assigned first because the adapter reads this.view whenever the presenter
        // answers.
        this.presenter=new PatientInfoPresenter(new PresenterViewAdapter(this));
    }

    @Override
    public void loadPacsStudy(@NonNull String studyUuid, @NonNull String studyId, String hospitalCode) {
        String token = UserSession.getToken2();
        Call<ResponseBody> request = ApiProvider.getDefaultApi().getPacsStudy(studyUuid, token,
                hospitalCode, studyId);

        request.enqueue(new StudyInfoCallback(this));
        HttpCallManager.addCall(this.view, request);

    }

    /**
     * Requests and shows the PACS report list of the report series; studyUuid is not used.
     */
    @Override
    public void loadPacsReports(String seriesUuid, String hospitalCode, String studyUuid) {
        Call<ResponseBody> iRequest = ApiProvider.getDefaultApi().listReportSeries(
                seriesUuid, UserSession.getToken2(), hospitalCode, 1);

        iRequest.enqueue(new PacsReportListCallback(this));
        HttpCallManager.addCall(this.view, iRequest);
    }

    @Override
    public void loadHospitalConfig(SeriesEntity data) {

        presenter.loadHospitalConfig(data.getHospitalCode(), data);
    }

    @Override
    public void loadImageSeries(SeriesEntity entity) {
        // A new loader is built for each call and started at once; this method keeps no reference
        // to it.
        SeriesImageLoader loader = new SeriesImageLoader(entity,null);
        loader.loadImageSeries();
    }

    @Override
    public void loadApplicationForm(String studyId, String studyUuid, String hospitalCode) {
        this.presenter.loadApplicationForm(studyId,studyUuid,hospitalCode);
    }

    @Override
    public void loadSeriesIcon(String iconKey, String hospitalCode, String studyUuid, String seriesUuid, String seriesId) {

        // null is passed as the presenter's first argument, ahead of the icon key.
        this.presenter.loadSeriesIcon(null,iconKey,hospitalCode,studyUuid,seriesUuid,seriesId);

    }

    @Override
    public void restoreImages(ArrayList<IPatientInfoPresenter.Restore> restores, SeriesEntity.ImageSeriesBean bean) {

        this.presenter.restoreAiData(restores,null,bean);
    }

    @Override
    public void loadStudyData(@NonNull String hospitalCode, @NonNull String studyUuid, @NonNull String studyId) {

        this.presenter.loadStudyData( hospitalCode, studyUuid, studyId);
    }
}
