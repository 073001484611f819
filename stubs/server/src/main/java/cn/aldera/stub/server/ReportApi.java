// Stand-in for the cloud service: PACS reports and remote-diagnosis reports of the local server replacement, with their start / save / audit / return / lock / unlock / issue states.
package cn.aldera.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * PACS state of a study (field pacsState): 0 none, 1 writing (lock reported_lock), 2 reported, 3 auditing
 * (lock audited_lock), 4 audited, 5 modified after audit.
 * Remote-diagnosis state (field diagnosisState): 0 not applied, 6 applied (waiting for the receiver), 1 received,
 * 2 writing (reported_lock), 3 reported, 4 auditing (audited_lock), 5 audited (to issue), 7 issued.
 */
final class ReportApi {

    /** Fields of a report the writer may change. */
    static final String[] EDITABLE = {"finding", "conclusion", "advice", "remark", "attributes", "interimReport",
            "criticalValue", "examBodyPart", "examItem", "applyDept", "applyDoctor", "esignature", "eSignature", "visitsStatus"};

    private ReportApi() {
    }

    static void register(Http.Router r, CloudServer srv) {
        Store st = srv.store;

        // ---------------------------------------------------------------- cloud PACS

        // start | audit | edit: takes the lock and answers the report to work on; save and return go to their own methods.
        r.post("pacs/report/operate/{action}", req -> {
            String action = req.param("action");
            if ("save".equals(action) || "return".equals(action)) {
                return "save".equals(action) ? savePacs(srv, req) : returnPacs(srv, req);
            }
            // "edit" is checked below: it also reopens a returned report and resumes the user's own locked one.
            JsonObject u = srv.realNamedUser(req, "edit".equals(action) ? null : aliasOfPacsAction(action));
            JsonObject s = srv.study(u, req.param("studyUuid"));
            checkLock(s, u);
            int state = st.pacsStatus(Store.str(s, "studyUuid"));
            JsonObject rpt = latest(st.reportsOf(Store.str(s, "studyUuid"), st.pacsReports));
            switch (action) {
                case "start":
                    if (state > 1) {
                        throw Http.fail("201001", "数据状态不一致，请刷新");
                    }
                    if (rpt == null) {
                        rpt = st.newPacsReport(s);
                        st.pacsReports.put(Store.str(rpt, "seriesUuid"), rpt);
                    }
                    rpt.addProperty("rptDoctor", Store.str(u, "userId"));
                    rpt.addProperty("rptDoctorName", Store.str(u, "name"));
                    lock(s, u, "reported_lock", "pacsState", 1, rpt);
                    break;
                case "audit":
                    if (state != 2 && state != 3 || rpt == null) {
                        throw Http.fail("201001", "数据状态不一致，请刷新");
                    }
                    lock(s, u, "audited_lock", "pacsState", 3, rpt);
                    break;
                case "edit":
                    if (rpt != null && Store.str(s, "lockerId").equals(Store.str(u, "userId"))) {
                        break;
                    }
                    if (state == 2 && rpt != null && !Store.str(s, "returnDoctor").isEmpty()) {
                        if (!st.hasAlias(u, "cp_report_startV2") || !Store.str(rpt, "rptDoctor").equals(Store.str(u, "userId"))) {
                            throw new Http.ApiError("603", "200010", "没有操作权限");
                        }
                        lock(s, u, "reported_lock", "pacsState", 1, rpt);
                        break;
                    }
                    if (!st.hasAlias(u, aliasOfPacsAction(action))) {
                        throw new Http.ApiError("603", "200010", "没有操作权限");
                    }
                    if (state < 4 || rpt == null) {
                        throw Http.fail("201001", "数据状态不一致，请刷新");
                    }
                    s.addProperty("editFrom", state);
                    lock(s, u, "audited_lock", "pacsState", 3, rpt);
                    s.addProperty("editing", true);
                    break;
                default:
                    throw Http.fail("200010", "没有操作权限");
            }
            return rpt;
        });

        // Reports of a study (or one report by its series uuid).
        r.get("pacs/report/list/{seriesUuid}", req -> {
            JsonObject u = srv.user(req);
            String id = req.param("seriesUuid");
            JsonArray out = new JsonArray();
            if (st.pacsReports.containsKey(id)) {
                JsonObject rpt = st.pacsReports.get(id);
                srv.study(u, Store.str(rpt, "studyUuid"));
                out.add(rpt);
                return out;
            }
            JsonObject s = srv.study(u, id);
            for (JsonObject rpt : st.reportsOf(Store.str(s, "studyUuid"), st.pacsReports)) {
                out.add(rpt);
            }
            return out;
        });

        // Application form of a study.
        r.get("pacs/report/requisition", req -> {
            JsonObject u = srv.user(req);
            JsonObject s = srv.readableStudy(u, req.param("studyUuid"));
            JsonObject rpt = latest(st.reportsOf(Store.str(s, "studyUuid"), st.pacsReports));
            JsonObject form = rpt != null ? rpt.deepCopy() : st.newPacsReport(s);
            form.addProperty("applyDept", Store.str(s, "patSection"));
            form.addProperty("applyDoctor", "");
            form.addProperty("applyDate", Store.str(s, "studyTime"));
            form.addProperty("clinicDiagnosis", "");
            form.addProperty("chiefComplain", "");
            return srv.anonymized(u, s, form);
        });

        // Lock release; the report doctor, the locker, or a user with cp_report_unlock.
        r.post("pacs/report/status/unlocked/{status}", req -> {
            JsonObject u = srv.user(req);
            JsonObject s = srv.study(u, req.param("studyUuid"));
            String locker = Store.str(s, "lockerId");
            if (!locker.isEmpty() && !locker.equals(Store.str(u, "userId")) && !st.hasAlias(u, "cp_report_unlock")) {
                throw new Http.ApiError("603", "200010", "没有操作权限");
            }
            unlock(s, "pacsState");
            if (st.pacsStatus(Store.str(s, "studyUuid")) == 1) {
                // A report left while being written: back to not reported, or to returned if it was returned.
                s.addProperty("pacsState", Store.str(s, "returnDoctor").isEmpty() ? 0 : 2);
            }
            // The report record follows the study's state.
            JsonObject rpt = latest(st.reportsOf(Store.str(s, "studyUuid"), st.pacsReports));
            if (rpt != null) {
                rpt.addProperty("status", st.pacsStatus(Store.str(s, "studyUuid")));
                rpt.addProperty("rptStatus", st.pacsStatus(Store.str(s, "studyUuid")));
            }
            return true;
        });

        // ---------------------------------------------------------------- remote diagnosis

        r.get("diagnose/hospital/receivers", req -> {
            JsonObject u = srv.user(req);
            String sender = req.param("sender", Store.str(u, "ownHospitalCode"));
            JsonObject s = st.studies.get(sender);
            String from = s != null ? Store.str(s, "hospitalCode") : sender;
            JsonArray out = new JsonArray();
            for (JsonObject h : st.hospitals.values()) {
                if (!Store.str(h, "hospitalCode").equals(from)) {
                    JsonObject o = new JsonObject();
                    o.add("hospitalCode", h.get("hospitalCode"));
                    o.add("hospitalName", h.get("hospitalName"));
                    o.addProperty("validStatus", true);
                    o.addProperty("writebackStatus", false);
                    out.add(o);
                }
            }
            return out;
        });

        // {studyUuid, receiver, studyId, urgent, attach}
        r.post("diagnose/apply/{studyUuid}", req -> {
            JsonObject u = srv.realNamedUser(req, "cd_diagnosis_list");
            JsonObject s = srv.study(u, req.param("studyUuid"));
            if (!st.hospitalsOf(u).contains(Store.str(s, "hospitalCode"))) {
                throw new Http.ApiError("603", "200010", "没有操作权限");
            }
            if (s.get("diagnosisState").getAsInt() != 0) {
                throw Http.fail("201001", "数据状态不一致，请刷新");
            }
            String receiver = req.param("receiver");
            if (receiver == null || !st.hospitals.containsKey(receiver) || receiver.equals(Store.str(s, "hospitalCode"))) {
                throw Http.fail("201001", "诊断单位不存在");
            }
            s.addProperty("receiver", receiver);
            s.addProperty("diagnosisState", 6);
            s.addProperty("applyTime", Store.now());
            s.addProperty("urgent", "true".equals(req.param("urgent")) || "1".equals(req.param("urgent")));
            s.addProperty("attach", req.param("attach", ""));
            s.addProperty("applyDoctor", Store.str(u, "userId"));
            return st.studyView(s, u);
        });

        r.post("diagnose/study/receive/{studyUuid}", req -> {
            JsonObject u = srv.realNamedUser(req, "cd_study_rec");
            JsonObject s = receiverStudy(srv, u, req.param("studyUuid"));
            if (s.get("diagnosisState").getAsInt() != 6) {
                throw Http.fail("201001", "数据状态不一致，请刷新");
            }
            s.addProperty("diagnosisState", 1);
            s.addProperty("receiveDoctor", Store.str(u, "userId"));
            return st.studyView(s, u);
        });

        r.get("diagnose/study/{studyUuid}", req -> {
            JsonObject u = srv.user(req, "cd_diagnosis_study_get");
            JsonObject s = srv.study(u, req.param("studyUuid"));
            // Here "status" is the diagnosis state and the report series are the diagnosis reports.
            JsonObject v = st.studyView(s, u);
            v.add("status", s.get("diagnosisState"));
            JsonArray reports = new JsonArray();
            for (JsonObject rpt : st.reportsOf(Store.str(s, "studyUuid"), st.diagnoseReports)) {
                reports.add(st.reportSeriesItem(s, rpt, "CtRp"));
            }
            v.add("reportSeries", reports);
            return v;
        });

        r.get("diagnose/study/sender", req -> {
            JsonObject u = srv.realNamedUser(req, "cd_diagnosis_list");
            // The sender's list also holds the studies not applied for yet (state 0); "-1" is all.
            Set<String> states = StudyApi.csv(req.param("status"));
            states.remove("-1");
            Predicate<JsonObject> f = StudyApi.studyFilter(srv, u, req, "hospitalCode", null);
            return StudyApi.page(srv, u, req, s -> f.test(s) && st.hospitalsOf(u).contains(Store.str(s, "hospitalCode"))
                    && (states.isEmpty() || states.contains(s.get("diagnosisState").getAsString())));
        });

        r.get("diagnose/study/receiver", req -> {
            JsonObject u = srv.realNamedUser(req, "cd_study_list");
            Set<String> states = StudyApi.csv(req.param("status"));
            states.remove("-1");
            Set<String> senders = StudyApi.csv(req.param("hospitalCodes"));
            Predicate<JsonObject> f = StudyApi.studyFilter(srv, u, req, "receiver", "receiver");
            return StudyApi.page(srv, u, req, s -> f.test(s) && st.hospitalsOf(u).contains(Store.str(s, "receiver"))
                    && s.get("diagnosisState").getAsInt() != 0
                    && (senders.isEmpty() || senders.contains(Store.str(s, "hospitalCode")))
                    && (states.isEmpty() || states.contains(s.get("diagnosisState").getAsString())));
        });

        // start | audit | edit on the receiving side; answers the report to work on.
        r.post("diagnose/report/action/{action}", req -> {
            String action = req.param("action");
            String alias = "audit".equals(action) ? "cd_diagnosis_rpt_audit" : "cd_diagnosis_rpt_write";
            JsonObject u = srv.realNamedUser(req, alias);
            JsonObject s = receiverStudy(srv, u, req.param("studyUuid"));
            checkLock(s, u);
            int state = s.get("diagnosisState").getAsInt();
            JsonObject rpt = latest(st.reportsOf(Store.str(s, "studyUuid"), st.diagnoseReports));
            switch (action) {
                case "start":
                    if (state != 1 && state != 2) {
                        throw Http.fail("201001", "数据状态不一致，请刷新");
                    }
                    if (rpt == null) {
                        rpt = st.newPacsReport(s);
                        rpt.addProperty("hospitalCode", Store.str(s, "receiver"));
                        st.diagnoseReports.put(Store.str(rpt, "seriesUuid"), rpt);
                    }
                    rpt.addProperty("rptDoctor", Store.str(u, "userId"));
                    rpt.addProperty("rptDoctorName", Store.str(u, "name"));
                    lock(s, u, "reported_lock", "diagnosisState", 2, rpt);
                    break;
                case "audit":
                    if (state != 3 && state != 4 || rpt == null) {
                        throw Http.fail("201001", "数据状态不一致，请刷新");
                    }
                    lock(s, u, "audited_lock", "diagnosisState", 4, rpt);
                    break;
                case "edit":
                    if (rpt == null || state == 6 || state == 1) {
                        throw Http.fail("201001", "数据状态不一致，请刷新");
                    }
                    if (state == 7 && !u.get("qcDoctor").getAsBoolean()) {
                        throw Http.fail("200031", "审核时间已超过七天，非质控医生无权修改");
                    }
                    s.addProperty("editFrom", state);
                    s.addProperty("editing", true);
                    s.addProperty("lockScene", state >= 4 ? "audited_lock" : "reported_lock");
                    s.addProperty("lockerId", Store.str(u, "userId"));
                    s.addProperty("lockerName", Store.str(u, "name"));
                    break;
                default:
                    throw Http.fail("200010", "没有操作权限");
            }
            return rpt;
        });

        // Save of the report being written (→ 3) or audited (→ 5).
        r.post("diagnose/report/save", req -> {
            JsonObject u = srv.realNamedUser(req, "cd_diagnosis_rpt_save");
            JsonObject rpt = diagnoseReport(st, req);
            if (rpt == null) {
                throw Http.fail("201001", "报告不存在");
            }
            JsonObject s = receiverStudy(srv, u, Store.str(rpt, "studyUuid"));
            holdsLock(s, u);
            copyEditable(req.json, rpt);
            String scene = Store.str(s, "lockScene");
            int next = "audited_lock".equals(scene) ? 5 : 3;
            if ("audited_lock".equals(scene)) {
                rpt.addProperty("adtDoctor", Store.str(u, "userId"));
                rpt.addProperty("adtDoctorName", Store.str(u, "name"));
                rpt.addProperty("adtTime", Store.now());
            } else {
                rpt.addProperty("rptTime", Store.now());
            }
            rpt.addProperty("status", next);
            s.addProperty("diagnosisState", next);
            clearLock(s);
            return rpt;
        });

        // Save of an edit started with action "edit": the state stays as it was.
        r.post("diagnose/report/editSave", req -> {
            JsonObject u = srv.realNamedUser(req, "cd_diagnosis_rpt_save");
            JsonObject rpt = diagnoseReport(st, req);
            if (rpt == null) {
                throw Http.fail("201001", "报告不存在");
            }
            JsonObject s = receiverStudy(srv, u, Store.str(rpt, "studyUuid"));
            holdsLock(s, u);
            copyEditable(req.json, rpt);
            rpt.addProperty("updateTime", Store.now());
            if (s.has("editFrom")) {
                s.add("diagnosisState", s.get("editFrom"));
            }
            clearLock(s);
            return rpt;
        });

        r.post("diagnose/report/unlock", req -> {
            JsonObject u = srv.user(req);
            JsonObject s = receiverStudy(srv, u, req.param("studyUuid"));
            String locker = Store.str(s, "lockerId");
            if (!locker.isEmpty() && !locker.equals(Store.str(u, "userId")) && !u.get("qcDoctor").getAsBoolean()) {
                throw new Http.ApiError("603", "200010", "没有操作权限");
            }
            unlock(s, "diagnosisState");
            return true;
        });

        r.post("diagnose/study/issue/{studyUuid}", req -> {
            JsonObject u = srv.realNamedUser(req, "cd_diagnosis_studies_multi_issue");
            JsonObject s = receiverStudy(srv, u, req.param("studyUuid"));
            if (s.get("diagnosisState").getAsInt() != 5) {
                throw Http.fail("201001", "数据状态不一致，请刷新");
            }
            s.addProperty("diagnosisState", 7);
            s.addProperty("issueTime", Store.now());
            for (JsonObject rpt : st.reportsOf(Store.str(s, "studyUuid"), st.diagnoseReports)) {
                rpt.addProperty("status", 7);
            }
            return st.studyView(s, u);
        });

        // Reports of a remote diagnosis: by study uuid (or one report by its series uuid).
        r.get("diagnose/report/detail/{seriesUuid}", req -> {
            JsonObject u = srv.user(req, "cd_diagnosis_rpt_getinfo");
            String id = req.param("seriesUuid");
            JsonArray out = new JsonArray();
            List<JsonObject> list = new ArrayList<>();
            if (st.diagnoseReports.containsKey(id)) {
                list.add(st.diagnoseReports.get(id));
            } else {
                list.addAll(st.reportsOf(Store.str(srv.study(u, id), "studyUuid"), st.diagnoseReports));
            }
            for (JsonObject rpt : list) {
                srv.study(u, Store.str(rpt, "studyUuid"));
                out.add(rpt);
            }
            return out;
        });
    }

