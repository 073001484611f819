/*
 * Parses an OK version-check reply into an UpdateAppResponse.ResultBean and passes it to the
 * owner's update view.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.model.response.UpdateAppResponse;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

class UpdateAppCallback2 extends EntityCallback<ResponseBody> {
    final UpdateAppPresenterImpl owner;

    UpdateAppCallback2(UpdateAppPresenterImpl owner) {
        this.owner = owner;
    }

    @Override
    protected boolean handleEntity(ResponseEntity response, Boolean authError) {
        // Non-OK replies and transport messages are both ignored, so the view hears nothing when
        // the check fails.
        if (UserSession.isOkResponse(response)) {
            UpdateAppResponse.ResultBean appResult = GsonHolder.gson
                    .fromJson(response.getData(), UpdateAppResponse.ResultBean.class);
            owner.updateView.showUpdateApp(appResult);
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String msg) {
        return false;
    }

}
