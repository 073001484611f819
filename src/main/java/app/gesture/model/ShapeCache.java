/*
 * Process-wide static store of drawn annotations, with one HashMap per shape kind, each mapping a
 * string key to that key's list of shapes. clearCurrent looks up ShapeStore.currentKey, so it
 * touches only the current key's lists. clearAll removes every key from every map. clearCurrent
 * instead empties the current key's lists in place and keeps the keys and list objects, so any
 * reference already held to those lists sees them emptied. The maps are plain HashMaps with no
 * synchronization.
 */
package app.gesture.model;

import cn.dravelin.gusture.entity.Angle;
import cn.dravelin.gusture.entity.CirclePoint;
import cn.dravelin.gusture.entity.NoteText;
import cn.dravelin.gusture.entity.OvalCircle;
import cn.dravelin.gusture.entity.Polygon;
import cn.dravelin.gusture.entity.Rectangular;
import cn.dravelin.gusture.entity.StraightLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShapeCache {
    //直线缓存
    public static HashMap<String, ArrayList<StraightLine>> straightLines = new HashMap<>();

    //多边形缓存
    public static HashMap<String,ArrayList<Polygon>> polygons = new HashMap<>();

    //角缓存
    public static HashMap<String,ArrayList<Angle>> angles = new HashMap<>();

    //矩形缓存
    public static HashMap<String,ArrayList<Rectangular>> rectangulars = new HashMap<>();

    //文字缓存
    public static HashMap<String, ArrayList<NoteText>> noteTexts = new HashMap<>();

    /**
     * Uses the same key-to-list layout as the maps above, for CirclePoint shapes.
     */
    public static HashMap<String, ArrayList<CirclePoint>> circlePoints = new HashMap<>();

    /**
     * Uses the same key-to-list layout, for OvalCircle shapes.
     */
    public static HashMap<String, ArrayList<OvalCircle>> ovalCircles = new HashMap<>();
    //清空所有缓存
    public static void clearAll() {
        straightLines.clear();
        polygons.clear();
        angles.clear();
        rectangulars.clear();
        noteTexts.clear();
        circlePoints.clear();
        ovalCircles.clear();
    }

    //清空当前显示图像的缓存
    public static void clearCurrent() {
        // A key with no list yet gives null from get, which clearList ignores.
        clearList(straightLines.get(ShapeStore.currentKey));
        clearList(polygons.get(ShapeStore.currentKey));
        clearList(angles.get(ShapeStore.currentKey));
        clearList(rectangulars.get(ShapeStore.currentKey));
        clearList(noteTexts.get(ShapeStore.currentKey));
        clearList(circlePoints.get(ShapeStore.currentKey));
        clearList(ovalCircles.get(ShapeStore.currentKey));
    }

    /**
     * Takes a raw List so one helper serves every shape list type.
     */
    private static void clearList(List list) {
        if (list != null) {
            list.clear();
        }
    }
}