    // ------------------------------------------------------------------ PACS save / return

    private static Object savePacs(CloudServer srv, Http.Req req) {
        Store st = srv.store;
        JsonObject u = srv.realNamedUser(req, "cp_report_saveV2");
        JsonObject rpt = st.pacsReports.get(req.param("seriesUuid"));
        if (rpt == null) {
            throw Http.fail("201001", "报告不存在");
        }
        JsonObject s = srv.study(u, Store.str(rpt, "studyUuid"));
        holdsLock(s, u);
        copyEditable(req.json, rpt);
        String scene = Store.str(s, "lockScene");
        int next;
        if (s.has("editing") && s.get("editing").getAsBoolean()) {
            next = 5;
        } else {
            next = "audited_lock".equals(scene) ? 4 : 2;
        }
        if (next >= 4) {
            rpt.addProperty("adtDoctor", Store.str(u, "userId"));
            rpt.addProperty("adtDoctorName", Store.str(u, "name"));
            rpt.addProperty("adtTime", Store.now());
        } else {
            rpt.addProperty("rptTime", Store.now());
            s.remove("returnDoctor");
            s.remove("returnTime");
        }
        rpt.addProperty("status", next);
        rpt.addProperty("rptStatus", next);
        s.addProperty("pacsState", next);
        s.addProperty("rptDoctor", Store.str(rpt, "rptDoctor"));
        s.addProperty("adtDoctor", Store.str(rpt, "adtDoctor"));
        clearLock(s);
        return rpt;
    }

