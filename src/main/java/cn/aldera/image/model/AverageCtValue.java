/*
 * Holds a CT value with its maximum and minimum; Lombok's @Data generates accessors, equals and
 * hashCode, and @AllArgsConstructor takes the three floats in declaration order.
 */
package cn.aldera.image.model;

import android.support.annotation.NonNull;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * ct 值
 */

@Data
@AllArgsConstructor
public class AverageCtValue {
    private float ctValue;
    private float maxCtValue;
    private float minCtValue;

    @Override
    @NonNull
    public String toString() {
        return "AverageCtValue{" +
                "ctValue=" + ctValue +
                ", maxCtValue=" + maxCtValue +
                ", minCtValue=" + minCtValue +
                '}';
    }
}
