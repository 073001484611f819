/*
 * Checks 11-digit mainland mobile numbers against one precompiled pattern; both methods give the
 * same answer.
 */
package cn.aldera.util;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class PhoneValidator {

    /**
     * 11位手机号：1开头，第二位3-9
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为有效手机号，null为无效
     */
    public static boolean isValidPhone(String phone) {
        // matches() requires the whole string to fit, so "13812345678" passes while
        // "+8613812345678", "12812345678" and strings with spaces fail.
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * 同isValidPhone
     */
    public static boolean isValid(String phone) {
        return isValidPhone(phone);
    }
}
