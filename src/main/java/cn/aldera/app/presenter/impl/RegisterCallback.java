/*
 * Reports the outcome of UserPresenter.register to the profile view. Messages passed to
 * handleMessage also go to view.error.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

/**
 * A non-ok response shows its message as an error; an ok one goes to onAccountSaved.
 */
class RegisterCallback extends EntityCallback<ResponseBody> {
  final UserPresenter presenter;

  RegisterCallback(UserPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  protected boolean handleEntity(ResponseEntity response, Boolean inxs) {
    if (UserSession.isOkResponse(response)) {
      // On success, onAccountSaved receives the server's own message, not a fixed text.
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
