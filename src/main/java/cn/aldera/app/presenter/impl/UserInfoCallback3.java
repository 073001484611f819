/*
 * Completes UserPresenter.login. An ok reply is decoded into a UserInfoBean and passed to
 * view.onLoggedIn with the mobile number captured when the request was sent. A non-ok reply or an
 * error message goes to view.error.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.app.user.UserInfoBean;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.GsonHolder;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

class UserInfoCallback3 extends EntityCallback<ResponseBody> {
  final UserPresenter presenter;
  /**
   * The mobile number from the login request is passed back unchanged alongside the decoded user.
   */
  final String mobile;

  UserInfoCallback3(UserPresenter presenter, String mobile) {
    this.presenter = presenter;
    this.mobile = mobile;
  }

  @Override
  protected boolean handleEntity(ResponseEntity response, Boolean inxs) {
    if (UserSession.isOkResponse(response)) {
      String json = response.getData();
      UserInfoBean user =
          GsonHolder.gson.fromJson(json, UserInfoBean.class);
      presenter.view.onLoggedIn(user, mobile);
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
