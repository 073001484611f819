/*
 * Handles the picture lookup from loadSignatureUrl: an OK result is turned into a full URL by
 * putting AppConfig.FILE_URL in front of the response data and passed to showSignature. A non-OK
 * result leaves the view untouched.
 */
package cn.aldera.app.diagnosis;

import cn.aldera.base.AppConfig;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

class ReportImageCallback extends EntityCallback<ResponseBody> {
    final DiagnosisSubmitPresenter presenter;
    /**
     * Passed back unchanged so that the view can place the signature at the slot that asked for
     * it.
     */
    final int position;

    ReportImageCallback(DiagnosisSubmitPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean isCache) {
        if(UserSession.isOkResponse(entity)){
            String url = AppConfig.FILE_URL + entity.getData();
            presenter.view.showSignature(url, position);
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String msg) { return false; }
}
