// Stand-in for the cloud service: patient archive of the local server replacement (QR codes and their counts, patient login, privacy and fee flags, detail info, attachments).
package cn.aldera.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

final class PatientApi {

    private PatientApi() {
    }

    static void register(Http.Router r, CloudServer srv) {
        Store st = srv.store;

        // Encoded study id for a QR code: hospitalCode + studyDate + queryKey/queryValue (no token).
        r.get("patient/getStudyId", req -> {
            JsonObject s = findByQuery(srv, req);
            JsonObject o = new JsonObject();
            o.addProperty("generEncodeStudyId", Store.str(s, "pntStudyUuid"));
            return o;
        });

        // A patient's study from a QR code: by stm (share), by pntStudyUuid + studyDate (patient, needs the
        // verification code first unless a doctor's token may see it), or by queryKey/queryValue.
        r.get("patient/showQrCode", req -> {
            String stm = req.param("stm");
            JsonObject s;
            String token;
            if (stm != null && !stm.isEmpty()) {
                s = srv.studyByPatientCredential(req, true);
                token = patientToken(srv, s);
            } else if (req.param("queryKey") != null) {
                s = findByQuery(srv, req);
                throw Http.fail("200022", "请输入授权码");
            } else {
                s = findByPnt(srv, req);
                String header = req.token();
                if (header != null && st.sessions.containsKey(header)) {
                    srv.study(srv.user(req), Store.str(s, "studyUuid"));
                    token = patientToken(srv, s);
                } else if (header != null && srv.patientTokens.containsKey(header)
                        && srv.patientTokens.get(header).equals(Store.str(s, "studyUuid"))) {
                    token = header;
                } else if (!Store.str(s, "patPhone").isEmpty()) {
                    // The patient verifies by an SMS code sent to the study's phone number.
                    UserApi.sendSms(st, Store.str(s, "patPhone"), 0);
                    throw Http.fail("200012", "请输入短信验证码");
                } else {
                    throw Http.fail("200022", "请输入授权码");
                }
            }
            JsonObject v = st.studyView(s, null);
            v.addProperty("token", token);
            JsonObject share = stm == null ? null : st.shares.get(stm);
            if (share != null) {
                boolean anonymous = share.get("anonymous").getAsBoolean();
                share.addProperty("opened", true);
                srv.opened(s, anonymous);
                if (anonymous) {
                    // An anonymous share says so, and leaves out who the patient is.
                    v.addProperty("imageQrAnony", true);
                    CloudServer.withoutIdentity(v);
                }
            }
            return v;
        });

        // Patient login with the verification code: the SMS code sent to the study's phone, or else the last six
        // characters of the patient's ID card number.
        r.post("patient/login", req -> {
            JsonObject s = findByPnt(srv, req);
            String code = req.param("verifyCode", "");
            String idCard = Store.str(s, "idCard");
            Store.SmsCode sms = st.smsCodes.get(Store.str(s, "patPhone"));
            if (sms != null && sms.code.equals(code)) {
                UserApi.checkSms(st, Store.str(s, "patPhone"), code);
            } else if (code.isEmpty() || idCard.length() < 6 || !idCard.substring(idCard.length() - 6).equalsIgnoreCase(code)) {
                throw Http.fail("200023", "验证码不正确");
            }
            srv.opened(s, false);
            JsonObject v = st.studyView(s, null);
            v.addProperty("token", patientToken(srv, s));
            return v;
        });

        r.post("patient/qrCount", req -> {
            String key = req.param("pntStudyUuid", req.param("studyUuid", req.param("hospitalCode", "")));
            int n = st.qrCounts.merge(key, 1, Integer::sum);
            return n;
        });

        r.get("patient/privacy", req -> {
            JsonObject u = srv.user(req);
            JsonObject s = srv.study(u, byPnt(st, req.param("pntStudyUuid")));
            return privacy(s);
        });

        // Fee and contact data changed by the doctor (ci_feecheck_update for the fee).
        r.post("patient/info", req -> {
            JsonObject u = srv.user(req);
            JsonObject s = srv.study(u, byPnt(st, req.param("pntStudyUuid")));
            String fee = req.param("fee");
            if (fee != null && !fee.isEmpty()) {
                if (!st.hasAlias(u, "ci_feecheck_update")) {
                    throw new Http.ApiError("603", "200010", "没有操作权限");
                }
                s.addProperty("fee", fee);
            }
            String mobile = req.param("patMobile");
            String idCard = req.param("patIdCard");
            if ((mobile != null && !mobile.isEmpty() || idCard != null && !idCard.isEmpty())
                    && !st.hasAlias(u, "ci_patient_update")) {
                throw new Http.ApiError("603", "200010", "没有操作权限");
            }
            if (mobile != null && !mobile.isEmpty()) {
                s.addProperty("patPhone", mobile);
            }
            if (idCard != null && !idCard.isEmpty()) {
                s.addProperty("idCard", idCard);
            }
            return privacy(s);
        });

        // Contact data filled in for a study that lacks it (sub code 109999 when the study does not exist).
        r.post("patient/fill", req -> {
            JsonObject u = srv.user(req);
            String uuid = byPnt(st, req.param("pntStudyUuid"));
            if (uuid == null) {
                throw Http.fail("109999", "检查不存在");
            }
            JsonObject s = srv.study(u, uuid);
            if (!req.param("mobile", "").isEmpty()) {
                s.addProperty("patPhone", req.param("mobile"));
            }
            if (!req.param("idCardNo", "").isEmpty()) {
                s.addProperty("idCard", req.param("idCardNo"));
            }
            return privacy(s);
        });

        // Skip-fee-check flag of a study (path flag 1 = show all data).
        r.post("patient/feeCheck/{flag}", req -> {
            JsonObject u = srv.user(req, "ci_feecheck_update");
            JsonObject s = srv.study(u, byPnt(st, req.param("pntStudyUuid")));
            s.addProperty("skipFeeCheck", req.intParam("flag", 0) == 1);
            return privacy(s);
        });

        r.get("patient/detail", req -> {
            JsonObject u = srv.user(req);
            JsonObject s = srv.readableStudy(u, req.param("studyUuid"));
            return srv.anonymized(u, s, detail(s));
        });

        r.post("patient/update", req -> {
            JsonObject u = srv.user(req, "ci_patient_update");
            JsonObject s = srv.study(u, req.param("studyUuid"));
            for (String k : new String[]{"patName", "patGender", "patAge", "patAddr", "patMarriage", "patRoom", "patBed",
                    "clinicDiagnosis", "applyDept", "applyDoctor", "advice", "insuranceType", "birth", "smsNotify", "smsType", "urgent",
                    "patNo", "studyNo", "clinicId", "examItem", "examBodyPart", "patSection", "clinicSource", "clinicSourceName",
                    "identity", "conclusion", "fetation"}) {
                JsonElement v = req.json.get(k);
                if (v != null && !v.isJsonNull()) {
                    // The detail form sends urgent as 0/1; the study lists keep it a boolean.
                    if ("urgent".equals(k) && v.isJsonPrimitive() && !v.getAsJsonPrimitive().isBoolean()) {
                        v = new com.google.gson.JsonPrimitive(v.getAsInt() != 0);
                    }
                    s.add(k, v);
                }
            }
            if (req.json.has("patPhone")) {
                s.add("patPhone", req.json.get("patPhone"));
            }
            if (req.json.has("patIdCard")) {
                s.add("idCard", req.json.get("patIdCard"));
            }
            s.addProperty("updateBy", Store.str(u, "userId"));
            s.addProperty("updateTime", Store.now());
            return detail(s);
        });

        // Attachment photo upload: the token is a multipart part here. The answer is the file id.
        r.post("patient/addition/upload", req -> {
            JsonObject u = srv.user(req);
            JsonObject s = srv.study(u, req.param("studyUuid"));
            Http.Part file = req.parts.get("file");
            if (file == null || file.data.length == 0) {
                throw Http.fail("200004", "文件为空");
            }
            String key = srv.files.saveUpload(file.data, file.fileName, file.contentType, Store.str(u, "userId"));
            st.uploads.get(key).addProperty("studyUuid", Store.str(s, "studyUuid"));
            return key;
        });

        r.get("patient/addition/info", req -> {
            JsonObject u = srv.user(req);
            JsonObject s = srv.study(u, req.param("studyUuid"));
            JsonArray out = new JsonArray();
            JsonObject a = st.additions.get(Store.str(s, "studyUuid"));
            if (a != null) {
                for (JsonElement id : a.getAsJsonArray("additionImageIds")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("file", id.getAsString());
                    o.addProperty("url", id.getAsString());
                    out.add(o);
                }
            }
            return out;
        });

        // {hospitalCode, studyUuid, additionImageIds: [...]}: the saved list replaces the old one.
        r.post("patient/addition/save", req -> {
            JsonObject u = srv.user(req);
            JsonObject s = srv.study(u, req.param("studyUuid"));
            JsonArray ids = req.json.has("additionImageIds") ? req.json.getAsJsonArray("additionImageIds") : new JsonArray();
            for (JsonElement id : ids) {
                JsonObject f = st.uploads.get(id.getAsString());
                if (f == null || !Store.str(s, "studyUuid").equals(Store.str(f, "studyUuid"))) {
                    throw Http.fail("201001", "附件不存在");
                }
            }
            JsonObject a = new JsonObject();
            a.add("additionImageIds", ids);
            a.addProperty("updateBy", Store.str(u, "userId"));
            st.additions.put(Store.str(s, "studyUuid"), a);
            return true;
        });
    }

