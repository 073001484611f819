/*
 * Captures the generic type List of OfficeResponse.ResultBean so Gson can build a typed list from
 * a JSON array.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.response.OfficeResponse;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class OfficeListTypeToken extends TypeToken<List<OfficeResponse.ResultBean>> {
    final OfficeListCallback owner;

    OfficeListTypeToken(OfficeListCallback c) {
        this.owner = c;
    }
}
