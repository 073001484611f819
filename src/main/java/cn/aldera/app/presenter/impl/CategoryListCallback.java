/*
 * Parses a list reply for HospitalDataPresenter.loadCategories with the type from
 * AreaListTypeTokenB and passes it to the view's showCities, the same path AreaListCallback2
 * follows.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

class CategoryListCallback extends EntityCallback<ResponseBody> {
    final HospitalDataPresenter owner;

    CategoryListCallback(HospitalDataPresenter owner) {
        this.owner = owner;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean success) {
        // Raw List, so the Gson result is assigned without a generic check; a null entity or a
        // non-OK reply shows this empty list.
        List results = Collections.emptyList();
        if (entity == null) {
            owner.view.showCities(results);
            return false;
        }
        if (UserSession.isOkResponse(entity)) {
            Type type = new AreaListTypeTokenB(this).getType();
            results = GsonHolder.gson.fromJson(entity.getData(), type);
        }
        // Reached for OK and non-OK replies alike, so the view gets a showCities call either way.
        owner.view.showCities(results);
        return false;
    }

    @Override
    protected boolean handleMessage(String message) {
        owner.view.error(message);
        return false;
    }
}
