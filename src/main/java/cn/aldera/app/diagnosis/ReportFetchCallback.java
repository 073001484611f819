/*
 * Handles the response to a start, audit or edit report action. An OK result is parsed into a
 * DiagnosisReportBean and passed to showReport together with the operation code and content that
 * postReportAction supplied. Any other result sends a fixed message to view.error directly rather
 * than through logError.
 */
package cn.aldera.app.diagnosis;

import cn.aldera.common2.log.GsonUtils;
import cn.aldera.model.entity.DiagnosisReportBean;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

class ReportFetchCallback extends EntityCallback<ResponseBody> {
    /**
     * Holds lockScene for an edit and null for a start or an audit, as set by
     * DiagnosisReportPresenter.
     */
    final String content;
    /**
     * 0 for start, 1 for audit and 3 for edit.
     */
    final int operation;
    final DiagnosisReportPresenter presenter;

    ReportFetchCallback(DiagnosisReportPresenter presenter, int operation, String content) {
        this.presenter = presenter;
        this.operation = operation;
        this.content = content;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean isCache) {
        if(UserSession.isOkResponse(entity)){
            DiagnosisReportBean diagnosisReportBean = GsonUtils.fromJson(entity.getData(), DiagnosisReportBean.class);
            presenter.view.showReport(diagnosisReportBean,operation,content);
        } else {
            presenter.view.error("\u7f51\u7edc\u8d85\u65f6,\u8bf7\u7a0d\u540e\u91cd\u8bd5");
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
