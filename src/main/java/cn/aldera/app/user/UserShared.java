/*
 * Caches the signed-in user's session in static fields and mirrors it in encrypted preferences
 * opened under TAG. login stores the token and the phone number. saveUserInfo and saveVisitInfo
 * write encrypted JSON, and the getters load from storage when they find their cache empty. logout
 * and clearUser wipe the preferences, the token and the user info; logout also posts a "logout"
 * event and drops the visit info. userState follows the auditing status of the user info last
 * loaded or saved.
 */
package cn.aldera.app.user;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.aldera.common2.log.LogUtils;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.util.CryptoUtils;
import cn.aldera.util.EncryptedPreferences;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserShared {
    private static final String TAG = "UserShared";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_USER_INFO = "key_user_info";
    private static final String KEY_VISIT_INFO = "key_visit_info";

    /**
     * Set true by login, or by isLogin once a stored token is found; after that, isLogin no longer
     * reads storage.
     */
    private static boolean isLogin = false;
    private static String accessToken = null;
    /**
     * Set only by login and used to fill an empty mobile in saveUserInfo; logout and clearUser
     * leave it unchanged.
     */
    private static String phone;

    @Nullable
    private static UserInfoBean userInfo = null;
    @Nullable
    private static VisitInfo visitInfo = null;
    private static String userState;

    public static void clearUser(@NonNull Context context) {
        // Unlike logout, this posts no event and keeps the cached visitInfo.
        EncryptedPreferences.open(context, TAG).clear();
        isLogin = false;
        accessToken = null;
        userInfo = null;
    }

    @Nullable
    public static String getAccessToken(@NonNull Context context) {
        // Storage is read again on each call while the cached token is empty; if no token is
        // stored, the result is null.
        if (TextUtils.isEmpty(accessToken)) {
            accessToken = EncryptedPreferences.open(context, TAG).get(KEY_ACCESS_TOKEN, null);
        }

        return accessToken;
    }

    public static UserInfoBean getUserInfo(Context context) {
        // Decrypts and parses the stored JSON on first use; any failure is logged and leaves
        // userInfo null.
        if (userInfo == null) {
            EncryptedPreferences encryptedPreferences = new EncryptedPreferences(context, TAG);
            String encryptedValue = encryptedPreferences.get(KEY_USER_INFO, "");
            try {
                String json = CryptoUtils.decrypt("YOUR_STORAGE_KEY", encryptedValue);
                userInfo = GsonHolder.gson.fromJson(json, UserInfoBean.class);
                setUserState(userInfo);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.debug(TAG, e.toString());
            }
        }
        // Never returns null: when nothing is stored or parsing fails, an empty bean is cached, so
        // later calls skip storage until the cache is cleared.
        if (userInfo == null) {
            userInfo = new UserInfoBean();
        }
        return userInfo;
    }

    public static String getUserName(@NonNull Context context) {
        // getUserInfo never returns null, so getName always has a bean to read.
        if (userInfo == null) {
            userInfo = getUserInfo(context);
        }
        return userInfo.getName();
    }

    public static String getUserState() {
        return userState;
    }

    public static VisitInfo getVisitInfo(Context context) {
        // Unlike getUserInfo, this can return null when nothing is stored or decryption fails, and
        // a null result is retried on the next call.
        if (visitInfo == null) {
            EncryptedPreferences encryptedPreferences = new EncryptedPreferences(context, TAG);
            String encryptedValue = encryptedPreferences.get(KEY_VISIT_INFO, "");
            try {
                String json =  CryptoUtils.decrypt("YOUR_STORAGE_KEY", encryptedValue);
                visitInfo = GsonHolder.gson.fromJson(json, VisitInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.debug(TAG, e.toString());
            }
        }
        return visitInfo;
    }

    /**
     * Searches every area's hospital list for an exact code match; selectedHospitalCode must be
     * non-null because equals is called on it.
     */
    public static boolean includedInAreaHospitals(String selectedHospitalCode, UserInfoBean userInfo) {
        List<UserInfoBean.AreaHospitalsBean> areaHospitals = userInfo.getAreaHospitals();
        if (areaHospitals != null) {
            for (UserInfoBean.AreaHospitalsBean areaInfo : areaHospitals) {
                List<UserInfoBean.AreaHospitalsBean.AreaHospitalListBean> hospitalList = areaInfo.getAreaHospitalList();
                if (hospitalList != null) {
                    for (UserInfoBean.AreaHospitalsBean.AreaHospitalListBean hospitalInfo : hospitalList) {
                        if (selectedHospitalCode.equals(hospitalInfo.getHospitalCode())) {
                           return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * True on the first authorised hospital whose code equals the selected one; false for a null
     * list or no match.
     */
    public static boolean includedInAuthHospitals(String selectedHospitalCode, UserInfoBean userInfo) {
        List<UserInfoBean.HpListBean> authHospitalsList = userInfo.getAuthHospitals();
        if (authHospitalsList != null) {
            for (UserInfoBean.HpListBean hpListBean : authHospitalsList) {
                if (selectedHospitalCode.equals(hpListBean.getHospitalCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isLogin(@NonNull Context context) {
        // Only a false flag rechecks storage, for example after logout or on first use.
        if (!isLogin) {
            isLogin = !TextUtils.isEmpty(getAccessToken(context));
        }

        return isLogin;
    }

    public static boolean isRealNameAuthenticationPassed(Context context) {
        String state = getUserInfo(context).getAuditingStatus();
        // Status "2" or "4" counts as passed; any other value, including null from an empty bean,
        // does not.
        return "2".equals(state) || "4".equals(state);
    }

    public static void login(@NonNull Context context, @NonNull UserInfoBean userInfoBean) {
        // Only the token is persisted here; user info is written separately by saveUserInfo.
        EncryptedPreferences.open(context, TAG).put(KEY_ACCESS_TOKEN, userInfoBean.getToken());
        isLogin = true;
        phone = userInfoBean.getMobile();
        accessToken = userInfoBean.getToken();
        // A new login may show the server's notice again: the study lists show it while this flag is false.
        context.getSharedPreferences("notifySP", Context.MODE_PRIVATE).edit().putBoolean("notifyNotificate", false).commit();
    }

    public static void logout(@NonNull Context context) {
        EncryptedPreferences.open(context, TAG).clear();
        isLogin = false;
        accessToken = null;
        userInfo = null;
        // visitInfo is cleared only after the post, so a subscriber delivered synchronously can
        // still read the old visit info.
        EventBus.getDefault().post("logout");
        visitInfo = null;
    }

    public static void saveUserInfo(Context context, UserInfoBean userInfoBean) {
        if (userInfoBean == null) {
            return;
        }

        EncryptedPreferences preferences = new EncryptedPreferences(context, TAG);
        // An empty mobile is filled from the phone remembered at login.
        if (TextUtils.isEmpty(userInfoBean.getMobile())) {
            userInfoBean.setMobile(phone);
        }
        // The cache and userState change before encryption, so they hold the new user even if
        // storing fails.
        userInfo = userInfoBean;
        setUserState(userInfo);
        String userInfoStr = GsonHolder.gson.toJson(userInfo);
        try {
            preferences.put(KEY_USER_INFO, CryptoUtils.encrypt("YOUR_STORAGE_KEY", userInfoStr));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug(TAG, e.toString());
        }
    }

    public static void saveVisitInfo(Context context, VisitInfo visitInfoBean) {
        if (visitInfoBean == null) {
            return;
        }

        EncryptedPreferences preferences = new EncryptedPreferences(context, TAG);
        // The cache is updated before encryption, so it keeps the new value even when the write
        // fails.
        visitInfo = visitInfoBean;
        String userInfoStr = GsonHolder.gson.toJson(visitInfo);
        try {
            preferences.put(KEY_VISIT_INFO, CryptoUtils.encrypt("YOUR_STORAGE_KEY", userInfoStr));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug(TAG, e.toString());
        }
    }

    /**
     * 记录用户当前认证的认证状态，无用户信息时为"0"
     *
     * @param userInfoBean 用户信息
     */
    public static void setUserState(@Nullable UserInfoBean userInfoBean) {
        if (userInfoBean != null) {
            // Called whenever user info is loaded or saved, so the state follows the latest bean.
            userState = userInfoBean.getAuditingStatus();
        } else {
            userState = "0";
        }
    }
}
