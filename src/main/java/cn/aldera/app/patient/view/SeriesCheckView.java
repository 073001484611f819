/*
 * Receives series check results in three forms. These are the series with its list position,
 * message and checked flag, the series with an integer check state, or the series with its
 * attention classify list.
 */
package cn.aldera.app.patient.view;

import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.AttentionClassifyModel;
import cn.aldera.view.ErrorCallback;

import java.util.List;

public interface SeriesCheckView extends ErrorCallback {

    void showSeriesCheckResult(SeriesEntity seriesEntity, int position, String msg, Boolean isChecked);

    void showSeriesCheck(SeriesEntity seriesEntity, int check);

    void showClassifiedSeries(SeriesEntity seriesEntity, int position, List<AttentionClassifyModel> classifyList);
}
