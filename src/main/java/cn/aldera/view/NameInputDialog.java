/*
 * Asks the user for a name. Confirm trims the input and passes it to NameInputCallback.onConfirm,
 * or shows the empty-hint view when nothing is left after trimming. Cancel calls onCancel. Neither
 * button dismisses the dialog here, so closing is left to the callback's owner. Each call to show
 * clears the input.
 */
package cn.aldera.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.aldera.R;

public class NameInputDialog extends Dialog implements View.OnClickListener {

    private EditText input;
    TextView emptyHint;

    private NameInputCallback callback;

    public NameInputDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_confirm) {
            // Trimming means input made only of spaces, such as "  ", counts as empty and shows
            // the hint instead of confirming.
            String name = input.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                emptyHint.setVisibility(View.VISIBLE);
            } else {
                if (callback != null) {
                    callback.onConfirm(name);
                }
            }
        } else if (id == R.id.bt_cancel) {
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pr_name_input);
        input = findViewById(R.id.et_pr_name);
        findViewById(R.id.bt_cancel).setOnClickListener(this);
        findViewById(R.id.bt_confirm).setOnClickListener(this);
        emptyHint = findViewById(R.id.tv_pr_name_empty);
        // The watcher is given the whole dialog rather than just the field.
        input.addTextChangedListener(new InputTextWatcher(this));
    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show(), which triggers onCreate on the first show, so input is
        // already bound here; clearing it makes every opening start with an empty field.
        input.setText("");
    }


    public void setCallback(NameInputCallback callback) {
        this.callback = callback;
    }

    public interface NameInputCallback {

        void onConfirm(String name);

        void onCancel();
    }
}
