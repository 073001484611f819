/*
 * Callback for a patient privacy request that passes the parsed PatPrivacyInfo, together with a
 * flag fixed at construction, to the privacy presenter's view.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.log.GsonUtils;
import cn.aldera.model.entity.PatPrivacyInfo;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

/**
 *
 * 获取用户隐私信息
 */
class PatPrivacyCallback extends EntityCallback<ResponseBody> {
    /**
     * Not read here except to be handed to showPrivacy with each result.
     */
    final Boolean flag;
    final PrivacyPresenter owner;

    PatPrivacyCallback(PrivacyPresenter owner, Boolean flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean isRefresh) {
        if (UserSession.isOkResponse(entity)) {
            String data = entity.getData();
            PatPrivacyInfo info = GsonUtils.fromJson(data, PatPrivacyInfo.class);
            owner.view.showPrivacy(info, flag);
        } else if ("109999".equals(entity.getSubCode())) {
            // Subcode 109999 gives the view null instead of an error; any other unsuccessful
            // response leaves the view uncalled.
            owner.view.showPrivacy(null, flag);
        }
        return false;
    }

    /**
     * Errors reach the view through this override, since handleMessage does nothing.
     */
    @Override
    public void logError(String code, String error) {
        owner.view.error(error);
    }

    @Override
    protected boolean handleMessage(String errMessage) {
        return false;
    }
}
