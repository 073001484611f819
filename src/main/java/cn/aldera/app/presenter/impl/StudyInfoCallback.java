/*
 * Handles the study reply requested by PatientInfoController.loadPacsStudy. An ok response is
 * parsed into a SeriesEntity and shown as the series detail on the controller's view. A non-ok
 * response shows the server's message, and a failure message is shown as is.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;
import okhttp3.ResponseBody;

class StudyInfoCallback extends EntityCallback<ResponseBody> {
    final PatientInfoController parent;

    StudyInfoCallback(PatientInfoController parent) {
        this.parent = parent;
    }

    @Override
    protected boolean handleEntity( ResponseEntity body,  Boolean showLoading) {
        if (UserSession.isOkResponse(body)) {
            String dataStr = body.getData();

            SeriesEntity data = GsonHolder.gson.fromJson(dataStr, SeriesEntity.class);
            this.parent.view.showSeriesDetail(data);
        } else {
            String message = body.getMessage();
            this.parent.view.error(message);
        }
        return false;
    }




    @Override
    protected boolean handleMessage(String message) {
        this.parent.view.error(message);
        return false;
    }
}
