/*
 * Links a WebSocketHelper to the bound service. On connect it marks the helper ready, takes the
 * service from a LocalBinder, registers the helper as the service's listener and then runs the
 * tasks queued while unbound. On disconnect it clears the ready flag and detaches the listener.
 */
package cn.aldera.app.service.websocket;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.aldera.common2.log.LogUtils;

class WebSocketServiceConnection implements ServiceConnection {
    final WebSocketHelper helper;

    WebSocketServiceConnection(WebSocketHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LogUtils.debug(WebSocketHelper.TAG, "onServiceConnected");
        this.helper.serviceReady = true;
        // Any other binder type still leaves serviceReady true, but the service stays unset and
        // the queued tasks stay queued.
        if (service instanceof WebSocketService.LocalBinder) {
            WebSocketService.LocalBinder localBinder = (WebSocketService.LocalBinder)service;
            this.helper.service = localBinder.getService();
            this.helper.service.setListener(this.helper);
            Runnable task;
            // Tasks are drained only after the listener is set, so each one finds a service that
            // can already report back; the loop ends when poll returns null.
            while ((task = this.helper.pendingTasks.poll()) != null) {
                task.run();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        LogUtils.debug(WebSocketHelper.TAG, "onServiceDisconnected");
        this.helper.serviceReady = false;
        // The service can be null here if the connection never received a LocalBinder.
        if (this.helper.service != null) {
            this.helper.service.removeListener();
        }
    }
}
