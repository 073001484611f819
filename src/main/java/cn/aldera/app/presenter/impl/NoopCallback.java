/*
 * Retrofit callback for QrCodePresenter2 calls whose outcome is ignored: onResponse and onFailure
 * both do nothing, and owner is only stored.
 */
package cn.aldera.app.presenter.impl;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NoopCallback implements Callback<ResponseBody> {
    final QrCodePresenter2 owner;

    NoopCallback(QrCodePresenter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }
}
