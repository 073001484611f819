/*
 * Builds a closed square outline in image pixels and stores it under the current shape key. An
 * AnnotationPainter then draws once over a 16 by 16 image whose pixel value is its column, and the
 * tests read the mean and area the polygon holds afterwards. setUp must run first: it sets up the
 * app context, empties both shape stores and sets the key that measure stores under. tearDown
 * empties the store again and blanks the key, so no outline carries into another test.
 */
package cn.aldera.image.overlay;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.gesture.model.ShapeCache;
import app.gesture.model.ShapeStore;
import cn.aldera.common2.log.AppContextHolder;
import cn.aldera.dcmlib.bean.ImageInfoBean;
import cn.aldera.widget.dicom.ImageDataSource;
import cn.dravelin.gusture.entity.Point;
import cn.dravelin.gusture.entity.Polygon;
import cn.dravelin.photoview.PhotoView;

/**
 * A polygon's values as the painter measures them: the mean of the pixels inside the outline and
 * the area on the pixel spacing.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnotationPainterTest {

    /**
     * A 16 by 16 image whose pixel value is its column.
     */
    private static final ImageDataSource COLUMN_VALUES = new ImageDataSource() {
        @Override
        public float[] ovalCtValues(int width, int height, int left, int top) {
            return new float[3];
        }

        @Override
        public float[] rectangleCtValues(int width, int height, int left, int top) {
            return new float[3];
        }

        @Override
        public int getPixelValue(int x, int y) {
            // Every row of a column reads the same, so the mean depends only on which columns fall
            // inside the outline.
            return x;
        }
    };

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        ShapeStore.clearAll();
        ShapeCache.clearAll();
        // measure puts its polygon under ShapeStore.currentKey, so the key must be set before any
        // test calls it.
        ShapeStore.currentKey = "image";
    }

    @After
    public void tearDown() {
        ShapeStore.clearAll();
        ShapeStore.currentKey = "";
    }

    /**
     * Corners go top-left, top-right, bottom-right, bottom-left, and the outline is closed before
     * it is stored.
     */
    private static Polygon measure(float left, float top, float right, float bottom) {
        Polygon polygon = new Polygon();
        polygon.addPoint(new Point(left, top));
        polygon.addPoint(new Point(right, top));
        polygon.addPoint(new Point(right, bottom));
        polygon.addPoint(new Point(left, bottom));
        polygon.setClose(true);
        ArrayList<Polygon> polygons = new ArrayList<>();
        polygons.add(polygon);
        // The put replaces any list already under this key, so each call leaves exactly one
        // polygon to draw.
        ShapeStore.polygons.put(ShapeStore.currentKey, polygons);

        Context context = RuntimeEnvironment.getApplication();
        ImageInfoBean info = new ImageInfoBean();
        info.setsRows(16);
        info.setsColumns(16);
        info.setPixelSpacing(0.5);
        AnnotationPainter painter = new AnnotationPainter.Builder(context, COLUMN_VALUES).build();
        painter.setImageInfo(info);
        // The values are read only after draw returns, and the polygon returned is the same object
        // the painter saw.
        painter.draw(new Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)),
                new PhotoView(context).getAttacher());
        return polygon;
    }

    /**
     * Worked: columns 2, 3 and 4 give (2+3+4)/3 = 3, and columns 2 and 3 give 5/2 = 2.5, not a
     * truncated 2.
     */
    @Test
    public void meanIsTakenOverEveryPixelInsideTheOutline() {
        // columns 2, 3 and 4 lie inside
        assertEquals(3f, measure(1.5f, 1.5f, 4.5f, 4.5f).getMean(), 1e-4f);
        // columns 2 and 3: the mean keeps its fraction
        assertEquals(2.5f, measure(1.5f, 1.5f, 3.5f, 3.5f).getMean(), 1e-4f);
    }

    /**
     * Worked: 9 pixels times 0.5 × 0.5 mm² per pixel gives 2.25 mm².
     */
    @Test
    public void areaIsInSquareMillimetresOnThePixelSpacing() {
        // 3 by 3 pixels of 0.5 mm
        assertEquals(2.25f, measure(1.5f, 1.5f, 4.5f, 4.5f).getRealArea(), 1e-4f);
    }
}
