/*
 * Resolves a picture key to a URL for an ImageView2 in two modes. Both send the same
 * getUserPicture request with the current token. onDataLoaded answers through ImageUrlCallback and
 * showImage, and onDataError answers through ImageFileCallback and showImageError. Both calls are
 * registered with HttpCallManager against the view.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.app.patient.view.ImageView2;
import cn.aldera.app.presenter.contract.DataStateView;
import cn.aldera.okhttp.HttpCallManager;
import cn.aldera.remote.api.ApiProvider;
import cn.aldera.storage.UserSession;
import retrofit2.Call;
import okhttp3.ResponseBody;

public class ImageUrlPresenter implements DataStateView {

    ImageView2 view;

    public ImageUrlPresenter(ImageView2 v) {
        this.view = v;
    }

    @Override
    public void onDataError(String tag) {
        Call<ResponseBody> call = ApiProvider.getDefaultApi().getUserPicture(tag, UserSession.getToken2());
        call.enqueue(new ImageFileCallback(this));
        HttpCallManager.addCall(this.view, call);
    }

    @Override
    public void onDataLoaded(String url) {
        Call<ResponseBody> call = ApiProvider.getDefaultApi().getUserPicture(url, UserSession.getToken2());
        call.enqueue(new ImageUrlCallback(this));
        HttpCallManager.addCall(this.view, call);
    }
}
