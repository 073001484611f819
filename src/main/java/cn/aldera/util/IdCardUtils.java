/*
 * Validates identity-card numbers of 15 or 18 digits. A 15-digit number is first widened to 18:
 * its two-digit birth year becomes four digits and a check character is appended. The 18-character
 * form is accepted when its first 17 characters are digits and the last equals the check character
 * computed from a weighted sum of those digits modulo 11.
 */
package cn.aldera.util;

import android.support.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 身份证验证：长度15、18位，数字格式及校验码（最后一位）验证
 */
public class IdCardUtils {

    /**
     * 加权因子
     */
    private static int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    public static boolean isDigitsOnly(String str) {
        // null and "" are rejected up front because the pattern alone would accept an empty
        // string.
        return !(str == null || "".equals(str)) && str.matches("^[0-9]*$");
    }

    public static boolean isValidIdCard(@NonNull String idcard) {
        // Any length other than 15 goes straight to the 18-digit check, which rejects everything
        // but 18. A failed conversion returns null, which is rejected too.
        if (idcard.length() == 15) {
            // 15数字
            idcard = convertTo18Digit(idcard);
        }

        return isValid18DigitIdCard(idcard);
    }

    /**
     * 正则表达式：验证8到18位字母数字组合
     */
    public static boolean isAlphanumericCode(@NonNull String str) {
        // Accepts 8 to 18 ASCII letters or digits and nothing else.
        return Pattern.matches("(^[0-9a-zA-Z]{8,18}$)", str);
    }

    /**
     * 将15位身份证号码转换为18位
     *
     * @param idcard 15位身份编码
     * @return 18位身份编码
     */
    private static String convertTo18Digit(@NonNull String idcard) {
        if (idcard.length() != 15) {
            return null;
        }

        if (isDigitsOnly(idcard)) {
            // 获取出生年月日
            String birthday = idcard.substring(6, 12);
            Date birthDate = null;
            try {
                // Two-digit years are placed by SimpleDateFormat within 80 years before and 20
                // years after the current time.
                birthDate = new SimpleDateFormat("yyMMdd").parse(birthday);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(birthDate);

            String sYear = String.valueOf(cal.get(Calendar.YEAR));
            // Example: with birthday "491231" read as 1949, the prefix + "491231" + 3-digit
            // sequence becomes the prefix + "1949" + "1231" + sequence, 17 digits in all.
            // substring(8) drops the old two-digit year.
            idcard = new StringBuffer().append(idcard, 0, 6).append(sYear).append(idcard.substring(8)).toString();

            char[] ai = idcard.toCharArray();
            if (ai != null) {
                int[] idCardWi = null;
                try {
                    idCardWi = toIntArray(ai);
                } catch (Exception e) {
                    // 非法字符
                    return null;
                }

                // The check character computed from these 17 digits becomes the 18th.
                String verifyCode = checkCharFromSum(weightedSum(idCardWi));
                if (verifyCode == null) {
                    return null;
                }

                idcard += verifyCode;
            }

            return idcard;
        }

        return null;
    }

    private static boolean isValid18DigitIdCard(String idcard18D) {
        if (idcard18D == null || idcard18D.length() != 18) {
            return false;
        }

        String head17D = idcard18D.substring(0, 17);
        String verify = idcard18D.substring(17, 18);

        if (isDigitsOnly(head17D)) {
            char[] ai = head17D.toCharArray();
            if (ai != null) {
                int[] idCardWi = null;
                try {
                    idCardWi = toIntArray(ai);
                } catch (Exception e) {
                    // 非法字符
                    return false;
                }

                String verifyCode = checkCharFromSum(weightedSum(idCardWi));
                if (verifyCode == null) {
                    return false;
                }

                // equalsIgnoreCase lets a final "X" match the lowercase "x" that checkCharFromSum
                // returns.
                return verify.equalsIgnoreCase(verifyCode);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 将前17位加加权因子相乘并求和
     *
     * @param idCardWi 17位身份证编码
     * @return 乘加权和
     */
    private static int weightedSum(int[] idCardWi) {
        // A length mismatch returns 0, which maps to check character "1".
        if (WEIGHTS.length != idCardWi.length) {
            return 0;
        }

        int sum = 0;
        // The inner loop adds only when i == j, so the result is the element-wise product sum.
        // Example: seventeen 1s give the sum of the weights, 100.
        for (int i = 0; i < idCardWi.length; i++) {
            for (int j = 0; j < WEIGHTS.length; j++) {
                // 将前17位与加权因子相乘
                if (i == j) {
                    sum += idCardWi[i] * WEIGHTS[j];
                }
            }
        }

        return sum;
    }

    private static String checkCharFromSum(int sum) {
        String verifyMap = null;
        // Maps sum % 11 to the check character. Example: 100 % 11 = 1 gives "0". Every remainder
        // 0..10 has a case, so a non-negative sum never yields null.
        switch (sum % 11) {
            case 0:
                verifyMap = "1";
                break;
            case 1:
                verifyMap = "0";
                break;
            case 2:
                verifyMap = "x";
                break;
            case 3:
                verifyMap = "9";
                break;
            case 4:
                verifyMap = "8";
                break;
            case 5:
                verifyMap = "7";
                break;
            case 6:
                verifyMap = "6";
                break;
            case 7:
                verifyMap = "5";
                break;
            case 8:
                verifyMap = "4";
                break;
            case 9:
                verifyMap = "3";
                break;
            case 10:
                verifyMap = "2";
                break;
        }

        return verifyMap;
    }

    private static int[] toIntArray(@NonNull char[] ai) throws NumberFormatException {
        int[] ret = new int[ai.length];
        int index = 0;
        for (char c : ai) {
            // Throws NumberFormatException for any non-digit character, and callers turn that into
            // a rejection.
            ret[index++] = Integer.parseInt(String.valueOf(c));
        }

        return ret;
    }

}