    static String patientToken(CloudServer srv, JsonObject s) {
        String t = "p" + UUID.randomUUID().toString().replace("-", "");
        srv.patientTokens.put(t, Store.str(s, "studyUuid"));
        return t;
    }

    static String byPnt(Store st, String pnt) {
        if (pnt == null) {
            return null;
        }
        for (JsonObject s : st.studies.values()) {
            if (pnt.equals(Store.str(s, "pntStudyUuid")) || pnt.equals(Store.str(s, "studyUuid"))) {
                return Store.str(s, "studyUuid");
            }
        }
        return null;
    }

    /** Study by pntStudyUuid, checked against hospitalCode and studyDate when they are sent. */
    static JsonObject findByPnt(CloudServer srv, Http.Req req) {
        String uuid = byPnt(srv.store, req.param("pntStudyUuid"));
        JsonObject s = uuid == null ? null : srv.store.studies.get(uuid);
        if (s == null || !matches(req, s)) {
            throw Http.fail("200013", "该检查缺少关键信息，请患者本人扫描二维码补充关键信息后再使用");
        }
        return s;
    }

    static JsonObject findByQuery(CloudServer srv, Http.Req req) {
        String key = req.param("queryKey", "");
        String value = req.param("queryValue", "");
        for (JsonObject s : srv.store.studies.values()) {
            if (!key.isEmpty() && !value.isEmpty() && value.equals(Store.str(s, key)) && matches(req, s)) {
                return s;
            }
        }
        throw Http.fail("200013", "该检查缺少关键信息，请患者本人扫描二维码补充关键信息后再使用");
    }

