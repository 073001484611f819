/*
 * A small stand-in for google-webrtc's org.webrtc.StatsReport, which no package registry serves.
 * Written from the app's callers (com.pelmenix.webrtcsdk.StreamStat): the report's timestamp and
 * its name/value pairs.
 */
package org.webrtc;

/**
 * One statistics report of a peer connection: an id, a type, when it was taken and its values.
 */
public class StatsReport {

    /**
     * One named statistic of a report.
     */
    public static class Value {
        public final String name;
        public final String value;

        public Value(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String toString() {
            return "[" + name + ": " + value + "]";
        }
    }

    public final String id;
    public final String type;
    /**
     * Time in milliseconds since 1970-01-01T00:00:00Z.
     */
    public final double timestamp;
    public final Value[] values;

    public StatsReport(String id, String type, double timestamp, Value[] values) {
        this.id = id;
        this.type = type;
        this.timestamp = timestamp;
        this.values = values;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("id: ").append(id).append(", type: ").append(type)
                .append(", timestamp: ").append(timestamp).append(", values: ");
        for (Value value : values) {
            builder.append(value.toString()).append(", ");
        }
        return builder.toString();
    }
}
