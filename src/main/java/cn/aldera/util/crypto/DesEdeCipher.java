/*
 * Triple DES in CBC mode with PKCS5 padding, with Base64Codec text on the ciphertext side. The
 * parameter named salt supplies the key material and the one named key supplies the IV, both as
 * default-charset bytes. Failures propagate as checked exceptions.
 */
package cn.aldera.util.crypto;

import android.support.annotation.NonNull;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesEdeCipher {

    /**
     * DES_EDE解密
     */
    public static String decrypt(String key,
                                 String salt,
                                 String cleartext) throws Exception {
        // DESedeKeySpec reads the first 24 bytes of salt and throws if there are fewer; for CBC
        // the IV must be 8 bytes.
        DESedeKeySpec spec = new DESedeKeySpec(salt.getBytes());
        SecretKey securekey = SecretKeyFactory.getInstance("desede").generateSecret(spec);
        Cipher cp = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cp.init(Cipher.DECRYPT_MODE, securekey, new IvParameterSpec(key.getBytes()));

        byte[] plainText = cp.doFinal(Base64Codec.decode(cleartext));
        return new String(plainText, "UTF-8");
    }

    /**
     * DES_EDE加密
     */

    public static String encrypt(String key,
                                 String salt,
                                 String cleartext ) throws Exception {
        DESedeKeySpec spec = new DESedeKeySpec(salt.getBytes());
        SecretKey securekey = SecretKeyFactory.getInstance("desede").generateSecret(spec);
        Cipher cp = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cp.init(Cipher.ENCRYPT_MODE, securekey, new IvParameterSpec(key.getBytes()));

        byte[] cipherText = cp.doFinal(cleartext.getBytes("UTF-8"));
        return Base64Codec.encode(cipherText);
    }

    /**
     * Both WithDefaultKey methods pass a fixed eight-character IV, so their key argument becomes
     * the key material.
     */
    public static String decryptWithDefaultKey(@NonNull String key,
                                           String cleartext) throws Exception {
        return decrypt("01234567", key, cleartext);
    }

    public static String encryptWithDefaultKey(@NonNull String key,
                                           @NonNull String cleartext) throws Exception {
        return encrypt("01234567", key, cleartext);
    }
}
