package cn.dravelin.gusture.entity;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * 多边形ROI：顶点（图像坐标），闭合/有效状态，面积和CT均值
 * save() keeps a copy of the vertices and state, and reload() goes back to it, so an invalid edit
 * can be undone.
 */
public class Polygon {

    private ArrayList<Point> points = new ArrayList<>();
    private boolean close;
    private boolean valid = true;
    /**
     * -1 means no vertex is selected.
     */
    private int selectedPointIndex = -1;

    /**
     * Area in image pixels.
     */
    private float area;
    /**
     * Area in mm² (pixels times the pixel spacing squared).
     */
    private float realArea;
    /**
     * Mean of the pixel values inside the polygon.
     */
    private float mean;
    /**
     * Starts true so a new polygon gets its area and mean measured the first time.
     */
    private boolean valueNeedRefresh = true;

    /**
     * Transient keeps the snapshot out of the json; a snapshot never holds one of its own.
     */
    private transient Polygon saved;

    public void addPoint(Point point) {
        points.add(point);
    }

    public List<Point> getPoints() {
        return points;
    }

    public int getPointCount() {
        return points.size();
    }

    /**
     * Does nothing on an empty polygon; a selectedPointIndex left past the end makes
     * getSelectedPoint return null.
     */
    public void removeLastPoint() {
        if (!points.isEmpty()) {
            points.remove(points.size() - 1);
        }
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public int getSelectedPointIndex() {
        return selectedPointIndex;
    }

    public void setSelectedPointIndex(int selectedPointIndex) {
        this.selectedPointIndex = selectedPointIndex;
    }

    /**
     * The vertex at the selected index, or null when none is selected.
     */
    public Point getSelectedPoint() {
        if (selectedPointIndex < 0 || selectedPointIndex >= points.size()) {
            return null;
        }
        return points.get(selectedPointIndex);
    }

    public void setArea(float area) {
        this.area = area;
    }

    public float getRealArea() {
        return realArea;
    }

    public void setRealArea(float realArea) {
        this.realArea = realArea;
    }

    public float getMean() {
        return mean;
    }

    public void setMean(float mean) {
        this.mean = mean;
    }

    public boolean isValueNeedRefresh() {
        return valueNeedRefresh;
    }

    public void setValueNeedRefresh(boolean valueNeedRefresh) {
        this.valueNeedRefresh = valueNeedRefresh;
    }

    /**
     * 记录当前的顶点和状态
     */
    public void save() {
        // Each vertex is copied so that drags on the live points do not change the snapshot. Area,
        // mean and valueNeedRefresh are not recorded, so reload() leaves them as they are.
        Polygon copy = new Polygon();
        for (Point point : points) {
            Point p = new Point(point);
            p.setCanMove(point.isCanMove());
            copy.points.add(p);
        }
        copy.close = close;
        copy.valid = valid;
        copy.selectedPointIndex = selectedPointIndex;
        saved = copy;
    }

    /**
     * 回到上次save()时的顶点和状态；没有记录时不变
     */
    public void reload() {
        if (saved == null) {
            return;
        }
        // Takes the snapshot's list as the live one rather than copying it again.
        points = saved.points;
        close = saved.close;
        valid = saved.valid;
        selectedPointIndex = saved.selectedPointIndex;
        // the copy now belongs to this polygon; the next reload starts from a fresh save
        save();
    }

    /**
     * The outline mapped by the draw matrix into view coordinates, closed when the polygon is.
     */
    public Path toScreenPath(Matrix matrix) {
        Path path = new Path();
        float[] p = new float[2];
        // mapPoints works in place, so p is refilled from the vertex on each pass. An empty
        // polygon yields an empty path, and one vertex gives only a moveTo.
        for (int i = 0; i < points.size(); i++) {
            p[0] = points.get(i).x;
            p[1] = points.get(i).y;
            matrix.mapPoints(p);
            if (i == 0) {
                path.moveTo(p[0], p[1]);
            } else {
                path.lineTo(p[0], p[1]);
            }
        }
        // Adds the edge back to the first vertex; an open polygon draws as a polyline.
        if (close) {
            path.close();
        }
        return path;
    }

    @Override
    public String toString() {
        return "Polygon{" + points + ", close " + close + ", valid " + valid + "}";
    }
}