    /** The auditor sends a reported study back to its report doctor. */
    private static Object returnPacs(CloudServer srv, Http.Req req) {
        Store st = srv.store;
        JsonObject u = srv.realNamedUser(req, "cp_report_auditV2");
        JsonObject s = srv.study(u, req.param("studyUuid"));
        int state = st.pacsStatus(Store.str(s, "studyUuid"));
        if (state != 2 && state != 3) {
            throw Http.fail("201001", "数据状态不一致，请刷新");
        }
        checkLock(s, u);
        JsonObject rpt = latest(st.reportsOf(Store.str(s, "studyUuid"), st.pacsReports));
        s.addProperty("pacsState", 2);
        s.addProperty("returnDoctor", Store.str(u, "userId"));
        s.addProperty("returnTime", Store.now());
        s.addProperty("rptDoctor", rpt == null ? "" : Store.str(rpt, "rptDoctor"));
        if (rpt != null) {
            rpt.addProperty("status", 2);
            rpt.addProperty("returnDoctor", Store.str(u, "userId"));
            rpt.addProperty("returnTime", Store.now());
            rpt.addProperty("remark", req.param("reason", req.param("remark", "")));
        }
        clearLock(s);
        return true;
    }

    // ------------------------------------------------------------------ helpers

    private static String aliasOfPacsAction(String action) {
        switch (action) {
            case "start":
                return "cp_report_startV2";
            case "audit":
                return "cp_report_auditV2";
            case "edit":
                return "cp_report_editV2";
            default:
                return "cp_report_saveV2";
        }
    }

