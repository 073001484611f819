/*
 * Handles the unlockReport response for one study. On an OK result it maps lockScene to a
 * diagnosis status, posts a DiagnosisReceiveStatusChangedEvent for studyId on the default EventBus
 * when a status was found, and then calls showReviewResult(true). A non-OK result calls
 * showReviewResult(false). logError also reports false and then shows the message.
 */
package cn.aldera.app.diagnosis;

import org.greenrobot.eventbus.EventBus;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;
import cn.aldera.utils.event.DiagnosisReceiveStatusChangedEvent;

import okhttp3.ResponseBody;

class LockStateCallback extends EntityCallback<ResponseBody> {
    final String lockScene;
    final DiagnosisReportPresenter presenter;
    final String studyId;

    LockStateCallback(DiagnosisReportPresenter presenter,String lockScene,String studyId) {
        this.presenter = presenter;
        this.lockScene = lockScene;
        this.studyId = studyId;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean isCache) {
        if(UserSession.isOkResponse(entity)){
            // Map the lock scene to a diagnosis status; -1 means no status change
            int status = -1;
            // Both "reported_lock" and "audit_lock" give 3; for example "audited_lock" gives 5,
            // and that 5 is posted with studyId.
            if ("reported_lock".equals(lockScene)) {
                status = 3;
            } else if ("report_lock".equals(lockScene)) {
                status = 1;
            } else if("audit_lock".equals(lockScene)) {
                status  = 3;
            } else if("audited_lock".equals(lockScene)) {
                status = 5;
            } else {
                // An unknown or null lockScene ends here, because the string literal's equals
                // returns false for null; no event is posted, but the review result is still shown
                // as true.
                status = -1;
            }
            if (status != -1) {
                EventBus.getDefault().post(new DiagnosisReceiveStatusChangedEvent(studyId, status));
            }

            presenter.view.showReviewResult(true);
        }else {
            presenter.view.showReviewResult(false);
        }
        return false;
    }

    @Override
    public void logError(String code, String message) {
        // The failed result is shown before the error message, matching the order used by the
        // non-OK branch.
        presenter.view.showReviewResult(false);
        presenter.view.error(message);
    }

    @Override
    protected boolean handleMessage(String msg) { return false; }
}
