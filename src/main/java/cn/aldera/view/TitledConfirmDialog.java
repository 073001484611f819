package cn.aldera.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.aldera.R;
import cn.aldera.callback.StateListener;

/**
 * Shows an optional title, a message, a submit button and an optional cancel button, using layout
 * common_dialog_layout2. Texts passed to the five-argument constructor are applied once in
 * onCreate; only the message can change later, through setContent. Submit calls
 * StateListener.onPrepare through ScheduleSubmitListener, and cancel calls onFinish through
 * ScheduleCancelListener; both then dismiss.
 */
public class TitledConfirmDialog extends Dialog {
    private TextView contentText;
    private TextView submitButton;
    private TextView cancelButton;

    private TextView titleText;

    private String title;

    private String content;

    private String submitText;

    private String cancelText;

    /**
     * Package-visible so the two click listeners can read it; while it is null, the buttons only
     * dismiss the dialog.
     */
    StateListener callback;

    /**
     * Uses the default theme and leaves every text null. The title and cancel button are then
     * hidden, submit shows "确定", and onCreate dismisses the dialog unless setContent supplied a
     * message first.
     */
    public TitledConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public TitledConfirmDialog(@NonNull Context context, @Nullable String title, @Nullable String content, @Nullable String submitText, @Nullable String cancelText) {
        super(context, R.style.ScheduleExitDialog);
        this.title = title;
        this.content = content;
        this.submitText = submitText;
        this.cancelText = cancelText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_dialog_layout2);

        contentText = findViewById(R.id.tv_dialog_content);
        submitButton = findViewById(R.id.submit);
        cancelButton = findViewById(R.id.cancel);
        titleText = findViewById(R.id.tv_dialog_title);

        // A null title hides the title view completely rather than showing it empty.
        if (title == null) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }

        if (submitText == null) {
            submitButton.setText("确定");
        } else {
            submitButton.setText(submitText);
        }

        // A null cancel text hides the cancel button, which leaves only submit.
        if (cancelText == null) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
        }

        contentText.setText(content);

        cancelButton.setOnClickListener(new ScheduleCancelListener(this));
        submitButton.setOnClickListener(new ScheduleSubmitListener(this));

        // A null or empty message gives length 0, so the dialog closes right after it is created.
        if (contentText.length() == 0) {
            dismiss();
        }

    }

    public void setCallback(StateListener callback) {
        this.callback = callback;
    }

    public void setContent(@Nullable String content) {
        this.content = content;

        // While the dialog is showing, contentText exists and the new text appears at once.
        // Otherwise the text is only stored, and onCreate applies it if the dialog has not been
        // created yet.
        if (isShowing()) {
            contentText.setText(content);
        }
    }
}
