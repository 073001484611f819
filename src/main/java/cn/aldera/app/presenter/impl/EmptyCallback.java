/*
 * Callback for StudyPresenter requests that ignores both responses and messages: each handler
 * returns false without acting.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import okhttp3.ResponseBody;

class EmptyCallback extends EntityCallback<ResponseBody> {
    final StudyPresenter presenter;

    EmptyCallback(StudyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean handleEntity(ResponseEntity responseEntity, Boolean flag) {
        return false;
    }

    @Override
    protected boolean handleMessage(String str) {
        return false;
    }
}
