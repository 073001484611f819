/*
 * Broadcast receiver that takes a SocketCommand from the intent's "data" extra and forwards its
 * command id, with its data serialised to JSON, to a socket message listener.
 */
package cn.aldera.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.aldera.app.service.websocket.SocketMessageListener;
import cn.aldera.common2.log.GsonUtils;
import cn.aldera.model.socket.SocketCommand;

public class WSMsgReceiver extends BroadcastReceiver {
    /**
     * Package-private; while it is null every broadcast is ignored.
     */
    SocketMessageListener socketService;

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing or differently typed extra gives null here, and the broadcast is then dropped.
        SocketCommand parcelableExtra = intent.getParcelableExtra("data");
        if(parcelableExtra != null && socketService != null){
            socketService.onMessage(parcelableExtra.getCommandId(), GsonUtils.toJson(parcelableExtra.getData()));
        }

    }


}
