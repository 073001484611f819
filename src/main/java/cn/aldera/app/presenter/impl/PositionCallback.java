/*
 * Delivers the result of a code query started by ReportPresenter.showQrCodeItem to a list row,
 * prefixed with AppConfig.FILE_URL. Non-ok replies and error messages show nothing.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.base.AppConfig;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

class PositionCallback extends EntityCallback<ResponseBody> {
	final ReportPresenter presenter;
	/**
	 * The row index is captured when the query is sent, and each callback carries its own, so a
	 * reply reaches its row.
	 */
	final int position;

	PositionCallback(ReportPresenter presenter, int position) {
		this.presenter = presenter;
		this.position = position;
	}

	@Override
	protected boolean handleEntity(ResponseEntity response, Boolean inxs) {
		if (UserSession.isOkResponse(response)) {
			String result = AppConfig.FILE_URL + response.getData();
			presenter.view.showReportStatus(result, position);
		}
		return false;
	}

	@Override
	protected boolean handleMessage(String message) {
		return false;
	}
}
