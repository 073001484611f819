/*
 * Captures the same type, List of AreaResponse.ResultBean, for Gson parsing; a
 * CategoryListCallback holds it.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.response.AreaResponse;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AreaListTypeTokenB extends TypeToken<List<AreaResponse.ResultBean>> {
    final CategoryListCallback owner;

    AreaListTypeTokenB(CategoryListCallback owner) {
        this.owner = owner;
    }
}
