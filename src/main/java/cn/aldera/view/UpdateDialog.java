/*
 * Shows a dialog that the back key and outside taps cannot close, with the version and cancel and
 * submit buttons. The version, force flag and listener must be set before the first show, because
 * onCreate reads them once. When forceUpdate is true, cancel is hidden and submit does not
 * dismiss, so only code can close the dialog.
 */
package cn.aldera.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.aldera.R;
import cn.aldera.callback.StringResultListener;

/**
 * 版本更新弹窗
 */

public class UpdateDialog extends Dialog {
    private Context context;
    /**
     * Package-private so the click listeners can read it; shown as "V " plus the version, so null
     * displays as "V null".
     */
    String version;
    boolean forceUpdate;
    StringResultListener updateListener;

    public UpdateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialogue_update);
        super.onCreate(savedInstanceState);
        setCancelable(false);
        ((TextView)findViewById(R.id.content_tv)).setText("V " + version);

        // Hiding cancel leaves submit as the only button.
        if (forceUpdate) {
            ((TextView)findViewById(R.id.cancel)).setVisibility(View.GONE);
        } else {
            ((TextView)findViewById(R.id.cancel)).setVisibility(View.VISIBLE);
        }

        ((TextView)findViewById(R.id.cancel)).setOnClickListener(new DialogCancelListener(this));

        ((TextView)findViewById(R.id.submit)).setOnClickListener(new DialogSubmitListener(this));
    }


    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUpdateListener(StringResultListener updateListener) {
        this.updateListener = updateListener;
    }
}
