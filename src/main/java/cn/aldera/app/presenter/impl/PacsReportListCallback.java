/*
 * Delivers the report-series reply requested by PatientInfoController.loadPacsReports to the
 * controller's StudyView as the full list of PacsReportBean. A non-ok response and a message
 * failure both pass null, so the view gets one signal for "no reports".
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.log.GsonUtils;
import cn.aldera.model.entity.PacsReportBean;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import java.util.List;
import okhttp3.ResponseBody;

class PacsReportListCallback extends EntityCallback<ResponseBody> {
    final PatientInfoController parent;

    PacsReportListCallback(PatientInfoController parent) {
        this.parent = parent;
    }

    @Override
    protected boolean handleEntity( ResponseEntity body,  Boolean showLoading) {
        if (UserSession.isOkResponse(body)) {
            String dataStr = body.getData();
            // The whole parsed list goes to the view, unlike PacsReportCallback2, which keeps only
            // the first item.
            List<PacsReportBean> data = GsonUtils.fromJsonToList(GsonHolder.gson, dataStr, PacsReportBean.class);

            this.parent.view.showPacsReports(data);
        } else {
            this.parent.view.showPacsReports(null);
        }
        return false;
    }



    @Override
    protected boolean handleMessage(String message) {
        this.parent.view.showPacsReports(null);
        return false;
    }
}
