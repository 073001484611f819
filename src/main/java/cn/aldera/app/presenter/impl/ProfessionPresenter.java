/*
 * Loads offices for an OfficeView, either directly from a profession code or through a department.
 * loadOfficesByDepartment fetches the apartment list, and ApartmentMatchCallback picks the
 * apartment whose id matches the department id. It then calls applyApartment, which loads offices
 * for that apartment's type, and OfficeListCallback shows them.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.app.patient.view.OfficeView;
import cn.aldera.app.presenter.contract.MessagePairView;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.model.response.ApartmentResponse;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;
import retrofit2.Call;
import okhttp3.ResponseBody;

public class ProfessionPresenter implements MessagePairView {

    OfficeView view;

    public ProfessionPresenter(OfficeView v) {
        this.view = v;
    }

    /**
     * tag is the id matched against apartment ids in the callback. profession is what the request
     * sends.
     */
    public void loadApartments(String profession, String tag) {
        Call<ResponseBody> call = ApiProvider.getDefaultApi().getApartments(profession, UserSession.getToken2());
        call.enqueue(new ApartmentMatchCallback(this, tag));
        HttpCallManager.addCall(this.view, call);
    }

    void applyApartment(ApartmentResponse.ResultBean apartment) {
        loadOffices(apartment.getType());
    }

    @Override
    public void loadOffices(String profession) {
        LogUtils.debug("ProfessionPresenter", "getProfession departmentType" + profession);
        // Codes "2" and "3" become "1" and "0" before the request, and any other value, such as
        // "1", is sent as given. profession must not be null here.
        if (profession.equalsIgnoreCase("2"))
            profession = "1";
        else if (profession.equalsIgnoreCase("3"))
            profession = "0";
        Call<ResponseBody> call = ApiProvider.getDefaultApi().getOffices(profession, UserSession.getToken2());
        call.enqueue(new OfficeListCallback(this));
        HttpCallManager.addCall(this.view, call);
    }

    @Override
    public void loadOfficesByDepartment(String hospitalCode, String departmentId) {
        LogUtils.debug("ProfessionPresenter", "getDepartmentsType departmentsId" + departmentId);
        // The hospital code is passed as the profession argument of loadApartments, so it is what
        // the apartment request sends.
        loadApartments(hospitalCode, departmentId);
    }
}
