/*
 * Handles the report-series reply requested by PacsReportPresenter. On an ok response it parses
 * the data string as a list of PacsReportBean and shows only one report on the parent's
 * PacsDetailView; otherwise it shows null. Errors routed through logError go to the view's error
 * display.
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

class PacsReportCallback2 extends EntityCallback<ResponseBody> {
    final PacsReportPresenter parent;

    PacsReportCallback2(PacsReportPresenter parent) {
        this.parent = parent;
    }

    @Override
    protected boolean handleEntity( ResponseEntity body,  Boolean showLoading) {
        if (UserSession.isOkResponse(body)) {
            String dataStr = body.getData();
            List<PacsReportBean> data = GsonUtils.fromJsonToList(GsonHolder.gson, dataStr, PacsReportBean.class);
            PacsReportBean result;
            // Only the first report is shown: three parsed reports show item 0, while a null or
            // empty list passes null.
            if (data != null && data.size() > 0) {
                result = data.get(0);
            } else {
                result = null;
            }
            this.parent.view.showPacsDetail(result);
        } else {
            this.parent.view.showPacsDetail(null);
        }
        return false;
    }



    @Override
    public void logError(String code,  String text) {
        this.parent.view.error(text);
    }

    @Override
    protected boolean handleMessage(String message) {
        return false;
    }
}
