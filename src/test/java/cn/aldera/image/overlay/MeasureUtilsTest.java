/*
 * Checks MeasureUtils.lineLength on one fixed line of 50 pixels. The length is scaled by the pixel
 * spacing, or by the imager pixel spacing when only that is set, and left in pixels when neither
 * is set.
 */
package cn.aldera.image.overlay;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import cn.aldera.dcmlib.bean.ImageInfoBean;
import cn.dravelin.gusture.entity.StraightLine;

/**
 * A drawn line's length: image pixels times the image's pixel spacing.
 */
public class MeasureUtilsTest {

    /**
     * Endpoints (10,20) and (40,60) give dx 30 and dy 40, so the line is 50 pixels long.
     */
    private static final StraightLine LINE = new StraightLine(10, 20, 40, 60);

    @Test
    public void lineLengthIsInMillimetresOnThePixelSpacing() {
        ImageInfoBean info = new ImageInfoBean();
        info.setPixelSpacing(0.5);
        // 50 pixels × 0.5 mm = 25 mm.
        assertEquals(25.0, MeasureUtils.lineLength(LINE, info), 1e-6);

        ImageInfoBean imager = new ImageInfoBean();
        imager.setImagerPixelSpacing(0.2);
        // Only the imager spacing is set here: 50 × 0.2 = 10 mm.
        assertEquals(10.0, MeasureUtils.lineLength(LINE, imager), 1e-6);
    }

    @Test
    public void lineLengthIsInPixelsWithoutPixelSpacing() {
        assertEquals(50.0, MeasureUtils.lineLength(LINE, new ImageInfoBean()), 1e-6);
    }
}
