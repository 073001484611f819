/*
 * Captures List<ApartmentResponse.ResultBean> in a Gson TypeToken subclass, so getType() gives
 * ApartmentLookupCallback the full generic list type for parsing.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.response.ApartmentResponse;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ApartmentListTypeToken2 extends TypeToken<List<ApartmentResponse.ResultBean>> {
    final ApartmentLookupCallback outer;

    ApartmentListTypeToken2(ApartmentLookupCallback apartmentLookupCallback) {
        this.outer = apartmentLookupCallback;
    }
}
