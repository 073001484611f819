/*
 * Contract for the follow-up visits of a study's report series, covering saving a visit with its
 * date, modality and remark, and deleting one by visit ID.
 */
package cn.aldera.app.presenter.contract;

public interface StudyQueryView {
    /**
     * Lists the follow-up visits of the study.
     */
    void loadFollowUpVisits(String hospitalCode, String studyId, String studyUuid, String reportSeriesUuid);

    void saveFollowUpVisit(String hospitalCode, String studyId, String studyUuid, String reportSeriesUuid, String studyDate, String modality, String visitsRemark);

    void deleteFollowUpVisit(String hospitalCode, String studyId, String studyUuid, String reportSeriesUuid, String visitId);
}
