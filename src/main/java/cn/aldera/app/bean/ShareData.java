/*
 * Plain holder of a shared web page's details in public fields, with no logic.
 */
package cn.aldera.app.bean;

public class ShareData {
    public String webpageUrl;
    public String title;
    public String description;
    public int limitTime;
    public String limitTimeStr;
    public String verifyCode;
}
