/*
 * Mutable, process-wide static strings, each starting empty, that any class may read or overwrite.
 */
package cn.aldera.app.activity.real;

public class Constants {
    //就医医院
    public static String hospitalName = "";
    //就诊科室
    public static String officeName = "";
    //与成员关系
    public static String relateName = "";
}
