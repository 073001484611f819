/*
 * Receives the page of favourites that SearchAttentPresenter requests, and each entity ends in
 * exactly one showSeriesList call with either a parsed list or an empty one. Transport messages go
 * to the view's error instead.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.log.GsonUtils;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import java.util.Collections;
import java.util.List;
import okhttp3.ResponseBody;

class AttentionListCallback extends EntityCallback<ResponseBody> {
    /**
     * Passed through to showSeriesList, except on a null response, where true is sent.
     */
    final Boolean refresh;
    final SearchAttentPresenter presenter;


    AttentionListCallback(SearchAttentPresenter presenter, Boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    protected boolean handleEntity(ResponseEntity responseEntity, Boolean flag) {
        LogUtils.debug("ListMyAttentionPresente", "ok responseEntity");
        // Stays empty unless the response is OK, so a non-OK response still shows an empty list
        // together with its notice content.
        List<SeriesEntity> list = Collections.emptyList();
        List emptyList = Collections.emptyList();
        // A null response has no notice content, so an empty notice string is used.
        if (responseEntity == null) {
            this.presenter.view.showSeriesList(emptyList, "", true);
            return false;
        }
        if (UserSession.isOkResponse(responseEntity)) {
            list = GsonUtils.fromJson(responseEntity.getData(), new AttentionSeriesTypeToken(this).getType());
        }
        if (list == null) {
            this.presenter.view.showSeriesList(emptyList, responseEntity.getNoticeContent(), this.refresh);
        } else {
            this.presenter.view.showSeriesList(list, responseEntity.getNoticeContent(), this.refresh);
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String str) {
        LogUtils.debug("ListMyAttentionPresente", "error responseEntity");
        this.presenter.view.error(str);
        return false;
    }
}
