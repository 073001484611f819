/*
 * Reports the outcome of a key-image toggle to the view. An OK response sends the stored image
 * uuid. A non-OK reply or request error sends null, and a request error also shows its message.
 */
package cn.aldera.image.download2;

import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

class SaveCallback extends EntityCallback<ResponseBody> {

    final ImagePresenter presenter;
    final String uuid;

    SaveCallback(ImagePresenter presenter, String uuid) {
        this.presenter = presenter;
        this.uuid = uuid;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean hasError) {
        if (entity != null && UserSession.isOkResponse(entity)) {
            presenter.view.onKeyImageToggled(uuid);
        } else {
            // A null uuid is the failure signal; logError sends the same value.
            presenter.view.onKeyImageToggled(null);
        }

        return false;
    }

    @Override
    public void logError(String code, String message) {
        presenter.view.onKeyImageToggled(null);
        presenter.view.error(message);

    }

    @Override
    protected boolean handleMessage(String message) {
        return false;
    }
}
