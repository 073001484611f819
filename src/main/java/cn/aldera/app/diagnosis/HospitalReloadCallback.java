/*
 * Handles a response for ApplicationPresenter: success calls showEmpty on its view, and any other
 * result sends a fixed message to view.error. logError is overridden so that only the message
 * reaches the view; the code is dropped.
 */
package cn.aldera.app.diagnosis;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

class HospitalReloadCallback extends EntityCallback<ResponseBody>{
    final ApplicationPresenter presenter;

    HospitalReloadCallback(ApplicationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean isCache) {
        // Success triggers showEmpty. Any other response shows a fixed message through logError.
        if(UserSession.isOkResponse(entity)){
            presenter.view.showEmpty();
        } else {
            // The code is left empty because the logError override ignores it.
            logError("","\u8fde\u63a5\u670d\u52a1\u5668\u8d85\u65f6\uff0c\u8bf7\u91cd\u65b0\u52a0\u8f7d");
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
