/*
 * Receives the update info result bean from UpdateAppResponse, plus inherited errors.
 */
package cn.aldera.app.patient.view;

import cn.aldera.model.response.UpdateAppResponse;
import cn.aldera.view.ErrorCallback;

public interface UpdateAppView extends ErrorCallback {

    void showUpdateApp(UpdateAppResponse.ResultBean resultBean);
}
