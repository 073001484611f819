package cn.aldera.app.presenter.contract;

import android.support.annotation.NonNull;

import cn.aldera.common2.model.SeriesEntity;

import java.util.ArrayList;

public interface StudyActionView {
    void loadPacsReports(String seriesUuid, String hospitalCode, String studyUuid);

    void hideSeriesItem(SeriesEntity seriesEntity);

    /**
     * Takes Restore entries that each hold a study UUID, hospital code and study ID, along with
     * the image series to restore into.
     */
    void restoreImages(ArrayList<IPatientInfoPresenter.Restore> restores, SeriesEntity.ImageSeriesBean imageSeriesBean);

    /**
     * All three strings must not be null.
     */
    void saveStudy(@NonNull String first, @NonNull String second, @NonNull String third);

    void showSeriesItem(SeriesEntity seriesEntity);

    void showStudy(String studyId, String studyUuid, String hospitalCode);

    void showStudyDetail(String first, String second, String third, String fourth, String fifth);

    /**
     * Only the first two strings must not be null. The third may be null.
     */
    void loadPacsStudy(@NonNull String studyUuid, @NonNull String studyId, String hospitalCode);
}
