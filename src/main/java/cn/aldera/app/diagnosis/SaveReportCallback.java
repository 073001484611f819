/*
 * Handles the saveDiagnoseReport response for positions 0 and 1. On an OK result it tells the view
 * which position was saved and then posts a DiagnosisReceiveStatusChangedEvent for the report's
 * study on the default EventBus. Position 0 maps to status 3 and position 1 to status 5. A non-OK
 * result passes the server's message to view.error through logError.
 */
package cn.aldera.app.diagnosis;

import org.greenrobot.eventbus.EventBus;

import cn.aldera.model.entity.DiagnosisSubmitReportBean;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;
import cn.aldera.utils.event.DiagnosisReceiveStatusChangedEvent;

import okhttp3.ResponseBody;

class SaveReportCallback extends EntityCallback<ResponseBody> {
    final int position;
    final DiagnosisSubmitPresenter presenter;
    final DiagnosisSubmitReportBean report;

    SaveReportCallback(DiagnosisSubmitPresenter presenter, int position, DiagnosisSubmitReportBean report) {
        this.presenter = presenter;
        this.position = position;
        this.report = report;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean isCache) {
        if (UserSession.isOkResponse(entity)) {
            // The view is told first, so it reacts before any subscriber to the status event.
            presenter.view.onReportSubmitted(position);

            int status = -1;
            switch (position) {
                case 0:
                    status = 3;
                    break;
                case 1:
                    status = 5;
                    break;
            }
            // The event is posted on every OK result; a position other than 0 or 1 posts status
            // -1.
            EventBus.getDefault().post(new DiagnosisReceiveStatusChangedEvent(report.getStudyId(), status));
        } else {
            // This passes on the server's own message, unlike the fixed messages used by the other
            // callbacks.
            logError("", entity.getMessage());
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
