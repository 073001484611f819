package cn.aldera.app.fragment;

/**
 * 医院选择中已选的区县：SelectHosptialActivity 写入，选择列表按它加载下一级。
 */
public class SelectedArea {
    /**
     * 已选区县的编码
     */
    public static String code;
}
