/*
 * Captures the type Map from String to CheckBean, so GsonUtils can parse per-hospital check data
 * keyed by hospital code.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.model.CheckBean;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class CheckMapTypeToken extends TypeToken<Map<String, CheckBean>> {
    final CheckTypeCallback owner;

    CheckMapTypeToken(CheckTypeCallback owner) {
        this.owner = owner;
    }
}
