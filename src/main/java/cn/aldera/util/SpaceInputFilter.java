/*
 * Input filter that strips ASCII spaces from inserted text.
 */
package cn.aldera.util;

import android.text.InputFilter;
import android.text.Spanned;

final class SpaceInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
        String s = src.subSequence(start, end).toString();
        if(s.contains(" ")){//防止输入空格
            // The stripped text replaces the insertion. null keeps input that has no spaces
            // unchanged.
            return s.replace(" ", "");
        }
        return null;
    }
}
