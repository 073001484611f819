/*
 * Parses the hospital list reply for HospitalDataPresenter.loadHospitals into
 * HospitalResponse.ResultBean items and shows them with the view's showHospitals; messages go to
 * the view's error.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.model.response.HospitalResponse;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

class HospitalListCallback2 extends EntityCallback<ResponseBody> {
    final HospitalDataPresenter owner;

    HospitalListCallback2(HospitalDataPresenter owner) {
        this.owner = owner;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean success) {
        // This default empty list is shown for a null entity and for a non-OK reply, so the view
        // gets a showHospitals call in both cases.
        List<HospitalResponse.ResultBean> results = Collections.emptyList();
        if (entity == null) {
            owner.view.showHospitals(results);
            return false;
        }
        if (UserSession.isOkResponse(entity)) {
            Type type = new HospitalListType(this).getType();
            // If the data value is null, Gson's fromJson returns null and that null is what the
            // view receives.
            results = GsonHolder.gson.fromJson(entity.getData(), type);
        }
        owner.view.showHospitals(results);
        return false;
    }

    @Override
    protected boolean handleMessage(String message) {
        owner.view.error(message);
        return false;
    }

}
