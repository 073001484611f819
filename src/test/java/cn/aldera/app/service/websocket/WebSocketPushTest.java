/*
 * Checks the study push end to end. pushStudy logs in through the app's API client and fakes a
 * wifi connection in the ConnectivityManager. It then opens a raw OkHttp socket as the receiving
 * viewer, starts and binds WebSocketService, and sends a study through WebSocketHelper. The two
 * tests share pushStudy and differ only in whether the service is created seeing a network with no
 * transport; in that case, the callbacks fired afterwards must bring the connection up. Success
 * needs both an answer on the helper's listener and the push on the viewer socket.
 */
package cn.aldera.app.service.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.aldera.app.TestServer;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.app.user.UserShared;
import cn.aldera.base.AppConfig;
import cn.aldera.model.entity.SocketCommandId;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 投屏: a logged-in user pushes a study to the PC web viewer through WebSocketHelper and
 * WebSocketService against the server replacement's websocket (/ft-ws). The test plays the PC
 * viewer with a second socket of the same user and sees the push arrive there.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSocketPushTest {

    /**
     * Runs once before the first test of the class.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void studyPushedFromTheAppArrivesAtTheWebViewer() throws Exception {
        pushStudy(false);
    }

    @Test
    public void serviceStartedOfflineConnectsWhenTheNetworkReturns() throws Exception {
        pushStudy(true);
    }

    /**
     * offlineAtStart changes only the capabilities in place when the service is created; in both
     * cases, wifi is then set and every registered callback is told onAvailable before the push.
     */
    private static void pushStudy(boolean offlineAtStart) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Must come first: the returned token goes into the viewer's first message, and the saved
        // user serves the service.
        String token = logIn(app, "13800000001", "123456");

        // A wifi network, as the service checks when it is created and through its callback.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // One wifi instance is reused, both for the online start and for restoring the network
        // later.
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Started offline, the service sees a network without transport until its callback.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(),
                offlineAtStart ? ShadowNetworkCapabilities.newInstance() : wifi);

        // The PC web viewer: another socket of the same user, authenticated before the push.
        List<String> viewer = new CopyOnWriteArrayList<>();
        // Messages arrive on OkHttp's own thread while the test thread polls, hence the
        // CopyOnWriteArrayList; replacing only the leading http turns http into ws and https into
        // wss.
        WebSocket viewerSocket = new OkHttpClient().newWebSocket(new Request.Builder()
                .url(AppConfig.BASE_URL.replaceFirst("^http", "ws") + "/ft-ws").build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                viewer.add(text);
            }
        });
        // The token is spliced into raw JSON text; both sends go out on one socket, the token
        // message first.
        viewerSocket.send("{\"commandId\":100000,\"data\":{\"token\":\"" + token + "\"}}");
        viewerSocket.send("{\"commandId\":500000}");
        // Waits for a reply containing 500001, so the viewer socket is set up before the app
        // pushes anything.
        TestServer.waitFor(() -> viewer.stream().anyMatch(m -> m.contains("500001")));

        // Android creates the service on startService and hands its binder to bindService.
        WebSocketService service = Robolectric.setupService(WebSocketService.class);
        // A later bindService for this component receives this instance's binder, so the helper
        // binds to the service created just above.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WebSocketService.class), service.onBind(null));
        // Restores wifi in the offline case (it is already set otherwise) before the callbacks
        // run, so a service that rechecks the capabilities sees a usable network.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        // The shadow only records the registered callbacks; each one is invoked here by hand.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }

        // A bare FragmentActivity is enough as the host that attach() and detach() take.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Long> sent = new CopyOnWriteArrayList<>();
        List<String> answers = new CopyOnWriteArrayList<>();
        WebSocketHelper helper = new WebSocketHelper();
        helper.attach(activity, new SocketMessageListener() {
            @Override
            public void onSendSuccess(long id) {
                sent.add(id);
            }

            @Override
            public void onMessage(int commandId, String data) {
                answers.add(commandId + " " + data);
            }

            @Override
            public void onSendFailure(long id) {
                answers.add("failure " + id);
            }

            @Override
            public void onError(WebSocketError e) {
                answers.add("error " + e);
            }
        });
        // The current time serves as the message id; sent must later contain exactly this value.
        long id = System.currentTimeMillis();
        helper.sendStudy(id, "10001201", "1.2.840.99999.1.1", "st0001");

        // The helper's answer and the viewer's push come by different paths in no fixed order, so
        // the wait needs both.
        TestServer.waitFor(() -> !answers.isEmpty()
                && viewer.stream().anyMatch(m -> m.contains("\"commandId\":200001")));
        // The first answer must be the study response with result true; a failure or error
        // callback arriving first would take index 0 and fail here.
        assertEquals(SocketCommandId.COMMAND_STUDY_RESP + " {\"result\":true}", answers.get(0));
        assertTrue(sent.contains(id));
        // get() finds a value, since the wait above guaranteed such a message exists.
        String push = viewer.stream().filter(m -> m.contains("\"commandId\":200001")).findFirst().get();
        JsonObject data = JsonParser.parseString(push).getAsJsonObject().getAsJsonObject("data");
        JsonObject study = data.getAsJsonObject("study");
        // The push must carry the three arguments of sendStudy under data.study, each checked by
        // field name.
        assertEquals("image", data.get("type").getAsString());
        assertEquals("st0001", study.get("studyUuid").getAsString());
        assertEquals("10001201", study.get("hospitalCode").getAsString());
        assertEquals("1.2.840.99999.1.1", study.get("studyId").getAsString());

        // Cleanup: the helper is detached from the activity it was attached to, and the viewer
        // socket closes with the normal-closure code 1000.
        helper.detach(activity);
        viewerSocket.close(1000, null);
    }

    /**
     * Logs in through the app's RemoteApi and stores the user as the login screen does, so
     * UserSession.getToken2() gives the service the session token.
     */
    private static String logIn(Application app, String mobile, String password) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        // The password is sent as TestServer.md5 of the clear text.
        body.addProperty("password", TestServer.md5(password));
        body.addProperty("deviceId", UserSession.getDeviceId(app));
        // execute() runs the call synchronously on the test thread, and the body is read once into
        // a string.
        String answer = ApiProvider.getDefaultApi()
                .login(RequestBody.create(MediaType.parse("application/json"), body.toString()))
                .execute().body().string();
        // Only the data member of the reply is mapped onto UserInfoBean.
        UserInfoBean user = GsonHolder.gson.fromJson(
                JsonParser.parseString(answer).getAsJsonObject().get("data"), UserInfoBean.class);
        UserShared.saveUserInfo(app, user);
        return user.getToken();
    }
}
