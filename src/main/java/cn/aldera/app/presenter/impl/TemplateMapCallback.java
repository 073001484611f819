/*
 * Parses the public template list from an ok reply, groups it by parent through
 * TemplatePresenter.groupByParent and shows the map with showPublicTemplates. Input arrives
 * through EntityCallback's two hooks: handleEntity for a decoded response and handleMessage for a
 * plain message.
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

/**
 * Groups all templates by parent for the view; every failure path passes null to
 * showPublicTemplates.
 */
class TemplateMapCallback extends EntityCallback<ResponseBody> {
	final TemplatePresenter presenter;

	TemplateMapCallback(TemplatePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	protected boolean handleEntity(ResponseEntity resp, Boolean inxs) {
		if (UserSession.isOkResponse(resp)) {
			String data = resp.getData();
			if (data != null) {
				List<TemplateItemBean> list = GsonUtils.fromJsonToList(data,
						TemplateItemBean.class);
				Map<Integer, List<TemplateItemBean>> map = presenter
						.groupByParent(list);
				presenter.view.showPublicTemplates(map);
			} else {
				presenter.view.showPublicTemplates(null);
			}
		} else {
			presenter.view.showPublicTemplates(null);
		}
		return false;
	}

	@Override
	protected boolean handleMessage(String message) {
		// Null is shown first to clear the public templates, then the message is reported as an
		// error.
		presenter.view.showPublicTemplates(null);
		presenter.view.error(message);
		return false;
	}
}
