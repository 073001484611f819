/*
 * Shows a fee text and a switch in a dialog with a transparent window background, and reports the
 * user's choice to a FeeCheckListener. Callers set the text and the switch state through the
 * setters before show(), and show() applies them once the views exist. Cancel and save only call
 * the listener, so closing the dialog is left to the listener.
 */
package cn.aldera.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Switch;
import android.widget.TextView;

import com.example.administrator.ctcareapp.R;

public class FeeCheckDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private FeeCheckListener listener;
    private TextView feeView;
    private Switch checkSwitch;

    private String feeText;
    private boolean feeChecked;

    public FeeCheckDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setListener(FeeCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        // With no listener set, both buttons do nothing visible.
        switch (v.getId()) {
            case R.id.tv_cancel:

                if (listener != null) {
                    listener.onCancel();
                }

                break;
            case R.id.tv_save:

                if (listener!=null){
                    // Sends the switch's current position, which differs from the value given to
                    // setFeeChecked if the user toggled it.
                    listener.onSave(checkSwitch.isChecked());
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_feecheck_layout);
        Window window = getWindow();
        if (window!=null){
            // Colour 0 is fully transparent, so only the layout's own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        feeView = findViewById(R.id.tv_fee);
        checkSwitch = findViewById(R.id.sw_fee_check);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first call, so the views are looked up before they are
        // filled in here.
        super.show();

        // A null or empty fee text leaves whatever the view already shows: the layout's text or
        // the last non-empty value.
        if (!TextUtils.isEmpty(feeText)){
            feeView.setText(feeText);
        }

        checkSwitch.setChecked(feeChecked);
    }

    public void setFeeText(String feeText) {
        this.feeText = feeText;
    }

    public void setFeeChecked(boolean feeChecked) {
        this.feeChecked = feeChecked;
    }

    public interface FeeCheckListener {
        //回调
        public void onCancel();
        public void onSave(boolean isChecked);
    }
}
