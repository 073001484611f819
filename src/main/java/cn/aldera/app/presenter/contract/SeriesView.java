/*
 * Display contract for a SeriesEntity with a number, in three forms: plain, with a title, or with
 * a text and a flag.
 */
package cn.aldera.app.presenter.contract;

import cn.aldera.common2.model.SeriesEntity;

public interface SeriesView {
    void showSeries(SeriesEntity seriesEntity, int number);

    void showSeriesWithOptions(SeriesEntity seriesEntity, int number, String text, Boolean flag);

    void showSeriesWithTitle(SeriesEntity seriesEntity, int number, String text);
}
