/*
 * Handles the listReceivedStudies response from ReportSearchPresenter and makes exactly one call
 * to showSeriesList for each response. A null entity gives an empty list and an empty notice. An
 * OK result is parsed into SeriesEntity objects, and a non-empty debug message is first shown
 * through view.error. A non-OK result passes an empty list with the entity's notice content.
 */
package cn.aldera.app.diagnosis;

import android.text.TextUtils;

import cn.aldera.common2.log.GsonUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

import java.util.Collections;
import java.util.List;

class SeriesListCallback extends EntityCallback<ResponseBody> {
    /**
     * May be forced to true by ReportSearchPresenter when the paging cursor could not be parsed;
     * it is passed to the view unchanged.
     */
    final Boolean flag;
    final ReportSearchPresenter presenter;

    SeriesListCallback(ReportSearchPresenter presenter, Boolean flag) {
        this.presenter = presenter;
        this.flag = flag;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean isCache) {
        List<SeriesEntity> seriesEntities = Collections.emptyList();
        List<SeriesEntity> entities = Collections.emptyList();
        if(null == entity){
            presenter.view.showSeriesList(seriesEntities,"",flag);
            return false;
        }
        if (UserSession.isOkResponse(entity)) {
            entities = GsonUtils.fromJsonToList(entity.getData(), SeriesEntity.class);
            String debugMsg =  entity.getDebugMsg();
            // The debug message is shown before the list and does not stop the list from being
            // delivered.
            if (!TextUtils.isEmpty(debugMsg)) {
                presenter.view.error(debugMsg);
            }
        }
        // A null parse result becomes an empty list, so the view never receives null.
        if (entities == null) {
            presenter.view.showSeriesList(seriesEntities,entity.getNoticeContent(), flag);
        } else {
            presenter.view.showSeriesList(entities,entity.getNoticeContent(), flag);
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
