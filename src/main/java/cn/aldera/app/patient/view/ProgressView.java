package cn.aldera.app.patient.view;

import cn.aldera.view.ErrorCallback;

/**
 * Told when a report is submitted, and shows the loaded signature images.
 */
public interface ProgressView extends ErrorCallback {

    void onReportSubmitted(int reportType);

    /**
     * Slot 0 is the report doctor's signature, slot 1 the audit doctor's.
     */
    void showSignature(String imageUrl, int slot);
}
