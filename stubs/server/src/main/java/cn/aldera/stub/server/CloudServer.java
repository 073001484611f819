// Stand-in for the cloud service: entry point of the local server replacement the app talks to (REST under /api/, files under /file/, /visit-stats, websocket, gRPC file service).
package cn.aldera.stub.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts the server on 127.0.0.1.
 * Options (each also as a system property "aldera.stub.NAME"): --port (8086), --grpc-port (8087, the gRPC file service),
 * --data (seed.json; the copy inside the jar when absent), --files (directory for uploads, a temp dir when absent),
 * --token-idle-minutes (120).
 */
public final class CloudServer {

    final Store store;
    final Http.Router router = new Http.Router();
    final FileStore files;
    final FileService fileService;
    /** Port of the gRPC file service; a hospital's imageGrpcHostApp "127.0.0.1:{grpcPort}" is answered with it. */
    int grpcPort;
    /** Keys of the visit-stats answer: request key/iv (sk/si) and response key/iv (qk/qi). */
    final JsonObject visitInfo = new JsonObject();
    HttpServer http;
    PushSocket push;

    CloudServer(Store store) {
        this.store = store;
        this.files = new FileStore(store);
        this.fileService = new FileService(store, files);
        files.addSignatures();
        visitInfo.addProperty("sk", randomKey());
        visitInfo.addProperty("si", randomKey());
        visitInfo.addProperty("qk", randomKey());
        visitInfo.addProperty("qi", randomKey());
        UserApi.register(router, this);
        StudyApi.register(router, this);
        ReportApi.register(router, this);
        PatientApi.register(router, this);
        MiscApi.register(router, this);
    }

