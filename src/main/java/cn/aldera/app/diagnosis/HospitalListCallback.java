/*
 * Turns a hospital list response into SearchHospitalBean entries for the view of an
 * ApplicationPresenter. Only entries whose isValidStatus is true are kept, each reduced to its
 * hospital code and name. A non-OK response, or a list that fails to parse, shows nothing. Every
 * path returns false.
 */
package cn.aldera.app.diagnosis;

import cn.aldera.common2.log.GsonUtils;
import cn.aldera.model.entity.ReceiveHospitalBean;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.model.entity.SearchHospitalBean;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;

class HospitalListCallback extends EntityCallback<ResponseBody> {
    final ApplicationPresenter presenter;

    HospitalListCallback(ApplicationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean isCache) {
        if (UserSession.isOkResponse(entity)) {
            List<ReceiveHospitalBean> hospitalList = GsonUtils.fromJsonToList(entity.getData(),
                    ReceiveHospitalBean.class);
            // A null parse result returns without calling the view, so it keeps whatever hospitals
            // it showed before.
            if (null == hospitalList) {
                return false;
            }
            List<SearchHospitalBean> beanList = new ArrayList<>();
            for (ReceiveHospitalBean bean : hospitalList) {
                // Entries failing isValidStatus are dropped; if all fail, showHospitals still
                // receives an empty list.
                if (bean.isValidStatus()) {
                    String hospitalCode = bean.getHospitalCode();
                    String hospitalName = bean.getHospitalName();
                    SearchHospitalBean searchHospitalBean = new SearchHospitalBean(hospitalCode, hospitalName);
                    beanList.add(searchHospitalBean);
                }
            }
            presenter.view.showHospitals(beanList);
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String msg) { return false; }
}
