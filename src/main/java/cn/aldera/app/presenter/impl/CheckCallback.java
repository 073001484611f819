package cn.aldera.app.presenter.impl;

import cn.aldera.base.AppConfig;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

/**
 * Shows the code query result prefixed with AppConfig.FILE_URL; a non-ok response or an error message
 * shows nothing.
 */
class CheckCallback extends EntityCallback<ResponseBody> {
	final CodeQueryPresenter presenter;

	CheckCallback(CodeQueryPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	protected boolean handleEntity(ResponseEntity response, Boolean inxs) {
		if (UserSession.isOkResponse(response)) {
			String result = AppConfig.FILE_URL + response.getData();
			presenter.view.showMessage(result);
		}
		return false;
	}

	@Override
	protected boolean handleMessage(String message) {
		return false;
	}
}
