package cn.aldera.app.report.callback;

import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.ApplicationFormBean;
import cn.aldera.model.entity.DiagnosisReportBean;
import cn.aldera.model.entity.StudyHistoryBean;
import cn.aldera.view.ErrorCallback;

import java.util.List;

/**
 * View for the study report page; each method only renders or navigates, the presenter decides
 * when.
 */
public interface StudyReportView extends ErrorCallback{
    /**
     * 显示申请单
     *
     * @param entity 申请单bean
     */
    void showApplicationForm(ApplicationFormBean entity);

    /**
     * 显示病人和病例
     *
     * @param patientName 病人姓名和信息
     * @param studyName   病例名和信息
     */
    void showStudyInfo(String patientName, String studyName);

    /**
     * 显示病例历史
     *
     * @param list 历史缩略图list
     */
    void showStudyHistory(List<StudyHistoryBean> list);

    /**
     * 进入浏览页面
     *
     * @param isUnCommit 是否为未申请的序列
     * @param entity     序列图bean
     */
    void showImageSeries(boolean isUnCommit, SeriesEntity.ImageSeriesBean entity);

    /**
     * 进入自动书写页面
     *
     * @param series 序列图列表
     */
    void showSeriesDetail(SeriesEntity series);

    /**
     * 进入选择过关键帧页面
     *
     * @param series 被选择的序列图列表
     */
    void showSeriesSelected(SeriesEntity series);

    /**
     * 展示诊断报告list
     *@param list 诊断报告list
     */
    void showDiagnosisReports(List<DiagnosisReportBean> list);
}
