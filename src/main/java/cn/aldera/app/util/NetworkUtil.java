/*
 * Classifies the active network as none (0), mobile (1) or Wi-Fi (2). On API 23 and later it uses
 * network capabilities; on earlier releases it uses the older NetworkInfo type.
 */
package cn.aldera.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.IntRange;

public class NetworkUtil {

    /**
     * 返回当前网络状态，0——无网络连接；1——mobile; 2——wifi
     */
    public static @IntRange(from = 0, to = 2)
    int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Transport flags decide the result on Marshmallow and up. Wi-Fi is checked first, so a
        // network reporting both Wi-Fi and cellular counts as 2.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (cm == null) {
                return 0;
            }
            final Network nw = cm.getActiveNetwork();
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(nw);
            // A missing capabilities object is treated as no connection.
            if (capabilities == null) {
                return 0;
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return 2;
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return 1;
            } else {
                // Any other transport, for example Ethernet, returns 0 even though a connection
                // exists.
                return 0;
            }
        } else {
            if (cm == null) {
                return 0;
            }
            // Pre-M path: a null active NetworkInfo means no connection, and only TYPE_WIFI and
            // TYPE_MOBILE map to nonzero values.
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork == null) {
                return 0;
            }
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return 2;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
