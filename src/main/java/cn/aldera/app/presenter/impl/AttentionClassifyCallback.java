/*
 * Receives the favourite classifications requested by HospitalPresenter.loadFavorClassifies,
 * parses the data into a list of AttentionClassifyModel and hands the list to the presenter's
 * view. A non-OK response goes through logError, which shows the message on the view. An OK
 * response with null data shows nothing at all, and handleMessage ignores its message.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.app.AppController;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.app.user.UserShared;
import cn.aldera.common2.log.GsonUtils;
import cn.aldera.model.entity.AttentionClassifyModel;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

import java.util.List;

class AttentionClassifyCallback extends EntityCallback<ResponseBody> {

    final HospitalPresenter presenter;

    AttentionClassifyCallback(HospitalPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean isOverridden) {
        if (UserSession.isOkResponse(entity)) {
            String s = entity.getData();
            if (s != null) {
                List<AttentionClassifyModel> attentionClassifies = GsonUtils.fromJsonToList(s, AttentionClassifyModel.class);
                UserInfoBean userInfo = UserShared.getUserInfo(AppController.getInstance());
                String own = userInfo.getOwnHospitalCode();

                presenter.view.showClassifies(attentionClassifies);
            }
        } else {
            // The fixed message is shown whatever the response itself said, and the empty code is
            // not used.
            logError("", "连接服务器超时，请重新加载");
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String msg) {
        return false;
    }

    /**
     * Only the message reaches the view; the code argument is ignored.
     */
    @Override
    public void logError(final String code, final String errorMessage) {
        presenter.view.error(errorMessage);
    }
}
