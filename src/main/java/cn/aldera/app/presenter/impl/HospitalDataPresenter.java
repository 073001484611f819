/*
 * Starts area, category and hospital list requests for an AreaView, each with a matching callback
 * that feeds the result back into the view field. Every request carries the token from
 * UserSession.getToken2(), is enqueued, and is then registered with HttpCallManager against the
 * view.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.app.patient.view.AreaView;
import cn.aldera.app.presenter.contract.EmptyContract;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class HospitalDataPresenter implements EmptyContract {
    /**
     * Package-visible so the callbacks in this package can reach the view directly.
     */
    AreaView view;

    public HospitalDataPresenter(AreaView view) {
        this.view = view;
    }

    public void loadCategories(String areaCode) {
        Call<ResponseBody> call = ApiProvider.getDefaultApi().listAreas(areaCode, "2", UserSession.getToken2());
        call.enqueue(new CategoryListCallback(this));
        HttpCallManager.addCall(view, call);
    }

    /**
     * 加载医院分类
     */
    public void loadHospitals(String areaCode) {
        Call<ResponseBody> call = ApiProvider.getDefaultApi().listHospitals(areaCode, "1", UserSession.getToken2());
        call.enqueue(new HospitalListCallback2(this));
        HttpCallManager.addCall(view, call);
    }

    public void loadAllRegions() {
        // Differs from loadCategories and loadAreas in passing an empty area code with type "1";
        // those pass the caller's code with "2" and "3".
        String areaCode = "";
        Call<ResponseBody> call = ApiProvider.getDefaultApi().listAreas(areaCode, "1", UserSession.getToken2());
        call.enqueue(new AreaResultCallback(this));
        HttpCallManager.addCall(view, call);
    }

    /**
     * 加载地址分类
     */
    public void loadAreas(String areaCode) {
        Call<ResponseBody> call = ApiProvider.getDefaultApi().listAreas(areaCode, "3", UserSession.getToken2());
        call.enqueue(new AreaListCallback2(this));
        HttpCallManager.addCall(view, call);
    }
}
