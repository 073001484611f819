package cn.aldera.util;

import android.text.InputFilter;
import android.text.Spanned;

final class SpaceInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
        if(src.equals(" ")){//防止输入空格
            return "";
        }
        return null;
    }
}
