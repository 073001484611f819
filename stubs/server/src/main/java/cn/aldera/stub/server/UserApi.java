// Stand-in for the cloud service: accounts of the local server replacement (login, SMS codes, captcha, register, passwords, WeChat binding, QR login, profile).
package cn.aldera.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

final class UserApi {

    /** SMS codes stay valid this long. */
    static final long SMS_VALID_MILLIS = 5 * 60_000L;
    static final SecureRandom RANDOM = new SecureRandom();

    private UserApi() {
    }

    static void register(Http.Router r, CloudServer srv) {
        Store st = srv.store;

        // Password or SMS-code login: {mobile, password (MD5) | verifyCode, deviceId}.
        r.post("auth/login", req -> {
            String mobile = req.param("mobile");
            String password = req.param("password");
            String verifyCode = req.param("verifyCode");
            JsonObject u = st.userByMobile(mobile);
            if (u == null) {
                throw Http.fail("200002", "手机号错误");
            }
            if (password != null && !password.isEmpty()) {
                if (!password.equalsIgnoreCase(Store.str(u, "passwordMd5"))) {
                    throw Http.fail("200001", "密码错误");
                }
            } else if (verifyCode != null && !verifyCode.isEmpty()) {
                checkSms(st, mobile, verifyCode);
            } else {
                throw Http.fail("200001", "密码错误");
            }
            if ("1".equals(Store.str(u, "hsDelFlag"))) {
                throw Http.fail("200018", "账户已被禁用，请联系管理员");
            }
            Store.Session s = st.login(u, req.param("deviceId"));
            return st.userView(u, s.token);
        });

        r.post("auth/logout", req -> {
            String token = req.token();
            if (token != null) {
                st.sessions.remove(token);
            }
            return null;
        });

        r.get("user/info", req -> st.userView(srv.user(req), req.token()));

        // Token check at start-up: answers the user like user/info.
        r.post("user/auth", req -> st.userView(srv.user(req), req.token()));

        r.post("user/update", req -> {
            JsonObject u = srv.user(req);
            JsonObject body = req.json;
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                String k = e.getKey();
                if (k.equals("avatarKey")) {
                    u.add("photoKey", e.getValue());
                } else if (k.equals("hospitalCode")) {
                    continue;
                } else if (!k.equals("userId") && !k.equals("mobile") && !k.equals("passwordMd5") && !k.equals("funcs")
                        && !k.equals("token") && !k.equals("auditingStatus") && !k.equals("qcDoctor")) {
                    u.add(k, e.getValue());
                }
            }
            // The real-name form (RealEntity) names the ID number idCardNo and sends the section and title by id;
            // the user is answered with idNo and the section's and title's names.
            if (body.has("idCardNo")) {
                u.add("idNo", body.get("idCardNo"));
            }
            if (body.has("ownSectionId")) {
                JsonObject h = st.hospitals.get(Store.str(u, "ownHospitalCode"));
                if (h != null) {
                    for (JsonElement d : h.getAsJsonArray("departments")) {
                        if (Store.str(d.getAsJsonObject(), "id").equals(Store.str(u, "ownSectionId"))) {
                            u.add("ownSection", d.getAsJsonObject().get("name"));
                        }
                    }
                }
            }
            if (body.has("positionalTitleId")) {
                // Titles have no id of their own (user/title/list answers names only): the name is the id.
                u.add("positionalTitleName", body.get("positionalTitleId"));
            }
            // Real-name data (ID card photos and certificate) sends the account to review.
            if (body.has("idCardFrontKey") || body.has("certificateKey") || body.has("idNo") || body.has("idCardNo")) {
                if (!Store.isRealNamed(u)) {
                    u.addProperty("auditingStatus", "3");
                    u.addProperty("auditingStatusName", "审核中");
                }
            }
            return true;
        });

        // Picture of the user (avatar, ID card, certificate): the answer is its path under /file/.
        r.get("user/picture", req -> {
            srv.user(req);
            String key = req.param("key");
            if (key == null || !st.uploads.containsKey(key)) {
                throw Http.fail("201001", "图片不存在");
            }
            return key;
        });

        r.post("user/changePwd", req -> {
            JsonObject u = srv.user(req);
            String oldPwd = req.param("oldpwd");
            String pwd = req.param("pwd");
            if (oldPwd == null || !oldPwd.equalsIgnoreCase(Store.str(u, "passwordMd5"))) {
                throw Http.fail("200019", "原密码错误");
            }
            if (pwd == null || pwd.isEmpty()) {
                throw Http.fail("200004", "新密码不能为空");
            }
            u.addProperty("passwordMd5", pwd.toLowerCase());
            return true;
        });

