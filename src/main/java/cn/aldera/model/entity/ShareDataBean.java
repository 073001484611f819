/*
 * Holds an encoded code and a URL that are filled through setters. toString prints both values,
 * quoted, as JSON-like text.
 */
package cn.aldera.model.entity;

public class ShareDataBean {
    private String encCode;
    private String url;

    public String getEncCode() {
        return encCode;
    }

    public String getUrl() {
        return url;
    }

    public void setEncCode(String encCode) {
        this.encCode = encCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "\"ShareDataBean\": {" +
                "\"encCode\": \"" + encCode + '\"' +
                ", \"url\": \"" + url + '\"' +
                '}';
    }
}
