/*
 * Callbacks for a study screen: study name and uuid, application form, history, series and series
 * detail, image series with an AI-check flag, and Pacs report lists. Its first four methods match
 * PatientInfoView's, but it does not extend that interface.
 */
package cn.aldera.app.patient.view;

import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.ApplicationFormBean;
import cn.aldera.model.entity.PacsReportBean;
import cn.aldera.model.entity.StudyHistoryBean;
import cn.aldera.view.ErrorCallback;

import java.util.List;

public interface StudyView extends ErrorCallback {

    void showStudyPair(String name, String studyUuid);

    void showApplicationForm(ApplicationFormBean applicationFormBean);

    void showStudyHistory(List<StudyHistoryBean> studyHistoryBeans);

    void showSeries(SeriesEntity SeriesEntity);

    void showSeriesDetail(SeriesEntity seriesEntity);

    void showImages(boolean aiCheckStudy, SeriesEntity.ImageSeriesBean imageInfo);

    void showPacsReports(List<PacsReportBean> pacsReports);
}
