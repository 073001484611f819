/*
 * Parses the hospital template list from an ok reply and passes it to
 * TemplatePresenter.loadHospitalTemplatesInto. A non-ok reply, missing data, an unparseable list
 * or an error message each show null hospital templates. An error message is also reported through
 * view.error.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.log.GsonUtils;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.model.entity.TemplateItemBean;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import java.util.List;

import okhttp3.ResponseBody;

class TemplateCallback extends EntityCallback<ResponseBody> {
	final TemplatePresenter presenter;

	TemplateCallback(TemplatePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	protected boolean handleEntity(ResponseEntity resp, Boolean inxs) {
		if (UserSession.isOkResponse(resp)) {
			String data = resp.getData();
			if (data != null) {
				List<TemplateItemBean> list = GsonUtils.fromJsonToList(data,
						TemplateItemBean.class);
				if (list != null) {
					// The presenter, not this callback, decides how the parsed list reaches the
					// view.
					presenter.loadHospitalTemplatesInto(list);
				} else {
					presenter.view.showHospitalTemplates(null);
				}
			} else {
				presenter.view.showHospitalTemplates(null);
			}
		} else {
			presenter.view.showHospitalTemplates(null);
		}
		return false;
	}

	@Override
	protected boolean handleMessage(String message) {
		presenter.view.showHospitalTemplates(null);
		presenter.view.error(message);
		return false;
	}
}
