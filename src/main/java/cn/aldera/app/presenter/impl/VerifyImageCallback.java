/*
 * Decodes an ok verify-image reply twice from the same JSON, once as the outer VerifyImagesBean
 * and once as a VerifyImageBean. The inner bean is linked into the outer one before the result is
 * shown. Errors passed to logError go to view.error; handleMessage does nothing.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.log.GsonUtils;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.model.entity.VerifyImagesBean;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

class VerifyImageCallback extends EntityCallback<ResponseBody> {
	final ReportQueryPresenter presenter;

	VerifyImageCallback(ReportQueryPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	protected boolean handleEntity(ResponseEntity response, Boolean inxs) {
		VerifyImagesBean.VerifyImageBean verifyImage = null;
		if (UserSession.isOkResponse(response)) {
			String json = response.getData();
			verifyImage = GsonUtils.fromJson(json,
					VerifyImagesBean.VerifyImageBean.class);

			// The same data string fills both beans, so VerifyImageBean's fields are read from the
			// top level of the JSON.
			VerifyImagesBean result = GsonUtils.fromJson(json,
					VerifyImagesBean.class);
			result.setVerifyImage(verifyImage);
			presenter.view.showVerifyImages(result);
		}

		return false;
	}

	@Override
	public void logError(String tag, String message) {
		presenter.view.error(message);
	}

	@Override
	protected boolean handleMessage(String message) {
		return false;
	}
}
