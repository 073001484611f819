/*
 * Receives share data or error text, and declares error itself instead of extending ErrorCallback.
 */
package cn.aldera.app.patient.view;

import cn.aldera.model.entity.ShareDataBean;

public interface ShareDataSink {

    void onShareData(ShareDataBean shareDataBean);

    void error(String errorMessage);
}
