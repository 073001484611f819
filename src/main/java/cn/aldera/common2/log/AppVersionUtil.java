/*
 * Reads the app's versionName through the context held by AppContextHolder, giving an empty string
 * when it is missing.
 */
package cn.aldera.common2.log;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本信息
 */
public class AppVersionUtil {

    /**
     * 当前应用的versionName，取不到时返回空字符串
     */
    public static String getVersionName() {
        // AppContextHolder.init must have run first, or this context is null.
        Context context = AppContextHolder.getContext();
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
