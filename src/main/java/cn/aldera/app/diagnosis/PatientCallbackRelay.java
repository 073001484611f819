/*
 * Serves as the PatientInfoView that StudyReportPresenter gives its PatientInfoPresenter,
 * forwarding each callback to the presenter's StudyReportView. showStudyPair, showSeries and
 * showAiData are renamed on the way to showStudyInfo, showSeriesDetail and showImageSeries. The
 * presenter's view field is read again at each call.
 */
package cn.aldera.app.diagnosis;

import cn.aldera.app.patient.view.PatientInfoView;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.AIDataBean;
import cn.aldera.model.entity.ApplicationFormBean;
import cn.aldera.model.entity.StudyHistoryBean;

import java.util.List;

class PatientCallbackRelay implements PatientInfoView {

    final StudyReportPresenter presenter;

    PatientCallbackRelay(StudyReportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showSeries(SeriesEntity seriesEntity) {
        this.presenter.view.showSeriesDetail(seriesEntity);
    }

    @Override
    public void error(String message) {
        this.presenter.view.error(message);
    }

    @Override
    public void showStudyPair(String name, String studyUuid) {
        presenter.view.showStudyInfo(name, studyUuid);
    }

    @Override
    public void showApplicationForm(ApplicationFormBean applicationFormBean) {
        presenter.view.showApplicationForm(applicationFormBean);
    }

    @Override
    public void showStudyHistory(List<StudyHistoryBean> studyHistoryBeans) {
        presenter.view.showStudyHistory(studyHistoryBeans);
    }

    @Override
    public void showAiData(boolean aiCheckStudy, AIDataBean aiDataBean, SeriesEntity.ImageSeriesBean imageSeries) {
        // The AIDataBean is dropped, and only the AI-check flag and the image series reach the
        // view.
        presenter.view.showImageSeries(aiCheckStudy, imageSeries);
    }
}
