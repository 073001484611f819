/*
 * Turns a series reply for PatientInfoPresenter into a SeriesEntity shown on the presenter's view.
 * A non-ok response shows the server's message, and a failure message shows that text, both
 * through the view's error display.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;
import okhttp3.ResponseBody;

class PatientInfoCallback extends EntityCallback<ResponseBody> {
    final PatientInfoPresenter presenter;

PatientInfoCallback (PatientInfoPresenter presenter) {
        this.presenter = presenter;
        }
    @Override
    protected boolean handleEntity( ResponseEntity body,  Boolean showLoading) {
        if (UserSession.isOkResponse(body)) {
        String dataStr = body.getData();
            // The raw data string is logged before parsing, so a body that fails to map can still
            // be read in the debug log.
            LogUtils.debug("PatientInfoPresenter", "info"+dataStr);
        SeriesEntity series = GsonHolder.gson.fromJson(dataStr, SeriesEntity.class);
        this.presenter.view.showSeries(series);
    } else {
        this.presenter.view.error(body.getMessage());
    }
        return false;
    }

    @Override
    protected boolean handleMessage(String message) {
        this.presenter.view.error(message);
        return false;
    }
    }
