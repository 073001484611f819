/*
 * Holds one boolean flag set at construction, with no reader method.
 */
package cn.aldera.utils.event;

import java.io.Serializable;

public class ToggleEvent implements Serializable
{
    private boolean flag;

    public ToggleEvent(boolean flag) {
        this.flag = flag;
    }

}
