/*
 * Handles touch input for note texts stored per image key in ShapeStore: selecting, dragging and
 * deleting them, and requesting new text when an empty spot is tapped. GestureConfig holds the
 * selected note, its index, and the isEditing and isMoved flags that carry state from DOWN through
 * MOVE to UP. Hit tests compare raw view coordinates with note boxes mapped into view space. Box
 * size is estimated from character count: one, two or three lines.
 */
package app.geometry.draw;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import app.gesture.GestureConfig;
import app.gesture.TouchState;
import app.gesture.model.GeometryUtil;
import app.gesture.model.MatrixUtil;
import app.gesture.model.ShapeStore;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.log.ScreenUtils;
import cn.dravelin.gusture.entity.NoteText;
import cn.dravelin.photoview.PhotoViewAttacher;

import java.util.ArrayList;

public class NoteTextHandler {

    private static String TAG = "c";

    public static void onTouchEvent(MotionEvent event, PhotoViewAttacher attacher) {
        // 触摸坐标系转化为ImageView坐标系
        float[] points = MatrixUtil.mapEventPoint(event, attacher.getDrawMatrix());
        float startX = points[0];
        float startY = points[1];

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // isEditing is false at DOWN and becomes true on any MOVE, so at UP selectNoteText can
            // tell a plain tap from a drag.
            GestureConfig.isEditing = false;
            TouchState.setDown(startX, startY);
            TouchState.setLast(startX, startY);
            // Hit-tests only the already selected note; a miss sets mode 0 and resets TouchState.
            checkNoteTextPosition(event, attacher);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            GestureConfig.isEditing = true;
            TouchState.setCurrent(startX ,startY);
            TouchState.updateDelta(startX, startY);
            // Any selected note is moved by the current TouchState delta, whatever the DOWN hit
            // test returned.
            moveNoteText(TouchState.deltaX, TouchState.deltaY, attacher);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            TouchState.setCurrent(startX, startY);
            // 如果选中了
            if (selectNoteText(ShapeStore.currentKey, event, attacher)) {
                // 有效点击，并不作任何处理
            } else {
                // 无效点击，需添加文本信息
                if (GeometryUtil.isInsideView(startX, startY, attacher)) {
                    // Fired only for a tap that hits no note and lands inside the view; the
                    // listener gets both the raw view position and the image position.
                    if (attacher.getOnSelectionListener() != null) {
                        attacher.getOnSelectionListener().onSelectionChanged(event.getX(), event.getY(), startX, startY);
                    }
                }
            }
            // The circle point selection status is also reset to 0 here.
            if (GestureConfig.circlePoint != null) {
                GestureConfig.circlePoint.setStatus(0.0F);
            }
        }
    }



    /**
     * 判断文本信息的选择效果
     */
    private static void checkNoteTextPosition(MotionEvent event, PhotoViewAttacher attacher) {
        // Raw event coordinates are used because the note box is mapped into view space before
        // comparing.
        GestureConfig.mode = hitTestNoteText(event.getX(), event.getY(), attacher);
        LogUtils.debug(TAG, "checkNoteTextPosition " + GestureConfig.mode);
        if (GestureConfig.mode == 0) {
            TouchState.reset();
        }
    }

    private static int hitTestNoteText(float touchX, float touchY, PhotoViewAttacher attacher) {
        if (GestureConfig.noteText != null) {
            float[] values = new float[]{
                    GestureConfig.noteText.startX, GestureConfig.noteText.startY
            };
            // 将坐标系数值转化为绘图坐标系
            MatrixUtil.mapPoints(values, values, attacher.getDrawMatrix());
            float sX = values[0];
            float sY = values[1];
            float eX, eY;
            // Line count comes from character count. For example, a 15-character note counts as
            // two lines: its box is the fixed sample width wide and twice the measured text height
            // tall.
            if (GestureConfig.noteText.getNote().length() <= 10) {// 文本长 只有一行
                eX = sX + measureTextWidth(GestureConfig.noteText.note);
                eY = sY + measureTextHeight(attacher);
            } else if (GestureConfig.noteText.getNote().length() <= 20) {// 文本长 有两行
                eX = sX + getNoteTextWidth(GestureConfig.noteText);
                eY = sY + measureTextHeight(attacher) * 2;
            } else {
                // 文本长 有三行
                eX = sX + getNoteTextWidth(GestureConfig.noteText);
                eY = sY + measureTextHeight(attacher) * 3;
            }

            // The box grows by pointRadius on every side. For example, sX=100 and pointRadius=20
            // accept x above 80.
            if (touchX > sX - TouchState.pointRadius && touchX < eX + TouchState.pointRadius
                    && touchY > sY - TouchState.pointRadius && touchY < eY + TouchState.pointRadius) {
                return 1;
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Status 1 marks the note as moving. The new start is the old start plus the delta, in image
     * coordinates.
     */
    private static void moveNoteText(float dx, float dy, PhotoViewAttacher attacher) {
        if (GestureConfig.noteText != null) {
            GestureConfig.noteText.setStatus(1.0F);
            float x = GestureConfig.noteText.startX + dx;
            float y = GestureConfig.noteText.startY + dy;
            // A move that would put the note's start outside the view deletes the note and clears
            // the selection.
            if (GeometryUtil.isInsideView(x, y, attacher)) {
                GestureConfig.noteText.setStartX(x);
                GestureConfig.noteText.setStartY(y);
            } else {
                ArrayList<NoteText> noteTexts = ShapeStore.noteTexts.get(ShapeStore.currentKey);
                if (noteTexts != null) {
                    noteTexts.remove(GestureConfig.noteText);
                }
                GestureConfig.noteText = null;
            }
        }
    }

    /**
     * The argument is ignored; multi-line notes always use the width of a fixed sample string.
     */
    private static float getNoteTextWidth(NoteText noteText) {
        return measureTextWidth("用于测试数据用于测试");
    }

    /**
     * 判断点击选中的文本信息
     */
    private static Boolean selectNoteText(String currentKey, MotionEvent event, PhotoViewAttacher attacher) {
        // Raw view coordinates, compared with note boxes mapped through the draw matrix.
        float touchX = event.getX();
        float touchY = event.getY();
        LogUtils.debug(TAG, "click x:" + touchX + " y :" + touchY);
        ArrayList<NoteText> noteTexts = ShapeStore.noteTexts.get(currentKey);
        int selectedIndex = -1;
        if (noteTexts != null) {
            for (int i = 0; i < noteTexts.size(); i++) {
                NoteText noteText = noteTexts.get(i);
                float[] values = new float[]{
                        noteText.startX, noteText.startY
                };
                // 将坐标系数值转化为绘图坐标系
                MatrixUtil.mapPoints(values, values, attacher.getDrawMatrix());
                float sX = values[0];
                float sY = values[1];
                float eX, eY;
                if (noteText.getNote().length() <= 10) {// 文本长 只有一行
                    eX = sX + measureTextWidth(noteText.note);
                    eY = sY + measureTextHeight(attacher);
                } else if (noteText.getNote().length() <= 20) {// 文本长 有两行
                    eX = sX + getNoteTextWidth(noteText);
                    eY = sY +  measureTextHeight(attacher) * 2;
                } else {
                    // 文本长 有三行
                    eX = sX + getNoteTextWidth(noteText);
                    eY = sY +  measureTextHeight(attacher) * 3;
                }

                LogUtils.debug(TAG, "note text selected bounds start x :" + (sX - TouchState.pointRadius) + " y:" + (sY - TouchState.pointRadius) + " end x:" + (eX + TouchState.pointRadius) + "  y:" + (eY + TouchState.pointRadius));

                // The first note in list order whose padded box contains the touch is chosen.
                if (touchX > sX - TouchState.pointRadius && touchX < eX + TouchState.pointRadius
                        && touchY > sY - TouchState.pointRadius && touchY < eY + TouchState.pointRadius) {
                    selectedIndex = i;
                    break;
                }
            }

            // The previously selected note is set back to status 0 before anything else, even if
            // this tap hits nothing.
            if (GestureConfig.noteText != null) {
                GestureConfig.noteText.setStatus(0.0F);
            }
            // The selection changes only when an index listener is set, but any hit still returns
            // true, so no new text is requested.
            if (selectedIndex >= 0) {
                // 被选中的文本
                if (attacher.getOnIndexListener() != null) {
                    GestureConfig.noteText = noteTexts.get(selectedIndex);
                    GestureConfig.noteText.setStatus(1.0F);
                    // 如果之前也是选中的该项
                    if (GestureConfig.selectedIndex != -1 && GestureConfig.selectedIndex == selectedIndex
                            && !GestureConfig.isEditing) {
                        GestureConfig.isMoved = true;
                        attacher.getOnStartListener().onStart();
                    } else {
                        // 赋值
                        GestureConfig.selectedIndex = selectedIndex;
                        // 调整移动状态
                        GestureConfig.isMoved = false;
                    }
                    attacher.getOnIndexListener().onIndexSelected(selectedIndex);
                }
                return true;
            }
        }
        return  false;
    }

    /**
     * 测量字体高度
     */
    private static int measureTextHeight(PhotoViewAttacher attacher) {
        // A new Paint is built on each call and sized from noteTextSizeSp converted to pixels.
        Paint textPaint = new Paint();
        Rect bound = new Rect()  ;
        // Height uses noteTextSizeSp converted from sp, while width uses textSize directly.
        textPaint.setTextSize(ScreenUtils.spToPx(attacher.getImageView().getContext(), GestureConfig.noteTextSizeSp));
        // Line height is taken from the bounds of a fixed two-character sample, not from the
        // note's own text.
        textPaint.getTextBounds("测试", 0, 2, bound);
        return  bound.height();
    }

    private static int measureTextWidth(String notes) {
        // Null is measured as an empty string, giving width 0.
        if (notes == null) {
            notes = "";
        }
        Paint textPaint = new Paint();
        Rect bound = new Rect()  ;
        textPaint.setTextSize(GestureConfig.textSize);
        textPaint.getTextBounds(notes, 0, notes.length(), bound);
        return  bound.width();
    }
}