    /** A study whose remote diagnosis was sent to one of the user's hospitals. */
    private static JsonObject receiverStudy(CloudServer srv, JsonObject u, String studyUuid) {
        JsonObject s = srv.study(u, studyUuid);
        if (!srv.store.hospitalsOf(u).contains(Store.str(s, "receiver"))) {
            throw new Http.ApiError("603", "200010", "没有操作权限");
        }
        return s;
    }

    /** Refuses when another user holds the study's lock. */
    private static void checkLock(JsonObject s, JsonObject u) {
        String locker = Store.str(s, "lockerId");
        if (!locker.isEmpty() && !locker.equals(Store.str(u, "userId"))) {
            throw Http.fail("202000", "用户已锁定：" + Store.str(s, "lockerName") + " 正在操作该检查");
        }
    }

    /** Refuses a save from a user who does not hold the lock. */
    private static void holdsLock(JsonObject s, JsonObject u) {
        if (!Store.str(s, "lockerId").equals(Store.str(u, "userId"))) {
            throw Http.fail("201001", "数据状态不一致，请刷新");
        }
    }

    private static void lock(JsonObject s, JsonObject u, String scene, String stateField, int state, JsonObject rpt) {
        s.addProperty("lockScene", scene);
        s.addProperty("lockerId", Store.str(u, "userId"));
        s.addProperty("lockerName", Store.str(u, "name"));
        s.addProperty(stateField, state);
        rpt.addProperty("status", state);
        rpt.addProperty("rptStatus", state);
    }

