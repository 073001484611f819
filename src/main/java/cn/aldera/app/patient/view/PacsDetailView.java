/*
 * Receives one PacsReportBean to show as a detail, plus inherited errors.
 */
package cn.aldera.app.patient.view;

import cn.aldera.model.entity.PacsReportBean;
import cn.aldera.view.ErrorCallback;

public interface PacsDetailView extends ErrorCallback {

    void showPacsDetail(PacsReportBean pacsReportBean);
}
