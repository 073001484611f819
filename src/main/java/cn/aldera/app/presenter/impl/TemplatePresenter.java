/*
 * Loads phrase templates in user, hospital and common scopes for a TemplateView. Each scope uses a
 * list request keyed by a hospital code and the session token, and a separate callback handles
 * each reply. Common templates use the own hospital code of the stored user; the others use
 * UserSession's hospital code. The loaders that take a list fill the caller's list in place.
 * groupByParent turns a flat list into a map from parent id to children and marks each item that
 * is itself a parent.
 */
package cn.aldera.app.presenter.impl;

import android.content.Context;

import cn.aldera.app.presenter.contract.ProgressView;
import cn.aldera.app.patient.view.TemplateView;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.app.user.UserShared;
import cn.aldera.model.entity.TemplateItemBean;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplatePresenter implements ProgressView {

    /**
     * Package-visible so the template callbacks can reach the view.
     */
    TemplateView view;

    private Context context;

    public TemplatePresenter(Context context, TemplateView view) {
        this.context = context;
        this.view = view;
    }


    /**
     * 加载用户常用语
     */
    private void requestUserTemplates() {
        String own = UserSession.getHospitalCode(context);
        Call<ResponseBody> call = ApiProvider.getDefaultApi().listTemplateChildren("user", "0", own, UserSession.getToken2());
        call.enqueue(new TemplateListCallback(this));
    }

    /**
     * 加载医院常用语
     */
    @Override
    public void loadHospitalTemplates() {
        String own = UserSession.getHospitalCode(context);
        Call<ResponseBody> call = ApiProvider.getDefaultApi().listTemplateChildren("hospital", "0", own, UserSession.getToken2());
        call.enqueue(new TemplateCallback(this));
    }

    /**
     * 更新用户常用语
     */
    @Override
    public void loadUserTemplates() {
        // Delegates to the private request, so user templates load through listTemplateChildren
        // with the fixed argument "0".
        requestUserTemplates();
    }

    /**
     * 将所有常用语挂接到父节点上
     *
     * @param templateBeans 常用语列表
     * @return 节点层次结构
     */
    final Map<Integer, List<TemplateItemBean>> groupByParent(List<TemplateItemBean> templateBeans) {
        Map<Integer, List<TemplateItemBean>> map = null;
        // A null input returns null rather than an empty map.
        if (templateBeans != null) {
            map = new HashMap<>();
            for (TemplateItemBean bean : templateBeans) {
                // The first pass buckets items by pid and keeps input order within each bucket.
                int pId = bean.getPid();
                List<TemplateItemBean> l = map.get(pId);
                if (l == null) {
                    l = new ArrayList<>();
                    l.add(bean);
                    map.put(pId, l);
                } else {
                    l.add(bean);
                }
            }
            // The second pass flags an item whose id appears as some pid. For example, items {id
            // 1, pid 0} and {id 2, pid 1} give the map {0:[1], 1:[2]}, and only item 1 is marked.
            for (TemplateItemBean bean : templateBeans) {
                int id = bean.getId();
                if (map.containsKey(id)) {
                    bean.setHasChildren(true);
                }
            }
        }
        return map;
    }

    /**
     * 加载公共常用语
     */
    @Override
    public void loadCommonTemplates() {
        UserInfoBean userBean = UserShared.getUserInfo(context);
        String own = userBean.getOwnHospitalCode();
        Call<ResponseBody> call = ApiProvider.getDefaultApi().listTemplates("common", own, UserSession.getToken2());
        call.enqueue(new TemplateMapCallback(this));
    }

    /**
     * 加载医院常用语
     */
    final void loadHospitalTemplatesInto(List templates) {
        String own = UserSession.getHospitalCode(context);
        Call<ResponseBody> call = ApiProvider.getDefaultApi().listTemplates("hospital", own, UserSession.getToken2());
        call.enqueue(new TemplateListCallback2(this, templates));
    }

    /**
     * 加载用户常用语
     */
    final void loadUserTemplatesInto(List templates) {
        String own = UserSession.getHospitalCode(context);

        Call<ResponseBody> call = ApiProvider.getDefaultApi().listTemplates("user", own, UserSession.getToken2());
        call.enqueue(new TemplateAppendCallback(this, templates));
    }
}
