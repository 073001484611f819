/*
 * Delivers the classified attention items for one series to the SeriesCategoryPresenter's view. It
 * passes along the series and the index it was created with, so the view knows where the result
 * belongs.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.log.GsonUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.AttentionClassifyModel;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

import java.util.List;

class AttentionClassifyCallback2 extends EntityCallback<ResponseBody> {
    final SeriesCategoryPresenter owner;
    final SeriesEntity seriesEntity;
    final int index;

    AttentionClassifyCallback2(SeriesCategoryPresenter owner, SeriesEntity seriesEntity, int index) {
        this.owner = owner;
        this.seriesEntity = seriesEntity;
        this.index = index;
    }

    /**
     * Routes reported errors to the view's error display. handleEntity calls this itself, with a
     * fixed message, on a non-OK reply.
     */
    @Override
    public void logError(String code, String msg) {
        owner.view.error(msg);
    }

    @Override
    protected boolean handleEntity(ResponseEntity response, Boolean authError) {
        if (UserSession.isOkResponse(response)) {
            String array = response.getData();
            // Null data on an OK reply shows nothing and reports no error.
            if (array != null) {
                List<AttentionClassifyModel> attentionClassifyList =
                        GsonUtils.fromJsonToList(array, AttentionClassifyModel.class);
                owner.view.showClassifiedSeries(seriesEntity, index, attentionClassifyList);
            }
        } else {
            logError("", "连接服务器超时，请重新加载");
        }
        return false;
    }

    /**
     * Transport messages are dropped here, so the view is not told about them.
     */
    @Override
    protected boolean handleMessage(String msg) {
        return false;
    }

}
