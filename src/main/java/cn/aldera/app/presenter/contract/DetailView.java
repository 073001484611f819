/*
 * Contract for report work on a study: carrying out an action on a report, and unlocking it with a
 * quality result.
 */
package cn.aldera.app.presenter.contract;

import android.support.annotation.Nullable;

public interface DetailView {
    /**
     * Only instanceUuid is marked nullable.
     */
    void performReportOperation(String action, String studyUuid, String studyId, String hospitalCode, String modality, @Nullable String instanceUuid, String seriesUuid, int reportId);

    void unlockReport(int qualityResult, String seriesUuid, String studyId, String hospitalCode, String studyUuid, String action);
}