    /** Releases the lock; a study left mid-audit or mid-edit goes back to where it was. */
    private static void unlock(JsonObject s, String stateField) {
        int state = s.has(stateField) ? s.get(stateField).getAsInt() : 0;
        if (s.has("editing") && s.get("editing").getAsBoolean() && s.has("editFrom")) {
            s.add(stateField, s.get("editFrom"));
        } else if ("pacsState".equals(stateField) && state == 3) {
            s.addProperty(stateField, 2);
        } else if ("diagnosisState".equals(stateField) && (state == 2 || state == 4)) {
            s.addProperty(stateField, state - 1);
        }
        clearLock(s);
    }

    private static void clearLock(JsonObject s) {
        s.remove("lockScene");
        s.remove("lockerId");
        s.remove("lockerName");
        s.remove("editing");
        s.remove("editFrom");
    }

    private static void copyEditable(JsonObject body, JsonObject rpt) {
        for (String k : EDITABLE) {
            JsonElement v = body.get(k);
            if (v != null && !v.isJsonNull()) {
                rpt.add(k, v);
            }
        }
    }

    /** The report a save names: by seriesUuid, or (the app sends no seriesUuid) the latest of its study. */
    private static JsonObject diagnoseReport(Store st, Http.Req req) {
        JsonObject rpt = st.diagnoseReports.get(req.param("seriesUuid"));
        return rpt != null ? rpt : latest(st.reportsOf(req.param("studyUuid", ""), st.diagnoseReports));
    }

    static JsonObject latest(List<JsonObject> reports) {
        return reports.isEmpty() ? null : reports.get(reports.size() - 1);
    }
}
