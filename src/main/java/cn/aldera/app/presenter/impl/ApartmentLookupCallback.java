/*
 * Handles the apartments response that AvatarPresenter.fetchApartmentById requests. On an OK
 * response it parses the data as a list of ResultBean and hands the presenter's view the entry
 * whose id equals apartmentId. Non-OK responses and transport messages become view errors.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.model.response.ApartmentResponse;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.storage.UserSession;

import java.lang.reflect.Type;
import java.util.List;
import okhttp3.ResponseBody;

// Lists the hospital's apartments and shows the one matching apartmentId.
class ApartmentLookupCallback extends EntityCallback<ResponseBody> {
    final AvatarPresenter presenter;
    final String apartmentId;

    ApartmentLookupCallback(AvatarPresenter presenter, String id) {
        this.presenter = presenter;
        this.apartmentId = id;
    }

    @Override
    protected boolean handleEntity(ResponseEntity responseEntity, Boolean flag) {
        if (UserSession.isOkResponse(responseEntity)) {
            // The TypeToken subclass carries the generic element type, which a plain List.class
            // could not express.
            Type type = new ApartmentListTypeToken2(this).getType();
            LogUtils.debug("UserEditPresenter", "responseEntity" + responseEntity.getData());
            for (ApartmentResponse.ResultBean resultBean : (List<ApartmentResponse.ResultBean>) GsonHolder.gson.fromJson(responseEntity.getData(), type)) {
                // Only the first match is shown; when no entry matches, nothing reaches the view.
                if (resultBean.getId().equals(this.apartmentId)) {
                    this.presenter.view.showApartment(resultBean);
                    return false;
                }
            }
        } else {
            this.presenter.view.error(responseEntity.getMessage());
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String str) {
        this.presenter.view.error(str);
        return false;
    }
}
