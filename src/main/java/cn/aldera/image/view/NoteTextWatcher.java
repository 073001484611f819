/*
 * Resizes an EditNoteText as its text changes, setting the height to one, two or three line
 * heights from the character count alone. Up to 10 characters gives one line, 11 to 20 gives two,
 * and more than 20 gives three.
 */
package cn.aldera.image.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;

import app.gesture.GestureConfig;
import app.gesture.model.SizeUtils;
import cn.aldera.common2.log.ScreenUtils;

class NoteTextWatcher implements TextWatcher {
    final EditNoteText editText ;
    NoteTextWatcher(EditNoteText editText) {
        this.editText = editText;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // These params are changed in place and then set again, since setLayoutParams is what
        // requests a new layout.
        ViewGroup.LayoutParams editparams=editText.getLayoutParams();
        // 初始化字体尺寸
        float textsize = GestureConfig.noteTextSizeSp;
        // For example, 15 characters skip this branch and take the two-line height; the
        // 30-character limit keeps three lines the maximum.
        if (s.toString().length() > 20) { // 文本在EditText编辑框中由一行变三行
            editparams.height = ScreenUtils.dpToPx(editText.context,SizeUtils.lineHeight(textsize)) * 3; // 文本三倍行距
            editText.setLayoutParams(editparams);
        }else if (s.toString().length() > 10){ // 文本在EditText编辑框中由一行变两行
            editparams.height = ScreenUtils.dpToPx(editText.context,SizeUtils.lineHeight(textsize)) * 2; // 文本两倍行距
            editText.setLayoutParams(editparams);
        } else{
            /**
             * 如果文字长度为整行 则重新设置为单行行距
             */
            editparams.height =  ScreenUtils.dpToPx(editText.context,SizeUtils.lineHeight(textsize)); // 文本单行行距
            editText.setLayoutParams(editparams);
        }
    }
    @Override
    public void afterTextChanged(Editable s) {
    }
}
