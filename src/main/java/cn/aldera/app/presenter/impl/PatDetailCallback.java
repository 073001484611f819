/*
 * Handles the patient-detail reply for PatDetailPresenter.showPatientInfo. An ok response is
 * parsed into a PatDetailInfoBean, stamped with the study date the request was made for, and shown
 * on the view. A non-ok response or a body that parses to null sends a fixed error text to the
 * view through logError.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.log.GsonUtils;
import cn.aldera.model.entity.PatDetailInfoBean;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;
import okhttp3.ResponseBody;

class PatDetailCallback extends EntityCallback<ResponseBody> {
    final PatDetailPresenter parent;
    final String studyDate;

    PatDetailCallback(PatDetailPresenter parent, String studyDate) {
        this.parent = parent;
        this.studyDate = studyDate;
    }

    @Override
    protected boolean handleEntity( ResponseEntity body,Boolean showLoading) {
        boolean isOkResponse = UserSession.isOkResponse(body);
        if (isOkResponse) {
            String data = body.getData();
            PatDetailInfoBean patDetailInfo = GsonUtils.fromJson(data, PatDetailInfoBean.class);
            if (patDetailInfo != null) {
                // The requested date replaces any date the parsed body carries, so the view shows
                // the date that was asked for.
                patDetailInfo.setStudyDate(studyDate);
                parent.view.showPatientDetailUpdate(patDetailInfo);
            } else {
                logError("", "网络超时,请稍后重试");
            }
        } else {
            logError("", "网络超时,请稍后重试");
        }
        return false;
    }

    @Override
    public void logError(String code, String txt) {
        parent.view.error(txt);
    }

    @Override
    protected boolean handleMessage(String message) {
        return false;
    }
}
