package cn.aldera.app.report.callback;

import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.view.ErrorCallback;

import java.util.List;

/**
 * 图像序列浏览页面view
 */

public interface SeriesListView extends ErrorCallback{
    /**
     * 展示图像序列
     * @param data 图像序列的数据list
     * @param submitHint 提交申请时的提示
     * @param submitable 是否显示提交申请按钮
     */
    void showSeriesList(List<SeriesEntity> data, String submitHint, Boolean submitable);
}
