/*
 * Digest algorithms exposed as shared constants, each wrapping one MessageDigest that every caller
 * of that constant uses, with a lock on the digest. hashHex builds on digest and writes the result
 * as lowercase hex.
 */
package cn.aldera.util.crypto;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashAlgorithm {

    public static final HashAlgorithm MD5 = new HashAlgorithm("MD5");

    public static final HashAlgorithm SHA1 = new HashAlgorithm("SHA-1");

    public static final HashAlgorithm SHA256 = new HashAlgorithm("SHA-256");

    public static final HashAlgorithm SHA384 = new HashAlgorithm("SHA-384");

    public static final HashAlgorithm SHA512 = new HashAlgorithm("SHA-512");

    private final MessageDigest messageDigest;

    /**
     * 构造
     */
    private HashAlgorithm(String algorithm) {
        try {
            messageDigest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // An algorithm the platform lacks fails while the constants are created, during class
            // initialization.
            throw new IllegalArgumentException();
        }
    }

    /**
     * 获取某个缓冲区的摘要，以十六进制形式输出。
     */
    public String hashHex(byte[] buffer) {
        byte[] hash = digest(buffer);
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Each byte gives two lowercase digits, high nibble first: 0xAB gives "ab", so MD5's
            // 16 bytes give 32 characters.
            hex.append(Character.forDigit((b >>> 4) & 0x0F, 16));
            hex.append(Character.forDigit(b & 0x0F, 16));
        }
        return hex.toString();
    }

    /**
     * 获取某个缓冲区的摘要。
     */
    public byte[] digest(byte[] buffer) {
        // MessageDigest is not thread-safe; the lock keeps concurrent calls apart, and digest()
        // resets it for the next call.
        synchronized (messageDigest) {
            return messageDigest.digest(buffer);
        }
    }

    /**
     * 获取某个字符串的摘要，以十六进制形式输出。
     */
    public String hashHex(String str) {
        return hashHex(str.getBytes(Charset.forName("UTF-8")));
    }
}
