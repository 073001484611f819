/*
 * Holds every drawn shape in static maps from a key to a list, one map per shape kind;
 * ShapeStore.currentKey picks the list the tools read and write. Single temporary shapes hold the
 * preview during a gesture and are zeroed in place afterwards. clearCurrent empties only the
 * current key's lists, while clearAll drops every key; both also end editing through
 * resetEditState. undoLast removes the selected shape of the active tool.
 */
package app.gesture.model;

import app.geometry.draw.AngleHandler;
import app.geometry.draw.HeartRatioOverlay;
import app.geometry.draw.PolygonEditor;
import app.gesture.GestureConfig;
import cn.dravelin.gusture.entity.Angle;
import cn.dravelin.gusture.entity.CirclePoint;
import cn.dravelin.gusture.entity.NoteText;
import cn.dravelin.gusture.entity.OvalCircle;
import cn.dravelin.gusture.entity.Polygon;
import cn.dravelin.gusture.entity.Rectangular;
import cn.dravelin.gusture.entity.StraightLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShapeStore {

    //当前键值
    public static String currentKey = "";

    //直线容器 map集合 key：currentKey
    public static HashMap<String, ArrayList<StraightLine>> lines = new HashMap<>();//直线 多条线段
    //临时的直线
    public static StraightLine tempLine = new StraightLine(0, 0, 0, 0);

    public static HashMap<String, ArrayList<Polygon>> polygons = new HashMap<>();//多边形

    public static HashMap<String, ArrayList<Angle>> angles = new HashMap<>();//角度


    //矩形集合 map集合 key：currentKey
    public static HashMap<String, ArrayList<Rectangular>> rectangles = new HashMap<>();
    //临时的矩形
    public static Rectangular tempRectangle = new Rectangular(0, 0, 0, 0);

    //文本的
    public static HashMap<String, ArrayList<NoteText>> noteTexts = new HashMap<>();


    //已经点击过的点位 键的格式为 x.y（取整）
    public static HashMap<String, Boolean> checked = new HashMap<>();
    //点集合 map集合 key：currentKey
    public static HashMap<String, ArrayList<CirclePoint>> circlePoints = new HashMap<>();
    //记录的临时的点位
    public static CirclePoint tempCirclePoint = new CirclePoint(0, 0);


    //椭圆集合 map集合 key：currentKey
    public static HashMap<String, ArrayList<OvalCircle>> ovalCircles = new HashMap<>();
    //记录的临时的椭圆
    public static OvalCircle tempOval = new OvalCircle(0, 0, 0, 0);

    public static Map<String, Boolean> flags = new HashMap<>();

    /**
     * 设置临时直线
     */
    public static void setTempLine(float startX, float startY, float endX, float endY) {
        // Fields are written in place on the single preview instance, so anything holding tempLine
        // sees the new values without a new object.
        tempLine.startX = startX;
        tempLine.startY = startY;
        tempLine.endX = endX;
        tempLine.endY = endY;
    }

    public static void setTempRectangle(float startX, float startY, float endX, float endY) {
        tempRectangle.startX = startX;
        tempRectangle.startY = startY;
        tempRectangle.endX = endX;
        tempRectangle.endY = endY;
    }


    public static void clearCurrent() {


        //获取数据 遍历清空所有缓存的数据
        ArrayList<StraightLine> straightLines = lines.get(currentKey);
        // clearList skips null because a key that never had that kind of shape has no list;
        // existing lists are emptied but stay in their maps.
        clearList(straightLines);
        ArrayList<Rectangular> rectangularList = rectangles.get(currentKey);
        clearList(rectangularList);

        ArrayList<NoteText> currentNotes = noteTexts.get(currentKey);
        clearList(currentNotes);

        //遍历点集合 清除记录的CT值
        ArrayList<CirclePoint> currentPoints = circlePoints.get(currentKey);
        clearList(currentPoints);


        ArrayList<OvalCircle> ovalCircleList = ovalCircles.get(currentKey);
        clearList(ovalCircleList);

        ArrayList<Polygon> polygonList = polygons.get(currentKey);
        clearList(polygonList);

        ArrayList<Angle> angleList = angles.get(currentKey);
        clearList(angleList);


        // checked is not keyed by currentKey, so this clears visited points for every key.
        checked.clear();

        ShapeStore.resetTempLine();
        ShapeStore.resetTempRectangle();
        ShapeStore.resetTempCirclePoint();
        ShapeStore.resetTempOval();

        //特殊处理 需要更新下数据
        PolygonEditor.removeCurrentPolygon();
        AngleHandler.removeSelectedAngle();

        // resetEditState nulls the GestureConfig references to shapes just cleared and sets mode
        // back to 0.
        resetEditState();

    }

    /**
     * Takes a raw list so one helper serves every shape type; null means there is nothing to
     * clear.
     */
    public static void clearList(ArrayList list) {
        if (list == null) {
            return;
        }
        list.clear();
    }

    /**
     * 清空所有缓存的数据
     */
    public static void clearAll() {

        // Unlike clearCurrent, the maps lose their keys, so later get calls return null until a
        // list is created again, as TouchHandler does on up.
        lines.clear();
        rectangles.clear();
        noteTexts.clear();
        resetTempLine();
        resetTempRectangle();
        checked.clear();
        circlePoints.clear();
        resetTempCirclePoint();
        ovalCircles.clear();
        resetTempOval();
        polygons.clear();

        PolygonEditor.removeCurrentPolygon();
        angles.clear();
        AngleHandler.removeSelectedAngle();
        resetEditState();

    }


    /**
     * 撤回处理
     */
    public static void undoLast() {
        // Tool codes are single bits: 1 StraightLine, 2 angle, 4 Rectangular, 8 CirclePoint, 16
        // OvalCircle, 32 HeartRatioOverlay.reset, 64 NoteText, 128 polygon; any other value does
        // nothing. For list tools, ArrayList.remove leaves the list unchanged when the selection
        // is null or absent, and the reference is then nulled.
        int toolMode = GestureConfig.toolMode;
        if (toolMode == 1) {
            ArrayList<StraightLine> straightLines = ShapeStore.lines.get(ShapeStore.currentKey);
            if (straightLines != null) {
                straightLines.remove(GestureConfig.straightLine);
            }
            GestureConfig.straightLine = null;
        } else if (toolMode == 2) {
            AngleHandler.removeSelectedAngle();
        } else if (toolMode == 4) {
            ArrayList<Rectangular> remains = ShapeStore.rectangles.get(ShapeStore.currentKey);
            if (remains != null) {
                remains.remove(GestureConfig.rectangle);
            }
            GestureConfig.rectangle = null;
        } else if (toolMode == 8) {
            ArrayList<CirclePoint> currentPoints = ShapeStore.circlePoints.get(ShapeStore.currentKey);
            if (currentPoints != null) {
                currentPoints.remove(GestureConfig.circlePoint);
            }
            GestureConfig.circlePoint = null;
        } else if (toolMode == 64) {
            ArrayList<NoteText> textList = ShapeStore.noteTexts.get(ShapeStore.currentKey);
            if (textList != null) {
                textList.remove(GestureConfig.noteText);
            }
            GestureConfig.noteText = null;
        } else if (toolMode == 16) {
            ArrayList<OvalCircle> ovals = ShapeStore.ovalCircles.get(ShapeStore.currentKey);
            if (ovals != null) {
                ovals.remove(GestureConfig.ovalCircle);
            }
            GestureConfig.ovalCircle = null;
        } else if (toolMode == 32) {
            HeartRatioOverlay.reset();
        } else if (toolMode == 128) {
            PolygonEditor.removeCurrentPolygon();
        }
    }


    /**
     * Shapes stay in their lists; only the drawing flag, handle mode, selectedShapeIndex and the
     * selected-shape references are cleared.
     */
    public static void resetEditState() {
        GestureConfig.drawing = false;
        GestureConfig.selectedShapeIndex = 0;
        GestureConfig.mode = 0;
        GestureConfig.straightLine = null;
        GestureConfig.rectangle = null;
        GestureConfig.noteText = null;
        GestureConfig.circlePoint = null;
        GestureConfig.ovalCircle = null;
    }


    /**
     * ctValue is zeroed along with the coordinates.
     */
    public static void resetTempCirclePoint() {
        tempCirclePoint.pointX = 0;
        tempCirclePoint.pointY = 0;
        tempCirclePoint.ctValue = 0;

    }

    public static void resetTempLine() {
        tempLine.startX = 0;
        tempLine.startY = 0;
        tempLine.endX = 0;
        tempLine.endY = 0;
    }

    public static void resetTempOval() {
        tempOval.startX = 0;
        tempOval.startY = 0;
        tempOval.endX = 0;
        tempOval.endY = 0;
    }

    public static void resetTempRectangle() {
        tempRectangle.startX = 0;
        tempRectangle.startY = 0;
        tempRectangle.endX = 0;
        tempRectangle.endY = 0;
    }

    /**
     * Zeroes all four previews without touching stored shapes, unlike clearCurrent.
     */
    public static void resetTempShapes() {
        ShapeStore.resetTempLine();
        ShapeStore.resetTempRectangle();
        ShapeStore.resetTempCirclePoint();
        ShapeStore.resetTempOval();
    }

    /**
     * 记录已点击的点位，已经点击过则返回false
     */
    public static boolean markVisited(float x, float y) {
        // Coordinates are truncated toward zero before joining. So (12.7, 3.2) and (12.1, 3.9)
        // share key 12.3 and count as one point, and -0.4 and 0.4 both become 0.
        String fullKey = (int) x + "." + (int) y;
        // The null test comes first because unboxing a missing Boolean would throw. A key stays
        // marked until checked is cleared.
        if (ShapeStore.checked.get(fullKey) != null && ShapeStore.checked.get(fullKey)) {
            return false;
        }
        checked.put(fullKey, true);
        return true;
    }


    /**
     * Unlike setTempRectangle, this also sets the preview's status.
     */
    public static void setTempOval(float startX, float startY, float endX, float endY, int status) {
        tempOval.startX = startX;
        tempOval.startY = startY;
        tempOval.endX = endX;
        tempOval.endY = endY;
        tempOval.setStatus(status);
    }
}
