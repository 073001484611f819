/*
 * Gson type token for List<AreaResponse.ResultBean>; the subclass keeps the element type, and
 * owner is only stored.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.response.AreaResponse;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AreaListType extends TypeToken<List<AreaResponse.ResultBean>> {

        final AreaListCallback2 owner;

        AreaListType(AreaListCallback2 owner) {
            this.owner = owner;
        }
    }
