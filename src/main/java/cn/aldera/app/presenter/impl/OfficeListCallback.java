/*
 * Parses the office list requested by ProfessionPresenter and shows it on the view.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.model.response.OfficeResponse;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import okhttp3.ResponseBody;

class OfficeListCallback extends EntityCallback<ResponseBody> {
    final ProfessionPresenter presenter;

    OfficeListCallback(ProfessionPresenter p) {
        this.presenter = p;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean ignore) {
        List<OfficeResponse.ResultBean> responseList = Collections.emptyList();
        // A null entity still gets an answer: the view is shown an empty list.
        if (null == entity) {
            presenter.view.showOffices(responseList);
            return false;
        }

        // A non-OK entity shows nothing and no error. Only transport messages reach view.error.
        if (UserSession.isOkResponse(entity)) {
            // The type token keeps the List element type, so Gson builds OfficeResponse.ResultBean
            // items rather than generic maps.
            OfficeListTypeToken tt = new OfficeListTypeToken(this);
            Type t = tt.getType();
            responseList = GsonHolder.gson.fromJson(entity.getData(), t);
            presenter.view.showOffices(responseList);
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String message) {
        presenter.view.error(message);
        return false;
    }
}
