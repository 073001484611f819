/*
 * Callback for the version list request: a successful response's data is parsed into
 * UpdateAppResponse.ResultBean and handed to the update presenter's view through showVersion.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.model.response.UpdateAppResponse;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

/**
 * 版本升级
 */
class UpdateAppCallback extends EntityCallback<ResponseBody> {
    final UpdateAppPresenter owner;

    UpdateAppCallback(UpdateAppPresenter presenter) {
        owner = presenter;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean isRefresh) {


        // An unsuccessful response or a request error leaves the view uncalled, so it receives
        // nothing at all.
        if (UserSession.isOkResponse(entity)) {
            String data = entity.getData();
            UpdateAppResponse.ResultBean result = GsonHolder.gson.fromJson(data, UpdateAppResponse.ResultBean.class);
            owner.view.showVersion(result);
        }

        return false;
    }

    @Override
    protected boolean handleMessage(String errMessage) {
        return false;
    }
}
