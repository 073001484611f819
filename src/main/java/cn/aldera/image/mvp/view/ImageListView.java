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
     * 关键图像设置结果
     * @param imageUuid the image whose key-image flag was toggled, or null on failure
     */
    void onKeyImageToggled(String imageUuid);

    /**
     * 显示序列缩略图
     * @param iconKey
     * @param iconUrl
     */
    void showSeriesIcon(String iconKey,String iconUrl);

    /**
     * 影像列表获取失败
     * @param studyUid
     * @param seriesUid
     */
    void showImageListFailed(String studyUid, String seriesUid);

    /**
     * Called when the PR has been saved.
     */
    void showPrSaved();

    /**
     * 显示典型截图
     * @param list
     */
    void showPrResults(List<PrResultBean.SeriesListBean.PrListBean> list);
}
