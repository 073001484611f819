/*
 * Callback for the application form request. A successful response has its data parsed from JSON
 * into an ApplicationFormBean for the presenter's view; an unsuccessful response or a request
 * error makes the view show null instead, and the error text is only logged.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.log.LogUtils;
import cn.aldera.model.entity.ApplicationFormBean;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

/**
 * 获取检验申请单信息
 */
class ApplicationFormCallback extends EntityCallback<ResponseBody> {
    final PatientInfoPresenter owner;

    ApplicationFormCallback(PatientInfoPresenter presenter) {
        owner = presenter;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean isRefresh) {
        if (UserSession.isOkResponse(entity)) {
            String data = entity.getData();
            // Uses the shared Gson instance; null or empty data yields a null bean, which goes to
            // the view unchanged.
            ApplicationFormBean applicationFormBean = GsonHolder.gson.fromJson(data, ApplicationFormBean.class);
            owner.view.showApplicationForm(applicationFormBean);
        } else {
            owner.view.showApplicationForm(null);
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String errMessage) {

        // A request error looks to the view the same as an empty form.
        owner.view.showApplicationForm(null);
        LogUtils.debug(PatientInfoPresenter.TAG, "getApplicationFormInfo error " + errMessage);
        return false;
    }
}
