/*
 * Captures the type List of AreaResponse.ResultBean for Gson; AreaResultCallback uses it when it
 * parses the province list.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.response.AreaResponse;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AreaListTypeToken extends TypeToken<List<AreaResponse.ResultBean>> {
    final AreaResultCallback owner;

    AreaListTypeToken(AreaResultCallback owner) {
        this.owner = owner;
    }
}
