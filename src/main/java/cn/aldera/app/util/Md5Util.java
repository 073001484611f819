/*
 * Returns the lowercase hex MD5 digest of a string's UTF-8 bytes, or an empty string if hashing
 * throws; a null input also ends there.
 */
package cn.aldera.app.util;

import java.security.MessageDigest;

public class Md5Util {
    public static String md5(String str)
    {
        try {
            MessageDigest digest=MessageDigest.getInstance("MD5");
            digest.update(str.getBytes("UTF-8"));
            byte[] result=digest.digest();
            StringBuffer buffer=new StringBuffer();
            for(int i=0;i<result.length;i++)
            {
                // toHexString drops leading zeros, so a one-digit byte gets a 0 prefix. For
                // example, 0x0A becomes 0a, and the 16 digest bytes give 32 characters.
                if(Integer.toHexString(0xFF&result[i]).length()==1){
                    buffer.append("0").append(Integer.toHexString(0xFF&result[i]));
                }else{
                    buffer.append(Integer.toHexString(0xFF&result[i]));
                }
            }
            return buffer.toString();
        }catch (Exception ex){
            return "";
        }
    }
}
