/*
 * Handles the apartment-list response for ProfessionPresenter. On an OK response it parses the
 * data as a list of apartments, finds the one whose id equals the requested departmentId, and
 * hands it back to the presenter, which then loads offices for that apartment's type. Non-OK
 * responses and transport messages are shown on the view as errors.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.log.LogUtils;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.model.response.ApartmentResponse;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import java.lang.reflect.Type;
import java.util.List;
import okhttp3.ResponseBody;

class ApartmentMatchCallback extends EntityCallback<ResponseBody> {
    final ProfessionPresenter presenter;
    final String departmentId;

    ApartmentMatchCallback(ProfessionPresenter p, String departmentId) {
        this.presenter = p;
        this.departmentId = departmentId;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean ignored) {

        if (UserSession.isOkResponse(entity)) {
            ApartmentListTypeToken tt = new ApartmentListTypeToken(this);
            // Subclassing TypeToken keeps the List element type at runtime, which a plain
            // List.class would lose.
            Type listType = tt.getType();
            LogUtils.debug("UserEditPresenter", "responseEntity" + entity.getData());
            List<ApartmentResponse.ResultBean> responses = GsonHolder.gson.fromJson(entity.getData(), listType);
            // Only the first match is applied. If no id matches, nothing is shown and no office
            // request follows.
            for (ApartmentResponse.ResultBean apartment : responses) {
                if (apartment.getId().equals(this.departmentId)) {
                    this.presenter.applyApartment(apartment);
                    break;
                }
            }
        } else {
            presenter.view.error(entity.getMessage());
        }
        return false;

    }

    @Override
    protected boolean handleMessage(String message) {
        presenter.view.error(message);
        return false;
    }
}
