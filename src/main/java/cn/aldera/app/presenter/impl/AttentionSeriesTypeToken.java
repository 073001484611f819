/*
 * Gives Gson the full List<SeriesEntity> type, through a TypeToken subclass, so
 * AttentionListCallback can parse the favourites data.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.model.SeriesEntity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AttentionSeriesTypeToken extends TypeToken<List<SeriesEntity>> {
    final AttentionListCallback outer;

    AttentionSeriesTypeToken(AttentionListCallback attentionListCallback) {
        this.outer = attentionListCallback;
    }
}
