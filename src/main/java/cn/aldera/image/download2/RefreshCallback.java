package cn.aldera.image.download2;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

/**
 * Callback for saving PR json; tells the view with showPrSaved on success and passes the error text
 * on failure.
 */
class RefreshCallback extends EntityCallback<ResponseBody> {

    final ImagePresenter presenter;

    RefreshCallback(ImagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean hasError) {
        if (entity != null) {
            if (UserSession.isOkResponse(entity)) {
                this.presenter.view.showPrSaved();
            }
        }
        return false;
    }

    @Override
    public void logError(String code, String message) {
        presenter.view.error(message);
    }

    @Override
    protected boolean handleMessage(String message) {
        return false;
    }
}
