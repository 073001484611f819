/*
 * Bottom sheet showing a disclaimer with agree and disagree buttons; agree runs the AgreeCallback
 * before closing, while disagree and outside touches only close it.
 */
package cn.aldera.app.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.example.administrator.ctcareapp.R;

/**
 * 免责声明对话框
 * <br>
 * 点击空白部分可以返回
 */
public class DisclaimerDialog extends BottomSheetDialog {
    protected LayoutInflater inflater;
    protected View contentView;
    /**
     * Package-private so AgreeClickListener can call it.
     */
    AgreeCallback callback;

    public interface AgreeCallback {
        void onAgree();
    }

    public DisclaimerDialog(@NonNull Context context, AgreeCallback callback) {
        super(context);

        this.callback = callback;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.disclaimer_show_layout, null);
        // Content is set in the constructor so bindButtons can find the buttons before the sheet
        // is ever shown.
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        bindButtons();
    }

    private void bindButtons() {
        findViewById(R.id.disclaimer_agree_btn).setOnClickListener(new AgreeClickListener(this));

        findViewById(R.id.disclaimer_disagree_btn).setOnClickListener(new DisagreeClickListener(this));
    }
}
