/*
 * Turns a byte count into a short readable string such as "1.50KB": computeFormattedSize scales
 * the magnitude through B, KB, MB, GB, TB and PB, picks a decimal precision, and formatFileSize
 * joins number and unit.
 */
package cn.aldera.common2.log;

public class FileSizeUtils {
    /**
     * 格式化单位
     */
    public static String formatFileSize(long sizeBytes) {
        // Flags 8 leaves bit 0 clear, so the longer two-decimal formats are chosen.
        FormattedSize result = computeFormattedSize(sizeBytes, 8);
        return result.value + result.unit;
    }

    private static FormattedSize computeFormattedSize(long sizeBytes,
                                                      int flags) {
        String value;

        final boolean negative = sizeBytes < 0;
        float result = negative ? -sizeBytes : sizeBytes;
        long mult = 1;

        String unit;
        // Each step divides by 1024 once the value exceeds 900, so 950 bytes already becomes
        // "0.93KB" while 900 bytes stays "900B".
        if (result > 900) {
            unit = "KB";
            mult *= 1024;
            result = result / 1024;
        } else {
            unit = "B";
        }
        if (result > 900) {
            unit = "MB";
            mult *= 1024;
            result = result / 1024;
        }
        if (result > 900) {
            unit = "GB";
            mult *= 1024;
            result = result / 1024;
        }
        if (result > 900) {
            unit = "TB";
            mult *= 1024;
            result = result / 1024;
        }
        if (result > 900) {
            unit = "PB";
            mult *= 1024;
            result = result / 1024;
        }

        // flags 最低位为1时使用较短的格式
        String format;
        // Example: 1536 bytes becomes 1.5 KB, below 10 with bit 0 clear, so "%.2f" gives "1.50";
        // unscaled byte counts use "%.0f". String.format uses the default locale, so the decimal
        // separator can differ.
        if (mult == 1 || result >= 100) {
            format = "%.0f";
        } else if (result < 1) {
            format = "%.2f";
        } else if (result < 10) {
            if ((flags & 1) != 0) {
                format = "%.1f";
            } else {
                format = "%.2f";
            }
        } else {
            if ((flags & 1) == 0) {
                format = "%.2f";
            } else {
                format = "%.0f";
            }
        }
        value = String.format(format, negative ? -result : result);

        return new FormattedSize(value, unit);
    }

    public static class FormattedSize {
        public final String value;
        public final String unit;

        public FormattedSize(String value, String unit) {
            this.value = value;
            this.unit = unit;
        }
    }
}
