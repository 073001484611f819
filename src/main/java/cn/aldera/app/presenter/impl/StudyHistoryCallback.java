/*
 * Turns the study-history response started by PatientInfoPresenter.getEmpiValue into a list of
 * StudyHistoryBean and shows it on the view.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.log.GsonUtils;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.model.entity.StudyHistoryBean;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import java.util.List;
import okhttp3.ResponseBody;

class StudyHistoryCallback extends EntityCallback<ResponseBody> {
    final PatientInfoPresenter presenter;

    StudyHistoryCallback(PatientInfoPresenter p) {
        this.presenter = p;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean ignored) {
        // For a non-OK response or a transport message, the view receives no call at all.
        if (UserSession.isOkResponse(entity)) {
            String s = entity.getData();
            LogUtils.debug(PatientInfoPresenter.TAG, "getEmpiValue : " + s);
            // GsonUtils builds the list from the raw data string, using StudyHistoryBean as the
            // element class.
            List<StudyHistoryBean> ss = GsonUtils.fromJsonToList(s, StudyHistoryBean.class);
            presenter.view.showStudyHistory(ss);
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String message) {
        return false;
    }
}
