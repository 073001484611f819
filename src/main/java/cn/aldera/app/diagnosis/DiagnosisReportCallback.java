/*
 * Handles the response to StudyReportPresenter's report detail request. For an OK response the
 * data is parsed into a list of DiagnosisReportBean and shown on the presenter's view. A null list
 * shows a timeout message instead, and a response that is not OK makes no view call here.
 */
package cn.aldera.app.diagnosis;

import cn.aldera.common2.log.GsonUtils;
import cn.aldera.model.entity.DiagnosisReportBean;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

import java.util.List;

class DiagnosisReportCallback extends EntityCallback<ResponseBody> {

    final StudyReportPresenter presenter;

    DiagnosisReportCallback(StudyReportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean handleEntity(ResponseEntity responseEntity, Boolean refresh) {
        if (UserSession.isOkResponse(responseEntity)) {
            List<DiagnosisReportBean> reportBeans = GsonUtils.fromJsonToList(responseEntity.getData(), DiagnosisReportBean.class);
            if (reportBeans != null) {
                presenter.view.showDiagnosisReports(reportBeans);
            } else {
                logError("", "网络超时,请稍后重试");
            }
        }
        return false;
    }

    /**
     * The path argument is ignored, and only the message reaches the view.
     */
    @Override
    public void logError(String path, String message) {
        presenter.view.error(message);
    }

    @Override
    protected boolean handleMessage(String message) {
        return false;
    }
}
