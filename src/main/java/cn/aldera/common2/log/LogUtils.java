/*
 * Thin wrappers over android.util.Log that write only while the static enabled flag is true; while
 * it is false every call does nothing.
 */
package cn.aldera.common2.log;

import android.util.Log;

public class LogUtils {

    private static boolean enabled;

    public static void debug(String tag, String content) {
        if (enabled) {
            // Concatenating with "" turns a null content into the text "null" instead of passing
            // null to Log.
            Log.d(tag, "" + content);
        }
    }

    public static void error(String tag, String content) {
        if (enabled) {
            Log.e(tag, "" + content);
        }
    }

    public static void verbose(String tag, String content) {
        if (enabled) {
            Log.v(tag, "" + content);
        }
    }

    public static void warn(String tag, String content) {
        if (enabled) {
            Log.w(tag, "" + content);
        }
    }

    public static void errorWithThrowable(String tag, Throwable throwable) {
        if (enabled) {
            Log.e(tag, "", throwable);
        }
    }

}
