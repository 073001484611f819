/*
 * Shows a dialog, which a tap outside does not close, holding a QR code for a share link, its
 * validity text and an optional verification code. Callers pass the values to setData and then
 * call show, which builds the bitmap and fills the texts each time the dialog is shown. The cancel
 * button only dismisses.
 */
package cn.aldera.app.view.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldera.common2.log.ScreenUtils;
import cn.aldera.qrcode.util.QrCodeUtil;

import com.example.administrator.ctcareapp.R;

public class ShareQrCodeDialog extends Dialog {

    private String shareUrl;
    private String validTime;
    private String verifyCode;
    private Context context;
    private TextView validTimeView;
    private TextView verifyCodeView;
    private ImageView qrCodeView;

    public ShareQrCodeDialog(Context context) {
        this(context, R.style.read_report_dialog);
    }

    public ShareQrCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_qr_code, null, false);
        setContentView(contentView);

        validTimeView = contentView.findViewById(R.id.tv_share_time);
        verifyCodeView = contentView.findViewById(R.id.tv_share_verify_code);
        qrCodeView = contentView.findViewById(R.id.iv_share_qr_code);

        View cancel = contentView.findViewById(R.id.bt_cancel);
        cancel.setOnClickListener(v -> dismiss());

    }


    /**
     * Null or empty url and validTime become "", so show never formats a null validity value.
     * verifyCode is kept as given, because show hides the code row for null and empty alike.
     * Returns this so the call can be chained before show.
     */
    public ShareQrCodeDialog setData(String url, String validTime,String verifyCode) {
        this.shareUrl = TextUtils.isEmpty(url) ? "" : url;
        this.validTime = TextUtils.isEmpty(validTime) ? "" : validTime;
        this.verifyCode = verifyCode;
        return this;
    }


    @Override
    public void show() {
        super.show();
        // The QR side is 200dp converted to pixels, e.g. 600 px at density 3. If the conversion
        // yields 0, a fixed 150 px is used instead.
        int size = ScreenUtils.dpToPx(context, 200.0F);
        if (size == 0) {
            size = 150;
        }
        Bitmap qrBmp = QrCodeUtil.createQrCode(shareUrl, size);
        String validTimeStr =  context.getResources().getString(R.string.the_share_is_valid_for,validTime);
        validTimeView.setText(validTimeStr);
        if (TextUtils.isEmpty(verifyCode)){
            // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift
            // between shares with and without a code.
            verifyCodeView.setVisibility(View.INVISIBLE);
            verifyCodeView.setText("");
        }else {
            String verifyCodeStr =  context.getResources().getString(R.string.verification_code_for,verifyCode);
            verifyCodeView.setVisibility(View.VISIBLE);
            verifyCodeView.setText(verifyCodeStr);
        }
        qrCodeView.setImageBitmap(qrBmp);
    }

}
