/*
 * Receives a report entity and, separately, a status value for a report identified by its id.
 */
package cn.aldera.app.patient.view;

import cn.aldera.model.response.ReportResponse;
import cn.aldera.view.ErrorCallback;

public interface ReportView extends ErrorCallback {

    void showReport(ReportResponse.ReportEntity result);

    void showReportStatus(String reportId, int status);
}
