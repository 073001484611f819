/*
 * Receives one ReportVisiteInfoEntity to display, plus the inherited error callback.
 */
package cn.aldera.app.patient.view;

import cn.aldera.model.entity.ReportVisiteInfoEntity;
import cn.aldera.view.ErrorCallback;

public interface ReportVisiteView extends ErrorCallback {

    void showReportVisite(ReportVisiteInfoEntity reportVisiteInfoEntity);
}
