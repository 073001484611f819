/*
 * Formats numbers as ##0.00 in the default locale, so 3.14159 gives 3.14 and 0.5 gives 0.50.
 */
package app.gesture.model;

import java.text.DecimalFormat;

public class NumberFormatter {
    public static String formatFloat(Float source) {
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(source);
    }

    /**
     * Unboxes first, so a null argument throws.
     */
    public static String formatFloatObject(Float source) {
        double value = source.floatValue();
        return formatDouble(value);
    }


    public static String formatDouble(double source) {
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(source);

    }

}
