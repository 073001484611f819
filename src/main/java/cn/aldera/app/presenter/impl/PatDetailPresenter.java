/*
 * Loads and saves one patient's details for a PatientDetailView. showPatientInfo fetches them by
 * hospital code, study uuid and date, and PatDetailCallback shows the result. showPatientDetail
 * sends an edited bean back as a JSON update, and PatDetailSaveCallback shows that same bean once
 * the server accepts it. Both calls are registered with HttpCallManager under the view.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.app.presenter.contract.PatientDetailView;
import cn.aldera.common2.log.GsonUtils;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.model.entity.PatDetailInfoBean;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.storage.UserSession;

import java.util.Map;

import org.json.JSONObject;
import retrofit2.Call;
import okhttp3.ResponseBody;
import okhttp3.RequestBody;
import okhttp3.MediaType;

public class PatDetailPresenter implements PatientDetailView {
    /**
     * Package-private so the two callbacks can reach the view.
     */
    cn.aldera.app.patient.view.PatientDetailView view;

    public PatDetailPresenter(cn.aldera.app.patient.view.PatientDetailView view) {
        this.view=view;
    }

    @Override
    public void showPatientInfo(String hospitalCode, String pntStudyUuid, String studyDate) {
        Call<ResponseBody> encapPatInfoCall = ApiProvider.getDefaultApi().
                getPatientDetail(hospitalCode, pntStudyUuid, studyDate,
                        UserSession.getToken2());

        encapPatInfoCall.enqueue(new PatDetailCallback(this, studyDate));
        HttpCallManager.addCall(this.view, encapPatInfoCall);
    }

    @Override
    public void showPatientDetail(PatDetailInfoBean bean) {
        // The study date must be non-null because it is split. A value containing a space keeps
        // only what precedes the first space, so "A B" becomes "A"; a value without a space is
        // kept whole.
        String studyDate = bean.getStudyDate();
        String[] temp = studyDate.split(" ");
        if (temp.length >= 2) {
            studyDate = temp[0];
        }
        bean.setStudyDate(studyDate);
        LogUtils.debug("-----fffffff------", "---999999999----" + bean.getStudyDate());
        LogUtils.debug("-----fffffff------", "--342432432-----" + bean);

        // The bean's fields become a map and then a JSONObject, so the body is a JSON object keyed
        // by field name.
        Map<String, Object> params = GsonUtils.toFieldMap(bean);
        JSONObject data = new JSONObject(params);

        RequestBody result = RequestBody.create(MediaType.parse("application/json"), data.toString());

        Call<ResponseBody> userInfoCall = ApiProvider.getDefaultApi().updatePatient(UserSession.getToken2(), result);

        userInfoCall.enqueue(new PatDetailSaveCallback(this, bean));
        HttpCallManager.addCall(this.view, userInfoCall);
    }
}
