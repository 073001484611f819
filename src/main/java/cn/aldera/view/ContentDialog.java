/*
 * Shows a dialog with one message and a single submit button that calls the ActionListener's
 * onAction and then closes. The message has to be set with setContent before the dialog is first
 * created, because onCreate copies it into the view only once.
 */
package cn.aldera.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import cn.aldera.R;
import cn.aldera.callback.ActionListener;

public class ContentDialog extends Dialog {
    private TextView contentText;
    private TextView submitButton;

    private Context context;

    private String content;

    /**
     * Package-visible so ContentDialogClickListener can read it; while it is null, a click only
     * dismisses the dialog.
     */
    ActionListener callback;

    public ContentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialogue_layout);

        contentText = findViewById(R.id.dialog_content);
        submitButton = findViewById(R.id.submit);

        // The text is read only here, so a later setContent call does not change a dialog that has
        // already been created.
        contentText.setText(content);

        submitButton.setOnClickListener(new ContentDialogClickListener(this));
    }

    public void setCallback(ActionListener callback) {
        this.callback = callback;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
