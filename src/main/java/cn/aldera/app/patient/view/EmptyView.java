/*
 * Adds nothing to ErrorCallback, so implementers get only its error callbacks.
 */
package cn.aldera.app.patient.view;

import cn.aldera.view.ErrorCallback;

public interface EmptyView extends ErrorCallback {

}
