/*
 * Handles the saveReportEdit response for positions other than 0 and 1. On an OK result it tells
 * the view which position was saved and posts a DiagnosisReceiveStatusChangedEvent for the
 * report's study, with a status taken from the action code. Any other result sends a fixed message
 * through logError, which passes only the message to view.error.
 */
package cn.aldera.app.diagnosis;

import org.greenrobot.eventbus.EventBus;

import cn.aldera.model.entity.DiagnosisSubmitReportBean;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;
import cn.aldera.utils.event.DiagnosisReceiveStatusChangedEvent;

import okhttp3.ResponseBody;

class SubmitReportCallback extends EntityCallback<ResponseBody> {
    final int action;
    final int position;
    final DiagnosisSubmitReportBean report;
    final DiagnosisSubmitPresenter presenter;

    SubmitReportCallback(DiagnosisSubmitPresenter presenter, int position, int action, DiagnosisSubmitReportBean report) {
        this.presenter = presenter;
        this.position = position;
        this.action = action;
        this.report = report;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean isCache) {
        if (UserSession.isOkResponse(entity)) {
            // The view hears of the submitted report before the status event is posted.
            presenter.view.onReportSubmitted(position);

            // Map the submit action to a diagnosis status; -1 means none
            int status = -1;
            // Actions 2 and 3 give status 3, actions 4 and 5 give 5, and action 7 gives 7; for
            // example, action 4 posts 5.
            switch (action){
                case 2:
                case 3:
                    status = 3;
                    break;
                case 4:
                case 5:
                    status = 5;
                    break;
                case 7:
                    status = 7;
                    break;
            }

            // The event is posted on every OK result; an action outside those cases, such as 6,
            // posts -1.
            EventBus.getDefault().post(new DiagnosisReceiveStatusChangedEvent(report.getStudyId(), status));
        } else {
            // The code is empty because the override shows only the message.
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
