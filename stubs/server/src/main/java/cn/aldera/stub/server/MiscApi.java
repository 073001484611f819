// Stand-in for the cloud service: hospitals, areas, configuration, check items, app versions, share links, report templates, follow-up visits and file upload of the local server replacement.
package cn.aldera.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

final class MiscApi {

    private MiscApi() {
    }

    static void register(Http.Router r, CloudServer srv) {
        Store st = srv.store;

        // Hospitals of an area (or one hospital by code). The real-name hospital picker sends the chosen
        // "province,city,area" codes; the last one given is the area searched.
        r.get("hospital/list", req -> {
            srv.user(req);
            String areaId = "";
            for (String part : req.param("areaId", "").split(",")) {
                if (!part.trim().isEmpty() && !"null".equals(part.trim())) {
                    areaId = part.trim();
                }
            }
            String code = req.param("hospitalCode", "");
            JsonArray out = new JsonArray();
            for (JsonObject h : st.hospitals.values()) {
                if ((areaId.isEmpty() || Store.str(h, "areaId").startsWith(areaId.replaceAll("0+$", "")))
                        && (code.isEmpty() || code.equals(Store.str(h, "hospitalCode")))) {
                    out.add(hospitalItem(h));
                }
            }
            return out;
        });

        // Hospital configuration; imageGrpcHostApp empty = images over HTTP, "127.0.0.1:{grpcPort}" = over the gRPC
        // file service (FileService), answered with its port.
        Http.Handler config = req -> {
            JsonObject h = st.hospitals.get(req.param("hospitalCode", ""));
            if (h == null) {
                throw Http.fail("201001", "医院不存在");
            }
            JsonObject c = h.getAsJsonObject("config").deepCopy();
            c.addProperty("imageGrpcHostApp", Store.str(c, "imageGrpcHostApp").replace("{grpcPort}", String.valueOf(srv.grpcPort)));
            c.add("hospitalCode", h.get("hospitalCode"));
            c.add("name", h.get("hospitalName"));
            c.add("alias", h.get("hospitalName"));
            c.add("areaId", h.get("areaId"));
            c.addProperty("id", Store.str(h, "hospitalCode"));
            c.addProperty("checkTable", "study");
            c.addProperty("checkField", "patNo");
            return c;
        };
        r.get("hospital/config", config);

        // Check items of a hospital for the search screen: departments, wards, modalities.
        Http.Handler checks = req -> {
            JsonObject u = srv.user(req);
            String code = req.param("hospitalCode", Store.str(u, "ownHospitalCode"));
            JsonObject h = st.hospitals.get(code);
            if (h == null) {
                throw Http.fail("201001", "医院不存在");
            }
            JsonObject c = new JsonObject();
            c.addProperty("wardCtlFlag", 0);
            c.addProperty("officeCtlFlag", 0);
            c.add("authWards", h.get("wards"));
            JsonArray depts = new JsonArray();
            for (JsonElement d : h.getAsJsonArray("departments")) {
                depts.add(Store.str(d.getAsJsonObject(), "name"));
            }
            c.add("deptList", depts);
            JsonArray parts = new JsonArray();
            parts.add("头部");
            parts.add("胸部");
            parts.add("腹部");
            c.add("partList", parts);
            JsonArray types = new JsonArray();
            int n = 0;
            for (JsonElement m : h.getAsJsonArray("modalities")) {
                JsonObject t = new JsonObject();
                t.addProperty("hospitalCode", code);
                t.addProperty("imageType", m.getAsString());
                t.addProperty("operType", req.intParam("type", 0));
                t.addProperty("departID", ++n);
                t.addProperty("departName", m.getAsString());
                types.add(t);
            }
            c.add("typeList", types);
            c.add("aiTypeList", new JsonArray());
            return c;
        };
        r.get("hospital/check/list", checks);
        r.get("hospital/check/list/v2", checks);

        // Hospitals whose studies the user may search.
        r.get("hospital/authSenders", req -> {
            JsonObject u = srv.user(req);
            JsonArray out = new JsonArray();
            for (String code : st.hospitalsOf(u)) {
                JsonObject h = st.hospitals.get(code);
                if (h != null) {
                    JsonObject o = hospitalItem(h);
                    o.addProperty("validStatus", true);
                    o.addProperty("writebackStatus", false);
                    out.add(o);
                }
            }
            return out;
        });

        r.get("area/list", req -> {
            srv.user(req);
            String parent = req.param("parentId", "0");
            String type = req.param("type", "");
            JsonArray out = new JsonArray();
            for (JsonObject a : st.areas) {
                if (parent.equals(Store.str(a, "parentId")) && (type.isEmpty() || type.equals(Store.str(a, "type")))) {
                    out.add(a);
                }
            }
            return out;
        });

        // Latest version for a platform ("2" = Android).
        r.get("version/list", req -> {
            String type = req.param("type", "2");
            JsonObject latest = null;
            for (JsonObject v : st.versions) {
                if (type.equals(Store.str(v, "type"))
                        && (latest == null || v.get("versionCode").getAsInt() > latest.get("versionCode").getAsInt())) {
                    latest = v;
                }
            }
            if (latest == null) {
                throw Http.fail("201001", "暂无版本信息");
            }
            return latest;
        });

        // Share link of a study with a time limit in hours (imageQrstm; 0 or absent = no limit). An encrypted share
        // (imageQrEnc) is answered with the verification code (encCode) that opening its link asks for.
        r.post("image/share", req -> {
            JsonObject u = srv.user(req);
            String uuid = PatientApi.byPnt(st, req.param("pntStudyUuid"));
            JsonObject s = srv.study(u, uuid);
            int hours = req.intParam("imageQrstm", 0);
            String enc = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            JsonObject share = new JsonObject();
            share.addProperty("studyUuid", Store.str(s, "studyUuid"));
            share.addProperty("userId", Store.str(u, "userId"));
            share.addProperty("expiresAt", hours <= 0 ? 0L : srv.shareClock() + hours * 3_600_000L);
            share.addProperty("anonymous", "true".equals(req.param("imageQrAnony")));
            JsonObject o = new JsonObject();
            if ("true".equals(req.param("imageQrEnc"))) {
                share.addProperty("code", String.format("%06d", UserApi.RANDOM.nextInt(1_000_000)));
                o.add("encCode", share.get("code"));
            }
            st.shares.put(enc, share);
            o.addProperty("url", srv.baseUrl() + "/share?stm=" + enc);
            return o;
        });

        // For tests: moves the clock of the share links on by `hours`, so that a time limit can pass.
        r.post("debug/clock", req -> {
            srv.shareClockOffset += req.intParam("hours", 0) * 3_600_000L;
            return srv.shareClockOffset;
        });

        // For tests: the file keys the gRPC file service has served, in order.
        r.get("debug/grpc-files", req -> new ArrayList<>(srv.fileService.served));

        // Report templates: public (type 1, "common"), private (type 2, "user") and hospital (type 3, "hospital");
        // roots have pid 0. "list" answers the whole tree of a type, "parent/{pid}" the children of one node.
        r.get("template/{templateType}/list", req -> {
            srv.user(req, "cp_tp_list");
            return templates(st, req.param("templateType"), null);
        });
        r.get("template/{templateType}/parent/{pid}", req -> {
            srv.user(req, "cp_tp_list");
            return templates(st, req.param("templateType"), req.param("pid"));
        });

        // Follow-up visits of a report.
        r.get("rpt/fuv/visits", req -> {
            JsonObject u = srv.user(req);
            String studyUuid = req.param("studyUuid", "");
            String rs = req.param("reportSeriesUuid", "");
            JsonArray out = new JsonArray();
            for (JsonObject v : st.visits) {
                JsonObject s = st.studies.get(Store.str(v, "studyUuid"));
                if (s != null && srv.canSee(u, s) && (studyUuid.isEmpty() || studyUuid.equals(Store.str(v, "studyUuid")))
                        && (rs.isEmpty() || rs.equals(Store.str(v, "reportSeriesUuid")))) {
                    out.add(v);
                }
            }
            return out;
        });

        r.post("rpt/fuv/visits", req -> {
            JsonObject u = srv.user(req);
            JsonObject s = srv.study(u, req.param("studyUuid"));
            JsonObject v = new JsonObject();
            v.addProperty("id", String.valueOf(st.nextId()));
            for (String k : new String[]{"hospitalCode", "studyId", "studyUuid", "reportSeriesUuid", "studyDate", "modality",
                    "visitsRemark", "visitsContent", "visitsOpinion", "visitsDate"}) {
                v.addProperty(k, req.param(k, ""));
            }
            v.addProperty("hospitalCode", Store.str(s, "hospitalCode"));
            v.addProperty("status", "0");
            v.addProperty("createDate", Store.now());
            v.addProperty("createDoctorId", Store.str(u, "userId"));
            v.addProperty("createDoctorName", Store.str(u, "name"));
            st.visits.add(v);
            s.addProperty("visitsStatus", "1");
            return v;
        });

        r.delete("rpt/fuv/visits/{visitsId}", req -> {
            JsonObject u = srv.user(req);
            String id = req.param("visitsId");
            for (Iterator<JsonObject> it = st.visits.iterator(); it.hasNext(); ) {
                JsonObject v = it.next();
                if (id.equals(Store.str(v, "id"))) {
                    srv.study(u, Store.str(v, "studyUuid"));
                    it.remove();
                    return true;
                }
            }
            throw Http.fail("201001", "随访记录不存在");
        });

        // Departments of a hospital: [{id, name, type}] (type "1" doctors, "0" technicians).
        r.get("hospital/department/list", req -> {
            srv.user(req);
            JsonObject h = st.hospitals.get(req.param("hospitalCode", ""));
            if (h == null) {
                throw Http.fail("201001", "医院不存在");
            }
            return h.getAsJsonArray("departments");
        });

        // Positional titles of a department type: [{name}].
        r.get("user/title/list", req -> {
            srv.user(req);
            JsonArray out = new JsonArray();
            JsonObject titles = st.seed.getAsJsonObject("titles");
            String type = req.param("type", "1");
            if (titles.has(type)) {
                for (JsonElement t : titles.getAsJsonArray(type)) {
                    JsonObject o = new JsonObject();
                    o.add("name", t);
                    out.add(o);
                }
            }
            return out;
        });

        // Path (under /file/) of a file named by code: an uploaded file key, a report or an image uuid.
        r.get("file/url", req -> {
            JsonObject u = srv.user(req);
            String code = req.param("code", "");
            if (st.uploads.containsKey(code)) {
                return code;
            }
            JsonObject rpt = StudyApi.findReportByInstance(st, code);
            if (rpt != null) {
                srv.readableStudy(u, Store.str(rpt, "studyUuid"));
                return FileStore.reportPath(Store.str(rpt, "seriesUuid"));
            }
            JsonObject img = st.images.get(code);
            if (img != null) {
                JsonObject s = srv.readableStudy(u, Store.str(img, "studyUuid"));
                return FileStore.dicomPath(img, Store.str(s, "hospitalCode"));
            }
            throw Http.fail("201001", "文件不存在");
        });

        // Upload of a picture (avatar, ID card, certificate...); the answer is its key (path under /file/).
        r.post("file/upload", req -> {
            JsonObject u = srv.user(req, "cu_user_upload");
            Http.Part file = req.parts.get("file");
            if (file == null || file.data.length == 0) {
                throw Http.fail("200004", "文件为空");
            }
            String key = srv.files.saveUpload(file.data, file.fileName, file.contentType, Store.str(u, "userId"));
            st.uploads.get(key).addProperty("type", req.param("type", ""));
            return key;
        });
    }

    private static JsonObject hospitalItem(JsonObject h) {
        JsonObject o = new JsonObject();
        o.add("hospitalCode", h.get("hospitalCode"));
        o.add("hospitalName", h.get("hospitalName"));
        o.add("id", h.get("hospitalCode"));
        o.add("name", h.get("hospitalName"));
        o.add("areaId", h.get("areaId"));
        o.add("level", h.get("level"));
        return o;
    }

    private static JsonArray templates(Store st, String type, String pid) {
        JsonArray out = new JsonArray();
        String code = "common".equals(type) ? "1" : "user".equals(type) ? "2" : "hospital".equals(type) ? "3" : type;
        for (JsonObject t : st.templates) {
            if (Store.str(t, "type").equals(code) && (pid == null || Store.str(t, "pid").equals(pid))) {
                out.add(t);
            }
        }
        return out;
    }
}
