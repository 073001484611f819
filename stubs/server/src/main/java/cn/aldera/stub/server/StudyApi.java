// Stand-in for the cloud service: studies, series, images, presentation states and favourites of the local server replacement.
package cn.aldera.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class StudyApi {

    private StudyApi() {
    }

    static void register(Http.Router r, CloudServer srv) {
        Store st = srv.store;

        // 云影像 study list.
        r.get("study/list", req -> {
            JsonObject u = srv.user(req, "ci_study_list");
            return page(srv, u, req, studyFilter(srv, u, req, "hospitalCode", null));
        });

        // Cloud PACS study list; status is a comma list of report states.
        r.get("pacs/study/list", req -> {
            JsonObject u = srv.realNamedUser(req, "cp_study_list");
            Set<String> states = csv(req.param("status"));
            Predicate<JsonObject> f = studyFilter(srv, u, req, "hospitalCode", null);
            return page(srv, u, req, s -> f.test(s)
                    && (states.isEmpty() || states.contains(String.valueOf(st.pacsStatus(Store.str(s, "studyUuid"))))));
        });

        // Study detail, by @Url "study/detail/{uuid}" and by RemoteApi.getPacsStudy.
        Http.Handler detail = req -> {
            JsonObject u = srv.user(req);
            JsonObject s = srv.readableStudy(u, req.param("uuid"));
            return srv.anonymized(u, s, st.studyView(s, u));
        };
        r.get("study/detail/{uuid}", detail);
        r.get("pacs/study/{uuid}", req -> {
            JsonObject u = srv.user(req);
            JsonObject s = srv.study(u, req.param("uuid"));
            // Cloud PACS also lists the report being written or audited, not only audited ones.
            JsonObject v = st.studyView(s, u);
            JsonArray reports = new JsonArray();
            for (JsonObject rpt : st.reportsOf(Store.str(s, "studyUuid"), st.pacsReports)) {
                if (rpt.get("status").getAsInt() >= 1) {
                    reports.add(st.reportSeriesItem(s, rpt, "CtRp"));
                }
            }
            v.add("reportSeries", reports);
            return v;
        });

        // Study history of one patient: queryKey names the field (patNo, idCard, ...), queryValue its value.
        r.get("study/listByQueryKey", req -> {
            JsonObject u = srv.user(req);
            String key = req.param("queryKey", "patNo");
            String value = req.param("queryValue", "");
            JsonArray out = new JsonArray();
            for (JsonObject s : st.studies.values()) {
                if (srv.canSee(u, s) && !value.isEmpty() && value.equals(Store.str(s, key))) {
                    out.add(st.studyView(s, u));
                }
            }
            return out;
        });

        // Restores archived studies: jsonArray of {studyUuid, ...}; true once they are restored (the app reads a boolean).
        r.post("study/restores", req -> {
            JsonObject u = srv.user(req);
            JsonElement arr = JsonParser.parseString(req.param("jsonArray", "[]"));
            int n = 0;
            for (JsonElement e : arr.getAsJsonArray()) {
                String uuid = e.isJsonObject() ? Store.str(e.getAsJsonObject(), "studyUuid") : e.getAsString();
                JsonObject s = st.studies.get(uuid);
                if (s != null && srv.canSee(u, s)) {
                    s.addProperty("needRestore", false);
                    n++;
                }
            }
            return n > 0;
        });

        // Images of a series (session token) or, for a QR code / share, of the patient's series.
        r.get("series/image/{seriesUuid}", req -> imageList(srv, req, srv.user(req)));
        r.get("patient/image/{seriesUuid}", req -> imageList(srv, req, null));

        // Download paths of one image (dicom / jpeg / icon) or of one report (pdf).
        r.get("image/instance/{uuid}", req -> {
            String uuid = req.param("uuid");
            JsonObject img = st.images.get(uuid);
            JsonObject out = new JsonObject();
            if (img != null) {
                JsonObject s = st.studies.get(Store.str(img, "studyUuid"));
                checkAccess(srv, req, s);
                String code = Store.str(s, "hospitalCode");
                out.addProperty("dicom", FileStore.dicomPath(img, code));
                out.addProperty("jpeg", FileStore.jpegPath(img, code));
                out.addProperty("icon", FileStore.jpegPath(img, code));
                out.addProperty("raw", FileStore.dicomPath(img, code));
                return out;
            }
            JsonObject rpt = findReportByInstance(st, uuid);
            if (rpt != null) {
                checkAccess(srv, req, st.studies.get(Store.str(rpt, "studyUuid")));
                out.addProperty("pdf", FileStore.reportPath(Store.str(rpt, "seriesUuid")));
                out.addProperty("json", FileStore.reportPath(Store.str(rpt, "seriesUuid")));
                return out;
            }
            throw Http.fail("201001", "文件不存在");
        });

        // A report's text (ReportResponse.ReportEntity), by report series uuid.
        Http.Handler reportText = req -> {
            String uuid = req.param("uuid");
            JsonObject rpt = st.pacsReports.containsKey(uuid) ? st.pacsReports.get(uuid) : st.diagnoseReports.get(uuid);
            if (rpt == null) {
                throw Http.fail("201001", "报告不存在");
            }
            JsonObject s = st.studies.get(Store.str(rpt, "studyUuid"));
            JsonObject u = checkAccess(srv, req, s);
            JsonObject o = new JsonObject();
            for (String k : new String[]{"patName", "patAge", "studyNo", "modality", "clinicId", "finding", "conclusion",
                    "examBodyPart", "examItem", "rptTime", "clinicSourceName"}) {
                o.addProperty(k, Store.str(rpt, k));
            }
            o.addProperty("reportDoctorName", Store.str(rpt, "rptDoctorName"));
            o.addProperty("reviewDoctorName", Store.str(rpt, "adtDoctorName"));
            o.addProperty("rpteSignature", Store.str(st.users.get(Store.str(rpt, "rptDoctor")), "esignature"));
            o.addProperty("adteSignature", Store.str(st.users.get(Store.str(rpt, "adtDoctor")), "esignature"));
            o.addProperty("reviewTime", Store.str(rpt, "adtTime"));
            o.addProperty("chkTime", Store.str(rpt, "studyTime"));
            return u == null ? o : srv.anonymized(u, s, o);
        };
        r.get("series/report/{uuid}", reportText);
        r.get("patient/report/{uuid}", reportText);

        // Key object flag of one image of a series.
        r.post("series/update/{seriesUuid}", req -> {
            JsonObject u = srv.user(req, "ci_series_updateKO");
            JsonObject se = st.series.get(req.param("seriesUuid"));
            if (se == null) {
                throw Http.fail("201001", "序列不存在");
            }
            srv.study(u, Store.str(se, "studyUuid"));
            JsonObject img = st.images.get(req.param("imageUuid"));
            if (img == null || !Store.str(img, "seriesUuid").equals(Store.str(se, "seriesUuid"))) {
                throw Http.fail("201001", "图像不存在");
            }
            boolean ko = !(img.has("isKO") && img.get("isKO").getAsBoolean());
            img.addProperty("isKO", ko);
            return ko;
        });

        r.get("series/imagePR/{seriesUuid}", req -> {
            JsonObject u = srv.user(req, "ci_series_imgPR_list");
            String seriesUuid = req.param("seriesUuid");
            JsonObject se = st.series.get(seriesUuid);
            if (se == null) {
                throw Http.fail("201001", "序列不存在");
            }
            srv.study(u, Store.str(se, "studyUuid"));
            JsonObject list = new JsonObject();
            list.addProperty("seriesUuid", seriesUuid);
            JsonArray prs = new JsonArray();
            for (JsonObject p : st.prs.getOrDefault(seriesUuid, List.of())) {
                prs.add(p);
            }
            list.add("prList", prs);
            JsonObject o = new JsonObject();
            o.add("seriesList", list);
            return o;
        });

        r.post("series/saveImagePR", req -> {
            JsonObject u = srv.user(req, "ci_series_saveImagePR");
            String seriesUuid = req.param("seriesUuid");
            JsonObject se = st.series.get(seriesUuid);
            if (se == null) {
                throw Http.fail("201001", "序列不存在");
            }
            srv.study(u, Store.str(se, "studyUuid"));
            String prJson = req.param("prJson");
            if (prJson == null || prJson.isEmpty()) {
                throw Http.fail("200004", "PR内容为空");
            }
            JsonObject p = new JsonObject();
            p.addProperty("prName", req.param("prName", "PR" + Store.now()));
            p.addProperty("prJson", prJson);
            p.addProperty("prTime", Store.now());
            p.addProperty("createBy", Store.str(u, "userId"));
            st.prs.computeIfAbsent(seriesUuid, k -> new ArrayList<>()).add(p);
            return true;
        });

        // ---------------------------------------------------------------- favourites

        r.get("favor/classify/list", req -> {
            JsonObject u = srv.user(req, "ci_favor_list");
            JsonArray out = new JsonArray();
            for (JsonObject c : st.favorClassifies.getOrDefault(Store.str(u, "userId"), List.of())) {
                out.add(c);
            }
            return out;
        });

        // {hospitalCode, name}; a name the user already has is refused with sub code E0000.
        r.post("favor/classify/add", req -> {
            JsonObject u = srv.user(req, "ci_favor_edit");
            String name = req.param("name", "").trim();
            if (name.isEmpty()) {
                throw Http.fail("200004", "类别名不能为空");
            }
            List<JsonObject> cats = st.favorClassifies.computeIfAbsent(Store.str(u, "userId"), k -> new ArrayList<>());
            for (JsonObject c : cats) {
                if (name.equals(Store.str(c, "name"))) {
                    throw Http.fail("E0000", "类别名重复");
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", st.nextId());
            c.addProperty("name", name);
            cats.add(c);
            return c;
        });

        // {hospitalCode, studyUuid, studyId, classifyId}: classifyId is a comma list; empty cancels the favourite.
        r.post("favor/update", req -> {
            JsonObject u = srv.user(req, "ci_favor_edit");
            JsonObject s = srv.study(u, req.param("studyUuid"));
            String userId = Store.str(u, "userId");
            Map<String, Set<Integer>> mine = st.favors.computeIfAbsent(userId, k -> new HashMap<>());
            Set<Integer> ids = new LinkedHashSet<>();
            for (String id : csv(req.param("classifyId"))) {
                int cid;
                try {
                    cid = Integer.parseInt(id);
                } catch (NumberFormatException e) {
                    throw Http.fail("201001", "分类不存在");
                }
                boolean known = cid == 0;
                for (JsonObject c : st.favorClassifies.getOrDefault(userId, List.of())) {
                    known |= c.get("id").getAsInt() == cid;
                }
                if (!known) {
                    throw Http.fail("201001", "分类不存在");
                }
                ids.add(cid);
            }
            String uuid = Store.str(s, "studyUuid");
            if (ids.isEmpty() && req.param("classifyId") == null && !mine.containsKey(uuid)) {
                ids.add(0);
            }
            if (ids.isEmpty()) {
                mine.remove(uuid);
            } else {
                mine.put(uuid, ids);
            }
            return st.studyView(s, u);
        });

        r.get("favor/listByUser", req -> {
            JsonObject u = srv.user(req, "ci_favor_list");
            Map<String, Set<Integer>> mine = st.favors.getOrDefault(Store.str(u, "userId"), Map.of());
            String classify = req.param("classifyId", "");
            String hospital = req.param("hospitalCode", "");
            return page(srv, u, req, s -> {
                Set<Integer> cats = mine.get(Store.str(s, "studyUuid"));
                if (cats == null) {
                    return false;
                }
                if (!hospital.isEmpty() && !csv(hospital).contains(Store.str(s, "hospitalCode"))) {
                    return false;
                }
                if (!classify.isEmpty()) {
                    try {
                        return cats.contains(Integer.parseInt(classify));
                    } catch (NumberFormatException e) {
                        return false;
                    }
                }
                return true;
            });
        });
    }

    // ------------------------------------------------------------------ helpers

    static Set<String> csv(String v) {
        Set<String> out = new LinkedHashSet<>();
        if (v != null) {
            for (String p : v.split(",")) {
                if (!p.trim().isEmpty()) {
                    out.add(p.trim());
                }
            }
        }
        return out;
    }

    /** Digits of a date ("2024/03/01 00:00:00", "2024-03-01") as yyyyMMdd, or "" when absent. */
    static String day(String date) {
        if (date == null) {
            return "";
        }
        String d = date.replaceAll("[^0-9]", "");
        return d.length() >= 8 ? d.substring(0, 8) : "";
    }

    /** Filters shared by the study lists: hospitals the user may see, patient and study fields, dates. */
    static Predicate<JsonObject> studyFilter(CloudServer srv, JsonObject u, Http.Req req, String hospitalParam, String hospitalField) {
        Set<String> hospitals = csv(req.param(hospitalParam));
        String field = hospitalField == null ? "hospitalCode" : hospitalField;
        String begin = day(req.param("beginDate"));
        String end = day(req.param("endDate"));
        Set<String> modalities = csv(req.param("modality"));
        Set<String> sections = csv(req.param("patSection"));
        Set<String> wards = csv(req.param("authWards"));
        String patName = req.param("patName", "");
        String patNo = req.param("patNo", "");
        String studyNo = req.param("studyNo", "");
        String clinicId = req.param("clinicId", "");
        String clinicSource = req.param("clinicSource", "");
        String aiType = req.param("aiResultType", "");
        return s -> {
            if (!srv.canSee(u, s)) {
                return false;
            }
            // Studies with AI results are the 云AI demo studies: only aiResultType lists them, by AI type.
            Set<String> types = aiTypes(s);
            if (aiType.isEmpty() ? !types.isEmpty() : !types.contains(aiType)) {
                return false;
            }
            if (!hospitals.isEmpty() && !hospitals.contains(Store.str(s, field))) {
                return false;
            }
            String d = day(Store.str(s, "studyTime"));
            if (!begin.isEmpty() && d.compareTo(begin) < 0 || !end.isEmpty() && d.compareTo(end) > 0) {
                return false;
            }
            if (!modalities.isEmpty() && modalities.stream().noneMatch(m ->
                    Arrays.asList(m.split("/")).contains(Store.str(s, "modality")))) {
                return false;
            }
            return (sections.isEmpty() || sections.contains(Store.str(s, "patSection")))
                    && (wards.isEmpty() || wards.contains(Store.str(s, "ward")))
                    && Store.str(s, "patName").contains(patName)
                    && (patNo.isEmpty() || patNo.equals(Store.str(s, "patNo")))
                    && (studyNo.isEmpty() || studyNo.equals(Store.str(s, "studyNo")))
                    && (clinicId.isEmpty() || clinicId.equals(Store.str(s, "clinicId")))
                    && (clinicSource.isEmpty() || clinicSource.equals(Store.str(s, "clinicSource")));
        };
    }

    /** The AI types (aiList type) of a study's series. */
    static Set<String> aiTypes(JsonObject s) {
        Set<String> types = new LinkedHashSet<>();
        for (JsonElement se : s.getAsJsonArray("imageSeriesAll")) {
            JsonObject o = se.getAsJsonObject();
            if (o.has("aiList")) {
                for (JsonElement ai : o.getAsJsonArray("aiList")) {
                    types.add(Store.str(ai.getAsJsonObject(), "type"));
                }
            }
        }
        return types;
    }

    /** One page (page from 1) of the matching studies, newest first; each item carries the total in count. */
    static JsonArray page(CloudServer srv, JsonObject u, Http.Req req, Predicate<JsonObject> filter) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject s : srv.store.studies.values()) {
            if (filter.test(s)) {
                all.add(s);
            }
        }
        all.sort(Comparator.comparing((JsonObject s) -> Store.str(s, "studyTime")).reversed());
        int size = Math.max(1, req.intParam("size", 20));
        int page = Math.max(1, req.intParam("page", 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject v = srv.store.studyView(all.get(i), u);
            v.addProperty("count", all.size());
            v.addProperty("totalCount", all.size());
            out.add(v);
        }
        return out;
    }

    static JsonArray imageList(CloudServer srv, Http.Req req, JsonObject user) {
        Store st = srv.store;
        JsonObject se = st.series.get(req.param("seriesUuid"));
        if (se == null) {
            throw Http.fail("201001", "序列不存在");
        }
        JsonObject s = st.studies.get(Store.str(se, "studyUuid"));
        if (user != null) {
            srv.readableStudy(user, Store.str(s, "studyUuid"));
        } else {
            JsonObject allowed = srv.studyByPatientCredential(req, false);
            if (!Store.str(allowed, "studyUuid").equals(Store.str(s, "studyUuid"))) {
                throw new Http.ApiError("603", "200010", "没有操作权限");
            }
        }
        String code = Store.str(s, "hospitalCode");
        JsonArray out = new JsonArray();
        for (JsonObject img : st.images.values()) {
            if (Store.str(img, "seriesUuid").equals(Store.str(se, "seriesUuid"))) {
                JsonObject o = new JsonObject();
                o.addProperty("imageType", "dcm");
                o.addProperty("imageTime", Store.str(s, "studyTime"));
                o.addProperty("rawKey", Store.str(img, "imageUuid"));
                o.addProperty("imageUuid", Store.str(img, "imageUuid"));
                o.addProperty("isKO", img.has("isKO") && img.get("isKO").getAsBoolean());
                JsonObject res = new JsonObject();
                res.addProperty("dicom", FileStore.dicomPath(img, code));
                res.addProperty("jpeg", FileStore.jpegPath(img, code));
                o.add("imageResult", res);
                out.add(o);
            }
        }
        return out;
    }

    /** Session token of a user who may read the study (the user is answered), or a patient credential for it (null). */
    static JsonObject checkAccess(CloudServer srv, Http.Req req, JsonObject s) {
        String token = req.token();
        if (token != null && srv.store.sessions.containsKey(token)) {
            JsonObject u = srv.user(req);
            srv.readableStudy(u, Store.str(s, "studyUuid"));
            return u;
        }
        JsonObject allowed = srv.studyByPatientCredential(req, false);
        if (!Store.str(allowed, "studyUuid").equals(Store.str(s, "studyUuid"))) {
            throw new Http.ApiError("603", "200010", "没有操作权限");
        }
        return null;
    }

    static JsonObject findReportByInstance(Store st, String uuid) {
        for (Map<String, JsonObject> m : List.of(st.pacsReports, st.diagnoseReports)) {
            for (JsonObject r : m.values()) {
                if (uuid.equals(Store.str(r, "instanceUuid")) || uuid.equals(Store.str(r, "seriesUuid"))) {
                    return r;
                }
            }
        }
        return null;
    }
}
