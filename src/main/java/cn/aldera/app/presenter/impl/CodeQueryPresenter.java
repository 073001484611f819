/*
 * Sends a code query with the session token and hands the reply to CheckCallback. The call is
 * registered with HttpCallManager under the view.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.app.patient.view.MessageView;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class CodeQueryPresenter implements cn.aldera.app.presenter.contract.MessageView {
	MessageView view;

	public CodeQueryPresenter(MessageView view) {
		this.view = view;
	}

	@Override
	public void queryByCode(String code) {
		// Null or whitespace-only codes return before any request, so the view gets no reply at
		// all.
		if (code == null) {
			return;
		}
		if (code.trim().length() == 0) {
			return;
		}

		Call<ResponseBody> call = ApiProvider.getDefaultApi().queryByCode(code,
				UserSession.getToken2());
		call.enqueue(new CheckCallback(this));
		HttpCallManager.addCall(view, call);
	}
}
