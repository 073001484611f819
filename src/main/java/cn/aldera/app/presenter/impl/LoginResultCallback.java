/*
 * Turns an ok login reply for LoginPresenter into a UserInfoBean. It stores the bean's authorized
 * function list in ApiAuthority and saves it locally, then shows the user together with the mobile
 * number captured when the request was sent. Non-ok replies and error messages go to view.error.
 */
package cn.aldera.app.presenter.impl;

import android.util.Log;

import cn.aldera.app.user.ApiAuthority;
import cn.aldera.app.user.UserInfoBean;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

class LoginResultCallback extends EntityCallback<ResponseBody> {
  final LoginPresenter presenter;
  final String mobile;

  LoginResultCallback(LoginPresenter presenter, String mobile) {
    this.presenter = presenter;
    this.mobile = mobile;
  }

  @Override
  protected boolean handleEntity(ResponseEntity response, Boolean inxs) {
    if (UserSession.isOkResponse(response)) {
      String json = response.getData();
      UserInfoBean result =
          GsonHolder.gson.fromJson(json, UserInfoBean.class);
      Log.d(presenter.tag, "ok: result+++" + result);
      // Authority is set and saved before showUserInfo runs, so the stored permissions are in
      // place when the view is told.
      ApiAuthority.setApiAuthority(result.getAuthorizeFuncs());
      ApiAuthority.saveToLocal();
      presenter.view.showUserInfo(result, mobile);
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
