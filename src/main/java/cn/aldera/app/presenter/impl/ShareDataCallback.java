/*
 * Handles the share-link reply for ShareDataPresenter. An ok response with data is parsed into a
 * ShareDataBean and passed to the sink's onShareData; a parse result of null shows a fixed error
 * text instead. In handleEntity, each view call is skipped while the parent's view is null.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.log.GsonUtils;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.model.entity.ShareDataBean;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;
import okhttp3.ResponseBody;

class ShareDataCallback extends EntityCallback<ResponseBody> {
    final ShareDataPresenter parent;

    ShareDataCallback(ShareDataPresenter parent) {
        this.parent = parent;
    }

    @Override
    protected boolean handleEntity( ResponseEntity body, Boolean showLoading) {
        if (UserSession.isOkResponse(body)) {
            String data = body.getData();
            // A non-ok response, or an ok one without data, produces no view call from this
            // method.
            if (data != null) {
                ShareDataBean shareData = GsonUtils.fromJson(data, ShareDataBean.class);
                if (shareData != null && this.parent.view != null) {
                    this.parent.view.onShareData(shareData);
                } else {
                    if (this.parent.view != null) {
                        this.parent.view.error("网络超时，请稍后重试");
                    }
                }

            }
        }
        return false;
    }




    @Override
    public void logError(String code, String mesg) {
        this.parent.view.error(mesg);
    }

    @Override
    protected boolean handleMessage(String message) {
        return false;
    }
}
