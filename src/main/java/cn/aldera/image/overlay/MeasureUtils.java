/*
 * Turns drawn shapes into measurements on one image: distances scaled by a pixel spacing,
 * statistics over an oval or rectangle region, and the value under a single point. The region and
 * point methods first clamp or reject coordinates against the image's columns and rows, then ask
 * ImageDataSource for the numbers. They return -2147483648f when the shape is too small or outside
 * the image.
 */
package cn.aldera.image.overlay;

import android.support.annotation.NonNull;

import cn.aldera.dcmlib.bean.ImageInfoBean;
import cn.aldera.image.model.AverageCtValue;
import cn.aldera.widget.dicom.ImageDataSource;
import cn.dravelin.gusture.entity.CirclePoint;
import cn.dravelin.gusture.entity.OvalCircle;
import cn.dravelin.gusture.entity.Point;
import cn.dravelin.gusture.entity.Rectangular;
import cn.dravelin.gusture.entity.StraightLine;

public class MeasureUtils {
    public static double lineLength(StraightLine l, ImageInfoBean imageInfoBean) {
        // Both axes use the same spacing, so a line from (0,0) to (30,40) with spacing 0.5 gives
        // 15 and 20 and a length of 25. With no spacing the factor is 1, and the result stays in
        // pixels.
        double distanceX = (l.getStartX() - l.getEndX()) * pixelSpacing(imageInfoBean);
        double distanceY = (l.getStartY() - l.getEndY()) * pixelSpacing(imageInfoBean);
        return Math.sqrt(Math.pow(distanceX, 2) + Math.pow(distanceY, 2));
    }

    public static double distance(float startX, float startY, float endX, float endY, ImageInfoBean imageInfoBean) {
        double distanceX = (startX - endX) * pixelSpacing(imageInfoBean);
        double distanceY = (startY - endY) * pixelSpacing(imageInfoBean);
        return Math.sqrt(Math.pow(distanceX, 2) + Math.pow(distanceY, 2));
    }

    public static boolean hasPixelSpacing(ImageInfoBean imageInfoBean) {
        // True exactly when pixelSpacing reads a value from the bean instead of falling back to
        // its default of 1.
        return imageInfoBean.getImagerPixelSpacing() != 0 || imageInfoBean.getPixelSpacing() != 0;
    }

    public static double pixelSpacing(ImageInfoBean imageInfoBean){
        double pixelSpacing = 1d;
        // Imager pixel spacing wins when it is nonzero. Imager 0 with pixel 0.7 yields 0.7, while
        // imager 0.14 yields 0.14 whatever the pixel spacing is.
        if (imageInfoBean.getImagerPixelSpacing() == 0) {
            if (imageInfoBean.getPixelSpacing() != 0) {
                pixelSpacing = imageInfoBean.getPixelSpacing();
            }
        } else {
            pixelSpacing = imageInfoBean.getImagerPixelSpacing();
        }
        return pixelSpacing;
    }

