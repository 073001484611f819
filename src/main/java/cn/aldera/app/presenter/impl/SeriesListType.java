/*
 * Captures List<SeriesEntity> as a Gson TypeToken, so SeriesListCallback can parse a JSON array
 * into that list type.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.model.SeriesEntity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SeriesListType extends TypeToken<List<SeriesEntity>> {

    final SeriesListCallback owner;

    SeriesListType(SeriesListCallback owner) {
        this.owner = owner;
    }
}
