package cn.aldera.app.presenter.contract.view;

import android.support.annotation.NonNull;

import cn.aldera.app.presenter.contract.IPatientInfoPresenter;
import cn.aldera.common2.model.SeriesEntity;

import java.util.ArrayList;

/**
 * Callbacks for loading, saving and syncing series data and the patient, study and image
 * information that goes with it.
 */
public interface SeriesCallback {
    void onSeriesLoaded(SeriesEntity series);
    void onPatientInfo(String seriesFolder, String totalFile);
    void onStudyInfo(String studyDate, String studyTime, String studyDesc);
    /**
     * Image dimensions and spacing arrive as Strings, with the unit given separately.
     */
    void onImageInfo(String wid, String whigh, String wplanew, String wspace, String wunit);
    void onRestoreList(ArrayList<IPatientInfoPresenter.Restore> restoreList, SeriesEntity.ImageSeriesBean seriesFolder);
    void onSeriesSaved(SeriesEntity series);
    /**
     * The three arguments are declared non-null, so implementations need not check them.
     */
    void onSaveFailed(@NonNull String removeID, @NonNull String studyName, @NonNull String studyInstanceUID);

    /**
     * bad and syncedPacsIdSuccess are non-null; successMsg may be null.
     */
    void onSyncStatus(@NonNull String bad, @NonNull String syncedPacsIdSuccess, String successMsg);
}
