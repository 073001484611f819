/*
 * Null-safe string helper that maps a null reference to an empty string.
 */
package cn.aldera.common2.log;

public class StringUtils {

    /**
     * 将null 转换为空字符串
     */
    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

}
