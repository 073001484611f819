/*
 * Handles a verify reply for ReportQueryPresenter. An ok response hides the verify UI. A non-ok
 * response shows its sub-code and message. Errors passed to reportError show their code and
 * message the same way.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

class BindCallback extends EntityCallback<ResponseBody> {
	final ReportQueryPresenter presenter;

	BindCallback(ReportQueryPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	protected boolean handleEntity(ResponseEntity response, Boolean inxs) {
		if (UserSession.isOkResponse(response)) {

		} else {

			presenter.view.showVerifyResult(response.getSubCode(), response.getMessage());
			return false;
		}
		// Only an ok response gets here, because the non-ok branch returns first.
		presenter.view.hideVerify();
		return false;
	}

	@Override
	public void reportError(String tag, String code, String message) {
		presenter.view.showVerifyResult(code, message);
	}

	@Override
	protected boolean handleMessage(String message) {
		return false;
	}
}
