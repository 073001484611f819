/*
 * Asks the user to confirm a report as a crisis report after keywords were found, using sure,
 * cancel and back buttons wired in onCreate. Sure and cancel deliver true or false through the
 * shared listener field, while back only closes the dialog. showWarning writes to titleView, so it
 * must run after onCreate, for example after show.
 */
package cn.aldera.app.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.example.administrator.ctcareapp.R;

public class TipDialog extends Dialog {
    Context context;
    TipResultCallback listener;
    private TextView titleView;

    public TipDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.setContentView(R.layout.crisis_tip_dialog);
        super.onCreate(savedInstanceState);
        titleView = (TextView) findViewById(R.id.crisis_tip_title);
        findViewById(R.id.crisis_tip_sure).setOnClickListener(new TipSureListener(this));
        findViewById(R.id.crisis_tip_cancle).setOnClickListener(new TipCancelListener(this));
        findViewById(R.id.crisis_tip_back).setOnClickListener(new TipBackListener(this));
    }

    public void setListener(TipResultCallback listener) {
        this.listener = listener;
    }

    public void showWarning(String keywords) {
        // The title is coloured in three runs: grey for the fixed 9-character prefix, red for the
        // keywords, and grey for the 11-character question that follows.
        String title = "报告内容含有关键字" + keywords + "是否确认为危机报告？？";
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        ForegroundColorSpan s1 = new ForegroundColorSpan(context.getResources().getColor(R.color.setting_grey_text));
        // Example: keywords "AB" give a 22-character title with spans 0–9 grey, 9–11 red and 11–22
        // grey. Empty keywords leave a zero-length red span at 9.
        builder.setSpan(s1, 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan s2 = new ForegroundColorSpan(context.getResources().getColor(R.color.verify_red));
        builder.setSpan(s2, 9, ("报告内容含有关键字" + keywords).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan s3 = new ForegroundColorSpan(context.getResources().getColor(R.color.setting_grey_text));
        builder.setSpan(s3, ("报告内容含有关键字" + keywords).length(), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(builder);
    }

    public interface TipResultCallback {
        void onResult(Boolean sure);
    }
}
