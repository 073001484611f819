/*
 * Shows a message with a submit button and an optional cancel button, using the ScheduleExitDialog
 * style. All texts are fixed at construction and applied in onCreate. Submit reaches
 * StateListener.onPrepare through SubmitClickListener, and cancel reaches onFinish through
 * CancelClickListener2; both then dismiss the dialog. The dialog also closes itself when its
 * message is empty or when it loses window focus.
 */
package cn.aldera.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.aldera.R;
import cn.aldera.callback.StateListener;

public class ExitConfirmDialog extends Dialog {
    private TextView contentText;
    private TextView submitButton;
    private TextView cancelButton;

    private Context context;

    private String content;

    private String submitText;

    private String cancelText;

    /**
     * Package-visible so both click listeners can read it; while it is null, the buttons only
     * dismiss the dialog.
     */
    StateListener callback;

    public ExitConfirmDialog(@NonNull Context context, String content, String submitText, String cancelText) {
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
        this.content = content;
        this.submitText = submitText;
        this.cancelText = cancelText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_layout);

        contentText = findViewById(R.id.dialog_content);
        submitButton = findViewById(R.id.submit);
        cancelButton = findViewById(R.id.cancel);

        // A null submit text falls back to the default label "确定".
        if (submitText == null) {
            submitButton.setText("确定");
        } else {
            submitButton.setText(submitText);
        }

        // A null cancel text hides the cancel button, which leaves a single-button dialog.
        if (cancelText == null) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
        }

        contentText.setText(content);

        cancelButton.setOnClickListener(new CancelClickListener2(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));

        // A null or empty message leaves the TextView with length 0, so the dialog dismisses
        // itself right after it is created.
        if (contentText.length() == 0) {
            dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Any loss of window focus, such as another window coming to the front, dismisses the
        // dialog.
        if (!hasFocus) {
            dismiss();
        }
    }


    public void setCallback(StateListener callback) {
        this.callback = callback;
    }
}
