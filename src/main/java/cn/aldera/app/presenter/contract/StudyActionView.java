/*
 * Presenter contract for a study's action screen. It loads the study, its PACS reports, image
 * series, series icon, application form and hospital config, and it restores images for a series
 * from Restore keys.
 */
package cn.aldera.app.presenter.contract;

import android.support.annotation.NonNull;

import cn.aldera.common2.model.SeriesEntity;

import java.util.ArrayList;

public interface StudyActionView {
    void loadPacsReports(String seriesUuid, String hospitalCode, String studyUuid);

    void loadHospitalConfig(SeriesEntity seriesEntity);

    void restoreImages(ArrayList<IPatientInfoPresenter.Restore> restores, SeriesEntity.ImageSeriesBean imageSeriesBean);

    /**
     * All three arguments are marked non-null here, while loadPacsStudy marks only studyUuid and
     * studyId.
     */
    void loadStudyData(@NonNull String hospitalCode, @NonNull String studyUuid, @NonNull String studyId);

    void loadImageSeries(SeriesEntity seriesEntity);

    void loadApplicationForm(String studyId, String studyUuid, String hospitalCode);

    void loadSeriesIcon(String iconKey, String hospitalCode, String studyUuid, String seriesUuid, String seriesId);

    void loadPacsStudy(@NonNull String studyUuid, @NonNull String studyId, String hospitalCode);
}
