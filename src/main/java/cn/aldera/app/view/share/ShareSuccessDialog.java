/*
 * Bottom sheet that reports a finished share by showing a title, the share link and, when present,
 * a verification code. setData stores the values, and show writes them into the views each time it
 * runs. Tapping the link opens WebViewActivity with the current url and title, and the cancel
 * button only dismisses.
 */
package cn.aldera.app.view.share;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.aldera.app.activity.pacs.WebViewActivity;
import cn.aldera.common2.log.LogUtils;

import com.example.administrator.ctcareapp.R;

public class ShareSuccessDialog extends BottomSheetDialog
{
    private static final String TAG = "e";
    private String title, url, verifyCode;
    private TextView titleView;
    private TextView urlView;
    private TextView verifyCodeView;
    private final View verifyCodeLayout;

    public ShareSuccessDialog(@NonNull Context context)
    {
        super(context);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_success_result, null, false);
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        titleView = contentView.findViewById(R.id.tv_title);
        urlView = contentView.findViewById(R.id.tv_url);
        verifyCodeView = contentView.findViewById(R.id.tv_share_verify_code);
        verifyCodeLayout = contentView.findViewById(R.id.ll_verify_code);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // The lambda reads url and title at tap time, so it uses whatever setData stored last, not
        // the values present at construction.
        urlView.setOnClickListener(v -> WebViewActivity.start(getContext(), url, title));
    }

    public ShareSuccessDialog setData(String title, String url, String verifyCode)
    {
        this.title = title;
        this.url = url;
        this.verifyCode = verifyCode;
        return this;
    }

    @Override
    public void show()
    {
        super.show();

        titleView.setText(title);
        urlView.setText(url);

        LogUtils.debug(TAG, "mCode " + verifyCode);

        // A null or empty code hides the whole code row with GONE so the layout closes up. The
        // text is also cleared so no earlier code lingers.
        if (TextUtils.isEmpty(verifyCode))
        {
            LogUtils.debug(TAG, "GONE");
            verifyCodeView.setText("");
            verifyCodeLayout.setVisibility(View.GONE);
        } else
        {
            verifyCodeLayout.setVisibility(View.VISIBLE);
            verifyCodeView.setText(verifyCode);
        }
    }
}
