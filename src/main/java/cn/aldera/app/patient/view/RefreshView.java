/*
 * Asks the view to refresh itself, with errors inherited from ErrorCallback.
 */
package cn.aldera.app.patient.view;

import cn.aldera.view.ErrorCallback;

public interface RefreshView extends ErrorCallback {

    void refresh();
}
