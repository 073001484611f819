/*
 * Reacts to the report submission sent by ReportPresenter2.showSubmitResult. On an OK response it
 * notifies the view, then posts a status event for the report's study on the default EventBus.
 * Errors reaching logError are logged under the presenter's tag and shown on the view. A non-OK
 * response and handleMessage do nothing further.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.model.entity.SubmitReportBean;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.storage.UserSession;
import cn.aldera.utils.event.PacsStatusChangedEvent;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * After a report is submitted, posts a PacsStatusChangedEvent with a state derived from the report
 * type and category.
 */
class SubmitReportCallback extends EntityCallback<ResponseBody> {

    final ReportPresenter2 presenter;
    final int reportType;
    final int category;
    /**
     * The submitted bean, used here only for its study id.
     */
    final SubmitReportBean report;

    SubmitReportCallback(ReportPresenter2 presenter, int reportType, int category, SubmitReportBean report) {
        this.presenter = presenter;
        this.reportType = reportType;
        this.category = category;
        this.report = report;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean isOverridden) {
        if (UserSession.isOkResponse(entity)) {
            // The view hears of the submitted report before the event is posted.
            presenter.view.onReportSubmitted(reportType);


            // Type 1 gives state 4 and type 2 gives state 2. Any other type gives 2 when category
            // is 1 and 5 otherwise, so type 3 with category 0 stays at 5.
            int state = 5;
            if (reportType == 1) {
                state = 4;
            } else if (reportType == 2) {
                state = 2;
            } else {
                if (category == 1) {
                    state = 2;
                }
            }

            PacsStatusChangedEvent event = new PacsStatusChangedEvent(report.getStudyId(), state);
            EventBus.getDefault().post(event);
            return false;
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String msg) {
        return false;
    }

    @Override
    public void logError(String code, String message) {
        LogUtils.debug(ReportPresenter2.TAG, "errorMessage:" + message);
        presenter.view.error(message);
    }
}
