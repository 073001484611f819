/*
 * Handles the reply to ReportPresenter3.performReportOperation. An OK reply is logged, parsed into
 * a PacsReportBean and shown; any other reply shows a null report.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.log.GsonUtils;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.model.entity.PacsReportBean;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;
import cn.aldera.utils.event.PacsStatusChangedEvent;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

class PacsReportCallback extends EntityCallback<ResponseBody> {
    final ReportPresenter3 owner;
    /**
     * Study id of the request; it labels the PacsStatusChangedEvent posted on success.
     */
    final String studyId;

    PacsReportCallback(ReportPresenter3 owner, String studyId) {
        this.owner = owner;
        this.studyId = studyId;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean success) {
        if (UserSession.isOkResponse(entity)) {
            String data = entity.getData();
            LogUtils.debug(ReportPresenter3.TAG, data);
            PacsReportBean result = GsonUtils.fromJson(GsonHolder.gson, data, PacsReportBean.class);
            // The status event is posted only when parsing gave a bean, but showPacsReport runs
            // even when the result is null.
            if (result != null) {
                EventBus.getDefault().post(new PacsStatusChangedEvent(studyId, result.getStatus()));
            }
            owner.view.showPacsReport(result);
        } else {
            owner.view.showPacsReport(null);
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String message) {
         return false;
    }

    @Override
    public void logError(String code, String message) {
        // Error texts reach the view here; handleMessage only returns false.
        owner.view.error(message);
    }
}
