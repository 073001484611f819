package cn.aldera.utils.event;

/**
 * Asks the pager tagged tag to switch to the page at index.
 */
public class TabSwitchEvent {
    private String tag;
    private int index;

    /**
     * index is not range-checked here; the receiver gets it as given.
     */
    public TabSwitchEvent(String tag, int index) {
        this.tag = tag;
        this.index = index;
    }

    public String getTag() {
        return tag;
    }

    public int getIndex() {
        return index;
    }
}
