/*
 * Shows the study list fetched by SeriesPresenter.onItemSelected. On an OK response the data is
 * parsed into SeriesEntity objects, and the presenter filters them for the chosen category. The
 * view then gets the list, the entity's notice text and the refresh flag. A null entity yields an
 * empty list with an empty notice and refresh forced to true. handleMessage reports its message as
 * an error.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

class SeriesListCallback extends EntityCallback<ResponseBody> {


    final SeriesPresenter presenter;
    final Integer category;
    final Boolean refresh;

    SeriesListCallback(SeriesPresenter presenter, Integer category, Boolean refresh) {
        this.presenter = presenter;
        this.category = category;
        this.refresh = refresh;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean isOverridden) {
        // Starts as an immutable empty list, which is what the view receives when the response is
        // not OK or parses to no rows.
        List<SeriesEntity> seriesList = Collections.emptyList();

        if (entity == null) {
            presenter.view.showSeriesList(seriesList, "", true);
            return false;
        }
        List<SeriesEntity> resultList = null;

        if (UserSession.isOkResponse(entity)) {
            // A TypeToken subclass keeps the generic List<SeriesEntity> type, so Gson builds typed
            // entities instead of raw maps.
            Type type = new SeriesListType(this).getType();
            String s = entity.getData();
            resultList = GsonHolder.gson.fromJson(s, type);
            if (resultList != null && resultList.size() > 0) {
                seriesList = presenter.filterSeries(category, resultList);
            }
        }

        if (resultList != null && resultList.size() > 0) {
            presenter.view.showSeriesList(seriesList, entity.getNoticeContent(), refresh);
        } else {
            String message = entity.getNoticeContent();
            presenter.view.showSeriesList(seriesList, message, refresh);
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String msg) {
        presenter.view.error(msg);

        return false;
    }
}
