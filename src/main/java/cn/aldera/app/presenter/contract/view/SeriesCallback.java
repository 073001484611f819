package cn.aldera.app.presenter.contract.view;

import android.support.annotation.NonNull;

import cn.aldera.app.presenter.contract.IPatientInfoPresenter;
import cn.aldera.common2.model.SeriesEntity;

import java.util.ArrayList;

/**
 * Requests for series data and the study, report, application-form and patient information that
 * goes with it.
 */
public interface SeriesCallback {
    void onSeriesLoaded(SeriesEntity series);
    void loadReportDetail(String seriesUuid, String hospitalCode);
    void loadApplicationForm(String studyId, String studyUuid, String hospitalCode);
    /**
     * Downloads the raw data of one series; the icon key is the image instance path.
     */
    void loadSeriesIcon(String iconKey, String hospitalCode, String studyUuid, String seriesUuid, String seriesId);
    void onRestoreList(ArrayList<IPatientInfoPresenter.Restore> restoreList, SeriesEntity.ImageSeriesBean seriesFolder);
    void onSeriesSaved(SeriesEntity series);
    /**
     * The three arguments are declared non-null, so implementations need not check them.
     */
    void loadStudyData(@NonNull String hospitalCode, @NonNull String studyUuid, @NonNull String studyId);

    /**
     * studyUuid and studyId are non-null; hospitalCode may be null.
     */
    void loadDiagnoseStudy(@NonNull String studyUuid, @NonNull String studyId, String hospitalCode);
}
