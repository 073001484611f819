/*
 * Captures the generic type List of ApartmentResponse.ResultBean, so Gson can parse a JSON array
 * into that list at runtime.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.response.ApartmentResponse;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ApartmentListTypeToken3 extends TypeToken<List<ApartmentResponse.ResultBean>> {
    final AreaListCallback owner;

    ApartmentListTypeToken3(AreaListCallback owner) {
        this.owner = owner;
    }
}
