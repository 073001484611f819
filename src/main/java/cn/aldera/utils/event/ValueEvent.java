/*
 * Carries one int value, fixed by the constructor and returned by getValue.
 */
package cn.aldera.utils.event;

import java.io.Serializable;

public class ValueEvent<T> implements Serializable {

    private int value;

    public ValueEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
