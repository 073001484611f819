/*
 * Turns the area reply into a list for the owner's showProvinces and always shows a list: the
 * parsed beans on an OK reply, and an empty list otherwise.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.model.response.AreaResponse;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

class AreaResultCallback extends EntityCallback<ResponseBody> {
    final HospitalDataPresenter owner;

    AreaResultCallback(HospitalDataPresenter owner) {
        this.owner = owner;
    }

    @Override
    protected boolean handleEntity(ResponseEntity response, Boolean authError) {
        // Starts as an immutable empty list. A null or non-OK reply therefore still reaches the
        // view, with zero items and no error.
        List<AreaResponse.ResultBean> areaList = Collections.emptyList();
        if (response == null) {
            owner.view.showProvinces(areaList);
            return false;
        }
        if (UserSession.isOkResponse(response)) {
            Type type = new AreaListTypeToken(this).getType();
            areaList = GsonHolder.gson.fromJson(response.getData(), type);
        }
        owner.view.showProvinces(areaList);
        return false;
    }

    /**
     * Transport messages are the only failures reported to the error display; entity failures just
     * show an empty list.
     */
    @Override
    protected boolean handleMessage(String errorMessage) {
        owner.view.error(errorMessage);
        return false;
    }
}
