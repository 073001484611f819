package cn.aldera.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Random;
import java.util.function.BooleanSupplier;

import cn.aldera.base.AppConfig;

/**
 * Shared by the tests: starts the server replacement (stubs/server, built by .ci/run) once per JVM
 * on a free port and points the app at it through the system property "aldera.server", which
 * AppConfig reads when it is loaded. Call {@link #start()} in @BeforeClass, before any app class
 * reads AppConfig. Also small HTTP helpers that play the other side (SMS codes, a second device).
 */
public final class TestServer {

    /**
     * Relative to the working directory, like the seed file and the log path below, so the working
     * directory must hold stubs/ and target/.
     */
    private static final String JAR = "stubs/server/target/cloud-server-stub.jar";
    private static final Random RANDOM = new Random();

    private TestServer() {
    }

    /**
     * Returns the server's base URL. The JVM-wide state is the system property itself, so every
     * Robolectric sandbox (each has its own copy of this class) finds the same server.
     */
    public static String start() {
        // Locks on System, not on this class: each sandbox loads its own TestServer, but java.lang
        // classes are shared, so this serializes start-up across all sandboxes.
        synchronized (System.class) {
            String url = System.getProperty("aldera.server");
            if (url == null) {
                url = "http://127.0.0.1:" + freePort();
                System.setProperty("aldera.server", url);
            }
            ensureRunning(url);
            retrofitOnMainThread();
            // A sandbox that loaded AppConfig before the property was set keeps the default URL.
            if (!AppConfig.BASE_URL.equals(url)) {
                // Starts a second server on the default URL's port, so this sandbox's app still
                // reaches one.
                ensureRunning(AppConfig.BASE_URL);
            }
            // The app sends to AppConfig.BASE_URL, so callers get that rather than the property.
            return AppConfig.BASE_URL;
        }
    }

