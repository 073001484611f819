/*
 * Behaves like ReloadCallback: any entity reply, whatever its status, refreshes the
 * ProfilePresenter's view, and a failure message is shown as an error; both handlers return false.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import okhttp3.ResponseBody;

class RetryCallback extends EntityCallback<ResponseBody> {
    final ProfilePresenter parent;

    RetryCallback(ProfilePresenter parent) {
        this.parent = parent;
    }

    @Override
    protected boolean handleEntity( ResponseEntity body,  Boolean showLoading) {
            this.parent.view.refresh();
        return false;
    }


    @Override
    protected boolean handleMessage( String message) {
            this.parent.view.error(message);
        return false;
    }
}
