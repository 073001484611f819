/*
 * Stores strings in a private SharedPreferences file with both sides hidden. Key names are stored
 * as their MD5 hex, and values are encrypted with DesEdeCipher under a key derived from the device
 * token. put and get go through writeValue and readValue, so reading depends on the same device
 * token that writing used.
 */
package cn.aldera.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.aldera.util.crypto.DesEdeCipher;
import cn.aldera.util.crypto.HashAlgorithm;

public final class EncryptedPreferences {

    private final Context context;
    private final SharedPreferences prefs;

    public EncryptedPreferences(@NonNull Context context, @NonNull String prefName) {
        this.context = context.getApplicationContext();
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static EncryptedPreferences open(@NonNull Context context, @NonNull String prefName) {
        return new EncryptedPreferences(context, prefName);
    }

    /**
     * SHA-256 hex of DeviceUtils.getDeviceToken(), recomputed on every read and write.
     */
    private String getKey() {
        return HashAlgorithm.SHA256.hashHex(DeviceUtils.getDeviceToken());
    }

    @Nullable
    private String readValue(@NonNull String key, @Nullable String defaultValue) {
        try {
            // A missing entry reads as "". That case, a value that decrypts to empty, and any
            // exception all yield defaultValue.
            String dukpt = prefs.getString(encodeKey(key), "");

            String originalText = DesEdeCipher.decryptWithDefaultKey(getKey(), dukpt);
            if (TextUtils.isEmpty(originalText)) {
                return defaultValue;
            }
            return originalText;
        } catch (Exception ignored) {
        }

        return defaultValue;
    }

    private void writeValue(@NonNull String key, @Nullable String value) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        try {
            // null and empty values are both stored as encrypted "", so they read back as
            // defaultValue. An encryption failure stores a raw "" instead.
            String text = TextUtils.isEmpty(value) ? "" : value;
            String encryptData = DesEdeCipher.encryptWithDefaultKey(getKey(), text);
            prefsEditor.putString(encodeKey(key), encryptData);
        } catch (Exception e) {
            prefsEditor.putString(encodeKey(key), "");
        }
        prefsEditor.apply();
    }

    private String encodeKey(@NonNull String key) {
        return HashAlgorithm.MD5.hashHex(key);
    }

    public void put(@NonNull String key, @Nullable String value) {
        writeValue(key, value);
    }

    @Nullable
    public String get(@NonNull String key, @Nullable String defaultValue) {
        return readValue(key, defaultValue);
    }

    public void clear() {
        // Removes every entry in the file, including any not written through this class.
        prefs.edit().clear().apply();
    }
}
