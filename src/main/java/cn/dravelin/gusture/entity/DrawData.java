/*
 * Bundles the seven annotation lists of one image so they can travel together. The constructor
 * keeps each list exactly as passed, and each getter hands back that same list object, so the
 * caller and this object share every list.
 */
package cn.dravelin.gusture.entity;

import java.util.ArrayList;

/**
 * 一张图像上的全部标注，以json存入本地缓存（DrawDataCache）
 */
public class DrawData {

    private ArrayList<StraightLine> straightList;
    private ArrayList<Angle> angleList;
    private ArrayList<Rectangular> rectangularList;
    private ArrayList<OvalCircle> ovalCircleList;
    private ArrayList<CirclePoint> circlePointList;
    private ArrayList<NoteText> noteTextList;
    private ArrayList<Polygon> polygonList;

    /**
     * No list is copied or checked for null. A null argument comes back as null from its getter,
     * and later changes to a passed list show up here.
     */
    public DrawData(ArrayList<StraightLine> straightList, ArrayList<Angle> angleList,
                    ArrayList<Rectangular> rectangularList, ArrayList<OvalCircle> ovalCircleList,
                    ArrayList<CirclePoint> circlePointList, ArrayList<NoteText> noteTextList,
                    ArrayList<Polygon> polygonList) {
        this.straightList = straightList;
        this.angleList = angleList;
        this.rectangularList = rectangularList;
        this.ovalCircleList = ovalCircleList;
        this.circlePointList = circlePointList;
        this.noteTextList = noteTextList;
        this.polygonList = polygonList;
    }

    /**
     * Returns the held list itself, so adding to or removing from it changes this DrawData
     * directly.
     */
    public ArrayList<StraightLine> getStraightList() {
        return straightList;
    }

    public ArrayList<Angle> getAngleList() {
        return angleList;
    }

    public ArrayList<Rectangular> getRectangularList() {
        return rectangularList;
    }

    public ArrayList<OvalCircle> getOvalCircleList() {
        return ovalCircleList;
    }

    public ArrayList<CirclePoint> getCirclePointList() {
        return circlePointList;
    }

    public ArrayList<NoteText> getNoteTextList() {
        return noteTextList;
    }

    public ArrayList<Polygon> getPolygonList() {
        return polygonList;
    }
}