    /**
     * On a device Retrofit sees the VM name "Dalvik" and delivers its callbacks on the main thread.
     * Under Robolectric it sees the host JVM and would call back on OkHttp's threads, where the
     * screens cannot show anything. Retrofit picks its platform once, when its Platform class is
     * loaded, so it is loaded here (in this sandbox) as on a device. OkHttp's own platform is left
     * alone.
     */
    private static void retrofitOnMainThread() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // initialize=true runs Platform's static set-up now, while the VM name reads "Dalvik";
            // if this loader has already initialized the class, nothing changes.
            Class.forName("retrofit2.Platform", true, TestServer.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            // Restored even on failure, so the rest of the JVM, OkHttp included, still sees the
            // host VM.
            System.setProperty("java.vm.name", vm);
        }
    }

    private static void ensureRunning(String url) {
        // The URL needs an explicit port; without one getPort() returns -1.
        int port = URI.create(url).getPort();
        // A server left running by an earlier sandbox or an earlier start() is reused.
        if (reachable(port)) {
            return;
        }
        File jar = new File(JAR);
        if (!jar.isFile()) {
            throw new IllegalStateException(JAR + " is missing: mvn -f stubs/server/pom.xml package");
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The WebSocket and gRPC ports are new on each start; only the HTTP port is shared,
        // through the URL.
        ProcessBuilder pb = new ProcessBuilder(java, "-Daldera.stub.quiet=true", "-jar", jar.getPath(),
                "--port", String.valueOf(port), "--ws-port", String.valueOf(freePort()),
                "--grpc-port", String.valueOf(freePort()), "--data", "stubs/server/seed.json");
        pb.redirectErrorStream(true);
        // Output and errors share one log per HTTP port; pb.start() fails if target/ does not
        // exist.
        pb.redirectOutput(new File("target/stub-server-" + port + ".log"));
        try {
            Process process = pb.start();
            // Destroys the stub when the test JVM exits; otherwise it would outlive the run and
            // keep the port.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // Polls every 100 ms for at most 30 s, about 300 tries.
            long end = System.currentTimeMillis() + 30_000;
            while (!reachable(port)) {
                // A process that has already exited fails at once instead of waiting out the
                // deadline.
                if (!process.isAlive() || System.currentTimeMillis() > end) {
                    throw new IllegalStateException("server replacement did not start, see target/stub-server-" + port + ".log");
                }
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean reachable(int port) {
        try (Socket s = new Socket()) {
            // 200 ms connect timeout; any IOException, whether a refusal or a timeout, counts as
            // not running.
            s.connect(new InetSocketAddress("127.0.0.1", port), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static int freePort() {
        // Port 0 lets the system pick a free port; it is released on return, so the caller binds
        // it later.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper (where Retrofit delivers its callbacks) until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            // Runs posted callbacks before each check, so a condition that is already true returns
            // without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // 15 s in all; the 20 ms sleeps give OkHttp's threads time to post their answers.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the server's answer");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A mobile number no seeded or earlier test user has.
     */
    public static String newMobile() {
        // Always eleven digits: nextInt returning 42 gives "13700000042".
        return "137" + String.format("%08d", RANDOM.nextInt(100_000_000));
    }

    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Formatter treats a negative Byte as unsigned, so (byte) -1 gives "ff"; the
                // result is 32 lowercase hex digits.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The last SMS code the server "sent" to the mobile.
     */
    public static String smsCode(String mobile) {
        return call("GET", "debug/sms?mobile=" + mobile, null, null).get("data").getAsString();
    }

    /**
     * The file keys the server's gRPC file service has served, in order.
     */
    public static String grpcFiles() {
        // toString() keeps data as JSON text, whatever its type.
        return call("GET", "debug/grpc-files", null, null).get("data").toString();
    }

    /**
     * Registers a user directly (captcha, SMS code, register), as another phone would.
     */
    public static void registerUser(String mobile, String password) {
        JsonObject captcha = data(call("GET", "user/getVerifyImg", null, null));
        JsonObject send = new JsonObject();
        send.addProperty("mobile", mobile);
        send.addProperty("type", 2);
        // Answers the captcha with the position the server handed out; the captcha's token goes
        // with the send request as its token header.
        send.addProperty("xDistance", captcha.get("xposition").getAsInt());
        ok(call("POST", "user/sendVerifyCode", send, captcha.get("token").getAsString()));
        JsonObject register = new JsonObject();
        register.addProperty("mobile", mobile);
        register.addProperty("pwd", md5(password));
        // Must come after sendVerifyCode, because smsCode reads the last code sent.
        register.addProperty("verifyCode", smsCode(mobile));
        ok(call("POST", "user/register", register, null));
    }

    /**
     * Logs the user in from another device; the server then refuses the app's session with 600.
     */
    public static void loginFromOtherDevice(String mobile, String password) {
        logIn(mobile, password, "another-device");
    }

    /**
     * Logs the user in from the device; returns the session's token.
     */
    private static String logIn(String mobile, String password, String deviceId) {
        JsonObject login = new JsonObject();
        login.addProperty("mobile", mobile);
        login.addProperty("password", md5(password));
        login.addProperty("deviceId", deviceId);
        return data(call("POST", "auth/login", login, null)).get("token").getAsString();
    }

    /**
     * Ends the session of the token on the server; the server then refuses it with 5.
     */
    public static void endSession(String token) {
        ok(call("POST", "auth/logout", new JsonObject(), token));
    }

    /**
     * Opens a study's share link as its recipient would (the study behind the link's stm);
     * returns "200", or the sub code the server refused it with.
     */
    public static String openShare(String stm) {
        return openShare(stm, null);
    }

    /**
     * Opens an encrypted share's link with the verification code given to its recipient.
     */
    public static String openShare(String stm, String verifyCode) {
        JsonObject answer = call("GET", "patient/showQrCode?stm=" + stm + (verifyCode == null ? "" : "&qrEncCode=" + verifyCode), null, null);
        String code = answer.get("code").getAsString();
        // The code is compared as text, so a numeric 200 matches too; any other answer must carry
        // subCode.
        return "200".equals(code) ? code : answer.get("subCode").getAsString();
    }

    /**
     * Shares a study from the user's own phone (log in, image/share as the app sends it, for a day); returns the
     * answer's data: the link (url) and, for an encrypted share, its code (encCode).
     */
    public static JsonObject share(String mobile, String password, String pntStudyUuid, boolean encrypted, boolean anonymous) {
        String token = logIn(mobile, password, "sharer-device");
        JsonObject share = new JsonObject();
        share.addProperty("pntStudyUuid", pntStudyUuid);
        share.addProperty("imageQrstm", 24);
        share.addProperty("imageQrAnony", anonymous);
        share.addProperty("imageQrEnc", encrypted);
        return data(call("POST", "image/share", share, token));
    }

    /**
     * Moves the clock the server checks share links against on by the hours.
     */
    public static void advanceClock(int hours) {
        ok(call("POST", "debug/clock?hours=" + hours, new JsonObject(), null));
    }

    private static JsonObject data(JsonObject answer) {
        // data must be a JSON object; use call() directly for answers whose data is anything else.
        return ok(answer).getAsJsonObject("data");
    }

    private static JsonObject ok(JsonObject answer) {
        // Any code other than 200 fails the test, with the whole answer in the message.
        if (!"200".equals(answer.get("code").getAsString())) {
            throw new AssertionError("server refused: " + answer);
        }
        return answer;
    }

    /**
     * One request to the server's API, as the app sends it; returns the whole answer.
     */
    public static JsonObject call(String method, String path, JsonObject body, String token) {
        try {
            // path has no leading slash, so API_URL must end with "/".
            HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.API_URL + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                // Sent as a header named "token", as the app sends it.
                c.setRequestProperty("token", token);
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // getInputStream throws for HTTP error statuses, which then end as
            // IllegalStateException; refusals the tests check must arrive as a code in a
            // successful answer.
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // read() returns -1 at the end; with a non-empty buffer it never returns 0.
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                // Decoded only once the whole body is in, so UTF-8 characters split across reads
                // stay intact.
                JsonElement json = JsonParser.parseString(bytes.toString("UTF-8"));
                return json.getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
