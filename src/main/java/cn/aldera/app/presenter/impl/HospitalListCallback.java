/*
 * Turns the list of authorised sender hospitals into search entries for the SearchPresenterImpl's
 * filter view. On an OK reply with data, each hospital's code and name become a
 * SearchHospitalBean. The list is shown only when the stored user info has an own hospital code. A
 * non-OK reply shows a fixed reload message through logError.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.app.AppController;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.app.user.UserShared;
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
    final SearchPresenterImpl owner;

    HospitalListCallback(SearchPresenterImpl owner) {
        this.owner = owner;
    }

    @Override
    protected boolean handleEntity(ResponseEntity response, Boolean authError) {
        if (UserSession.isOkResponse(response)) {
            String jsonArray = response.getData();
            if (jsonArray != null) {

                List<ReceiveHospitalBean> hpInfoList =
                        GsonUtils.fromJsonToList(jsonArray, ReceiveHospitalBean.class);
                UserInfoBean userInfoBody =
                        UserShared.getUserInfo(AppController.getInstance());

                // When there is no own hospital code, the parsed list is dropped: the view is
                // neither updated nor sent an error.
                if (userInfoBody.getOwnHospitalCode() != null) {
                    List<SearchHospitalBean> searchHospitalList = new ArrayList<>();
                    for (ReceiveHospitalBean hpInfo : hpInfoList) {
                        String code = hpInfo.getHospitalCode();
                        String name = hpInfo.getHospitalName();
                        searchHospitalList.add(new SearchHospitalBean(code, name));
                    }
                    owner.searchView.showFilteredHospitals(searchHospitalList);
                }
            }
        } else {
            logError("", "连接服务器超时，请重新加载");
        }
        return false;
    }

    /**
     * Errors go to the search view's error display, both from handleEntity's non-OK branch and
     * from any other caller.
     */
    @Override
    public void logError(String code, String msg) {
        owner.searchView.error(msg);
    }

    /**
     * Transport messages are ignored here, so the search view is not told about them.
     */
    @Override
    protected boolean handleMessage(String msg) {
        return false;
    }


}
