/*
 * Handles the reply to SeriesCategoryPresenter.showSeriesWithOptions, which files a study under a
 * favor category. On success it passes the series, index, category id and flag back to the view's
 * showSeriesCheckResult.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

class SeriesClassifyCallback extends EntityCallback<ResponseBody> {
    final SeriesCategoryPresenter presenter;
    final SeriesEntity series;
    final int index;
    final String classifyId;
    /**
     * Holds the hiddenPatientId value the presenter passed in, handed on unchanged to the view.
     */
    final Boolean overwrite;

    SeriesClassifyCallback(SeriesCategoryPresenter presenter, SeriesEntity series, int index, String classifyId, Boolean overwrite) {
        this.presenter = presenter;
        this.series = series;
        this.index = index;
        this.classifyId = classifyId;
        this.overwrite = overwrite;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean success) {
        if (UserSession.isOkResponse(entity)) {
                // An OK reply with null data is dropped silently; a non-OK reply shows the
                // timeout, please-reload text through logError.
                if (entity.getData()!= null) {
                    presenter.view.showSeriesCheckResult(series,index,classifyId,overwrite);
                }
        } else {
            logError("", "连接服务器超时，请重新加载");
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String message) {
        return false;
    }

    @Override
    public void logError(String code, String message) {
        presenter.view.error(message);
    }
}
