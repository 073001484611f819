/*
 * Turns the server's answers about a study push into short toasts on the owning activity.
 * onMessage ignores every command except COMMAND_STUDY_RESP and reads that reply's "result" flag.
 * onSendFailure and onError report a failure, and onSendSuccess shows nothing because only the
 * later reply decides the outcome.
 */
package cn.aldera.image;

import org.json.JSONException;
import org.json.JSONObject;

import cn.aldera.R;
import cn.aldera.app.service.websocket.SocketMessageListener;
import cn.aldera.app.service.websocket.WebSocketError;
import cn.aldera.model.entity.SocketCommandId;
import cn.aldera.util.ToastUtils;

/**
 * Shows the outcome of 投屏 (pushing the study to the PC web viewer through WebSocketService): the
 * server answers the push with COMMAND_STUDY_RESP {"result": true|false}.
 */
class ProjectionScreenListener implements SocketMessageListener {
    final ImageActivity activity;

    ProjectionScreenListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendSuccess(long id) {
    }

    @Override
    public void onMessage(int commandId, String data) {
        if (commandId != SocketCommandId.COMMAND_STUDY_RESP) {
            return;
        }
        // Starts as false, so a body that fails to parse is reported as a failed push rather than
        // a successful one.
        boolean result = false;
        try {
            // optBoolean also yields false when the key is missing or its value cannot be read as
            // a boolean.
            result = new JSONObject(data).optBoolean("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ToastUtils.showShort(activity, activity.getString(
                result ? R.string.projection_screen_success : R.string.projection_screen_failed));
    }

    @Override
    public void onSendFailure(long id) {
        ToastUtils.showShort(activity, activity.getString(R.string.projection_screen_failed));
    }

    @Override
    public void onError(WebSocketError e) {
        // The socket error's own message is shown when it has one; the generic failure text is
        // used only when it is null.
        ToastUtils.showShort(activity, e.getMessage() != null ? e.getMessage()
                : activity.getString(R.string.projection_screen_failed));
    }
}
