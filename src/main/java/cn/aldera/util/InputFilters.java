/*
 * Factories for the package's input filters, plus LengthInputFilter, which caps text length and
 * shows a toast when the cap is hit. createSpaceFilter ignores its context.
 */
package cn.aldera.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

public class InputFilters {

    @Nullable
    public static InputFilter createEmojiFilter(Context context) {
        return new EmojiInputFilter(context);
    }

    @Nullable
    public static InputFilter createSpaceFilter(Context context) {
        return new SpaceInputFilter();
    }

    public static InputFilter createLengthFilter(Context context, int maxLength) {
        return new LengthInputFilter(maxLength, context);
    }

    public static InputFilter createLengthFilter(Context context, int maxLength, String errorMsg) {
        return new LengthInputFilter(maxLength, context, errorMsg);
    }

    public static class LengthInputFilter implements InputFilter {
        private final int maxLength;
        private Context context;
        private String errorMsg;

        public LengthInputFilter(int maxLength, Context context) {
            this.maxLength = maxLength;
            this.context = context;
        }

        public LengthInputFilter(int maxLength, Context context, String errorMsg) {
            this.maxLength = maxLength;
            this.context = context;
            this.errorMsg = errorMsg;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // keep is how many inserted characters still fit: maxLength minus what remains of dest
            // after the replaced range [dstart, dend) is removed. Example: maxLength 10, an 8-char
            // dest, nothing replaced and source "abcd" give keep 2, so the filter returns "ab".
            int keep = maxLength - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                if (errorMsg == null) {
                    // 不能超过 maxLength 个字符
                    ToastUtils.showThrottled(context, "字数不能超过" + maxLength, Toast.LENGTH_SHORT);
                } else {
                    // errorMsg is used as a format string with maxLength as its argument, e.g. one
                    // containing %d.
                    String msg = String.format(errorMsg, maxLength);
                    ToastUtils.showThrottled(context, msg, Toast.LENGTH_SHORT);
                }

                return "";
            }

            // null tells the framework to accept the insertion unchanged.
            if (keep >= (end - start)) {
                return null;
            }

            keep += start;
            // Steps back one character when the cut would split a surrogate pair. If that leaves
            // nothing, the insertion is dropped.
            if (Character.isHighSurrogate(source.charAt(keep - 1)) && --keep == start) {
                return "";
            }

            return source.subSequence(start, keep);
        }
    }

}
