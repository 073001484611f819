/*
 * Formats numbers as text with exactly two decimals and at least one integer digit via
 * DecimalFormat "##0.00"; formatNumberString parses a string first and then uses formatDouble.
 */
package cn.aldera.common2.log;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * 数字格式化
 *
 */
public class NumberFormatUtils {

    /**
     * 格式化float保留两位小数
     */
    public static String formatFloat(float v) {
        // Example: 3.14159 gives "3.14" and 0.5 gives "0.50"; rounding follows DecimalFormat's
        // default half-even mode and separators follow the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        return decimalFormat.format(v);
    }


    /**
     * 格式化double保留两位小数
     */
    public static String formatDouble(double v) {
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        return decimalFormat.format(v);
    }

    /**
     * 数字字符串格式化保留两位小数
     *
     * @param numberString 数字字符串
     * @return 结果两位小数
     */
    public static String formatNumberString(String numberString) {
        // Null, empty or unparseable input all stay 0.0, so the result is "0.00".
        double dv = 0.0;
        if (!TextUtils.isEmpty(numberString)) {
            try {
                dv = Double.parseDouble(numberString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return NumberFormatUtils.formatDouble(dv);
    }
}
