/*
 * Carries a series id and a refresh flag, both assigned by the constructor. Neither field has a
 * getter, so toString is the only member here that reads them.
 */
package cn.aldera.utils.event;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class RefreshDrawEvent<T> implements Serializable {
    /**
     * 序列id
     */
    private String seriesId;

    /**
     * 是否刷新
     */
    private boolean isRefresh = false;

    public RefreshDrawEvent(String seriesId, boolean isRefresh) {
        this.seriesId = seriesId;
        this.isRefresh = isRefresh;
    }

    @NonNull
    @Override
    public String toString() {
        // A null series id prints as 'null'.
        return "RefreshDrawEvent{" +
                "seriesId='" + seriesId + '\'' +
                ", isRefresh=" + isRefresh +
                '}';
    }
}
