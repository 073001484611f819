/*
 * Handles the reply to ReportPresenter3.unlockReport. The reply data is read as a boolean and
 * passed to the view's showPacsLoading. When it is true, the lock action is mapped to a new report
 * state, which is broadcast with the study id as a PacsStatusChangedEvent.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.storage.UserSession;
import cn.aldera.utils.event.PacsStatusChangedEvent;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

class UnlockReportCallback extends EntityCallback<ResponseBody> {
    final ReportPresenter3 owner;
    final String action;
    final String studyId;

    UnlockReportCallback(ReportPresenter3 owner, String action, String studyId) {
        this.owner = owner;
        this.action = action;
        this.studyId = studyId;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean success) {
        if (UserSession.isOkResponse(entity)) {
            String data = entity.getData();
            LogUtils.debug(ReportPresenter3.TAG, "unlockReport" + data);
            // Boolean.parseBoolean gives true only for "true" in any letter case; null or any
            // other text gives false, so no event is posted.
            boolean rst = Boolean.parseBoolean(data);
            owner.view.showPacsLoading(rst);
            if (rst) {
                // -1 marks an unknown action. For example, "report_lock" with data "true" posts
                // state 0, while an unlisted action posts no event.
                int newState = -1;
                if ("reported_lock".equals(action)) {
                    newState = 2;
                } else if ("report_lock".equals(action)) {
                    newState = 0;
                } else if ("audit_lock".equals(action)) {
                    newState = 2;
                } else if ("audited_lock".equals(action)) {
                    newState = 5;
                }
                if (newState != -1) {
                    EventBus.getDefault().post(new PacsStatusChangedEvent(studyId, newState));
                }
            }
        } else {
             owner.view.showPacsLoading(false);
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String message) {
        return false;
    }

    @Override
    public void logError(String code, String message) {
        // Errors also turn the loading state off before the message is shown.
        owner.view.showPacsLoading(false);
        owner.view.error(message);
    }
}
