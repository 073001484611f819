package cn.aldera.app.presenter.contract.view;

import cn.aldera.model.entity.DiagnosisSubmitReportBean;

/**
 * Submits the diagnosis report and loads the signature pictures of the report screen.
 */
public interface DiagnosisCallback {
    /**
     * Positions 0 and 1 save an existing report; any other position submits it with the action.
     */
    void showSubmitted(DiagnosisSubmitReportBean bean, int position, int action);
    void loadSignatureUrl(String reportKey, int position);
}
