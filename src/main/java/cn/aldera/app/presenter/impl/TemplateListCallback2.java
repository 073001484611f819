/*
 * Appends the hospital templates fetched by TemplatePresenter.loadHospitalTemplatesInto to a list
 * supplied by the caller. It then groups the whole list by parent id and shows the resulting map.
 * Null data or a failure message shows null templates, and handleMessage also shows its message as
 * an error.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.log.GsonUtils;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.model.entity.TemplateItemBean;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

import java.util.List;
import java.util.Map;

class TemplateListCallback2 extends EntityCallback<ResponseBody> {

    final TemplatePresenter presenter;
    final List templates;

    TemplateListCallback2(TemplatePresenter presenter, List templates) {
        this.presenter = presenter;
        this.templates = templates;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean isOverridden) {
        if (UserSession.isOkResponse(entity)) {
            String data = entity.getData();
            if (data != null) {
                List<TemplateItemBean> items = GsonUtils.fromJsonToList(data, TemplateItemBean.class);
                if (items != null) {
                    // The caller's list grows in place, so entries already in it are grouped
                    // together with the new ones. A null parse adds nothing, but the list is still
                    // regrouped.
                    templates.addAll(items);
                }
                Map<Integer, List<TemplateItemBean>> map = presenter.groupByParent(templates);
                presenter.view.showHospitalTemplates(map);
            } else {
                presenter.view.showHospitalTemplates(null);
            }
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
