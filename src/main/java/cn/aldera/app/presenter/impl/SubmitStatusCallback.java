/*
 * Turns the result of the status submission into sink calls: onClear on an OK response, and
 * otherwise onHint with a message.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.ErrorMessages;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;
import okhttp3.ResponseBody;

class SubmitStatusCallback extends EntityCallback<ResponseBody> {
    final StudyStatusPresenter presenter;

    SubmitStatusCallback(StudyStatusPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean handleEntity(ResponseEntity responseEntity, Boolean flag) {
        if (UserSession.isOkResponse(responseEntity)) {
            this.presenter.view.onClear();
        } else if (responseEntity.getSubCode() != null) {
            this.presenter.view.onHint(ErrorMessages.getErrorMessage(responseEntity.getSubCode()));
        } else {
            this.presenter.view.onHint("网络超时,请稍后重试");
        }
        return false;
    }

    /**
     * Overridden so that logged errors also surface as the hint.
     */
    @Override
    public void logError(String code, String message) {
        this.presenter.view.onHint("网络超时,请稍后重试");
    }

    @Override
    protected boolean handleMessage(String str) {
        this.presenter.view.onHint("网络超时,请稍后重试");
        return false;
    }
}