    private static boolean matches(Http.Req req, JsonObject s) {
        String code = req.param("hospitalCode", "");
        String date = StudyApi.day(req.param("studyDate"));
        return (code.isEmpty() || code.equals(Store.str(s, "hospitalCode")))
                && (date.isEmpty() || date.equals(StudyApi.day(Store.str(s, "studyTime"))));
    }

    static JsonObject privacy(JsonObject s) {
        JsonObject p = new JsonObject();
        p.addProperty("chargeStatus", s.has("chargeStatus") && s.get("chargeStatus").getAsBoolean());
        p.addProperty("fee", Store.str(s, "fee"));
        p.addProperty("hospitalCode", Store.str(s, "hospitalCode"));
        p.addProperty("idCardNo", Store.str(s, "idCard"));
        p.addProperty("mobile", Store.str(s, "patPhone"));
        p.addProperty("patientId", Store.str(s, "patNo"));
        p.addProperty("skipFeeCheck", s.has("skipFeeCheck") && s.get("skipFeeCheck").getAsBoolean());
        return p;
    }

    static JsonObject detail(JsonObject s) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"clinicId", "patGender", "patName", "hospitalCode", "studyUuid", "studyNo",
                "clinicSourceName", "patNo", "examBodyPart", "pntStudyUuid", "clinicSource", "patAge", "examItem",
                "patSection", "patAddr", "patMarriage", "patRoom", "patBed", "clinicDiagnosis", "applyDept",
                "applyDoctor", "advice", "insuranceType", "birth", "identity", "conclusion", "updateBy", "updateTime"}) {
            d.addProperty(k, Store.str(s, k));
        }
        d.addProperty("patPhone", Store.str(s, "patPhone"));
        d.addProperty("patIdCard", Store.str(s, "idCard"));
        d.addProperty("studyDate", Store.str(s, "studyTime"));
        d.addProperty("urgent", s.has("urgent") && s.get("urgent").isJsonPrimitive()
                && (s.get("urgent").getAsJsonPrimitive().isBoolean() ? s.get("urgent").getAsBoolean() : s.get("urgent").getAsInt() != 0) ? 1 : 0);
        d.addProperty("smsNotify", s.has("smsNotify") ? s.get("smsNotify").getAsInt() : 0);
        d.addProperty("smsType", s.has("smsType") ? s.get("smsType").getAsInt() : 0);
        d.addProperty("fetation", s.has("fetation") ? s.get("fetation").getAsInt() : 0);
        return d;
    }
}
