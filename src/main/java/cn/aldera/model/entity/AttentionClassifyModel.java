package cn.aldera.model.entity;

/**
 * A favourite category (收藏分类) as the server lists it.
 */
public class AttentionClassifyModel {

    /**
     * Read-only here; nothing in this class sets id or name.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
