/*
 * Serializable holder of an image series and an index, plus two flags: isShowAi starts false and
 * isShowAiProgress starts true.
 */
package cn.aldera.model.entity;

import cn.aldera.common2.model.SeriesEntity;

import java.io.Serializable;

public class AIDataBean implements Serializable {
    public boolean isShowAi = false;
    public boolean isShowAiProgress = true;
    public SeriesEntity.ImageSeriesBean imageSeriesBean;
    public int index;
}
