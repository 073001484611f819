/*
 * Boxed boolean tests of an integer status code against fixed values: equal to 11, at least 6, or
 * exactly 6.
 */
package cn.aldera.app.util;

public class StatusChecks {

    public static Boolean isCodeEleven(int code) {
        return code == 11;
    }

    public static Boolean isCodeAtLeastSix(int code) {
        return code >= 6;
    }

    public static Boolean isCodeSix(int code) {
        return code == 6;
    }
}
