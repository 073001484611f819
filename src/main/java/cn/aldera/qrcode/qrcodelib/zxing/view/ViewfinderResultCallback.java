/*
 * Bridges the ZXing decoder to the viewfinder: each candidate result point that the decoder
 * reports during a scan is passed straight to the view's addPossibleResultPoint.
 */
package cn.aldera.qrcode.qrcodelib.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * 将可能的结果点交给ViewfinderView显示
 */
public final class ViewfinderResultCallback implements ResultPointCallback {

	private final ViewfinderView viewfinderView;

	public ViewfinderResultCallback(ViewfinderView viewfinderView) {
		this.viewfinderView = viewfinderView;
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		viewfinderView.addPossibleResultPoint(point);
	}

}
