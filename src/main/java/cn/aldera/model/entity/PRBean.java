/*
 * Holds one image's display settings and measurement annotations as a plain mutable bean. The
 * settings are window width and center, inversion, rotation and flips; the annotations are lists
 * of length, angle, probe, ROI, freehand and arrow entries. Each nested bean stores its shape as
 * Point values and has a constructor that turns a gesture drawing object into that form. toString
 * renders the whole tree as JSON-like text by concatenation, with each list element supplying its
 * own fragment. Nothing is validated or defaulted, so any list never set stays null.
 */
package cn.aldera.model.entity;

import cn.dravelin.gusture.entity.Angle;
import cn.dravelin.gusture.entity.NoteText;
import cn.dravelin.gusture.entity.OvalCircle;
import cn.dravelin.gusture.entity.Point;
import cn.dravelin.gusture.entity.Rectangular;
import cn.dravelin.gusture.entity.StraightLine;

import java.util.List;

public class PRBean {

    private String imageUuid;//图像标识

    private float windowWidth;  //窗宽
    private float windowCenter; //窗位
    private boolean invert; //反色

    private float rotation;     //旋转角度
    private boolean hflip;      //水平翻转
    private boolean vflip;      //垂直翻转

    /**
     * Each entry is a two-point segment; LengthBean can be built from a StraightLine.
     */
    private List<LengthBean> length;  //长度量尺
    private List<AngleBean> angle;  //角度量尺
    /**
     * Unlike the other measurement lists, probes are bare Points with no wrapper bean, one Point
     * per probe.
     */
    private List<Point> probe;  //像素量尺

    private List<EllipticalRoiBean> ellipticalRoi;  //椭圆ROI
    private List<RectangleRoiBean> rectangleRoi;    //矩形ROI

    /**
     * The outer list holds strokes; each inner list is one stroke as an ordered run of points.
     */
    private List<List<Point>> freehand;   //徒手画线(自由曲线)

    /**
     * Each entry pairs an arrow's two end points with a text label.
     */
    private List<ArrowAnnotateBean> arrowAnnotate;

    /**
     * List getters return the stored list itself, not a copy, so a caller that adds to it changes
     * this bean; they return null until the setter has been called.
     */
    public List<AngleBean> getAngle() {
        return angle;
    }

    public List<ArrowAnnotateBean> getArrowAnnotate() {
        return arrowAnnotate;
    }

    public List<EllipticalRoiBean> getEllipticalRoi() {
        return ellipticalRoi;
    }

    public List<List<Point>> getFreehand() {
        return freehand;
    }

    public String getImageUuid() {
        return imageUuid;
    }

    public List<LengthBean> getLength() {
        return length;
    }

    public List<Point> getProbe() {
        return probe;
    }

    public List<RectangleRoiBean> getRectangleRoi() {
        return rectangleRoi;
    }

    public float getRotation() {
        return rotation;
    }

    public float getWindowCenter() {
        return windowCenter;
    }

    public float getWindowWidth() {
        return windowWidth;
    }

    public boolean isHflip() {
        return hflip;
    }

    public boolean isInvert() {
        return invert;
    }

    public boolean isVflip() {
        return vflip;
    }

    public void setAngle(List<AngleBean> angle) {
        this.angle = angle;
    }

    public void setArrowAnnotate(List<ArrowAnnotateBean> arrowAnnotate) {
        this.arrowAnnotate = arrowAnnotate;
    }

    public void setEllipticalRoi(List<EllipticalRoiBean> ellipticalRoi) {
        this.ellipticalRoi = ellipticalRoi;
    }

    public void setFreehand(List<List<Point>> freehand) {
        this.freehand = freehand;
    }

    public void setHflip(boolean hflip) {
        this.hflip = hflip;
    }

    public void setImageUuid(String imageUuid) {
        this.imageUuid = imageUuid;
    }

    public void setInvert(boolean invert) {
        this.invert = invert;
    }

