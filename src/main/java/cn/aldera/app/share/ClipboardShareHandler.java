package cn.aldera.app.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import cn.aldera.app.bean.ShareData;
import cn.aldera.app.view.share.ShareSuccessDialog;

import com.example.administrator.ctcareapp.R;

/**
 * A Handler Implementation which copies the WebPage Url in a specified template to
 * Clip Board and shows a dialog with the copied link.
 */

public class ClipboardShareHandler implements ShareHandler {
	private Context context;
	private ShareData shareData;
	private final ClipboardManager clipboardManager;

	public ClipboardShareHandler(Context context) {
		this.context = context;
		clipboardManager = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	@Override
	public ShareHandler setData(ShareData data) {
		shareData = data;
		return this;
	}

	@Override
	public void share() {
		String content;
		if (TextUtils.isEmpty(shareData.verifyCode)) {
			// A limitTime of zero means no time limit and selects the plain template; any other
			// value selects the time-limit template.
			if (0 != shareData.limitTime) {
				content = context.getResources().getString(R.string.clipboard_share_template_time_limit, shareData.webpageUrl);
			} else {
				content = context.getResources().getString(R.string.clipboard_share_template, shareData.webpageUrl);
			}
		} else {
			if (0 != shareData.limitTime) {
				content = context.getResources().getString(R.string.clipboard_share_template_verify_code_time_limit, shareData.webpageUrl, shareData.verifyCode );
			} else {
				content = context.getResources().getString(R.string.clipboard_share_template_verify_code, shareData.webpageUrl, shareData.verifyCode );
			}
		}

		// The clip label is null, so only the formatted text reaches the clipboard.
		ClipData clipData = ClipData.newPlainText(null, content);
		clipboardManager.setPrimaryClip(clipData);

		// The dialog shows the raw url and verify code rather than the formatted template text.
		ShareSuccessDialog shareDialog = new ShareSuccessDialog(context);
		String shareSuccess = context.getResources().getString(R.string.copy_url_success);
		shareDialog.setData(shareSuccess, shareData.webpageUrl, shareData.verifyCode);
		shareDialog.show();
	}
}
