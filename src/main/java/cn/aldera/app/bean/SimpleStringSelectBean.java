package cn.aldera.app.bean;

/**
 * One option of a simple single-choice list: its id (code), display name and selection flag.
 */
public class SimpleStringSelectBean {

    public String name;
    public String id;
    public boolean selected;

    /**
     * The constructor takes the name first and the id second.
     */
    public SimpleStringSelectBean(String name, String id, boolean selected) {
        this.name = name;
        this.id = id;
        this.selected = selected;
    }
}
