/*
 * Captures the generic type List of ApartmentResponse.ResultBean so Gson can build a typed list
 * from a JSON array.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.response.ApartmentResponse;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ApartmentListTypeToken extends TypeToken<List<ApartmentResponse.ResultBean>> {
    final ApartmentMatchCallback owner;

    ApartmentListTypeToken(ApartmentMatchCallback c) {
        this.owner = c;
    }
}
