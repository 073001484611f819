package cn.aldera.image.mvp.view;

import cn.aldera.model.entity.PrResultBean;
import cn.aldera.model.response.ImageListResponse;
import cn.aldera.view.ErrorCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * View callbacks for the image list screen; errors arrive through the inherited ErrorCallback
 * methods.
 */
public interface ImageListView extends ErrorCallback {


    /**
     * 显示图片列表
     * @param list
     */
    void showImageList(ArrayList<ImageListResponse.ImageListEntity> list,String seriesUid,String studyUid);

    /**
     * 显示toast
     * @param msg
     */
    void showMessage(String msg);

    /**
     * 显示缓存的
     * @param studyUid
     * @param seriesUid
     */
    void showDrawData(String studyUid,String seriesUid);

    /**
     * 显示图片原始信息
     * @param studyUid
     * @param seriesUid
     */
    void showSeriesInfo(String studyUid, String seriesUid);

    /**
     * Called instead of showImageList when there is nothing to display.
     */
    void showEmpty();

    /**
     * 显示典型截图
     * @param list
     */
    void showPrResults(List<PrResultBean.SeriesListBean.PrListBean> list);
}
