/*
 * Captures the generic List<SeriesEntity> type through Gson's TypeToken so SeriesListCallback2 can
 * parse a typed list.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.model.SeriesEntity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SeriesListTypeToken extends TypeToken<List<SeriesEntity>> {
        final SeriesListCallback2 parent;

        SeriesListTypeToken( SeriesListCallback2 parent) {
            this.parent = parent;
        }
    }