    private static String randomKey() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";
        SecureRandom r = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(chars.charAt(r.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** Root address of this server, as the app's AppConfig.BASE_URL. */
    String baseUrl() {
        return "http://127.0.0.1:" + publicPort;
    }

    /**
     * One public port serves both: the app's websocket URL is BASE_URL with ws:// and "/ft-ws". A small gateway
     * reads each connection's first request head and passes the connection on to the HTTP server or, for a
     * websocket upgrade, to the websocket server; both listen on internal ports of 127.0.0.1.
     */
    void start(int port, int grpcPort) throws IOException {
        this.grpcPort = fileService.start(grpcPort);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/api/", this::api);
        http.createContext("/file/", files::serve);
        http.createContext("/visit-stats", ex -> {
            Http.sendJson(ex, Http.envelope("200", "", "成功", visitInfo));
        });
        http.createContext("/", ex -> Http.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)));
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.start();
        int wsPort;
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            wsPort = probe.getLocalPort();
        }
        push = new PushSocket(new InetSocketAddress("127.0.0.1", wsPort), this);
        push.setReuseAddr(true);
        push.start();
        ServerSocket gate = new ServerSocket();
        gate.setReuseAddress(true);
        gate.bind(new InetSocketAddress("127.0.0.1", port));
        publicPort = gate.getLocalPort();
        int httpPort = http.getAddress().getPort();
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    Socket client = gate.accept();
                    pumps.execute(() -> route(client, httpPort, wsPort));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, "gateway");
        acceptor.start();
        System.out.println("cloud-server-stub listening on " + baseUrl() + " (REST /api/, files /file/, /visit-stats, websocket /ft-ws), gRPC file service on 127.0.0.1:" + this.grpcPort);
    }

    private final ExecutorService pumps = Executors.newCachedThreadPool();
    private int publicPort;

    private void route(Socket client, int httpPort, int wsPort) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            int matched = 0;
            byte[] end = {'\r', '\n', '\r', '\n'};
            while (matched < 4 && head.size() < 65536 && (b = in.read()) >= 0) {
                head.write(b);
                matched = b == end[matched] ? matched + 1 : (b == '\r' ? 1 : 0);
            }
            String text = head.toString(StandardCharsets.ISO_8859_1).toLowerCase();
            boolean upgrade = text.contains("\nupgrade: websocket") || text.contains("\nupgrade:websocket");
            Socket backend = new Socket("127.0.0.1", upgrade ? wsPort : httpPort);
            backend.getOutputStream().write(head.toByteArray());
            pumps.execute(() -> pump(in, backend, true));
            pump(backend.getInputStream(), client, false);
            backend.close();
            client.close();
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    /** Copies until end of stream; the client side half-closes the backend, the backend side ends both. */
    private static void pump(InputStream from, Socket to, boolean halfClose) {
        byte[] buf = new byte[16384];
        try {
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = from.read(buf)) >= 0) {
                out.write(buf, 0, n);
                out.flush();
            }
            if (halfClose) {
                to.shutdownOutput();
            }
        } catch (IOException ignored) {
            // the other side went away
        }
    }

    private void api(HttpExchange ex) throws IOException {
        JsonObject answer;
        try {
            String path = ex.getRequestURI().getPath().substring("/api/".length());
            Http.Req req = new Http.Req(ex, path);
            Http.Handler h = router.find(req);
            if (h == null) {
                Http.send(ex, 404, "application/json", Http.GSON.toJson(
                        Http.envelope("404", "404", "Not Found: " + path, null)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object data;
            String notice;
            synchronized (store) {
                data = h.handle(req);
                notice = notice(path, req.token());
            }
            answer = Http.envelope("200", "", "成功", data);
            if (!notice.isEmpty()) {
                answer.addProperty("noticeContent", notice);
            }
        } catch (Http.ApiError e) {
            answer = Http.envelope(e.code, e.subCode, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = Http.envelope("500", "N9999", "服务器内部错误", null);
            answer.addProperty("debugMsg", String.valueOf(e));
        }
        log(ex, answer);
        Http.sendJson(ex, answer);
    }

    /** The study lists whose answers carry the seed's notice. */
    private static final Set<String> NOTICE_LISTS = Set.of("study/list", "pacs/study/list",
            "diagnose/study/sender", "diagnose/study/receiver");

    /** The seed's notice for a study list answer, until the token's user confirms it (user/notify/confirm); else "". */
    private String notice(String path, String token) {
        Store.Session s = NOTICE_LISTS.contains(path) && token != null ? store.sessions.get(token) : null;
        return s == null || store.noticeConfirmed.contains(s.userId) ? "" : Store.str(store.seed, "notice");
    }

    private static void log(HttpExchange ex, JsonObject answer) {
        if (Boolean.getBoolean("aldera.stub.quiet")) {
            return;
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> "
                + answer.get("code").getAsString() + " " + answer.get("subCode").getAsString());
    }

    // ------------------------------------------------------------------ checks shared by the APIs

    /** The user behind the request's token, or the refusal the app handles (5 / 600 / 601). */
    JsonObject user(Http.Req req) {
        String token = req.token();
        if (token == null || token.isEmpty()) {
            throw new Http.ApiError("5", "200012", "您的账号长时间未登录\n或在其他设备登录\n请重新登录");
        }
        Store.Session s = store.sessions.get(token);
        long now = System.currentTimeMillis();
        if (s == null || now - s.lastUse > store.tokenIdleMillis) {
            if (s != null) {
                store.sessions.remove(token);
            }
            throw new Http.ApiError("5", "200012", "您的账号长时间未登录\n或在其他设备登录\n请重新登录");
        }
        if (s.replaced) {
            store.sessions.remove(token);
            throw new Http.ApiError("600", "200012", "您的账号已在其他设备登录，请重新登录");
        }
        JsonObject u = store.users.get(s.userId);
        if (u == null || "1".equals(Store.str(u, "hsDelFlag"))) {
            store.sessions.remove(token);
            throw new Http.ApiError("601", "200018", "账户已被禁用，请联系管理员");
        }
        s.lastUse = now;
        return u;
    }

    /** The user, who must hold the API alias (603 otherwise). */
    JsonObject user(Http.Req req, String alias) {
        JsonObject u = user(req);
        if (!store.hasAlias(u, alias)) {
            throw new Http.ApiError("603", "200010", "没有操作权限");
        }
        return u;
    }

    /** The user, who must have passed real-name verification (606 otherwise). */
    JsonObject realNamedUser(Http.Req req, String alias) {
        JsonObject u = alias == null ? user(req) : user(req, alias);
        if (!Store.isRealNamed(u)) {
            throw new Http.ApiError("606", "109996", "请先完成实名认证");
        }
        return u;
    }

    /** A study the user may see (by hospital, or as receiver of its remote diagnosis). */
    JsonObject study(JsonObject user, String studyUuid) {
        JsonObject s = studyUuid == null ? null : store.studies.get(studyUuid);
        if (s == null) {
            throw Http.fail("201001", "检查不存在");
        }
        if (user != null && !canSee(user, s)) {
            throw new Http.ApiError("603", "200010", "没有操作权限");
        }
        return s;
    }

    /** Studies that a valid share link or a verified patient code has opened: studyUuid → opened only anonymously. */
    final Map<String, Boolean> openedStudies = new HashMap<>();

    /** Notes that a share link (anonymous or not) or a verified patient code has opened the study. */
    void opened(JsonObject s, boolean anonymous) {
        openedStudies.merge(Store.str(s, "studyUuid"), anonymous, Boolean::logicalAnd);
    }

    /**
     * A study the user may read: one they may see, or one that a share link or a verified patient code has opened.
     * Only the read-only requests of the study detail and the viewer take it; editing, cloud PACS and lists go by
     * {@link #study}.
     */
    JsonObject readableStudy(JsonObject user, String studyUuid) {
        JsonObject s = studyUuid == null ? null : store.studies.get(studyUuid);
        return s != null && openedStudies.containsKey(studyUuid) ? s : study(user, studyUuid);
    }

    /** Leaves out who the patient is when the user reads the study only through an anonymous share. */
    JsonObject anonymized(JsonObject user, JsonObject s, JsonObject answer) {
        return !canSee(user, s) && Boolean.TRUE.equals(openedStudies.get(Store.str(s, "studyUuid")))
                ? withoutIdentity(answer) : answer;
    }

    /** The answer without who the patient is (name, ID card, phone), as an anonymous share answers it. */
    static JsonObject withoutIdentity(JsonObject answer) {
        for (String k : new String[]{"patName", "idCard", "patIcCard", "patPhone", "patIdCard"}) {
            answer.remove(k);
        }
        return answer;
    }

    boolean canSee(JsonObject user, JsonObject s) {
        java.util.Set<String> codes = store.hospitalsOf(user);
        return codes.contains(Store.str(s, "hospitalCode")) || codes.contains(Store.str(s, "receiver"))
                || (!Store.isRealNamed(user) && "10001201".equals(Store.str(s, "hospitalCode")));
    }

    /** Milliseconds that debug/clock has moved the share links' clock on. */
    long shareClockOffset;

    /** The time share links are given their expiry at and checked against. */
    long shareClock() {
        return System.currentTimeMillis() + shareClockOffset;
    }

    /**
     * Study reachable by a patient credential (pntToken from showQrCode, or stm from a share/QR). Opening a share's
     * link (patient/showQrCode) takes its code; once it has, the images and reports asked for by the stm alone are
     * answered.
     */
    JsonObject studyByPatientCredential(Http.Req req, boolean opening) {
        String stm = req.param("stm");
        String token = req.token();
        String studyUuid = null;
        if (stm != null && !stm.isEmpty()) {
            JsonObject share = store.shares.get(stm);
            if (share == null) {
                throw Http.fail("200014", "分享链接失效");
            }
            if (share.get("expiresAt").getAsLong() > 0 && share.get("expiresAt").getAsLong() < shareClock()) {
                throw Http.fail("200014", "分享链接失效");
            }
            boolean unlocked = share.has("opened") && !opening;
            if (share.has("code") && !unlocked && !Store.str(share, "code").equals(req.param("qrEncCode"))) {
                throw Http.fail("200022", "请输入授权码");
            }
            studyUuid = Store.str(share, "studyUuid");
        } else if (token != null && patientTokens.containsKey(token)) {
            studyUuid = patientTokens.get(token);
        } else {
            return study(user(req), req.param("studyUuid"));
        }
        return study(null, studyUuid);
    }

    /** Patient tokens handed out by showQrCode / patient login: token → studyUuid. */
    final Map<String, String> patientTokens = new HashMap<>();

    // ------------------------------------------------------------------ main

    public static void main(String[] args) throws IOException {
        Map<String, String> opts = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            opts.put(args[i].replaceFirst("^--", ""), args[i + 1]);
        }
        int port = Integer.parseInt(opt(opts, "port", "8086"));
        int grpcPort = Integer.parseInt(opt(opts, "grpc-port", "8087"));
        String data = opt(opts, "data", null);
        Path dataPath = data != null ? Paths.get(data) : null;
        if (dataPath == null) {
            Path local = Paths.get("stubs/server/seed.json");
            dataPath = Files.exists(local) ? local : null;
        }
        String filesOpt = opt(opts, "files", null);
        Path filesDir = filesOpt != null ? Paths.get(filesOpt) : Files.createTempDirectory("cloud-server-stub");
        Files.createDirectories(filesDir);
        long idle = Long.parseLong(opt(opts, "token-idle-minutes", "120")) * 60_000L;
        Store store = new Store(Store.loadSeed(dataPath), filesDir, idle);
        new CloudServer(store).start(port, grpcPort);
    }

    private static String opt(Map<String, String> opts, String name, String def) {
        String v = opts.get(name);
        if (v == null) {
            v = System.getProperty("aldera.stub." + name);
        }
        return v == null ? def : v;
    }
}
