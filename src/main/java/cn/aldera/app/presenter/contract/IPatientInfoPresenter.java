/*
 * Presenter contract for a patient's study screen. It ties a series to its QR code and loads the
 * hospital's config, the series icon, the application form and the study data for display. It also
 * restores AI data for an image series from a list of Restore keys, and each Restore names one
 * study by hospital code, study ID and study UUID.
 */
package cn.aldera.app.presenter.contract;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import cn.aldera.common2.greendao.entity.QrCodeEntity;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.AIDataBean;

import java.util.List;

public interface IPatientInfoPresenter {

    @Keep
    public static class Restore {
        private String hospitalCode;
        private String studyId;
        private String studyUuid;

        public String getHospitalCode() {
            return this.hospitalCode;
        }

        public String getStudyId() {
            return this.studyId;
        }

        public String getStudyUuid() {
            return this.studyUuid;
        }

        public void setHospitalCode(String hospitalCode) {
            this.hospitalCode = hospitalCode;
        }

        public void setStudyId(String studyId) {
            this.studyId = studyId;
        }

        public void setStudyUuid(String studyUuid) {
            this.studyUuid = studyUuid;
        }

        @Override
        public String toString() {
            // Builds the text by string concatenation, so a null field shows up as "null" inside
            // its quotes. For example, studyUuid "a", hospitalCode "h" and studyId "1" give
            // "Restore": {"studyUuid": "a", "hospitalCode": "h", "studyId": "1"}.
            return "\"Restore\": {\"studyUuid\": \"" + this.studyUuid + "\", \"hospitalCode\": \"" + this.hospitalCode + "\", \"studyId\": \"" + this.studyId + "\"}";
        }
    }

    void bindSeries(SeriesEntity seriesEntity, QrCodeEntity qrCodeEntity);

    void loadHospitalConfig(String hospitalCode, SeriesEntity seriesEntity);

    void loadSeriesIcon(QrCodeEntity qrCodeEntity, String iconKey, String hospitalCode, String studyUuid, String seriesUuid, String seriesId);

    void loadApplicationForm(String studyId, String studyUuid, String hospitalCode);

    void restoreAiData(List<Restore> restores, AIDataBean aiDataBean, SeriesEntity.ImageSeriesBean imageSeriesBean);

    void loadStudyData(@NonNull String hospitalCode, @NonNull String studyUuid, @NonNull String studyId);
}
