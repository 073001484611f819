/*
 * View callback that receives a loaded, non-null series list with its condition and reported flag;
 * errors go through ErrorCallback.
 */
package cn.aldera.app.view;

import android.support.annotation.NonNull;

import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.view.ErrorCallback;

import java.util.List;

public interface SeriesView extends ErrorCallback {
    void onSeriesLoaded(@NonNull List<SeriesEntity> seriesList, String condition, Boolean isReported);
}
