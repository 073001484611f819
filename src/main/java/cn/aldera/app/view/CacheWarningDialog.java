/*
 * Cache warning built on CheckBoxDialog, registering itself as both button and checkbox listener.
 * Continue writes the app_setting_cache_warning flag as the inverse of the checkbox; cancel closes
 * without writing anything.
 */
package cn.aldera.app.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.CompoundButton;

import cn.aldera.storage.PrefsUtil;

import com.example.administrator.ctcareapp.R;

/**
 * 缓存提示对话框
 */
public class CacheWarningDialog extends CheckBoxDialog implements CheckBoxDialog.ButtonClickListener, CheckBoxDialog.CheckedChangeListener {
    private boolean dontShowAgain;

    public CacheWarningDialog(Context context) {
        super(context);
        String continueText = context.getResources().getString(R.string.temporarily_not_cleaning);
        String cancelText = context.getResources().getString(R.string.jump_to_clean);

        setMessage(context.getResources().getString(R.string.cache_warning_content));
        setContinueText(continueText);
        setCancelText(cancelText);
        addButtonListener(this);
        addCheckListener(this);
        // Starts unchecked to match dontShowAgain's default; setCancelable(false) leaves the two
        // buttons as the only way out.
        setChecked(false);
        setCancelable(false);
    }

    @Override
    public void onConfirm(Dialog dialog) {
        // A checked box stores false, an unchecked one stores true.
        PrefsUtil.putValueInFile("app_setting", "app_setting_cache_warning", !dontShowAgain);
        dismiss();
    }

    @Override
    public void onCancel(Dialog dialog) {
        dismiss();
    }

    @Override
    public void onChecked(Dialog dialog, CompoundButton buttonView, boolean isChecked) {
        dontShowAgain = isChecked;
    }
}
