package cn.aldera.app.view;

import android.app.Dialog;
import android.content.Context;

import com.example.administrator.ctcareapp.R;

/**
 * Undimmed, non-cancellable progress dialog with a loading text; callers may set another
 * content layout.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.TransparentAlertDialogStyle);
        setContentView(R.layout.dialog_progress_with_logo);
        // Back and outside taps do not close it; the caller must dismiss it.
        setCancelable(false);
    }
}
