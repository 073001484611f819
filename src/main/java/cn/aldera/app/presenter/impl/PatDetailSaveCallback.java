/*
 * Handles the reply to the patient update sent by PatDetailPresenter.showPatientDetail. On an ok
 * response it shows the bean that was sent, not data from the reply. Otherwise it routes a fixed
 * error text through logError to the view's error display.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.entity.PatDetailInfoBean;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;
import okhttp3.ResponseBody;

class PatDetailSaveCallback extends EntityCallback<ResponseBody> {
    final PatDetailPresenter parent;
    final PatDetailInfoBean bean;

    PatDetailSaveCallback(PatDetailPresenter parent, PatDetailInfoBean bean) {
        this.parent = parent;
        this.bean = bean;
    }

    @Override
    protected boolean handleEntity( ResponseEntity body, Boolean showLoading) {
        boolean isOkResponse = UserSession.isOkResponse(body);
        if (isOkResponse) {
            parent.view.showPatientDetail(bean);
        } else {
            logError("", "网络超时,请稍后重试");
        }
        return false;
    }


    @Override
    public void logError(String code,  String mesg) {

        this.parent.view.error(mesg);
    }

    @Override
    protected boolean handleMessage(String message) {
        return false;
    }
}