    public void setLength(List<LengthBean> length) {
        this.length = length;
    }

    public void setProbe(List<Point> probe) {
        this.probe = probe;
    }

    public void setRectangleRoi(List<RectangleRoiBean> rectangleRoi) {
        this.rectangleRoi = rectangleRoi;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setVflip(boolean vflip) {
        this.vflip = vflip;
    }

    public void setWindowCenter(float windowCenter) {
        this.windowCenter = windowCenter;
    }

    public void setWindowWidth(float windowWidth) {
        this.windowWidth = windowWidth;
    }

    @Override
    public String toString() {
        // The result starts with a quoted key before the brace, and lists print through
        // List.toString, which calls each element's toString. Null fields print as null, but a
        // null imageUuid sits inside quotes and so appears as the string "null".
        return "\"PRBean\": " +
                "{\"imageUuid\": \"" + imageUuid + "\"," +
                " \"windowWidth\": " + windowWidth +
                ", \"windowCenter\": " + windowCenter +
                ", \"invert\": " + invert +
                ", \"rotation\": " + rotation +
                ", \"hflip\": " + hflip +
                ", \"vflip\": " + vflip +
                ", \"length\": " + length +
                ", \"angle\": " + angle +
                ", \"probe\": " + probe +
                ", \"ellipticalRoi\": " + ellipticalRoi +
                ", \"rectangleRoi\": " + rectangleRoi +
                ", \"freehand\": " + freehand +
                ", \"arrowAnnotate\": " + arrowAnnotate +
                "}";
    }

    /**
     * Keeps an angle measurement as the three points start, middle and end, in that order.
     */
    public static class AngleBean {

        private Point start;
        private Point middle;
        private Point end;

        public AngleBean() {
        }

        public Point getEnd() {
            return end;
        }

        public Point getMiddle() {
            return middle;
        }

        public Point getStart() {
            return start;
        }

        public void setEnd(Point end) {
            this.end = end;
        }

        public void setMiddle(Point middle) {
            this.middle = middle;
        }

        public void setStart(Point start) {
            this.start = start;
        }

        @Override
        public String toString() {
            // Each Point is wrapped in quotes, so it appears as the quoted text of Point.toString
            // rather than as a nested object.
            return "\"AngleBean\": " +
                    "{" +
                    "\"start\": \"" + start + "\", " +
                    "\"middle\": \"" + middle + "\", " +
                    "\"end\": \"" + end + "\"" +
                    "}";
        }

        /**
         * Stores the given Point references directly, without creating new Points.
         */
        public AngleBean(Point start, Point middle, Point end) {
            this.start = start;
            this.middle = middle;
            this.end = end;
        }

        /**
         * Creates new Point objects from the Angle's start, middle and end, so reassigning those
         * Angle fields later does not affect this bean; a null angle throws NullPointerException
         * on the first field access.
         */
        public AngleBean(Angle angle) {
            this.start = new Point(angle.start);
            this.middle = new Point(angle.middle);
            this.end = new Point(angle.end);
        }
    }

    /**
     * Keeps a length measurement as a start and an end Point.
     */
    public static class LengthBean {

        private Point start;
        private Point end;

        public LengthBean() {
        }

        public Point getEnd() {
            return end;
        }

        public Point getStart() {
            return start;
        }

        public void setEnd(Point end) {
            this.end = end;
        }

        public void setStart(Point start) {
            this.start = start;
        }

        @Override
        public String toString() {
            return "\"LengthBean\": " +
                    "{" +
                    "\"start\": \"" + start + "\", " +
                    "\"end\": \"" + end + "\"" +
                    "}";
        }

        /**
         * Keeps the passed references as they are, unlike the StraightLine constructor, which
         * builds fresh Points.
         */
        public LengthBean(Point start, Point end) {
            this.start = start;
            this.end = end;
        }

        /**
         * Maps the four coordinate fields of the line to two Points; for example startX=1,
         * startY=2, endX=5, endY=6 gives start (1,2) and end (5,6).
         */
        public LengthBean(StraightLine straightLine) {
            Point startPoint = new Point(straightLine.startX, straightLine.startY);
            Point endPoint = new Point(straightLine.endX, straightLine.endY);
            this.start = startPoint;
            this.end = endPoint;
        }
    }

    /**
     * Keeps an arrow annotation as two Points plus the label text shown with it.
     */
    public static class ArrowAnnotateBean {

        private Point start;
        private Point end;
        private String text;

        public ArrowAnnotateBean() {
        }

        public Point getEnd() {
            return end;
        }

        public Point getStart() {
            return start;
        }

        public String getText() {
            return text;
        }

        public void setEnd(Point end) {
            this.end = end;
        }

        public void setStart(Point start) {
            this.start = start;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return "\"ArrowAnnotateBean\": " +
                    "{" +
                    "\"start\": \"" + start + "\", " +
                    "\"end\": \"" + end + "\", " +
                    "\"text\": \"" + text + "\"" +
                    "}";
        }

        /**
         * text may be null; toString then prints it as the quoted string "null".
         */
        public ArrowAnnotateBean(Point start, Point end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }

        /**
         * NoteText supplies only one anchor point, so the arrow's end is made up as 10 units
         * further along both axes.
         */
        public ArrowAnnotateBean(NoteText noteText) {
            // Coordinates come through getters, while the label below is read straight from the
            // note field.
            float startX = noteText.getStartX();
            float startY = noteText.getStartY();
            this.start = new Point(startX, startY);
            // For example, an anchor at (40,25) gives start (40,25) and end (50,35).
            this.end = new Point(startX + 10.0f, startY + 10.0f);
            this.text = noteText.note;
        }
    }

    /**
     * Keeps a rectangular ROI as two opposite corner Points, start and end.
     */
    public static class RectangleRoiBean {

        private Point start;
        private Point end;

        public RectangleRoiBean() {
        }

        public Point getEnd() {
            return end;
        }

        public Point getStart() {
            return start;
        }

        public void setEnd(Point end) {
            this.end = end;
        }

        public void setStart(Point start) {
            this.start = start;
        }

        @Override
        public String toString() {
            return "\"RectangleRoiBean\": " +
                    "{" +
                    "\"start\": \"" + start + "\", " +
                    "\"end\": \"" + end + "\"" +
                    "}";
        }

        public RectangleRoiBean(Point start, Point end) {
            this.start = start;
            this.end = end;
        }

        /**
         * Copies the rectangle's start and end coordinates unchanged, with no reordering, so start
         * is not guaranteed to be the smaller corner.
         */
        public RectangleRoiBean(Rectangular rectangular) {
            this.start = new Point(rectangular.startX, rectangular.startY);
            this.end = new Point(rectangular.endX, rectangular.endY);
        }
    }

    /**
     * Keeps an elliptical ROI in the same two-point start/end layout as RectangleRoiBean.
     */
    public static class EllipticalRoiBean {

        private Point start;
        private Point end;

        public EllipticalRoiBean() {
        }

        public Point getEnd() {
            return end;
        }

        public Point getStart() {
            return start;
        }

        public void setEnd(Point end) {
            this.end = end;
        }

        public void setStart(Point start) {
            this.start = start;
        }

        @Override
        public String toString() {
            return "\"EllipticalRoiBean\": " +
                    "{" +
                    "\"start\": \"" + start + "\", " +
                    "\"end\": \"" + end + "\"" +
                    "}";
        }

        public EllipticalRoiBean(Point start, Point end) {
            this.start = start;
            this.end = end;
        }

        /**
         * Copies the OvalCircle's start and end coordinates as they are into new Points; a null
         * ovalCircle throws NullPointerException.
         */
        public EllipticalRoiBean(OvalCircle ovalCircle) {
            this.start = new Point(ovalCircle.startX, ovalCircle.startY);
            this.end = new Point(ovalCircle.endX, ovalCircle.endY);
        }
    }

}
