/*
 * Static helpers around the current user: cached visit statistics with a network fallback, the
 * hospital code to use, response code checks, a hashed device id and the login token.
 * getVisitInfo, saveVisitInfo and getToken2 read the Application stored by setApplication, so that
 * call must come first.
 */
package cn.aldera.storage;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.aldera.app.user.UserInfoBean;
import cn.aldera.app.user.UserShared;
import cn.aldera.app.user.VisitInfo;
import cn.aldera.base.AppConfig;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.remote.api.ApiProvider;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UserSession {

    @NonNull
    public static String DEFAULT_HOSPITAL_CODE = "10001201";

    private static Application application;

    public static void setApplication(Application application) {
        UserSession.application = application;
    }

    public static VisitInfo getVisitInfo() {
        // When the cached info is missing or empty, a fetch starts. Because enqueue returns before
        // the response arrives, the re-read may still see the old value; the fetched data comes
        // later through VisitStatsCallback, which saves it.
        VisitInfo info = UserShared.getVisitInfo(application);
        if (info == null || info.isEmpty()) {
            fetchVisitInfo();
            info = UserShared.getVisitInfo(application);
        }
        return info;
    }

    public static void fetchVisitInfo() {
        try {
            String url = AppConfig.BASE_URL + "/visit-stats";
            ApiProvider.getSecondaryApi()
                    .downloadUrl(url)
                    .enqueue(new VisitStatsCallback());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void saveVisitInfo(VisitInfo visitInfo) {
        UserShared.saveVisitInfo(application, visitInfo);
    }

    public static String getHospitalCode(@NonNull Context context) {
        UserInfoBean user = UserShared.getUserInfo(context);

        // Users who have not passed real-name authentication get DEFAULT_HOSPITAL_CODE instead of
        // their own code.
        if (UserShared.isRealNameAuthenticationPassed(context)) {
            return user.getOwnHospitalCode();
        } else {
            return DEFAULT_HOSPITAL_CODE;
        }
    }

    public static Boolean isOkResponse(@Nullable ResponseEntity response) {
        if (response == null) {
            return false;
        }

        return response.getCode().equalsIgnoreCase("200");
    }

    @NonNull
    public static String getDeviceId(Context context) {
        // The secure Android id followed by the build serial is hashed to MD5 hex; if MD5 is
        // unavailable, the raw concatenation is returned instead.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        id += Build.SERIAL;
        try {
            return md5(id);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return id;
        }
    }

    public static Boolean isSuccessWithSubCode(@Nullable ResponseEntity response) {
        if (response == null) {
            return false;
        }

        // Success here means code "0" with a non-empty sub code, unlike isOkResponse, which wants
        // code "200".
        return response.getCode().equalsIgnoreCase("0")
                && response.getSubCode() != null
                && !response.getSubCode().isEmpty();
    }

    public static String getToken2() {
        UserInfoBean user = UserShared.getUserInfo(application);
        String token = user.getToken();
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        return "";
    }


    private static String md5(String string) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] bytes = digest.digest(string.getBytes());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF stops negative bytes from sign-extending, and single-digit values
            // get a leading 0: byte -1 gives ff and byte 10 gives 0a, so the result is always 32
            // lowercase hex characters.
            String temp = Integer.toHexString(bytes[i] & 0xFF);
            if (temp.length() < 2) {
                sb.append(0);
            }
            sb.append(temp);
        }
        return sb.toString();
    }
}
