/*
 * Receives version info as the same UpdateAppResponse result bean that UpdateAppView uses.
 */
package cn.aldera.app.patient.view;

import cn.aldera.model.response.UpdateAppResponse;
import cn.aldera.view.ErrorCallback;

public interface VersionView extends ErrorCallback {

    void showVersion(UpdateAppResponse.ResultBean resultBean);
}
