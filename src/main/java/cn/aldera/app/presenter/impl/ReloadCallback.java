/*
 * Refreshes the ProfilePresenter's view on any entity reply, ok or not, since the body is never
 * checked, and shows the text of a failure message; both handlers return false.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import okhttp3.ResponseBody;

class ReloadCallback extends EntityCallback<ResponseBody> {
    final ProfilePresenter parent;

    ReloadCallback(ProfilePresenter parent) {
        this.parent = parent;
    }

    @Override
    protected boolean handleEntity( ResponseEntity body,   Boolean showLoading) {
            this.parent.view.refresh();
        return false;
    }

    @Override
    protected boolean handleMessage( String message) {
            this.parent.view.error(message);
        return false;
    }
}
