package cn.aldera.app.patient.view;

import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.view.ErrorCallback;

import java.util.List;

/**
 * Shows the series list for a study, with a handshake flag.
 */
public interface SeriesListView extends ErrorCallback {

    void showSeriesList(List<SeriesEntity> seriesEntityList, String studyId, Boolean isHandshake);

}
