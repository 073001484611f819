/*
 * Handles the reply to a PR-list request. On an OK response the data is parsed into a
 * PrResultBean, and the prList of its seriesList is passed to the view. Nothing reaches the view
 * when the entity is null, the response is not OK, parsing yields null or seriesList is null.
 */
package cn.aldera.image.download2;

import cn.aldera.common2.log.GsonUtils;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.model.entity.PrResultBean;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;
import cn.aldera.storage.UserSession;

import okhttp3.ResponseBody;

import java.util.List;

class PrListCallback extends EntityCallback<ResponseBody> {

    final ImagePresenter presenter;

    PrListCallback(ImagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean hasError) {
        if (entity != null) {
            if (UserSession.isOkResponse(entity)) {
                String result = entity.getData();
                LogUtils.debug("ImagePresenter", "result :" + result);
                // The raw result string is logged before parsing.
                PrResultBean prResultBean = GsonUtils.fromJson(result, PrResultBean.class);

                if (prResultBean != null) {
                    PrResultBean.SeriesListBean seriesList = prResultBean.getSeriesList();
                    if (seriesList != null) {
                        List<PrResultBean.SeriesListBean.PrListBean> prList2 = seriesList.getPrList();
                        // The list is passed on as returned, so the view may receive an empty or
                        // null prList.
                        this.presenter.view.showPrResults(prList2);
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected boolean handleMessage(String message) {
        return false;
    }

}
