/*
 * Confirm-or-cancel dialog whose three buttons are wired in onCreate to package-private listeners
 * that read the shared listener field. Sure and cancel report true or false before closing, while
 * back closes with no report. confirmButton stays null until the dialog is first created, for
 * example by show.
 */
package cn.aldera.app.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.example.administrator.ctcareapp.R;

public class InputDialog extends Dialog {
    Context context;
    /**
     * Read directly by the sure and cancel listeners, so it must be set before either button is
     * tapped.
     */
    InputResultCallback listener;
    /**
     * The sure button, set in onCreate.
     */
    public TextView confirmButton;

    public InputDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.setContentView(R.layout.crisis_input_dialog);
        super.onCreate(savedInstanceState);
        confirmButton = (TextView) findViewById(R.id.crisis_input_sure);
        confirmButton.setOnClickListener(new InputSureListener(this));
        findViewById(R.id.crisis_input_cancle).setOnClickListener(new InputCancelListener(this));
        findViewById(R.id.crisis_input_back).setOnClickListener(new InputBackListener(this));
    }

    public void setListener(InputResultCallback listener) {
        this.listener = listener;
    }

    public interface InputResultCallback {
        void onResult(Boolean sure);
    }
}
