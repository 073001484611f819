/*
 * Keeps a WebSocket to the server, authenticates it with the session token and sends study
 * commands, reporting outcomes to one listener on the main thread. Socket sends and reconnects run
 * as messages on SocketHandler's background thread, while OkHttp callbacks arrive in
 * SocketListener and are mostly turned into handler messages. The authenticated flag and
 * pendingQueue tie the two together: a send made before authentication is queued, and a successful
 * auth reposts the queued commands with a shrinking retry count. A connectivity callback tracks
 * whether a network is up, and studies are refused while it is not. Clients in the same process
 * reach the service through LocalBinder.
 */
package cn.aldera.app.service.websocket;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import cn.aldera.app.util.NetworkUtil;
import cn.aldera.base.AppConfig;
import cn.aldera.common2.log.GsonUtils;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.model.socket.SocketCommand;
import cn.aldera.model.socket.StudyCommandData;
import cn.aldera.storage.UserSession;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketService extends Service
        implements ServiceController, NetworkChangeListener {
    private static final String TAG = WebSocketService.class.getSimpleName();
    /**
     * Shared OkHttp client with 30-second read and write timeouts, built in onCreate.
     */
    private OkHttpClient client;

    /**
     * Created along with the service object on the main thread, so runnables posted to it run on
     * the main looper; MainThreadListener posts every callback here.
     */
    private final Handler mainHandler = new Handler();

    /**
     * Runs on the HandlerThread started in onCreate; socket sends, closes and reconnects go
     * through it in arrival order.
     */
    private SocketHandler handler;

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.debug(TAG, "onBind");
        return binder;
    }

    @Override
    public void onNetworkChanged(int type) {
    }

    @Override
    public void onNetworkAvailable() {
        // Only the flag changes; no reconnect is scheduled, so the socket is reopened by a later
        // failed send, which calls initWebSocket.
        networkAvailable = true;
    }

    @Override
    public void onNetworkLost() {
        networkAvailable = false;
        // Drops queued connect, heartbeat, auth and study messages so nothing is sent while
        // offline; study commands removed this way get neither a success nor a failure callback.
        handler.removeMessages(SocketHandler.MSG_CONNECT);
        handler.removeMessages(SocketHandler.MSG_HEART_BEAT);
        handler.removeMessages(SocketHandler.MSG_SEND_AUTH);
        handler.removeMessages(SocketHandler.MSG_SEND_STUDY);
    }

    @Override
    public void setListener(SocketMessageListener listener) {
        // The first listener is wrapped in a MainThreadListener handed to SocketListener; later
        // calls only swap the wrapped listener, so SocketListener keeps one proxy for the
        // service's lifetime.
        if (listenerProxy == null) {
            listenerProxy = new MainThreadListener(listener, mainHandler);
            socketListener.setListener(listenerProxy);
        } else {
            listenerProxy.setListener(listener);
        }
    }

    @Override
    public void removeListener() {
        if (listenerProxy != null) {
            // Keeps the proxy but empties it, so later callbacks are posted with no listener
            // inside.
            listenerProxy.setListener(null);
        }
    }

    @Override
    public void sendStudy(long id, String toJson, String patientID, String studyInstanceUID) {
        // Wraps the study as command 200001 and serialises it once into a RetryCommand, so every
        // retry resends the same text.
        Message msg = handler.obtainMessage(SocketHandler.MSG_SEND_STUDY);
        SocketCommand<StudyCommandData> command = new SocketCommand<>(200001,
                new StudyCommandData(toJson, patientID, studyInstanceUID));

        msg.obj = new RetryCommand(id, GsonUtils.toJson(command));
        LogUtils.debug(TAG, "sendStudyToWeb:" + msg.obj);
        // networkAvailable starts false and becomes true only through the connectivity callback;
        // while it is false the send fails at once with error type 0 and nothing reaches the
        // handler.
        if (!networkAvailable) {
            listenerProxy.onSendFailure(id);
            listenerProxy.onError(new WebSocketError(0, "网络无法连接"));
            return;
        }
        // Auth is queued ahead of the study and the handler runs messages in order. Example: after
        // a data message closed the socket, auth's send fails, initWebSocket opens a new socket
        // and resets the flag, the study finds it unauthenticated and is queued, and the auth sent
        // from onOpen reposts it with four retries left.
        if (!authenticated) {
            handler.sendEmptyMessage(SocketHandler.MSG_SEND_AUTH);
        }
        handler.sendMessage(msg);
    }

    /**
     * A serialised command plus what it takes to resend it: type is the handler message it goes
     * back out as, and retryCount is how many more times the auth drain will repost it.
     */
    private static class RetryCommand {
        public RetryCommand(long id, String data) {
            this.id = id;
            this.data = data;
            this.retryCount = RETRY_COUNT;
        }

        public int type;
        public long id;
        public String data;
        public int retryCount;
        /**
         * Five reposts at most: the drain lowers 5 to 4 on the first repost and to 0 on the fifth,
         * then drops the command when it is polled with 0.
         */
        private static final int RETRY_COUNT = 5;

        @Override
        public String toString() {
            return "\"" + RetryCommand.class.getSimpleName() + "\": {\"" + "type" + "\": " + type
                    + ", \"" + "id" + "\": " + id + ", \"" + "data" + "\": \"" + data + "\"}";
        }
    }

    /**
     * Relays connectivity callbacks to the service; transport codes are 2 for wifi, 1 for cellular
     * and 3 otherwise, checked in that order so a network with both wifi and cellular reports 2.
     */
    private static class NetworkMonitor extends ConnectivityManager.NetworkCallback {
        NetworkChangeListener listener;

        public NetworkMonitor(NetworkChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            listener.onNetworkAvailable();
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);

            //判断网络连接类型
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                LogUtils.debug(TAG, "onCapabilitiesChanged: 网络类型为wifi");
                listener.onNetworkChanged(2);
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                LogUtils.debug(TAG, "onCapabilitiesChanged: 蜂窝网络");
                listener.onNetworkChanged(1);
            } else {
                LogUtils.debug(TAG, "onCapabilitiesChanged: 其他网络");
                listener.onNetworkChanged(3);
            }
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            listener.onNetworkLost();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent
        // itself is ignored.
        return START_STICKY;
    }

    /**
     * The handler, SocketListener, pending queue and binder must exist before initWebSocket, which
     * uses the handler and SocketListener. The request covers internet-capable wifi or cellular
     * networks, and the connect is skipped when NetworkUtil reports type 0.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread notifyThread = new HandlerThread("WebSocketService");
        notifyThread.start();
        //on create service
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build();
        networkCallback = new NetworkMonitor(this);
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registering also reports networks that are already up, which is how networkAvailable
        // first becomes true.
        connectivityManager.registerNetworkCallback(request, networkCallback);
        Looper looper = notifyThread.getLooper();
        Thread.currentThread();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        client = builder.build();
        handler = new SocketHandler(looper);
        socketListener = new SocketListener(handler, this);
        // SocketListener is given the same queue that the handler fills and drains.
        socketListener.setPendingQueue(pendingQueue);
        binder = new LocalBinder(this);
        LogUtils.debug(TAG, "onCreate");
        if (NetworkUtil.getNetworkType(this) == 0) {
            return;
        }
        initWebSocket();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        connectivityManager.unregisterNetworkCallback(networkCallback);
        if (webSocket != null) {
            webSocket.cancel();
        }
        // quitSafely lets messages that are already due run and drops delayed ones before the
        // thread ends.
        handler.getLooper().quitSafely();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Clears the listener and the auth state, then closes the socket on the handler thread
        // after any sends already queued there, so the next send must authenticate again.
        LogUtils.debug(TAG, "onUnbind");
        removeListener();
        authenticated = false;
        handler.sendEmptyMessage(SocketHandler.MSG_CLOSE);
        return super.onUnbind(intent);
    }

    /**
     * Opens a fresh socket, cancelling any old one, and points the handler at it; auth is reset
     * and pending heartbeats are dropped, so the new socket waits for onOpen to authenticate. It
     * runs on the main thread from onCreate and on the handler thread otherwise, and does nothing
     * when NetworkUtil reports type 0.
     */
    private void initWebSocket() {
        int networkType = NetworkUtil.getNetworkType(this);
        if (networkType == 0) {
            return;
        }
        authenticated = false;
        LogUtils.debug(TAG, "initWebSocket:" + url);
        handler.removeMessages(SocketHandler.MSG_HEART_BEAT);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        if (webSocket != null) {
            webSocket.cancel();
        }

        webSocket = client.newWebSocket(request, socketListener);
        handler.setSocket(webSocket);
    }

    /**
     * Null until the first setListener; MSG_SEND_STUDY reports results only when it exists.
     */
    private MainThreadListener listenerProxy;
    /**
     * Moves each callback onto mainHandler by posting a dispatch runnable built with this proxy
     * and the value.
     */
    class MainThreadListener implements SocketMessageListener {
        SocketMessageListener listener;
        Handler handler;

        public MainThreadListener(SocketMessageListener listener, Handler handler) {
            this.listener = listener;
            this.handler = handler;
        }

        public void setListener(SocketMessageListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSendSuccess(long id) {
            handler.post(new LongValueDispatchRunnable(this, id));
        }

        @Override
        public void onMessage(int commandId, String data) {
            handler.post(new ResultDispatchRunnable(this, commandId, data));
        }

        @Override
        public void onSendFailure(long id) {
            handler.post(new TimestampDispatchRunnable(this, id));
        }

        @Override
        public void onError(WebSocketError e) {
            ObjectDispatchRunnable runnable = new ObjectDispatchRunnable(this, e);
            handler.post(runnable);
        }
    }

    private WebSocket webSocket;
    private SocketListener socketListener;

    /**
     * Commands waiting for authentication; SocketHandler adds to it and empties it after a
     * successful auth.
     */
    private ConcurrentLinkedQueue<RetryCommand> pendingQueue = new ConcurrentLinkedQueue<>();

    private ConnectivityManager connectivityManager;
    private NetworkMonitor networkCallback;

    /**
     * Set true by MSG_SEND_AUTH before the token is sent, and reset by initWebSocket, MSG_CLOSE,
     * onUnbind and socket failure.
     */
    private boolean authenticated = false;
    /**
     * Kept only from connectivity callbacks; sendStudy refuses every study while it is false.
     */
    private boolean networkAvailable = false;

    /**
     * OkHttp delivers these callbacks on its own threads, so this class changes the connection
     * only by posting handler messages, apart from resetting authenticated on failure.
     */
    private static class SocketListener extends WebSocketListener {
        public SocketListener(Handler handler, Context context) {
            this.handler = handler;
            this.context = context;
        }

        private Handler handler;
        private Context context;

        public void setListener(SocketMessageListener listener) {
            this.listener = listener;
        }

        private ConcurrentLinkedQueue<RetryCommand> pendingQueue;
        private SocketMessageListener listener;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            // Every open, reconnects included, leads to a fresh auth, which also reposts the
            // queued commands.
            LogUtils.debug(TAG, "websocket open ");
            //开启socket连接成功
            handler.sendEmptyMessage(SocketHandler.MSG_SEND_AUTH);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            LogUtils.debug(TAG, "onMessage:" + text);
            try {
                JSONObject jsonObject = new JSONObject(text);
                int commandId = jsonObject.getInt("commandId");
                // Command 500001 only refreshes lastHeartbeat through MSG_OK and is never
                // forwarded to the listener.
                if (commandId == 500001) {
                    handler.sendEmptyMessage(SocketHandler.MSG_OK);
                    return;
                }
                String data = jsonObject.getString("data");
                LogUtils.debug(TAG, "onMessage mMsgListener:" + listener);
                if (listener != null) {
                    listener.onMessage(commandId, data);
                }

                // Any other command closes the socket after delivery and clears authenticated, so
                // each data message ends the session and the next send must authenticate again.
                handler.sendEmptyMessage(SocketHandler.MSG_CLOSE);
            } catch (JSONException e) {
                // A message without an integer commandId, or a non-heartbeat message without data,
                // reports a WebSocketError of type 0 with no message.
                e.printStackTrace();
                if (listener != null) {
                    listener.onError(new WebSocketError());
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            LogUtils.debug(TAG, "websocket onClosing: " + reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            LogUtils.debug(TAG, "websocket onClosed: " + reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            LogUtils.debug(TAG, "onFailure:Thread :" + Thread.currentThread().getName());
            LogUtils.debug(TAG, "websocket onFailure: " + t.toString() + " response:" + response);
            // A failed socket must authenticate again, so the next study send triggers auth.
            ((WebSocketService) context).authenticated = false;
            if (listener != null) {
                String message = null;
                int type = 1;
                // Only an unknown host (type 0) or a timeout or protocol error (type 1) reaches
                // the listener; other failures leave message null and are only logged.
                if (t instanceof UnknownHostException) {
                    type = 0;
                    message = "网络无法连接";
                } else if (t instanceof SocketTimeoutException || t instanceof ProtocolException) {
                    message = " 连接服务器失败，请检查网络";
                    type = 1;
                }
                if (message != null) {
                    listener.onError(new WebSocketError(type, message));
                }
            }
        }

        public void setPendingQueue(ConcurrentLinkedQueue<RetryCommand> pendingQueue) {
            this.pendingQueue = pendingQueue;
        }

    }

    /**
     * Hands clients bound in this process the service as a ServiceController.
     */
    public static class LocalBinder extends Binder {
        private ServiceController service;

        public LocalBinder(ServiceController service) {
            this.service = service;
        }

        public ServiceController getService() {
            return service;
        }
    }

    private LocalBinder binder;
    /**
     * Time of the last 500001 message in milliseconds; 0 until one arrives, so the first
     * MSG_RETRY_AUTH_NOT check always reconnects.
     */
    private long lastHeartbeat;

    /**
     * Only the leading http is replaced, so an http base becomes ws and an https base becomes wss,
     * with the socket path appended.
     */
    private String url = AppConfig.BASE_URL.replaceFirst("^http", "ws") + "/ft-ws";

    private final class SocketHandler extends Handler {
        /**
         * 开启
         */
        public static final int MSG_CONNECT = 1;
        /**
         * 关闭
         */
        public static final int MSG_CLOSE = 2;
        /**
         * 心跳
         */
        public static final int MSG_HEART_BEAT = 4;
        /**
         * 开启后发送验证
         */
        public static final int MSG_SEND_AUTH = 5;

        /**
         * Carries a RetryCommand in obj, and is also the type recorded on queued study commands.
         */
        public static final int MSG_SEND_STUDY = 6;

        /**
         * Posted by SocketListener each time command 500001 arrives.
         */
        public static final int MSG_OK = 16;

        /**
         * Reconnects when more than 10000 ms have passed since lastHeartbeat.
         */
        public static final int MSG_RETRY_AUTH_NOT = 17;
        /**
         * Socket used for every send; replaced by initWebSocket and null before the first connect.
         */
        private WebSocket socket;

        public void setSocket(WebSocket socket) {
            this.socket = socket;
        }

        private SocketHandler(Looper mainLooper) {
            super(mainLooper);
        }

        /**
         * Returns true only if the text was handed to the socket now. When auth is required and
         * missing, the command is queued with its type and false is returned; when auth holds but
         * the send fails, it is queued only if retry is set and retries remain.
         */
        private boolean sendCommand(RetryCommand command, boolean toAuth, boolean retry, int type) {
            LogUtils.debug(TAG, "sendWSMsg id:" + command.id);
            LogUtils.debug(TAG, "sendWSMsg :" + command.data);
            LogUtils.debug(TAG, "sendWSMsg mAuthenticated:" + authenticated);
            if (authenticated || !toAuth) {
                boolean success = socket != null && socket.send(command.data);
                if (!success && retry) {
                    if (command.retryCount != 0) {
                        command.type = type;
                        pendingQueue.offer(command);
                    }
                }
                return success;
            } else {
                command.type = type;
                LogUtils.debug(TAG, "not auth will resend" + command);
                pendingQueue.offer(command);
            }
            return false;
        }

        /**
         * Used for auth and heartbeat text; a failed send, including one with no socket yet,
         * reopens the connection instead of queueing, and the new socket's onOpen then sends auth.
         */
        boolean sendRawText(String msg, boolean retry, int type) {
            boolean success = socket != null && socket.send(msg);
            LogUtils.debug(TAG, "sendWSMsg sendsuccess :" + success);
            if (!success) {
                initWebSocket();
            }
            return success;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONNECT:
                    initWebSocket();
                    break;
                case MSG_HEART_BEAT:
                    sendRawText("{\"commandId\":500000}", false, MSG_HEART_BEAT);
                    break;
                case MSG_CLOSE:
                    // cancel drops the connection at once rather than closing it gracefully; the
                    // field keeps the cancelled socket until initWebSocket replaces it.
                    if (socket != null) {
                        socket.cancel();
                    }
                    WebSocketService.this.authenticated = false;
                    break;
                case MSG_SEND_STUDY:
                    if (msg.obj instanceof RetryCommand) {
                        RetryCommand cmd = (RetryCommand) msg.obj;
                        // retry is false here, so a failed send on an authenticated socket is
                        // reported as a failure rather than queued; only the unauthenticated case
                        // queues the command.
                        boolean success = sendCommand(cmd, true, false, msg.what);
                        LogUtils.debug(TAG, "MSG_SEND_STUDY send msg successs " + success);
                        // A command queued for lack of auth gets no callback yet; it reports when
                        // the drain reposts it and this case runs again.
                        if (authenticated && listenerProxy != null) {
                            if (success) {
                                listenerProxy.onSendSuccess(cmd.id);
                            } else {
                                listenerProxy.onSendFailure(cmd.id);
                            }
                        }
                    }
                    break;
                case MSG_SEND_AUTH:
                    // Set before sending so the reposted commands below pass the auth check in
                    // sendCommand; if the send fails, initWebSocket resets it unless it returns
                    // early for network type 0.
                    WebSocketService.this.authenticated = true;
                    boolean authResult = sendRawText(
                            "{\"commandId\":100000,\"data\":{\"token\":\"" + UserSession.getToken2()
                                    + "\"}}",
                            false, msg.what);
                    //auth failed
                    if (!authResult) {
                        //auth failed wait for retry from onopen();
                    } else {
                        //resend pending message.
                        if (pendingQueue != null) {
                            LogUtils.debug(TAG,
                                    "authed re send msg size:" + pendingQueue.size());
                            // Each command is reposted as a message of its recorded type rather
                            // than sent inline, so it runs after messages already waiting, with
                            // its retry count one lower.
                            while (true) {
                                RetryCommand pendingCommand = pendingQueue.poll();
                                if (pendingCommand == null) {
                                    break;
                                }
                                int type = pendingCommand.type;
                                int retryCount = pendingCommand.retryCount;
                                if (retryCount == 0) {
                                    //discard
                                    continue;
                                } else {
                                    pendingCommand.retryCount = retryCount - 1;
                                }

                                Message retryMessage = obtainMessage(type);
                                retryMessage.obj = pendingCommand;
                                LogUtils.debug(TAG, "authed re send msg:" + retryMessage);
                                sendMessage(retryMessage);
                            }
                        }
                    }
                    break;
                case MSG_RETRY_AUTH_NOT:
                    // Example: with the last 500001 at time t, a check at t+12000 sees a gap above
                    // 10000 and reconnects, while a check at t+8000 does nothing.
                    if (System.currentTimeMillis() - lastHeartbeat > 10000) {
                        initWebSocket();
                    }
                    break;
                case MSG_OK:
                    //receive socket message;reset lasthearbeat
                    lastHeartbeat = System.currentTimeMillis();
                    break;
            }
        }
    }
}
