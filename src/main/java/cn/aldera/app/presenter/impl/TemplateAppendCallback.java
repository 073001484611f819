/*
 * Adds the user templates from an ok reply to the list passed in, then groups the combined list by
 * parent through TemplatePresenter.groupByParent. The result is shown as the user templates. The
 * caller's list is changed in place, so it must accept addAll.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.log.GsonUtils;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.model.entity.TemplateItemBean;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

class TemplateAppendCallback extends EntityCallback<ResponseBody> {
	final TemplatePresenter presenter;
	final List<TemplateItemBean> templates;

	TemplateAppendCallback(TemplatePresenter presenter,
			List<TemplateItemBean> templates) {
		this.presenter = presenter;
		this.templates = templates;
	}

	@Override
	protected boolean handleEntity(ResponseEntity resp, Boolean inxs) {
		// A non-ok response shows nothing.
		if (UserSession.isOkResponse(resp)) {
			String data = resp.getData();
			if (data != null) {
				List<TemplateItemBean> list = GsonUtils.fromJsonToList(data,
						TemplateItemBean.class);
				// An unparseable list adds nothing, but the templates already in the list are
				// still grouped and shown.
				if (list != null) {
					templates.addAll(list);
				}
				Map<Integer, List<TemplateItemBean>> map = presenter
						.groupByParent(templates);
				presenter.view.showUserTemplates(map);
			} else {
				presenter.view.showUserTemplates(null);
			}
		}
		return false;
	}

	@Override
	protected boolean handleMessage(String message) {
		presenter.view.showUserTemplates(null);
		presenter.view.error(message);
		return false;
	}
}