        // Password reset with an SMS code: {mobile, password (MD5), verifyCode}.
        r.post("user/foundPwd", req -> {
            String mobile = req.param("mobile");
            JsonObject u = st.userByMobile(mobile);
            if (u == null) {
                throw Http.fail("200002", "手机号错误");
            }
            checkSms(st, mobile, req.param("verifyCode"));
            String pwd = req.param("password", req.param("pwd"));
            if (pwd == null || pwd.isEmpty()) {
                throw Http.fail("200004", "新密码不能为空");
            }
            u.addProperty("passwordMd5", pwd.toLowerCase());
            // Old sessions end with a new password.
            st.sessions.values().removeIf(s -> s.userId.equals(Store.str(u, "userId")));
            return true;
        });

        // Register: {mobile, pwd (MD5), verifyCode}. The new account has no hospital and is not real-named.
        r.post("user/register", req -> {
            String mobile = req.param("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw Http.fail("200002", "手机号错误");
            }
            if (st.userByMobile(mobile) != null) {
                throw Http.fail("200003", "该手机号已存在");
            }
            checkSms(st, mobile, req.param("verifyCode"));
            String pwd = req.param("pwd", req.param("password"));
            if (pwd == null || pwd.isEmpty()) {
                throw Http.fail("200004", "密码不能为空");
            }
            JsonObject u = new JsonObject();
            // "r", not "u": the seed's users are u1001… and the id counter passes those numbers.
            u.addProperty("userId", "r" + st.nextId());
            u.addProperty("mobile", mobile);
            u.addProperty("passwordMd5", pwd.toLowerCase());
            u.addProperty("name", "");
            u.addProperty("ownHospitalCode", "");
            u.addProperty("auditingStatus", "1");
            u.addProperty("auditingStatusName", "未认证");
            u.addProperty("qcDoctor", false);
            JsonArray funcs = new JsonArray();
            funcs.add(1);
            u.add("funcs", funcs);
            u.add("authHospitals", new JsonArray());
            st.users.put(Store.str(u, "userId"), u);
            return st.userView(u, null);
        });

        // Slider captcha: the background has a hole at xposition, the piece is drawn at yposition.
        r.get("user/getVerifyImg", req -> captcha(st));

        // Sends an SMS code. Either the captcha token (header "token") with the slider distance, or a session token.
        r.post("user/sendVerifyCode", req -> {
            String mobile = req.param("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw Http.fail("200002", "手机号错误");
            }
            String token = req.header("token");
            String answer = token == null ? null : st.captchas.remove(token);
            if (answer != null) {
                int x = req.intParam("xDistance", -100);
                if (Math.abs(x - Integer.parseInt(answer)) > 8) {
                    throw Http.fail("100011", "验证码不正确，请重新输入");
                }
            } else if (token == null || !st.sessions.containsKey(token)) {
                throw Http.fail("100011", "验证码不正确，请重新输入");
            }
            Store.SmsCode old = st.smsCodes.get(mobile);
            if (old != null && old.expiresAt - SMS_VALID_MILLIS + 60_000L > System.currentTimeMillis()) {
                throw Http.fail("200005", "获取验证码次数过多");
            }
            sendSms(st, mobile, req.intParam("type", 0));
            return true;
        });

        // Test aid: the last SMS code sent to a mobile (there is no phone to receive it).
        r.get("debug/sms", req -> {
            Store.SmsCode c = st.smsCodes.get(req.param("mobile"));
            if (c == null) {
                throw Http.fail("200011", "验证码不正确，请重新输入");
            }
            return c.code;
        });

        // WeChat login by authorisation code. Without WeChat here, the code stands for the open id.
        r.post("user/wechat/checkBindStatus", req -> {
            String code = req.param("code");
            if (code == null || code.isEmpty()) {
                throw Http.fail("200004", "微信授权失败");
            }
            String openId = code;
            JsonObject info = new JsonObject();
            info.addProperty("openId", openId);
            info.addProperty("accessToken", "wx" + Store.md5(openId + "at").substring(0, 24));
            for (JsonObject u : st.users.values()) {
                if (openId.equals(Store.str(u, "wechatOpenId")) && !"1".equals(Store.str(u, "hsDelFlag"))) {
                    info.addProperty("token", st.login(u, null).token);
                }
            }
            return info;
        });

        r.post("user/wechat/bind", req -> {
            String mobile = req.param("mobile");
            JsonObject u = st.userByMobile(mobile);
            if (u == null) {
                throw Http.fail("200002", "手机号错误");
            }
            checkSms(st, mobile, req.param("vcode"));
            String openId = req.param("openId");
            if (openId == null || openId.isEmpty()) {
                throw Http.fail("200004", "微信授权失败");
            }
            u.addProperty("wechatOpenId", openId);
            u.addProperty("wechatBind", 1);
            JsonObject bean = new JsonObject();
            bean.addProperty("token", st.login(u, null).token);
            return bean;
        });

