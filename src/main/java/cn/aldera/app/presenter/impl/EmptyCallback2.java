/*
 * Receives the reply to the device-status request sent by DeviceStatusPresenter; its entity and
 * message handlers both return false without touching the view or the response.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import okhttp3.ResponseBody;

class EmptyCallback2 extends EntityCallback<ResponseBody> {
    final DeviceStatusPresenter parent;

    EmptyCallback2( DeviceStatusPresenter parent) {
        this.parent = parent;
    }

    @Override
    protected boolean handleEntity( ResponseEntity body,  Boolean showLoading) {
        return false;
    }



    @Override
    protected boolean handleMessage(String message) {
        return false;
    }
}
