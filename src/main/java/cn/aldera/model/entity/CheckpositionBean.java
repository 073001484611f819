/*
 * Pairs a position name with a checked flag, both changeable after construction. equals is not
 * overridden, so two beans with the same name and flag are distinct objects.
 */
package cn.aldera.model.entity;

public class CheckpositionBean {

    private String positionName;
    private boolean isChecked;

    public CheckpositionBean(String positionName, boolean isChecked) {
        this.positionName = positionName;
        this.isChecked = isChecked;
    }

    public String getPositionName() {
        return positionName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }
}
