/*
 * Handles the response to StudyReportPresenter.loadDiagnoseStudy. An OK response's data is parsed
 * as one SeriesEntity and passed to showSeriesSelected. Any other response shows a reload prompt
 * through logError, which sends it to the view's error display.
 */
package cn.aldera.app.diagnosis;

import cn.aldera.common2.log.GsonUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

//获取序列成功后通过view回调
class SeriesLoadCallback extends EntityCallback<ResponseBody> {

    final StudyReportPresenter presenter;

    SeriesLoadCallback(StudyReportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean handleEntity(ResponseEntity responseEntity, Boolean refresh) {
        if (UserSession.isOkResponse(responseEntity)) {
            SeriesEntity seriesEntity = GsonUtils.fromJson(responseEntity.getData(), SeriesEntity.class);
            presenter.view.showSeriesSelected(seriesEntity);
        } else {
            logError("", "连接服务器超时，请重新加载");
        }
        // Both branches return false, and handleMessage below also returns false.
        return false;
    }

    @Override
    public void logError(String path, String message) {
        presenter.view.error(message);
    }

    @Override
    protected boolean handleMessage(String message) {
        return false;
    }
}
