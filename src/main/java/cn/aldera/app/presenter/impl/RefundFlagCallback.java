/*
 * Reports the fee-check save. An OK response hides the privacy loading state, and a non-OK one
 * shows its message as an error.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;
import okhttp3.ResponseBody;

class RefundFlagCallback extends EntityCallback<ResponseBody> {
    final PrivacyPresenter presenter;

    RefundFlagCallback(PrivacyPresenter p) {
        this.presenter = p;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean ignored) {
        if (UserSession.isOkResponse(entity))
            presenter.view.hidePrivacyLoading();
        else
            presenter.view.error(entity.getMessage());
        return false;
    }

    /**
     * Errors reported through logError are shown on the view, while handleMessage below shows
     * nothing.
     */
    @Override
    public void logError(String code, String message) {
        presenter.view.error(message);
    }

    @Override
    protected boolean handleMessage(String message) {
        return false;
    }
}
