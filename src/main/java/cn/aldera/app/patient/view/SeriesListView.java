package cn.aldera.app.patient.view;

import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.view.ErrorCallback;

import java.util.List;

/**
 * Shows a page of the series list with the server's notice text; refresh replaces the list
 * instead of appending to it.
 */
public interface SeriesListView extends ErrorCallback {

    void showSeriesList(List<SeriesEntity> seriesEntityList, String noticeContent, Boolean refresh);

}
