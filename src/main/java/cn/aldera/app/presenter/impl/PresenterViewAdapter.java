/*
 * Adapts the PatientInfoView callbacks of the inner presenter to the StudyView held by
 * PatientInfoController, forwarding each call to parent.view. The field is read when each call
 * arrives, so calls go to whatever view the controller holds at that moment.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.app.patient.view.PatientInfoView;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.AIDataBean;
import cn.aldera.model.entity.ApplicationFormBean;
import cn.aldera.model.entity.StudyHistoryBean;

import java.util.List;

class PresenterViewAdapter implements PatientInfoView {
    final PatientInfoController parent;

    PresenterViewAdapter(PatientInfoController parent) {
        this.parent = parent;
    }

    @Override
    public void showSeries(SeriesEntity entity) {
        this.parent.view.showSeries(entity);
    }

    @Override
    public void error( String message) {
        this.parent.view.error(message);
    }

    @Override
    public void showStudyPair(String studyUuid, String pntStudyUuid) {
        this.parent.view.showStudyPair(studyUuid, pntStudyUuid);
    }

    @Override
    public void showApplicationForm(ApplicationFormBean data) {
        this.parent.view.showApplicationForm(data);
    }

    @Override
    public void showStudyHistory(List<StudyHistoryBean> data) {
        this.parent.view.showStudyHistory(data);
    }

    @Override
    public void showAiData(boolean hasAiData, AIDataBean data, SeriesEntity.ImageSeriesBean image) {
        // The AI data bean is dropped; the view gets only the has-AI flag and the image series.
        this.parent.view.showImages(hasAiData,  image);
    }
}
