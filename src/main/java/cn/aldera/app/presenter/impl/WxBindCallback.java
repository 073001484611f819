/*
 * Handles the WeChat-bind reply for LoginPresenterImpl. When an OK response parses to a bean with
 * a non-empty token, the view receives the mobile number and that token. A non-OK response, a null
 * bean or an empty token all go through handleMessage with the same fixed message, which shows it
 * as an error on the view.
 */
package cn.aldera.app.presenter.impl;

import android.text.TextUtils;

import cn.aldera.app.user.WXBindBean;
import cn.aldera.common2.log.GsonUtils;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

class WxBindCallback extends EntityCallback<ResponseBody> {
    final LoginPresenterImpl presenter;
    final String mobile;

    WxBindCallback(LoginPresenterImpl presenter, String mobile) {
        this.presenter = presenter;
        this.mobile = mobile;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean isOverridden) {
        if (UserSession.isOkResponse(entity)) {
            String data = entity.getData();
            WXBindBean wxBindBean = GsonUtils.fromJson(data, WXBindBean.class);
            // token stays null when parsing yields no bean, so the single isEmpty check covers
            // both a missing bean and an empty token.
            String token = null;
            if (wxBindBean != null) {
                token = wxBindBean.getToken();
            }
            if (!TextUtils.isEmpty(token)) {
                presenter.loginView.onWechatBound(mobile, token);
            } else {
                final String msg = "绑定失败";
                handleMessage(msg);
            }
        } else {
            final String msg = "绑定失败";
            handleMessage(msg);
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String msg) {
        presenter.loginView.error(msg);
        return false;
    }
}
