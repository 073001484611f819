/*
 * Handles the listSentStudies response from StudySearchPresenter and makes exactly one call to
 * showSeriesList for each response. A null entity gives an empty list and an empty notice. An OK
 * result is parsed into SeriesEntity objects. A non-OK result keeps the empty list but still
 * passes the entity's notice content.
 */
package cn.aldera.app.diagnosis;

import cn.aldera.common2.log.GsonUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

import java.util.Collections;
import java.util.List;

/**
 * refresh is not interpreted here. It is passed through unchanged to showSeriesList.
 */
class SearchResultCallback extends EntityCallback<ResponseBody> {
    final Boolean refresh;
    final StudySearchPresenter presenter;

    SearchResultCallback(StudySearchPresenter presenter, Boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean isCache) {
        // Two empty lists are kept: entities is replaced by the parse result, and seriesEntities
        // stands in when that result is null.
        List<SeriesEntity> seriesEntities = Collections.emptyList();
        List<SeriesEntity> entities = Collections.emptyList();
        if(null == entity){
            presenter.view.showSeriesList(seriesEntities,"",refresh);
            return false;
        }
        if (UserSession.isOkResponse(entity)) {
            entities = GsonUtils.fromJsonToList(entity.getData(), SeriesEntity.class);
        }

        // A null parse result becomes an empty list, so the view never receives null.
        if (entities == null) {
            presenter.view.showSeriesList(seriesEntities,entity.getNoticeContent(), refresh);
        } else {
            presenter.view.showSeriesList(entities,entity.getNoticeContent(),refresh);
        }
        return false;
    }

    @Override
    public void logError(String code, String message) {
        presenter.view.error(message);
    }

    @Override
    protected boolean handleMessage(String msg) { return false; }
}
