/*
 * Mutable bean that pairs a display title with an int time value and a selected flag, set through
 * two constructors or the setters.
 */
package cn.aldera.app.bean;

public class ShareTimeLimitCheckEntity {

    private String title;
    private int time;
    private boolean isSelect;

    public int getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Renders the fields as a JSON-style key and object by concatenation, e.g. title "7 days",
        // time 7, selected true gives "ShareTimeLimitCheckEntity": {"title": "7 days", "time": 7,
        // "isSelect": true}.
        return "\"ShareTimeLimitCheckEntity\": {" +
                "\"title\": \"" + title + '\"' +
                ", \"time\": " + time +
                ", \"isSelect\": " + isSelect +
                '}';
    }

    /**
     * Leaves title null, time 0 and isSelect false until the setters run.
     */
    public ShareTimeLimitCheckEntity(){}

    public ShareTimeLimitCheckEntity(String title, int time,boolean isSelect) {
        this.title = title;
        this.time = time;
        this.isSelect = isSelect;
    }
}
