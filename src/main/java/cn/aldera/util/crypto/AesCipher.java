/*
 * AES in CBC mode with PKCS7 padding, turning UTF-8 text into uppercase hex ciphertext and back.
 * The key and IV strings' bytes are used directly, and both directions wrap any failure in a
 * RuntimeException.
 */
package cn.aldera.util.crypto;

import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    static {
        // Registers the Bouncy Castle provider once when the class loads, so the PKCS7Padding
        // transformation name resolves.
        Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
    }

    /**
     * aes解密
     *
     * @return 明文
     */
    public static String decrypt(String key, String iv, String cleartext) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // The key's UTF-8 bytes must number 16, 24 or 32, and the IV's default-charset bytes
            // must number 16, or init throws.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES")
                    , new IvParameterSpec(iv.getBytes()));
            // Here cleartext carries hex ciphertext; an empty string makes hexToBytes return null,
            // which requireNonNull rejects.
            return new String(cipher.doFinal(
                    Objects.requireNonNull(hexToBytes(cleartext))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * aes加密
     *
     * @return 密文
     */
    public static String encrypt(String key, String iv, String cleartext) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE,new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES")
                    , new IvParameterSpec(iv.getBytes()));
            byte[] bytes = cipher.doFinal(cleartext.getBytes(StandardCharsets.UTF_8));
            return bytesToHex(bytes);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Converts hex string to byte[]
     */
    public static byte[] hexToBytes(String hex) {
        if (hex.length() < 1)
            return null;
        else {
            // Each pair of hex digits forms one byte: "7F" gives 7*16+15=127, and "FF" gives 255,
            // stored as -1. A trailing unpaired digit is not read.
            byte[] result = new byte[hex.length() / 2];
            for (int i = 0; i < hex.length() / 2; i++) {
                int high = Integer.parseInt(hex.substring(i * 2, i * 2 + 1), 16);
                int low = Integer.parseInt(hex.substring(i * 2 + 1, i * 2 + 2), 16);
                result[i] = (byte) (high * 16 + low);
            }
            return result;
        }
    }

    /**
     * byte[]转16进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 255 moves a negative byte into 0–255, and single digits get a leading
            // zero: -1 becomes "FF", 10 becomes "0A".
            String hex = Integer.toHexString(255 & bytes[i]);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }
}
