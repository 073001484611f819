package cn.aldera.app.share;

import android.content.Context;

import cn.aldera.app.bean.ShareData;
import cn.aldera.app.view.share.ShareQrCodeDialog;

/**
 * A Handler to process Share Via QR Code Way.
 * 1. Set Share Data to the Handler.
 * 2. Call {@link QrCodeShareHandler#share()} method.
 * A dialog with the link, its time limit and verify code will be shown.
 */

public class QrCodeShareHandler implements ShareHandler {
	private Context context;
	private ShareData shareData;

	public QrCodeShareHandler(Context context) {
		this.context = context;
	}

	@Override
	public ShareHandler setData(ShareData shareData) {
		this.shareData = shareData;
		return this;
	}

	@Override
	public void share() {
		if (null == shareData) {
			return;
		}
		ShareQrCodeDialog dialog = new ShareQrCodeDialog(context);
		// Passes limitTimeStr, the display string, rather than the numeric limitTime that the
		// clipboard handler tests.
		dialog.setData(shareData.webpageUrl, shareData.limitTimeStr, shareData.verifyCode);
		dialog.show();
	}
}
