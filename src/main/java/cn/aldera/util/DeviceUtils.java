/*
 * Provides a per-install device token, generated once from a random UUID hashed with MD5,
 * persisted in a preferences file and cached in a volatile field.
 */
package cn.aldera.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.aldera.storage.PrefsUtil;
import cn.aldera.util.crypto.HashAlgorithm;

import java.util.UUID;

public final class DeviceUtils {

    @Nullable
    private static volatile String deviceToken = null;

    @Nullable
    public static String getDeviceToken() {
        if (TextUtils.isEmpty(deviceToken)) {
            // Double-checked locking: the lock lets only one thread load or create the token, and
            // volatile publishes the result to the others.
            synchronized (DeviceUtils.class) {
                if (TextUtils.isEmpty(deviceToken)) {
                    deviceToken = PrefsUtil.getValueFrom(HashAlgorithm.MD5.hashHex("DeviceInfo"), "deviceToken", null);
                }

                if (TextUtils.isEmpty(deviceToken)) {
                    deviceToken = HashAlgorithm.MD5.hashHex(UUID.randomUUID().toString());
                    PrefsUtil.putValueInFile(HashAlgorithm.MD5.hashHex("DeviceInfo"), "deviceToken", deviceToken);
                }
            }
        }

        return deviceToken;
    }

}
