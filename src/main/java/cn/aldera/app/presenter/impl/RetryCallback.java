package cn.aldera.app.presenter.impl;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;

/**
 * Same behaviour as ReloadCallback: every entity counts as success.
 */
class RetryCallback extends EntityCallback<h.N> {
    final ProfilePresenter parent;

    RetryCallback(ProfilePresenter parent) {
        this.parent = parent;
    }

    @Override
    protected boolean handleEntity( ResponseEntity body,  Boolean showLoading) {
            this.parent.view.onRequestSuccess();
        return false;
    }


    @Override
    protected boolean handleMessage( String message) {
            this.parent.view.error(message);
        return false;
    }
}
