package cn.aldera.app.fragment;

/**
 * 医院选择中已选的城市：SelectHosptialActivity 写入，选择列表按它加载下一级。
 */
public class SelectedCity {
    /**
     * 已选城市的编码
     */
    public static String code;
}
