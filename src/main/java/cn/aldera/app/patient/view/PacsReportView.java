/*
 * Receives a PacsReportBean, and a boolean telling whether loading is still in progress.
 */
package cn.aldera.app.patient.view;

import cn.aldera.model.entity.PacsReportBean;
import cn.aldera.view.ErrorCallback;

public interface PacsReportView extends ErrorCallback {

    void showPacsReport(PacsReportBean pacsReportBean);

    void showPacsLoading(boolean loading);
}
