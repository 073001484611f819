package cn.aldera.model.entity;

/**
 * A node of the report template tree. pid is the id of the parent node; hasChildren is not sent by
 * the server but set when the list is grouped by parent.
 */
public class TemplateItemBean {

    private int id;
    /**
     * A node's children are the nodes whose pid equals its id.
     */
    private int pid;
    private String name;
    private String description;
    private String finding;
    private String conclusion;
    /**
     * Starts false and changes only through setHasChildren, whatever the JSON holds.
     */
    private boolean hasChildren;

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getFinding() {
        return finding;
    }

    public String getConclusion() {
        return conclusion;
    }

    public boolean getHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }
}
