package cn.aldera.app.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.example.administrator.ctcareapp.R;

/**
 * Full-width dialog that sits at the bottom of the screen and slides in.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    /**
     * Sets the content with the size its params give.
     */
    protected void setContentLayout(View view, ViewGroup.LayoutParams params) {
        // The params decide the content's size; the window placement from onCreate still applies.
        setContentView(view, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Bottom-aligned and full width, only as tall as the content; skipped when the dialog
            // has no window.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
