/*
 * Dialog action that does nothing, used for codes whose message only needs to be shown.
 */
package cn.aldera.service;

import cn.aldera.callback.ActionListener;

class PermissionNoopCallback implements ActionListener {

    final PermissionService service;

    PermissionNoopCallback(PermissionService service) {
        this.service = service;
    }

    @Override
    public void onAction() {
    }
}
