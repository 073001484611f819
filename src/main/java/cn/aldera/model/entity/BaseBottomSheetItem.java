package cn.aldera.model.entity;

/**
 * Item of a bottom sheet list: a title to show and a selection flag.
 */
public abstract class BaseBottomSheetItem {

    /**
     * Protected so subclasses can set it directly. It starts false, meaning unselected.
     */
    protected boolean isSelected;

    public abstract String getItemTitle();

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
