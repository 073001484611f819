/*
 * Holds one boolean flag set at construction, with no reader method.
 */
package cn.aldera.utils.event;

import java.io.Serializable;

public class SwitchEvent implements Serializable {
    private boolean flag;

    public SwitchEvent(boolean flag) {
        this.flag = flag;
    }

}