    public static AverageCtValue ovalStats(@NonNull ImageDataSource imageDataSource, ImageInfoBean imageInfoBean, OvalCircle o, float width, float height) {
        double startX = o.startX;
        double startY = o.startY;
        double endX = o.endX;
        double endY = o.endY;
        double temp;
        // Swapping first makes start the smaller corner, so a shape dragged right to left or
        // bottom to top measures the same region.
        if (startX > endX) {
            temp = startX;
            startX = endX;
            endX = temp;
        }
        if (startY > endY) {
            temp = startY;
            startY = endY;
            endY = temp;
        }
        // Each corner is then clamped into 0..columns and 0..rows. A shape lying wholly outside
        // the image collapses to zero width or height and fails the size check below.
        if (startX < 0) {
            startX = 0;
        }
        if (startX > imageInfoBean.getsColumns()) {
            startX = imageInfoBean.getsColumns();
        }
        if (endX < 0) {
            endX = 0;
        }
        if (endX > imageInfoBean.getsColumns()) {
            endX = imageInfoBean.getsColumns();
        }
        if (startY < 0) {
            startY = 0;
        }
        if (startY > imageInfoBean.getsRows()) {
            startY = imageInfoBean.getsRows();
        }
        if (endY < 0) {
            endY = 0;
        }
        if (endY > imageInfoBean.getsRows()) {
            endY = imageInfoBean.getsRows();
        }
        //图片坐标
        double startXS = startX;
        double endXS = endX;
        double startYS = startY;
        double endYS = endY;
        double widthS = Math.abs(endXS - startXS);
        double heightS = Math.abs(endYS - startYS);
        // Regions under 3 pixels wide or high are not measured and get -2147483648f in all three
        // fields.
        if (heightS < 3 || widthS < 3) {
            return new AverageCtValue(-2147483648f, -2147483648f, -2147483648f);
        }
        // Oval statistics come from ovalCtValues, the rectangle ones from rectangleCtValues; the casts
        // truncate fractional coordinates toward zero.
        float[] measure = imageDataSource.ovalCtValues((int) widthS, (int) heightS, (int) startXS, (int) startYS);
        return new AverageCtValue(measure[0], measure[1], measure[2]);
    }

    public static AverageCtValue rectStats(@NonNull ImageDataSource imageDataSource, ImageInfoBean imageInfoBean,Rectangular o) {
        double startX = o.startX;
        double startY = o.startY;
        double endX = o.endX;
        double endY = o.endY;
        double temp;
        if (startX > endX) {
            temp = startX;
            startX = endX;
            endX = temp;
        }
        if (startY > endY) {
            temp = startY;
            startY = endY;
            endY = temp;
        }
        if (startX < 0) {
            startX = 0;
        }
        if (startX > imageInfoBean.getsColumns()) {
            startX = imageInfoBean.getsColumns();
        }
        if (endX < 0) {
            endX = 0;
        }
        if (endX > imageInfoBean.getsColumns()) {
            endX = imageInfoBean.getsColumns();
        }
        if (startY < 0) {
            startY = 0;
        }
        if (startY > imageInfoBean.getsRows()) {
            startY = imageInfoBean.getsRows();
        }
        if (endY < 0) {
            endY = 0;
        }
        if (endY > imageInfoBean.getsRows()) {
            endY = imageInfoBean.getsRows();
        }
        //图片坐标
        double startXS = startX;
        double endXS = endX;
        double startYS = startY;
        double endYS = endY;
        double widthS = Math.abs(endXS - startXS);
        double heightS = Math.abs(endYS - startYS);
        // On a 512x512 image, corners (520,10) and (500,-5) swap to x 500..520 and y -5..10, then
        // clamp to x 500..512 and y 0..10. The call then gets width 12, height 10 and origin
        // (500,0).
        if (heightS < 3 || widthS < 3) {
            return new AverageCtValue(-2147483648f, -2147483648f, -2147483648f);
        }
        float[] measure = imageDataSource.rectangleCtValues((int) widthS, (int) heightS, (int) startXS, (int) startYS);
        return new AverageCtValue(measure[0], measure[1], measure[2]);
    }

    public static float pointValue(@NonNull ImageDataSource imageDataSource, ImageInfoBean imageInfoBean,CirclePoint c, float width, float height) {
        float pointX = c.getPointX();
        float pointY = c.getPointY();
        // A point with a negative coordinate, or one past the column or row count, returns
        // -2147483648f without reading pixels.
        if (pointX < 0 || pointY < 0||pointX>imageInfoBean.getsColumns()||pointY>imageInfoBean.getsRows()) {
            return -2147483648f;
        }
        // The int casts drop fractions, so a point at (10.7, 3.2) reads pixel (10, 3).
        Point point = new Point((int) pointX, (int) pointY);
        int positionX = (int) point.getPointX();
        int positionY = (int) point.getPointY();
        return imageDataSource.getPixelValue(positionX, positionY);
    }
}
