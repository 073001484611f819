/*
 * Holds an image's display settings: window width and center, inversion, rotation, and horizontal
 * and vertical flips, with Lombok accessors and a no-argument constructor.
 */
package cn.aldera.image.model;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class WindowWidthAndCenter {
    private float windowWidth;
    private float windowCenter;
    private boolean isInvert;
    private float rotation;
    private boolean hflip;
    private boolean vflip;

    @Override
    public String toString() {
        // Produces a JSON-like fragment keyed "WindowWidthAndCenter", not a standalone JSON
        // object.
        return "\"WindowWidthAndCenter\": {" +
                "\"windowWidth\": " + windowWidth +
                ", \"windowCenter\": " + windowCenter +
                ", \"isInvert\": " + isInvert +
                ", \"rotation\": " + rotation +
                ", \"hflip\": " + hflip +
                ", \"vflip\": " + vflip +
                '}';
    }
}
