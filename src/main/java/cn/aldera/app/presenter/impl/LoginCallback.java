/*
 * Receives the reply to UserPresenter.resetPassword. It logs the whole response at debug level
 * under UserPresenter.TAG, then routes the outcome to the profile view.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.log.LogUtils;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

/**
 * Handles the resetPassword response; success is reported through onAccountSaved with the server
 * message.
 */
class LoginCallback extends EntityCallback<ResponseBody> {
  final UserPresenter presenter;

  LoginCallback(UserPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  protected boolean handleEntity(ResponseEntity response, Boolean inxs) {
    LogUtils.debug(UserPresenter.TAG, "UserPresenter body " + response.toString());
    // A non-ok response shows the server's message as an error, and messages passed to
    // handleMessage take the same error path.
    if (UserSession.isOkResponse(response)) {
      presenter.view.onAccountSaved(response.getMessage());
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
