/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding and carries ciphertext as uppercase hex.
 * A string key is right-padded to 16 characters, and its default-charset bytes become the AES key.
 * Both directions build the same fixed IV from the cipher's block size, so text round-trips only
 * when the key and the pad character match on both sides.
 */
package cn.aldera.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密
 */
public class CryptoUtils {

    /**
     * 解密
     *
     * @param key        加密密钥
     * @param cipherText 需要解密的值
     */
    public static String decrypt(@NonNull String key, @NonNull String cipherText) throws Exception {

        // Pads with "0", the same character encrypt uses, so this pairs with encrypt(String,
        // String).
        return decrypt(key, "0", cipherText);
    }

    public static String encrypt(@NonNull String key, String value) throws Exception {
        // Example: key "abc" becomes "abc0000000000000" before use. The value is UTF-8 encoded and
        // the result is returned as hex.
        return bytesToHex(encrypt(padToLength(key, 16, "0").getBytes(), value.getBytes("utf-8")));
    }

    private static byte[] encrypt(byte[] key, byte[] cleartext) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher ci = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE.
        ci.init(1, skeySpec, new IvParameterSpec(new byte[ci.getBlockSize()]));
        return ci.doFinal(cleartext);
    }

    /**
     * 解密
     *
     * @param key        加密秘钥
     * @param keyPrefix  密钥补位字符
     * @param cipherText 需要解密的值
     */
    public static String decrypt(@NonNull String key, String keyPrefix, @NonNull String cipherText) throws Exception {

        return new String(decrypt(padToLength(key, 16, keyPrefix).getBytes(), hexToBytes(cipherText)), "utf-8");
    }

    /**
     * 长度补充
     *
     * @param value         要补充的值
     * @param length        补充后的长度
     * @param keyPrefix     补充内容
     * @return 补充后的值
     */
    @NonNull
    private static String padToLength(String value, int length, String keyPrefix) {
        // Appends keyPrefix until the length is at least length. Longer values are returned
        // unchanged, and a multi-character prefix can overshoot; either way the AES key size
        // changes.
        int valueLen = value.length();
        if (valueLen < length) {
            while (valueLen < length) {
                value = new StringBuffer().append(value).append(keyPrefix).toString();
                valueLen = value.length();
            }
        }
        return value;
    }

    private static byte[] decrypt(byte[] raw, byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 2 is Cipher.DECRYPT_MODE, with the same IV construction as the encrypting side.
        cipher.init(2, skeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher.doFinal(encrypted);
    }

    /**
     * 16进制字符串转为字节数组
     */
    @NonNull
    public static byte[] hexToBytes(String hexData) {
        // Reads two hex digits per byte, in either case, and ignores a trailing odd digit. "FF"
        // parses to 255, which byteValue turns into -1.
        byte[] bytes = new byte[hexData.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = Integer.valueOf(hexData.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        return bytes;
    }

    public static String bytesToHex(@Nullable byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            appendHexByte(sb, data[i]);
        }
        return sb.toString();
    }

    private static void appendHexByte(StringBuffer hex, byte b) {
        // The & 15 masks the sign bits that >> 4 brings in for negative bytes, so -1 becomes "FF".
        hex.append("0123456789ABCDEF".charAt((b >> 4) & 15));
        hex.append("0123456789ABCDEF".charAt(b & 15));
    }
}
