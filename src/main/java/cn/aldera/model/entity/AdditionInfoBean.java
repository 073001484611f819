package cn.aldera.model.entity;

/**
 * An attachment of a study: file is the stored file reference returned by the upload, url the
 * server path (relative, the caller prefixes AppConfig.FILE_URL).
 */
public class AdditionInfoBean {

    private String file;
    private String url;

    public String getFile() {
        return file;
    }

    /**
     * Only file has a setter. url is read-only here.
     */
    public void setFile(String file) {
        this.file = file;
    }

    public String getUrl() {
        return url;
    }
}
