/*
 * Moves per-image annotation shapes between the static ShapeStore maps and DrawDataCache, keyed by
 * study and series UID. saveDrawData walks the given image list, bundles the seven shape lists of
 * each flagged image into a DrawData, and writes the whole map in one insert. loadDrawData reads
 * that map back and puts each list into the matching ShapeStore map under the same image UUID.
 */
package cn.aldera.image.overlay;

import app.gesture.model.ShapeStore;
import cn.aldera.cache.DrawDataCache;
import cn.aldera.model.response.ImageListResponse;
import cn.dravelin.gusture.entity.Angle;
import cn.dravelin.gusture.entity.CirclePoint;
import cn.dravelin.gusture.entity.DrawData;
import cn.dravelin.gusture.entity.NoteText;
import cn.dravelin.gusture.entity.OvalCircle;
import cn.dravelin.gusture.entity.Rectangular;
import cn.dravelin.gusture.entity.StraightLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DrawDataManager {
    public static void saveDrawData(ArrayList<ImageListResponse.ImageListEntity> data, String studyUid, String seriesUid) {
        if (data == null) {
            // A null list writes nothing to the cache, while an empty list, or one with no flagged
            // images, still inserts an empty map.
            return;
        }
        HashMap<String, DrawData> map = new HashMap<>();
        for (ImageListResponse.ImageListEntity imageListEntity : data) {
            String imageUuid = imageListEntity.getImageUuid();
            Boolean flag = ShapeStore.flags.get(imageUuid);
            // A missing flag counts as false, so only images whose flag is explicitly true are
            // saved.
            if (flag == null||!flag) {
                continue;
            }
            ArrayList<StraightLine> lines = ShapeStore.lines.get(imageUuid);
            ArrayList<Angle> angles = ShapeStore.angles.get(imageUuid);
            ArrayList<Rectangular> rectangles = ShapeStore.rectangles.get(imageUuid);
            ArrayList<OvalCircle> circles = ShapeStore.ovalCircles.get(imageUuid);
            ArrayList<CirclePoint> points = ShapeStore.circlePoints.get(imageUuid);
            ArrayList<NoteText> texts = ShapeStore.noteTexts.get(imageUuid);
            ArrayList<cn.dravelin.gusture.entity.Polygon> polygons = ShapeStore.polygons.get(imageUuid);
            // Lists absent from ShapeStore arrive here as null and are stored in DrawData as they
            // are.
            map.put(imageUuid, new DrawData(lines, angles, rectangles, circles, points, texts, polygons));
        }
        DrawDataCache.insertDrawData(map, studyUid, seriesUid);
    }

    public static void loadDrawData(String studyUid, String seriesUid) {
        Map<String, DrawData> drawDataList = DrawDataCache.queryDrawData(studyUid, seriesUid);
        // Entries replace whatever ShapeStore held for the same image UUID. Images not in the
        // cache keep their current shapes, and ShapeStore.flags is left untouched.
        for (Map.Entry<String, DrawData> entry : drawDataList.entrySet()) {
            String imageUuid = entry.getKey();
            DrawData drawData = entry.getValue();

            ArrayList<StraightLine> straightList = drawData.getStraightList();
            ShapeStore.lines.put(imageUuid, straightList);

            ArrayList<Angle> angleList = drawData.getAngleList();
            ShapeStore.angles.put(imageUuid, angleList);

            ArrayList<Rectangular> rectangularList = drawData.getRectangularList();
            ShapeStore.rectangles.put(imageUuid, rectangularList);

            ArrayList<OvalCircle> ovalCircleList = drawData.getOvalCircleList();
            ShapeStore.ovalCircles.put(imageUuid, ovalCircleList);

            ArrayList<CirclePoint> circlePointList = drawData.getCirclePointList();
            ShapeStore.circlePoints.put(imageUuid, circlePointList);

            ArrayList<NoteText> noteTextList = drawData.getNoteTextList();
            ShapeStore.noteTexts.put(imageUuid, noteTextList);

            ArrayList<cn.dravelin.gusture.entity.Polygon> polygonList = drawData.getPolygonList();
            ShapeStore.polygons.put(imageUuid, polygonList);
        }
    }
}
