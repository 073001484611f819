/*
 * Receives the apartment list as ApartmentResponse result beans, plus errors inherited from
 * ErrorCallback.
 */
package cn.aldera.app.patient.view;

import cn.aldera.model.response.ApartmentResponse;
import cn.aldera.view.ErrorCallback;

import java.util.List;

public interface ApartmentView extends ErrorCallback {

    void showApartments(List<ApartmentResponse.ResultBean> apartments);
}
