package cn.aldera.app.fragment;

/**
 * 医院选择中已选的省份：SelectHosptialActivity 写入，选择列表按它加载下一级。
 */
public class SelectedProvince {
    /**
     * 已选省份的编码
     */
    public static String code;
}
