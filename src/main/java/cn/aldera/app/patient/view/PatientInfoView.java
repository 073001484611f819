/*
 * Receives the results of the patient info presenter: study name and uuid, application form, study
 * history, series, and AI data with its image series. StudyReportPresenter implements it through
 * PatientCallbackRelay.
 */
package cn.aldera.app.patient.view;

import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.AIDataBean;
import cn.aldera.model.entity.ApplicationFormBean;
import cn.aldera.model.entity.StudyHistoryBean;
import cn.aldera.view.ErrorCallback;

import java.util.List;

public interface PatientInfoView extends ErrorCallback {

    void showStudyPair(String name, String studyUuid);

    void showApplicationForm(ApplicationFormBean applicationFormBean);

    void showStudyHistory(List<StudyHistoryBean> studyHistoryBeans);

    void showSeries(SeriesEntity SeriesEntity);

    void showAiData(boolean aiCheckStudy, AIDataBean aiDataBean, SeriesEntity.ImageSeriesBean imageSeries);
}
