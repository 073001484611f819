/*
 * Requests the apartments of one hospital and routes the reply to the stored ApartmentView through
 * AreaListCallback.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.app.patient.view.ApartmentView;
import cn.aldera.app.presenter.contract.TipView;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class AreaPresenterImpl implements TipView {

    /**
     * Package-private so that AreaListCallback can reach the view through its owner reference.
     */
    ApartmentView view;

    public AreaPresenterImpl(ApartmentView view) {
        this.view = view;
    }

    @Override
    public void loadApartments(String hospitalCode) {
        // The hospital code is sent with the session token.
        Call<ResponseBody> call =
                ApiProvider.getDefaultApi().getApartments(hospitalCode, UserSession.getToken2());
        call.enqueue(new AreaListCallback(this));
        // The enqueued call is also registered with HttpCallManager under the view.
        HttpCallManager.addCall(view, call);
    }

}
