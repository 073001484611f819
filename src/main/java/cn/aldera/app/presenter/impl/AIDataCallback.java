/*
 * Network callback for one AI-data request. It keeps the presenter plus the AIDataBean and image
 * series the request was made for, and hands the server's boolean answer back to the presenter's
 * view together with them. Request errors reach the same view as an error message instead.
 */
package cn.aldera.app.presenter.impl;

import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.model.entity.AIDataBean;
import cn.aldera.model.entity.ResponseEntity;
import cn.aldera.okhttp.callback.EntityCallback;

import okhttp3.ResponseBody;

/**
 * 处理 AI 数据请求的结果
 */
class AIDataCallback extends EntityCallback<ResponseBody> {
    final PatientInfoPresenter owner;
    final AIDataBean aiData;
    final SeriesEntity.ImageSeriesBean imageSeries;

    AIDataCallback(PatientInfoPresenter presenter, AIDataBean aiData, SeriesEntity.ImageSeriesBean imageSeries) {
        owner = presenter;
        this.aiData = aiData;
        this.imageSeries = imageSeries;
    }

    @Override
    protected boolean handleEntity(ResponseEntity entity, Boolean isRefresh) {
        String data = entity.getData();
        boolean aBoolean = false;
        try {
            // parseBoolean never throws; it gives true only for "true" in any letter case, so null
            // or any other text gives false.
            aBoolean = Boolean.parseBoolean(data);
        } catch (Exception e) {
            //ignore
        }
        // The view is called for every response, whether or not the server reported success.
        owner.view.showAiData(aBoolean, aiData, imageSeries);
        return false;
    }


    @Override
    protected boolean handleMessage(String errMessage) {
        owner.view.error(errMessage);
        return false;
    }
}
