/*
 * Turns the reply to an area-list request from HospitalDataPresenter into a list of
 * AreaResponse.ResultBean and hands it to the owner's view through showCities, or forwards a
 * message to the view's error.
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

class AreaListCallback2 extends EntityCallback<ResponseBody> {

    final HospitalDataPresenter owner;

    AreaListCallback2(HospitalDataPresenter owner) {
        this.owner = owner;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean success) {
        // Starts empty so a null entity or a non-OK reply still reaches the view as an empty list.
        List<AreaResponse.ResultBean> results = Collections.emptyList();
        if (entity == null) {
            owner.view.showCities(results);
            return false;
        }
        if (UserSession.isOkResponse(entity)) {
            Type type = new AreaListType(this).getType();
            results = GsonHolder.gson.fromJson(entity.getData(), type);
        }
        owner.view.showCities(results);
        return false;
    }

    @Override
    protected boolean handleMessage(String message) {
        owner.view.error(message);
        return false;
    }

}
