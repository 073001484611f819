/*
 * Older UI helpers, marked @Deprecated: hiding the soft keyboard, showing a short toast and
 * coloring the first character of a text.
 */
package cn.aldera.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.aldera.R;

/**
 * UI 工具类
 */
@Deprecated
public class UiUtils {

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(@NonNull Activity activity, Context context) {
        // The input service comes from context, while the focused view, and so the window token,
        // comes from activity.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // With no focused view there is no window token to pass, so nothing is hidden.
            if (activity.getCurrentFocus() == null) {
                return;
            }
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void setFirstCharColor(Context context, String msg, TextView textView) {
        int length = 1;
        int start = 0;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(msg);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.red_tag));
        // Colors only the range [0, 1), a single UTF-16 char, with red_tag. The rest of msg keeps
        // the TextView's own color.
        spannableStringBuilder.setSpan(colorSpan, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
    }

}
