/*
 * Holds a list of SeriesEntity items and a separate total count. The two are set independently, so
 * total need not equal the list's size.
 */
package cn.aldera.model.entity;

import cn.aldera.common2.model.SeriesEntity;

import java.util.List;

public class AttentionBean {

    private List<SeriesEntity> list;
    private int total;

    public List<SeriesEntity> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<SeriesEntity> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // A null list prints as null; otherwise each SeriesEntity prints through its own toString.
        return "\"AttentionBean\": {\"total\": " + total + ", \"list\": " + list + "}";
    }
}
