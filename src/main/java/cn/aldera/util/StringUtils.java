/*
 * Holds one null-safe emptiness check for any CharSequence.
 */
package cn.aldera.util;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null或长度为0时返回true
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
