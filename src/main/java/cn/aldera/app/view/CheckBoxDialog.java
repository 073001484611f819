/*
 * Reusable dialog with a message, a checkbox and continue/cancel buttons. Callers set text,
 * initial check state and listeners before showing; show copies the stored values onto the views,
 * which exist only once onCreate has run. Clicks and check changes go to every registered listener
 * in registration order, passing this dialog. The dialog never dismisses itself; its listeners
 * decide.
 */
package cn.aldera.app.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.administrator.ctcareapp.R;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxDialog extends Dialog implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private CheckBox noMoreTipsCheck;
    private Button continueButton, cancelButton;

    /**
     * Initial checkbox state, applied on each show; user changes are not written back here.
     */
    private boolean checked;
    private TextView messageView;
    private String messageText;
    private String continueText;
    private String cancelText;

    /**
     * Null listeners are skipped on add; the same listener added twice is called twice.
     */
    private List<ButtonClickListener> buttonListeners = new ArrayList<>();
    private List<CheckedChangeListener> checkListeners = new ArrayList<>();

    public CheckBoxDialog(Context context) {
        this(context, R.style.CheckBoxDialogStyle);
    }

    public CheckBoxDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void addButtonListener(ButtonClickListener listener) {
        if (listener != null) {
            buttonListeners.add(listener);
        }
    }

    public void addCheckListener(CheckedChangeListener listener) {
        if (listener != null) {
            checkListeners.add(listener);
        }
    }

    /**
     * The stored text setters take effect on the next show, not on a dialog already showing.
     */
    public void setMessage(String message) {
        messageText = message;
    }

    public void setContinueText(String text) {
        continueText = text;
    }

    public void setCancelText(String text) {
        cancelText = text;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        for (CheckedChangeListener listener : checkListeners) {
            listener.onChecked(this, buttonView, isChecked);
        }
    }

    /**
     * Views other than the two buttons fall through without notifying anyone.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cancel:
                for (ButtonClickListener listener : buttonListeners) {
                    listener.onCancel(CheckBoxDialog.this);
                }
                break;
            case R.id.bt_continue:
                for (ButtonClickListener listener : buttonListeners) {
                    listener.onConfirm(CheckBoxDialog.this);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_with_checkbox);
        noMoreTipsCheck = (CheckBox) findViewById(R.id.cb_no_longer_tips);
        noMoreTipsCheck.setOnCheckedChangeListener(this);
        continueButton = (Button) findViewById(R.id.bt_continue);
        cancelButton = (Button) findViewById(R.id.bt_cancel);
        messageView = (TextView) findViewById(R.id.tv_content);
        continueButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        // A second show while visible is ignored, so stored text and check state are not
        // reapplied.
        if (isShowing()) {
            return;
        }
        // super.show runs onCreate on the first call, which must come before the views below are
        // touched.
        super.show();
        // If this changes the box's state, onCheckedChanged fires and listeners hear it as if the
        // user had clicked.
        noMoreTipsCheck.setChecked(checked);
        // Null values keep the layout's own text.
        if (messageText != null) {
            messageView.setText(messageText);
        }
        if (continueText != null) {
            continueButton.setText(continueText);
        }
        if (cancelText != null) {
            cancelButton.setText(cancelText);
        }
    }

    public interface CheckedChangeListener {
        void onChecked(Dialog dialog, CompoundButton buttonView, boolean isChecked);
    }

    public interface ButtonClickListener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }
}
