/*
 * Holds app-wide mutable static state for gesture handling: the current annotation shapes, scale
 * limits and tolerance, the touch mode, the playing, scaling, drawing and editing flags, text and
 * line sizes, and the selection. Every field is public and static, so any class reads and writes
 * it directly, with no locking. resetSelection clears the move flag and the selection index
 * together.
 */
package app.gesture;

import cn.dravelin.gusture.entity.CirclePoint;
import cn.dravelin.gusture.entity.NoteText;
import cn.dravelin.gusture.entity.OvalCircle;
import cn.dravelin.gusture.entity.Rectangular;
import cn.dravelin.gusture.entity.StraightLine;

/**
 * Shared global state for gesture handling and annotation shapes.
 */
public class GestureConfig {

    public static StraightLine straightLine;
    public static Rectangular rectangle;
    public static CirclePoint circlePoint;
    public static OvalCircle ovalCircle;
    public static NoteText noteText;

    /**
     * The Boolean flags below all start from this one shared false value.
     */
    public static final Boolean boxedFalse = false;

    public static float minScale = 1.0f;
    public static float maxScale = 100.0f;
    public static float scaleEpsilon = 0.01f;
    /**
     * The touch mode: a drawing tool (1 to 128), 262144 (1024 * 256) browsing or 524288 the magnifier.
     */
    public static int toolMode = (1024 * 256);
    /**
     * MultiTouchDetector sends an event to its scale detector only when the event has more
     * pointers than this, so 1 means two or more fingers.
     */
    public static int multiTouchThreshold = 1;

    public static float screenHeight=0.0f, screenWidth=0.0f;


    public static Boolean playing =  boxedFalse;
    public static Boolean scaling =  boxedFalse;

    public static int minLineWidth = 5;
    public static int noteTextSizeSp = 12;
    public static int textSize = 36;
    public static Boolean drawing =  boxedFalse;

    public static int selectedShapeIndex = 0;


    public static int mode =0;

    public static boolean isMoved = false;
    /**
     * -1 means nothing is selected, and resetSelection restores it.
     */
    public static int selectedIndex = -1;


    public static boolean isEditing = false;



    public static void resetSelection() {
        isMoved = false;
        selectedIndex = -1;
    }
}
