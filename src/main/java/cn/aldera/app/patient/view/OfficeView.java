/*
 * Receives the office list as OfficeResponse result beans, plus the inherited error callbacks.
 */
package cn.aldera.app.patient.view;

import cn.aldera.model.response.OfficeResponse;
import cn.aldera.view.ErrorCallback;

import java.util.List;

public interface OfficeView extends ErrorCallback {

    void showOffices(List<OfficeResponse.ResultBean> officeList);
}
