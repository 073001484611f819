// Stand-in for the cloud service: the in-memory state of the local server replacement, loaded from seed.json.
package cn.aldera.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Everything the server knows while it runs. All access goes through the synchronized lock of this object. */
final class Store {

    /** A logged-in session behind a token. */
    static final class Session {
        String token;
        String userId;
        String deviceId;
        long lastUse;
        /** Set when the same account logged in again on another device. */
        boolean replaced;
    }

    /** An SMS code sent to a mobile. */
    static final class SmsCode {
        String code;
        long expiresAt;
        int type;
    }

    final JsonObject seed;
    final Map<Integer, JsonObject> functions = new LinkedHashMap<>();
    final List<JsonObject> areas = new ArrayList<>();
    final Map<String, JsonObject> hospitals = new LinkedHashMap<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<String, SmsCode> smsCodes = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    /** studyUuid → study in the SeriesEntity shape plus internal fields. */
    final Map<String, JsonObject> studies = new LinkedHashMap<>();
    /** seriesUuid → image series (with its studyUuid). */
    final Map<String, JsonObject> series = new LinkedHashMap<>();
    /** imageUuid → image (seriesUuid, number, rows, cols). */
    final Map<String, JsonObject> images = new LinkedHashMap<>();
    /** report seriesUuid → PACS report (PacsReportBean shape). */
    final Map<String, JsonObject> pacsReports = new LinkedHashMap<>();
    /** report seriesUuid → remote-diagnosis report (DiagnosisReportBean shape). */
    final Map<String, JsonObject> diagnoseReports = new LinkedHashMap<>();
    /** userId → favourite categories (id, name). */
    final Map<String, List<JsonObject>> favorClassifies = new HashMap<>();
    /** userId → studyUuid → category ids. */
    final Map<String, Map<String, Set<Integer>>> favors = new HashMap<>();
    final List<JsonObject> templates = new ArrayList<>();
    final List<JsonObject> visits = new ArrayList<>();
    /** encCode → share (studyUuid, expiresAt, userId). */
    final Map<String, JsonObject> shares = new HashMap<>();
    final Map<String, Integer> qrCounts = new HashMap<>();
    /** seriesUuid → saved presentation states. */
    final Map<String, List<JsonObject>> prs = new HashMap<>();
    /** file key → uploaded file (path, contentType, owner). */
    final Map<String, JsonObject> uploads = new HashMap<>();
    /** studyUuid → attachment keys and text. */
    final Map<String, JsonObject> additions = new HashMap<>();
    /** QR-login code → status (1 scanned, 2 confirmed, 3 cancelled) and token. */
    final Map<String, JsonObject> qrLogins = new HashMap<>();
    /** Users who confirmed the one-time notice. */
    final Set<String> noticeConfirmed = new LinkedHashSet<>();
    final List<JsonObject> versions = new ArrayList<>();
    final AtomicInteger ids = new AtomicInteger(1000);
    final Path filesDir;
    /** Idle time after which a token is refused. */
    final long tokenIdleMillis;

