/*
 * Handles the reply to adding a favor category from SeriesCategoryPresenter.showSeriesWithTitle.
 * On success it tells the view to show the series check for the carried series and index;
 * otherwise it sends an error text to the view through logError.
 */
package cn.aldera.app.presenter.impl;

import android.util.Log;

import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

class CategoryAddCallback extends EntityCallback<ResponseBody> {
    final SeriesCategoryPresenter presenter;
    final SeriesEntity series;
    final int index;

    CategoryAddCallback(SeriesCategoryPresenter presenter, SeriesEntity series, int index) {
        this.presenter = presenter;
        this.series = series;
        this.index = index;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean success) {
        if (UserSession.isOkResponse(entity)) {
                // An OK reply without data leaves the view untouched; only a non-null data value
                // triggers showSeriesCheck.
                if (entity.getData()!= null) {
                    presenter.view.showSeriesCheck(series,index);
                }
            Log.d("-----","-----333333-----------"+entity.getSubCode());
        } else {
            Log.d("-----","-----11111-----------"+entity.getSubCode());
            // A null sub code falls through to the timeout message.
            if("E0000".equals(entity.getSubCode())){
                // The message says the category name is a duplicate; any other sub code gets the
                // server-timeout, please-reload text instead.
                logError("", "类别名重复");
            }else {
                logError("", "连接服务器超时，请重新加载");
            }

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
