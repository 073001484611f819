/*
 * Turns a series search reply for SearchListPresenter into a list shown on its view, together with
 * the reply's notice content and the autoRefresh flag given at construction. Each entity reply
 * calls showSeriesList exactly once. An empty list is used when the body is null, the response is
 * not ok, or parsing yields null. Error texts are shown in addition to the list, not instead of
 * it.
 */
package cn.aldera.app.presenter.impl;

import android.text.TextUtils;

import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import okhttp3.ResponseBody;

class SeriesListCallback2 extends EntityCallback<ResponseBody> {
    final SearchListPresenter parent;
    final Boolean autoRefresh;

    SeriesListCallback2(SearchListPresenter parent, Boolean autoRefresh) {
        this.parent = parent;
        this.autoRefresh = autoRefresh;
    }

    @Override
    protected boolean handleEntity( ResponseEntity body, Boolean showLoading) {
        // data stays an immutable empty list as the fallback; images is replaced only on an ok
        // response.
        List<SeriesEntity> data = Collections.emptyList();
        List<SeriesEntity> images = Collections.emptyList();
        if (body == null) {
            this.parent.view.showSeriesList(data, "", this.autoRefresh);

        } else {

            if (UserSession.isOkResponse(body)) {
                // The TypeToken subclass carries the generic List<SeriesEntity> type, so Gson
                // builds SeriesEntity elements rather than maps.
                Type listType = new SeriesListTypeToken(SeriesListCallback2.this).getType();
                String patientsStr = body.getData();
                LogUtils.debug(SearchListPresenter.TAG, patientsStr);

                images = (List<SeriesEntity>) GsonHolder.gson.fromJson(patientsStr, listType);

                // Even on success, a non-empty debug message is shown as an error alongside the
                // parsed list.
                String messageTxt = body.getDebugMsg();
                LogUtils.debug(SearchListPresenter.TAG, "messageTxt:" + messageTxt);
                if (!TextUtils.isEmpty(messageTxt)) {
                    this.parent.view.error(messageTxt);
                }
            } else {
                // Only "N9999" failures show the debug message; others, and a missing sub code,
                // show just the empty list.
                if ("N9999".equals(body.getSubCode())) {
                    String messageTxt = body.getDebugMsg();
                    LogUtils.debug(SearchListPresenter.TAG, "messageTxt:" + messageTxt);
                    if (!TextUtils.isEmpty(messageTxt)) {
                        this.parent.view.error(messageTxt);
                    }
                }
            }

            if (images == null) {
                // body is non-null here, so its notice content is passed even when the list is
                // empty.
                this.parent.view.showSeriesList(data, body.getNoticeContent(), this.autoRefresh);
            } else {
                this.parent.view.showSeriesList(images, body.getNoticeContent(), this.autoRefresh);
            }

        }

        return false;
    }

    @Override
    protected boolean handleMessage(String message) {
        this.parent.view.error(message);
        return false;
    }
}
