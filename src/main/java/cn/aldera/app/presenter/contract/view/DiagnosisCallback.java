package cn.aldera.app.presenter.contract.view;

import cn.aldera.model.entity.DiagnosisSubmitReportBean;

/**
 * Callbacks for report submission, carrying how many submit tasks are still pending.
 */
public interface DiagnosisCallback {
    /**
     * The submitTaskSize and failedTastSize arguments are counts, reported together with the
     * submitted bean.
     */
    void showSubmitted(DiagnosisSubmitReportBean bean, int submitTaskSize, int failedTastSize);
    void loadSignatureUrl(String reportKey, int position);
}
