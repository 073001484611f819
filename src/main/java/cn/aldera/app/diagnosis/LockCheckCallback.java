/*
 * Handles the issueDiagnosis response: an OK result hides the view's progress, and any other
 * result sends a fixed message through logError, which passes only the message to view.error.
 */
package cn.aldera.app.diagnosis;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

class LockCheckCallback extends EntityCallback<ResponseBody> {
    final DiagnosisReportPresenter presenter;

    LockCheckCallback(DiagnosisReportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean isCache) {
        if(UserSession.isOkResponse(entity)){
            presenter.view.hideProgress();
        } else {
            // The empty code is harmless here, since the override shows the message alone.
            logError("","\u7f51\u7edc\u8d85\u65f6,\u8bf7\u7a0d\u540e\u91cd\u8bd5");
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