    Store(JsonObject seed, Path filesDir, long tokenIdleMillis) {
        this.seed = seed;
        this.filesDir = filesDir;
        this.tokenIdleMillis = tokenIdleMillis;
        for (JsonElement e : seed.getAsJsonArray("functions")) {
            JsonObject f = e.getAsJsonObject();
            functions.put(f.get("funcID").getAsInt(), f);
        }
        for (JsonElement e : seed.getAsJsonArray("areas")) {
            areas.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("hospitals")) {
            JsonObject h = e.getAsJsonObject();
            hospitals.put(str(h, "hospitalCode"), h);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            u.addProperty("passwordMd5", md5(str(u, "password")));
            u.remove("password");
            users.put(str(u, "userId"), u);
        }
        for (JsonElement e : seed.getAsJsonArray("studies")) {
            addStudy(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("templates")) {
            templates.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("versions")) {
            versions.add(e.getAsJsonObject());
        }
    }

    static JsonObject loadSeed(Path file) throws IOException {
        String text;
        if (file != null && Files.exists(file)) {
            text = Files.readString(file, StandardCharsets.UTF_8);
        } else {
            try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
                if (in == null) {
                    throw new IOException("seed.json not found");
                }
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return JsonParser.parseString(text).getAsJsonObject();
    }

    // ------------------------------------------------------------------ studies

    private void addStudy(JsonObject s) {
        String studyUuid = str(s, "studyUuid");
        String hospitalCode = str(s, "hospitalCode");
        JsonObject h = hospitals.get(hospitalCode);
        s.addProperty("hospitalName", h == null ? "" : str(h, "hospitalName"));
        JsonArray imageSeries = new JsonArray();
        JsonArray filmSeries = new JsonArray();
        // Film sheets ("films") are series too, each sheet an image; they are listed apart from the image series.
        JsonArray films = s.has("films") ? s.getAsJsonArray("films") : new JsonArray();
        int imageSeriesCount = s.getAsJsonArray("series").size();
        JsonArray all = s.getAsJsonArray("series");
        all.addAll(films);
        for (int n = 0; n < all.size(); n++) {
            JsonObject se = all.get(n).getAsJsonObject();
            String seriesUuid = str(se, "seriesUuid");
            int count = se.get("images").getAsInt();
            se.addProperty("studyUuid", studyUuid);
            se.addProperty("imageCount", String.valueOf(count));
            se.addProperty("seriesTime", str(s, "studyTime"));
            List<String> uuids = new ArrayList<>();
            for (int i = 1; i <= count; i++) {
                String imageUuid = seriesUuid + "i" + i;
                JsonObject img = new JsonObject();
                img.addProperty("imageUuid", imageUuid);
                img.addProperty("seriesUuid", seriesUuid);
                img.addProperty("studyUuid", studyUuid);
                img.addProperty("number", i);
                img.addProperty("count", count);
                images.put(imageUuid, img);
                uuids.add(imageUuid);
            }
            se.addProperty("iconKey", uuids.get(0));
            series.put(seriesUuid, se);
            (n < imageSeriesCount ? imageSeries : filmSeries).add(se);
        }
        s.remove("series");
        s.remove("films");
        s.add("imageSeriesAll", imageSeries);
        s.add("filmSeriesAll", filmSeries);
        JsonArray reports = s.has("reports") ? s.getAsJsonArray("reports") : new JsonArray();
        s.remove("reports");
        studies.put(studyUuid, s);
        for (JsonElement e : reports) {
            JsonObject r = newPacsReport(s);
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                r.add(f.getKey(), f.getValue());
            }
            pacsReports.put(str(r, "seriesUuid"), r);
        }
    }

    /** A new PACS report for a study, filled from the study's patient data, not yet written. */
    JsonObject newPacsReport(JsonObject s) {
        JsonObject r = new JsonObject();
        String rs = "rs" + nextId();
        r.addProperty("seriesUuid", rs);
        r.addProperty("instanceUuid", "ri" + nextId());
        for (String k : new String[]{"studyUuid", "studyId", "hospitalCode", "patName", "patGender", "patAge", "patNo",
                "clinicId", "clinicSource", "clinicSourceName", "studyNo", "studyTime", "modality", "examBodyPart", "examItem",
                "patSection", "fee"}) {
            if (s.has(k)) {
                r.add(k, s.get(k));
            }
        }
        r.addProperty("patIdCard", str(s, "idCard"));
        r.addProperty("patPhone", str(s, "patPhone"));
        r.addProperty("status", 0);
        r.addProperty("rptStatus", 0);
        r.addProperty("rptSource", 1);
        r.addProperty("finding", "");
        r.addProperty("conclusion", "");
        // The report editor reads the positive/negative and infectious flags without a null check.
        r.addProperty("attributes", "");
        r.addProperty("createTime", now());
        return r;
    }

    List<JsonObject> reportsOf(String studyUuid, Map<String, JsonObject> from) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : from.values()) {
            if (studyUuid.equals(str(r, "studyUuid"))) {
                out.add(r);
            }
        }
        return out;
    }

    /** The study as the app's SeriesEntity: series, reports and per-user favourite state. */
    JsonObject studyView(JsonObject s, JsonObject user) {
        JsonObject v = new JsonObject();
        for (Map.Entry<String, JsonElement> e : s.entrySet()) {
            if (!e.getKey().equals("imageSeriesAll") && !e.getKey().equals("filmSeriesAll")) {
                v.add(e.getKey(), e.getValue());
            }
        }
        if (!v.has("visitsStatus")) {
            // No follow-up visit yet; the PACS list reads the status of every study.
            v.addProperty("visitsStatus", "0");
        }
        if (!v.has("attributes")) {
            // Neither positive/negative nor infectious marked yet.
            v.addProperty("attributes", "");
        }
        if (!v.has("interimReport")) {
            // Not an interim report; the PACS list reads it for every reported study (status 2).
            v.addProperty("interimReport", "0");
        }
        String studyUuid = str(s, "studyUuid");
        JsonArray imageSeries = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("imageSeriesAll")) {
            JsonObject se = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String k : new String[]{"seriesUuid", "seriesId", "seriesDesc", "imageCount", "iconKey", "seriesTime", "modality", "seriesNo"}) {
                o.add(k, se.get(k));
            }
            o.add("aiList", se.has("aiList") ? se.get("aiList") : new JsonArray());
            imageSeries.add(o);
        }
        v.add("imageSeries", imageSeries);
        JsonArray reportSeries = new JsonArray();
        int pacsReport = 0;
        for (JsonObject r : reportsOf(studyUuid, pacsReports)) {
            int st = r.get("status").getAsInt();
            if (st >= 4) {
                reportSeries.add(reportSeriesItem(s, r, "CtRp"));
                pacsReport = 1;
            }
        }
        for (JsonObject r : reportsOf(studyUuid, diagnoseReports)) {
            if (s.get("diagnosisState").getAsInt() == 7) {
                reportSeries.add(reportSeriesItem(s, r, "CtRp"));
            }
        }
        v.add("reportSeries", reportSeries);
        v.add("hospitalReportSeries", new JsonArray());
        JsonArray filmSeries = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("filmSeriesAll")) {
            // a sheet's image is named as addStudy names it: series uuid + "i" + number
            String seriesUuid = str(e.getAsJsonObject(), "seriesUuid");
            for (int i = 1; i <= e.getAsJsonObject().get("images").getAsInt(); i++) {
                JsonObject o = new JsonObject();
                o.addProperty("seriesUuid", seriesUuid);
                o.addProperty("instanceUuid", seriesUuid + "i" + i);
                o.addProperty("rawKey", seriesUuid + "i" + i);
                filmSeries.add(o);
            }
        }
        v.add("filmSeries", filmSeries);
        v.addProperty("pacsReport", pacsReport);
        v.addProperty("ctRp", pacsReport);
        // 0 no film, 2 film printed.
        v.addProperty("ctFm", filmSeries.size() == 0 ? 0 : 2);
        v.addProperty("pacsStatus", String.valueOf(pacsStatus(studyUuid)));
        v.addProperty("status", pacsStatus(studyUuid));
        // SeriesEntity reads the remote-diagnosis state from "state".
        v.add("state", s.get("diagnosisState"));
        v.addProperty("patIcCard", str(s, "idCard"));
        v.addProperty("receiverHospitalName", s.has("receiver") && hospitals.containsKey(str(s, "receiver"))
                ? str(hospitals.get(str(s, "receiver")), "hospitalName") : "");
        if (user != null) {
            Set<Integer> cats = favors.getOrDefault(str(user, "userId"), Map.of()).get(studyUuid);
            v.addProperty("favor", cats == null ? 0 : 1);
            StringBuilder names = new StringBuilder();
            StringBuilder idsText = new StringBuilder();
            if (cats != null) {
                for (JsonObject c : favorClassifies.getOrDefault(str(user, "userId"), List.of())) {
                    if (cats.contains(c.get("id").getAsInt())) {
                        names.append(names.length() == 0 ? "" : ",").append(str(c, "name"));
                        idsText.append(idsText.length() == 0 ? "" : ",").append(c.get("id").getAsInt());
                    }
                }
            }
            v.addProperty("favorClassifyNames", names.toString());
            v.addProperty("favorClassifyIds", idsText.toString());
        }
        return v;
    }

    JsonObject reportSeriesItem(JsonObject s, JsonObject r, String source) {
        JsonObject o = new JsonObject();
        o.add("seriesUuid", r.get("seriesUuid"));
        o.add("instanceUuid", r.get("instanceUuid"));
        o.addProperty("studyUuid", str(s, "studyUuid"));
        o.addProperty("studyId", str(s, "studyId"));
        o.addProperty("seriesId", str(r, "seriesUuid"));
        o.addProperty("seriesDesc", "诊断报告");
        o.addProperty("seriesTime", str(r, "rptTime"));
        o.addProperty("imageCount", "1");
        o.addProperty("examBodyPart", str(s, "examBodyPart"));
        o.addProperty("examItem", str(s, "examItem"));
        o.addProperty("reportSource", source);
        // The seed gives a report its type ("pdf", or "json" for a text report); written reports are PDFs.
        o.addProperty("reportType", r.has("reportType") ? str(r, "reportType") : "pdf");
        o.addProperty("reviewTime", str(r, "adtTime"));
        o.addProperty("rawKey", str(r, "instanceUuid"));
        return o;
    }

    /**
     * PACS state of a study: 0 none, 1 writing (reported_lock), 2 reported, 3 auditing (audited_lock),
     * 4 audited, 5 modified after audit.
     */
    int pacsStatus(String studyUuid) {
        JsonObject s = studies.get(studyUuid);
        return s == null || !s.has("pacsState") ? 0 : s.get("pacsState").getAsInt();
    }

    // ------------------------------------------------------------------ users

    JsonObject userByMobile(String mobile) {
        for (JsonObject u : users.values()) {
            if (mobile != null && mobile.equals(str(u, "mobile"))) {
                return u;
            }
        }
        return null;
    }

    boolean hasAlias(JsonObject user, String alias) {
        for (JsonElement f : user.getAsJsonArray("funcs")) {
            JsonObject func = functions.get(f.getAsInt());
            if (func != null) {
                for (JsonElement a : func.getAsJsonArray("aliases")) {
                    if (a.getAsString().equals(alias)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    boolean hasFunc(JsonObject user, int funcId) {
        for (JsonElement f : user.getAsJsonArray("funcs")) {
            if (f.getAsInt() == funcId) {
                return true;
            }
        }
        return false;
    }

    /** The hospitals the user may see: own plus authorised ones. */
    Set<String> hospitalsOf(JsonObject user) {
        Set<String> out = new LinkedHashSet<>();
        String own = str(user, "ownHospitalCode");
        if (!own.isEmpty() && isRealNamed(user)) {
            out.add(own);
        }
        if (user.has("authHospitals")) {
            for (JsonElement e : user.getAsJsonArray("authHospitals")) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    static boolean isRealNamed(JsonObject user) {
        String st = str(user, "auditingStatus");
        return "2".equals(st) || "4".equals(st);
    }

    /** The user as the app's UserInfoBean. */
    JsonObject userView(JsonObject u, String token) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"userId", "gender", "name", "age", "idNo", "nationalityId", "nationalityName", "mobile",
                "ownHospitalCode", "ownSection", "ownSectionId", "positionalTitleId", "positionalTitleName", "photoKey",
                "idCardFrontKey", "idCardBackKey", "certificateKey", "postiontitleKey", "skill", "introduce", "lastLoginIp",
                "lastLoginTime", "email", "auditingStatus", "auditingStatusName", "hsDelFlag", "habit", "lockScreenTime",
                "qcDoctor", "wechatBind", "esignature"}) {
            if (u.has(k)) {
                v.add(k, u.get(k));
            }
        }
        JsonObject own = hospitals.get(str(u, "ownHospitalCode"));
        v.addProperty("ownHospitalName", own == null ? "" : str(own, "hospitalName"));
        if (!v.has("wechatBind")) {
            v.addProperty("wechatBind", 0);
        }
        if (token != null) {
            v.addProperty("token", token);
        }
        JsonArray authHospitals = new JsonArray();
        JsonArray areaHospitals = new JsonArray();
        Map<String, JsonArray> byZone = new LinkedHashMap<>();
        for (String code : hospitalsOf(u)) {
            JsonObject h = hospitals.get(code);
            if (h == null) {
                continue;
            }
            JsonObject hp = new JsonObject();
            hp.addProperty("hospitalCode", code);
            hp.addProperty("hospitalName", str(h, "hospitalName"));
            hp.addProperty("level", h.get("level").getAsInt());
            authHospitals.add(hp);
            byZone.computeIfAbsent(str(h, "zoneName"), z -> new JsonArray()).add(hp);
        }
        for (Map.Entry<String, JsonArray> e : byZone.entrySet()) {
            JsonObject z = new JsonObject();
            z.addProperty("zoneName", e.getKey());
            z.add("areaHospitalList", e.getValue());
            areaHospitals.add(z);
        }
        v.add("authHospitals", authHospitals);
        v.add("areaHospitals", areaHospitals);
        JsonArray funcs = new JsonArray();
        JsonArray operations = new JsonArray();
        for (JsonElement f : u.getAsJsonArray("funcs")) {
            JsonObject func = functions.get(f.getAsInt());
            if (func == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("funcID", func.get("funcID").getAsInt());
            o.addProperty("funcName", str(func, "funcName"));
            o.addProperty("funcType", func.get("funcType").getAsInt());
            o.addProperty("funcLevel", 1);
            o.addProperty("funcGenre", 1);
            JsonArray apis = new JsonArray();
            int n = 0;
            for (JsonElement a : func.getAsJsonArray("aliases")) {
                JsonObject api = new JsonObject();
                api.addProperty("apiID", func.get("funcID").getAsInt() * 100 + (++n));
                api.addProperty("apiAlias", a.getAsString());
                api.addProperty("apiName", a.getAsString());
                api.addProperty("apiUrl", "");
                api.addProperty("funcApiId", n);
                apis.add(api);
                operations.add(a.getAsString());
            }
            o.add("apiRsForFunc", apis);
            funcs.add(o);
        }
        v.add("authorizeFuncs", funcs);
        v.add("operationList", operations);
        return v;
    }

    /** Starts a session; earlier sessions of the same user on another device are marked replaced. */
    Session login(JsonObject user, String deviceId) {
        String userId = str(user, "userId");
        for (Session s : sessions.values()) {
            if (s.userId.equals(userId) && !s.replaced && deviceId != null && s.deviceId != null
                    && !deviceId.equals(s.deviceId)) {
                s.replaced = true;
            }
        }
        Session s = new Session();
        s.token = UUID.randomUUID().toString().replace("-", "");
        s.userId = userId;
        s.deviceId = deviceId;
        s.lastUse = System.currentTimeMillis();
        sessions.put(s.token, s);
        user.addProperty("lastLoginTime", now());
        user.addProperty("lastLoginIp", "127.0.0.1");
        return s;
    }

    // ------------------------------------------------------------------ helpers

    int nextId() {
        return ids.incrementAndGet();
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
