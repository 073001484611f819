/*
 * Collects one or more semicolon-separated phone numbers and hands them back as a single
 * comma-joined string. The sure button sets confirmed and calls dismiss, which validates the text.
 * On failure the field turns red and the dialog stays open; on success the numbers are reported
 * and the dialog closes. Any unconfirmed dismissal reports false with an empty string. The neutral
 * flag records whether the field shows its normal border, so the text watcher resets it only after
 * an error.
 */
package cn.aldera.app.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.EditText;

import cn.aldera.util.PhoneValidator;
import cn.aldera.util.StringUtils;

import com.example.administrator.ctcareapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhoneDialog extends Dialog {
    /**
     * Set only by PhoneSureListener and cleared at the start of each validation, so a later back
     * press after a failed check reports false.
     */
    Boolean confirmed = false;
    Context context;
    Boolean neutral = true;
    EditText phoneEdit;
    private PhoneResultCallback listener;

    public PhoneDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void dismiss() {
        if (confirmed) {
            confirmed = false;
            String content = phoneEdit.getText().toString();
            Boolean check = true;
            //如果为空，无效
            if (StringUtils.isEmpty(content)) {
                Drawable drawable = context.getDrawable(R.drawable.crisis_send_edittext_red_corner);
                phoneEdit.setBackground(drawable);
                neutral = false;
                return;
            }
            // 使用 String 数组装填拆分完成的电话号码
            List<String> phoneList = new ArrayList<>(Arrays.asList(content.split(";")));
            //循环判断number是否有效
            for (String number : phoneList) {
                if (!PhoneValidator.isValidPhone(number)) {
                    check = false;
                    break;
                }
            }
            if (!check) {
                Drawable drawable = context.getDrawable(R.drawable.crisis_send_edittext_red_corner);
                phoneEdit.setBackground(drawable);
                neutral = false;
                return;
            }
            // 由 String 数组重新组装电话号码
            StringBuilder mPhoneNumber = new StringBuilder();
            for (int i = 0; i < phoneList.size(); i++) {
                mPhoneNumber.append(phoneList.get(i));
                // 若不是最后一个，则添加“,”
                if (i != phoneList.size() - 1) {
                    mPhoneNumber.append(",");
                }
            }
            String numbers = mPhoneNumber.toString();
            PhoneDialog.this.listener.onResult(true, numbers);
        } else {
            // Reached by non-confirmed closes such as a back press; the listener must be set for
            // either branch.
            PhoneDialog.this.listener.onResult(false, "");
        }
        super.dismiss();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.setContentView(R.layout.crisis_sendphone_dialog);
        super.onCreate(savedInstanceState);
        // The watcher restores the normal border after an error, and the sure button sends every
        // confirmation through dismiss for validation.
        phoneEdit = (EditText) findViewById(R.id.crisis_send_edit);
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        findViewById(R.id.crisis_send_sure).setOnClickListener(new PhoneSureListener(this));
    }

    public void setListener(PhoneResultCallback listener) {
        this.listener = listener;
    }

    public interface PhoneResultCallback {
        void onResult(Boolean mContinue, String number);
    }
}
