/*
 * Compares dotted versions that are already split into string arrays, parsing each element as an
 * integer.
 */
package cn.aldera.util;

import android.text.TextUtils;
import android.util.Log;

public class VersionUtils {

    /**
     * Only major and then minor are compared. Parse or index errors reach the caller. Example:
     * remote {"3","0"} against local {"2","9"} is newer.
     */
    public static Boolean isNewerThan(String[] remote, String[] local) {
        if (Integer.parseInt(remote[0]) > Integer.parseInt(local[0])) {
            return true;
        } else if (Integer.parseInt(remote[0]) == Integer.parseInt(local[0]) &&
                Integer.parseInt(remote[1]) > Integer.parseInt(local[1])) {
            return true;
        }
        return false;
    }



    public static Boolean isUpdateNeeded(String[] remote, String[] local) {
        try {
            // A null, empty or blank-first remote means no update, and later errors are logged and
            // also give false. Remote {"2","1","0"} against local {"2","0","9"} is true through
            // the minor number; equal arrays give false.
            if (remote == null || remote.length <= 0 || TextUtils.isEmpty(remote[0])) {
                return false;
            }

            if (Integer.parseInt(remote[0]) > Integer.parseInt(local[0])) {
                return true;
            } else if (Integer.parseInt(remote[0]) == Integer.parseInt(local[0]) &&
                    Integer.parseInt(remote[1]) > Integer.parseInt(local[1])) {
                return true;
            } else if (Integer.parseInt(remote[0]) == Integer.parseInt(local[0]) &&
                    Integer.parseInt(remote[1]) == Integer.parseInt(local[1]) &&
                    Integer.parseInt(remote[2]) > Integer.parseInt(local[2])) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.d("version exception", "isUpdate: version has exception,"+ e);
            return false;
        }
    }
}
