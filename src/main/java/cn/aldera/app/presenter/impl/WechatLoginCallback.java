/*
 * Handles a WeChat login reply for LoginPresenter. An ok reply is decoded to WXUserInfo. An empty
 * token sends the open id and access token to showError, and a present token sends all three to
 * onWechatLogin. Non-ok replies and error messages go to view.error.
 */
package cn.aldera.app.presenter.impl;

import android.text.TextUtils;

import cn.aldera.app.user.WXUserInfo;
import cn.aldera.common2.log.GsonUtils;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

class WechatLoginCallback extends EntityCallback<ResponseBody> {
  final LoginPresenter presenter;

  WechatLoginCallback(LoginPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  protected boolean handleEntity(ResponseEntity response, Boolean inxs) {
    if (UserSession.isOkResponse(response)) {
      String json = response.getData();
      WXUserInfo result = GsonUtils.fromJson(json, WXUserInfo.class);
      // A null decode shows a fixed login-failure message instead of reaching the getters below.
      if (result == null) {
        presenter.view.error("登录失败");
      } else {
        if (TextUtils.isEmpty(result.getToken())) {
          presenter.view.showError(result.getOpenId(), result.getAccessToken());
        } else {
          presenter.view.onWechatLogin(result.getOpenId(), result.getAccessToken(), result.getToken());
        }
      }
    } else {
      presenter.view.error(response.getMessage());
    }
    return false;
  }

  @Override
  protected boolean handleMessage(String message) {
    presenter.view.error(message);
    return false;
  }
}
