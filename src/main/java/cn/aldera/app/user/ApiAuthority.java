/*
 * Keeps the user's API permissions in two static tables: function IDs in a SparseBooleanArray and
 * API aliases in a map. setApiAuthority rebuilds both from the authorised functions in the user
 * info. saveToLocal and initFromLocal carry the tables to and from preferences as JSON. The
 * getters answer false for anything absent. The clear, set and get methods lock on the class.
 */
package cn.aldera.app.user;

import android.text.TextUtils;
import android.util.SparseBooleanArray;

import cn.aldera.app.AppController;
import cn.aldera.common2.log.GsonUtils;
import cn.aldera.storage.PrefsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiAuthority {
    private static Map<String, Boolean> sApiAuthority = new HashMap<>();
    private static SparseBooleanArray sFirstApiAuthority = new SparseBooleanArray();

    public synchronized static void clearApiAuthority() {
        sApiAuthority.clear();
        sFirstApiAuthority.clear();
    }

    /**
     * Reads the cached user info and is true only when that info exists and isQcDoctor is true.
     */
    public static boolean getDcDoctorPermission() {
        UserInfoBean userInfo = UserShared.getUserInfo(AppController.getInstance());
        return userInfo != null && userInfo.isQcDoctor();
    }

    public synchronized static boolean getFirstApiPermission(int funcId) {
        // SparseBooleanArray.get returns false for a missing key, so an unknown function ID is
        // denied.
        return sFirstApiAuthority.get(funcId);
    }

    public synchronized static boolean getSecondApiPermission(String apiAlias) {
        Boolean permission = sApiAuthority.get(apiAlias);
        // A missing alias gives null, which maps to false rather than being unboxed.
        return permission == null ? false : permission;
    }

    public static void initFromLocal() {
        String firstApi = PrefsUtil.getValue("user_api_authority_first", "");
        String secondApi = PrefsUtil.getValue("user_api_authority_second", "");
        SparseBooleanArray firstPermission = GsonUtils.fromJson(firstApi, SparseBooleanArray.class);
        Map<String, Boolean> secondPermission = GsonUtils.fromJsonToMap(secondApi, String.class, Boolean.class);
        // Both tables are cleared before loading, so the stored data replaces what is in memory; a
        // null parse leaves that table empty.
        sApiAuthority.clear();
        sFirstApiAuthority.clear();
        if (secondPermission != null) {
            sApiAuthority.putAll(secondPermission);
        }
        if (firstPermission != null) {
            // Copies entry by entry because the parsed array is a separate object from the static
            // one.
            for (int i = 0; i < firstPermission.size(); i++) {
                int key = firstPermission.keyAt(i);
                boolean value = firstPermission.get(key);
                sFirstApiAuthority.put(key, value);
            }
        }
    }

    public static void saveToLocal() {
        String firstApi = GsonUtils.toJson(sFirstApiAuthority);
        String secondPermission = GsonUtils.toJson(sApiAuthority);
        PrefsUtil.putValue("user_api_authority_first", firstApi);
        PrefsUtil.putValue("user_api_authority_second", secondPermission);
    }

    public synchronized static void setApiAuthority(List<UserInfoBean.AuthorizeFuncsBean> authorizeFuncs) {
        sApiAuthority.clear();
        sFirstApiAuthority.clear();
        if (authorizeFuncs != null) {
            for (UserInfoBean.AuthorizeFuncsBean item : authorizeFuncs) {
                List<UserInfoBean.AuthorizeFuncsBean.ApiRsForFuncBean> apiRsForFuncs = item.getApiRsForFunc();
                int funcId = item.getFuncID();
                // Every listed function is granted. For example, functions 3 and 7 make IDs 3 and
                // 7 true, and every other ID reads false.
                sFirstApiAuthority.append(funcId, true);
                if (apiRsForFuncs != null) {
                    for (UserInfoBean.AuthorizeFuncsBean.ApiRsForFuncBean apiForFunc : apiRsForFuncs) {
                        String permission = apiForFunc.getApiAlias();
                        // Null or empty aliases are skipped, and a repeated alias only overwrites
                        // true with true.
                        if (!TextUtils.isEmpty(permission)) {
                            sApiAuthority.put(permission, true);
                        }
                    }
                }
            }
        }
    }
}
