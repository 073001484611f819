/*
 * Dialog for editing a patient's phone number and ID card number, with the name shown read-only.
 * Setters supply the current values, and show() writes them into the views and hides any old
 * error. Save checks both inputs before passing them to a PatInfoListener, while cancel only
 * notifies the listener. Neither button closes the dialog.
 */
package cn.aldera.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.aldera.util.IdCardUtils;
import cn.aldera.util.PhoneValidator;

import com.example.administrator.ctcareapp.R;

public class PatInfoDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private PatInfoListener listener;
    private TextView nameView;
    private EditText phoneEdit;
    private EditText idCardEdit;
    private TextView errorView;

    /**
     * Written into the views on each show(), so set these values before calling show().
     */
    private String patName;
    private String phone;
    private String idCard;

    public PatInfoDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setListener(PatInfoListener listener) {
        this.listener = listener;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_cancel:

                if (listener != null) {
                    listener.onCancel();
                }

                break;
            case R.id.tv_save:

                //校验手机号
                //只有手机号和身份证信息都无误后才可进行保存操作，否则显示错误信息
                String phoneNumber = phoneEdit.getText().toString().trim();
                // Both values are trimmed, so surrounding spaces are neither validated nor saved.
                String idCardNumber = idCardEdit.getText().toString().trim();

                // Checks run in order and stop at the first failure, so only one message shows.
                // For example, a phone of only spaces trims to empty and gets the empty-phone
                // message even if the ID card is also bad.
                if (TextUtils.isEmpty(phoneNumber)) {
                    errorView.setVisibility(View.VISIBLE);
                    String msg = context.getResources().getString(R.string.phone_number_not_empty);
                    errorView.setText(msg);
                } else if (!PhoneValidator.isValid(phoneNumber)) {
                    errorView.setVisibility(View.VISIBLE);
                    String msg = context.getResources().getString(R.string.phone_number_invalid);
                    errorView.setText(msg);
                } else if (TextUtils.isEmpty(idCardNumber)) {
                    errorView.setVisibility(View.VISIBLE);
                    String msg = context.getResources().getString(R.string.idcard_number_not_empty);
                    errorView.setText(msg);
                } else if (!IdCardUtils.isValidIdCard(idCardNumber)) {
                    errorView.setVisibility(View.VISIBLE);
                    String msg = context.getResources().getString(R.string.idcard_number_invalid);
                    errorView.setText(msg);
                } else {
                    // The error is hidden before the listener runs, so a dialog that stays open
                    // after saving shows no stale message.
                    errorView.setVisibility(View.INVISIBLE);

                    if (listener != null) {
                        listener.onSave(phoneNumber, idCardNumber);
                    }
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_pat_info_layout);
        Window window = getWindow();
        if (window != null) {
            // Colour 0 is fully transparent.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        nameView = findViewById(R.id.tv_pat_name);
        phoneEdit = findViewById(R.id.et_phone_number);
        idCardEdit = findViewById(R.id.et_idcard_number);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);

        errorView = findViewById(R.id.tv_error);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first call, so the views exist before they are filled.
        super.show();

        // Clears any error left from a previous opening.
        errorView.setVisibility(View.INVISIBLE);

        // An empty name leaves the name view as it was, unlike the fields below.
        if (!TextUtils.isEmpty(patName)){
            nameView.setText(patName);
        }

        // An empty value clears the field, so text typed during an earlier opening does not carry
        // over.
        if (!TextUtils.isEmpty(phone)){
            phoneEdit.setText(phone);
        }else {
            phoneEdit.setText("");
        }

        if (!TextUtils.isEmpty(idCard)){
            idCardEdit.setText(idCard);
        }else {
            idCardEdit.setText("");
        }
    }

    /**
     * Like the other setters, this takes effect at the next show().
     */
    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public interface PatInfoListener {
        /*回调*/
        public void onCancel();

        public void onSave(String phoneNumber, String idCardNumber);
    }
}
