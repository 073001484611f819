/*
 * Dialog that warns about reading over a non-Wi-Fi connection, with a checkbox and with continue
 * and cancel buttons from CheckBoxDialog. It listens to its own buttons and checkbox. On continue
 * it saves to preferences whether the warning should appear again; cancel closes without saving.
 */
package cn.aldera.app.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.CompoundButton;

import cn.aldera.storage.PrefsUtil;

import com.example.administrator.ctcareapp.R;

public class NetworkWarningDialog extends CheckBoxDialog implements CheckBoxDialog.ButtonClickListener, CheckBoxDialog.CheckedChangeListener {

    // 默认未选中，表示用户每次都提醒
    private boolean dontRemind = false;

    public NetworkWarningDialog(Context context) {
        super(context);

        String cancelText = context.getResources().getString(R.string.cancel_to_read);
        String continueText = context.getResources().getString(R.string.continue_to_read);
        String message = context.getResources().getString(R.string.non_wifi_network_warning_content);
        setMessage(message);
        setContinueText(continueText);
        setCancelText(cancelText);
        addButtonListener(this);
        addCheckListener(this);
        setChecked(false);
    }

    @Override
    public void onConfirm(Dialog dialog) {
        // 此时，每次是否都提醒和勾选状态是相反的
        boolean notFirst = dontRemind == false;
        // Saved under the key app_setting_network_warning in the app_setting file. For example, a
        // ticked box gives dontRemind true and stores false.
        PrefsUtil.putValueInFile("app_setting", "app_setting_network_warning", Boolean.valueOf(notFirst));
        dismiss();
    }

    @Override
    public void onCancel(Dialog dialog) {
        dismiss();
    }

    @Override
    public void onChecked(Dialog dialog, CompoundButton buttonView, boolean isChecked) {
        // Only records the state; nothing is saved until continue is pressed.
        dontRemind = isChecked;
    }
}
