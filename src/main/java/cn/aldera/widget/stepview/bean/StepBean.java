/*
 * Holds a step name and an integer state, which only the two-argument constructor sets and the
 * getters read back.
 */
package cn.aldera.widget.stepview.bean;

public class StepBean {
    private String name;
    private int state;
    public StepBean(){}
    public StepBean(String name, int state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }
    @Override
    public String toString() {
        // The text is built by plain concatenation: name A with state 2 gives "StepBean": {"name":
        // "A", "state": 2}.
        return "\"StepBean\": {" +
                "\"name\": " + "\"" + name + "\"" +
                ", \"state\": " + state + "}";
    }
}
