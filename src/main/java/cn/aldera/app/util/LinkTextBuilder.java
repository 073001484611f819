/*
 * Builds styled text from a string resource whose tail is turned into a clickable, coloured link.
 * Only the link string's length is used to place the spans, so the link text must be the final
 * characters of the full text.
 */
package cn.aldera.app.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;

import com.example.administrator.ctcareapp.R;

/**
 * 定制可点击超链接
 */
public class LinkTextBuilder {
    /**
     * @param mString 提示文字
     * @param id      需要设置超链接的文字资源id
     * @param url     设置超链接的地址
     * @return 定制后的字符串
     */
    public static SpannableString buildLinkText(Context context, int mString, int id, String url) {
        String content = context.getResources().getString(mString);
        String link = context.getResources().getString(id);
        SpannableString sp = new SpannableString(content);
        URLSpan urlSpan = new URLSpan(url);
        // Example: 20-character content with a 4-character link puts both the URL span and the
        // colour span over indices 16 to 20. A link longer than the content gives a negative start
        // index.
        sp.setSpan(urlSpan, content.length() - link.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.white_service_hint));
        sp.setSpan(span, content.length() - link.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }
}
