/*
 * Shows a one-button notice dialog and reports through a confirm callback whenever it closes.
 * showNotify shows the dialog before setting the message because the text view exists only after
 * onCreate has inflated the layout. setListener must be called before any dismissal, since dismiss
 * calls the listener without a null check.
 */
package cn.aldera.app.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.ctcareapp.R;

public class NotifyDialog extends Dialog {
    private ConfirmCallback listener;

    public NotifyDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setListener(ConfirmCallback listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // The callback runs before the window actually closes, on every dismissal path.
        listener.onDismissed();
        super.dismiss();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so findViewById can locate the submit
        // button, which routes clicks to dismiss.
        super.setContentView(R.layout.show_notify_dialog);
        super.onCreate(savedInstanceState);
        final View submitButton = findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(new DismissOnClickListener(this));
    }

    public void showNotify(String msg) {
        show();
        final TextView notifyL = (TextView) findViewById(R.id.notify_l);
        notifyL.setText(msg);
    }

    public interface ConfirmCallback {
        void onDismissed();
    }
}
