/*
 * Handles the apartment-list reply that AreaPresenterImpl starts. An OK entity has its data parsed
 * into apartment beans and shown on the owner's view. A non-OK entity or a transport message goes
 * to the view's error display.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.model.response.ApartmentResponse;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

import java.lang.reflect.Type;
import java.util.List;

class AreaListCallback extends EntityCallback<ResponseBody> {
    final AreaPresenterImpl owner;

    AreaListCallback(AreaPresenterImpl owner) {
        this.owner = owner;
    }

    @Override
    protected boolean handleEntity(ResponseEntity response, Boolean authError) {
        if (UserSession.isOkResponse(response)) {
            // The token subclass keeps the list's element type for Gson, which a plain List.class
            // would lose.
            Type type = new ApartmentListTypeToken3(this).getType();
            List<ApartmentResponse.ResultBean> areaList =
                    GsonHolder.gson.fromJson(response.getData(), type);
            owner.view.showApartments(areaList);
        } else {
            owner.view.error(response.getMessage());
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String msg) {
        owner.view.error(msg);
        return false;
    }
}
