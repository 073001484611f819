/*
 * Handles a visit-info response for StudyPresenter. An OK response's data is parsed with GsonUtils
 * into a ReportVisiteInfoEntity and shown. Non-OK responses and transport messages are dropped
 * with no view call.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.log.GsonUtils;
import cn.aldera.model.entity.ReportVisiteInfoEntity;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;
import okhttp3.ResponseBody;

// Passes the parsed report visit info to the view.
class VisitInfoCallback extends EntityCallback<ResponseBody> {
    final StudyPresenter presenter;

    VisitInfoCallback(StudyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean handleEntity(ResponseEntity responseEntity, Boolean flag) {
        if (UserSession.isOkResponse(responseEntity)) {
            this.presenter.view.showReportVisite(GsonUtils.fromJson(responseEntity.getData(), ReportVisiteInfoEntity.class));
        }
        return false;
    }

    /**
     * Returns false with no error shown, so a failed request leaves the view unchanged.
     */
    @Override
    protected boolean handleMessage(String str) {
        return false;
    }
}
