/*
 * Reports the result of updating patient privacy info. An OK response calls showPrivacyLoading,
 * and a non-OK one shows the entity message as an error.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;
import okhttp3.ResponseBody;

class PrivacyUpdateCallback extends EntityCallback<ResponseBody> {
    final PrivacyPresenter presenter;

    PrivacyUpdateCallback(PrivacyPresenter p) {
        this.presenter = p;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean ignored) {
        if (UserSession.isOkResponse(entity))
            presenter.view.showPrivacyLoading();
        else
            presenter.view.error(entity.getMessage());
        return false;
    }

    /**
     * Errors arriving through logError are shown on the view, while handleMessage returns false
     * and shows nothing.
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
