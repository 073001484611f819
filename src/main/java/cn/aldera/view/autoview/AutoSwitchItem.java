/*
 * Holds one slide's label and drawable resource id; only the resource id has a getter.
 */
package cn.aldera.view.autoview;

/**
 * 创建轮播图数据对象
 */
public class AutoSwitchItem {
    private String label;
    private int imageResId;

    public AutoSwitchItem(String label, int imageResId) {
        this.label = label;
        this.imageResId = imageResId;
    }

    public int getImageResId() {
        return imageResId;
    }
}