        r.post("user/wechat/unbind", req -> {
            JsonObject u = srv.user(req);
            u.remove("wechatOpenId");
            u.addProperty("wechatBind", 0);
            return true;
        });

        // PC login by QR code: the phone reports scanned (1) / cancelled (3), then confirms (2) with its token.
        r.post("user/loginQRCode/notify", req -> {
            String qrcode = req.param("qrcode");
            if (qrcode == null || qrcode.isEmpty()) {
                throw Http.fail("200014", "二维码已失效");
            }
            JsonObject q = st.qrLogins.computeIfAbsent(qrcode, k -> new JsonObject());
            q.addProperty("status", req.intParam("status", 1));
            return true;
        });

        r.post("user/loginQRCode/confirm", req -> {
            JsonObject u = srv.user(req);
            String qrcode = req.param("qrcode");
            JsonObject q = st.qrLogins.get(qrcode);
            if (q == null || q.get("status").getAsInt() == 3) {
                throw Http.fail("200014", "二维码已失效");
            }
            q.addProperty("status", req.intParam("status", 2));
            // The web side's session stands beside the phone's: without a device it replaces none.
            q.addProperty("token", st.login(u, null).token);
            return true;
        });

        r.get("user/role/list", req -> {
            JsonObject u = srv.user(req);
            JsonArray roles = new JsonArray();
            for (JsonElement f : u.getAsJsonArray("funcs")) {
                JsonObject func = st.functions.get(f.getAsInt());
                if (func != null) {
                    JsonObject o = new JsonObject();
                    o.add("funcID", func.get("funcID"));
                    o.add("funcName", func.get("funcName"));
                    roles.add(o);
                }
            }
            return roles;
        });

        // State of the caller's device session.
        r.get("user/device/status", req -> {
            srv.user(req);
            Store.Session s = st.sessions.get(req.token());
            JsonObject o = new JsonObject();
            o.addProperty("deviceId", s.deviceId);
            o.addProperty("status", "online");
            return o;
        });

        // One-time notice shown above the study list.
        r.post("user/notify/confirm", req -> {
            st.noticeConfirmed.add(Store.str(srv.user(req), "userId"));
            return true;
        });
    }

    static void sendSms(Store st, String mobile, int type) {
        Store.SmsCode c = new Store.SmsCode();
        c.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        c.expiresAt = System.currentTimeMillis() + SMS_VALID_MILLIS;
        c.type = type;
        st.smsCodes.put(mobile, c);
        // There is no SMS gateway here: the code is printed and can be read back at /api/debug/sms?mobile=.
        System.out.println("SMS to " + mobile + ": " + c.code);
    }

    /** Refuses a wrong or expired SMS code; a right one is used up. */
    static void checkSms(Store st, String mobile, String code) {
        Store.SmsCode c = st.smsCodes.get(mobile);
        if (c == null || code == null || !c.code.equals(code)) {
            throw Http.fail("200011", "验证码不正确，请重新输入");
        }
        if (c.expiresAt < System.currentTimeMillis()) {
            st.smsCodes.remove(mobile);
            throw Http.fail("200023", "验证码已过期，请重新获取");
        }
        st.smsCodes.remove(mobile);
    }

    static JsonObject captcha(Store st) throws IOException {
        int w = 280;
        int h = 160;
        int size = 40;
        int x = 60 + RANDOM.nextInt(w - size - 70);
        int y = 10 + RANDOM.nextInt(h - size - 20);
        BufferedImage bg = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bg.createGraphics();
        for (int i = 0; i < w; i += 20) {
            g.setColor(new Color(80 + (i % 120), 140, 200 - (i % 90)));
            g.fillRect(i, 0, 20, h);
        }
        BufferedImage piece = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D pg = piece.createGraphics();
        pg.drawImage(bg.getSubimage(x, y, size, size), 0, 0, null);
        pg.setColor(Color.WHITE);
        pg.drawRect(0, 0, size - 1, size - 1);
        pg.dispose();
        g.setColor(new Color(0, 0, 0, 120));
        g.fillRect(x, y, size, size);
        g.dispose();
        String token = UUID.randomUUID().toString().replace("-", "");
        // Only the latest few captchas are kept.
        if (st.captchas.size() > 100) {
            Iterator<String> it = st.captchas.keySet().iterator();
            it.next();
            it.remove();
        }
        st.captchas.put(token, String.valueOf(x));
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("xposition", x);
        o.addProperty("yposition", y);
        o.addProperty("srcImage", png(bg));
        o.addProperty("cutImage", png(piece));
        return o;
    }

    static String png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
