/*
 * Classifies an image by substring match on its image type, with LOCALIZER and AXIAL checked
 * independently; a null or empty type gives false for both.
 */
package cn.aldera.dcmlib;

import android.text.TextUtils;

import cn.aldera.dcmlib.bean.ImageInfoBean;

public class ImageTypeChecker {
    public static boolean isLocalizer(ImageInfoBean imageInfo) {
        String imageType = imageInfo.getImageType();
        return !TextUtils.isEmpty(imageType) && imageType.contains("LOCALIZER");
    }

    public static boolean isAxial(ImageInfoBean imageInfo) {
        String imageType = imageInfo.getImageType();
        return !TextUtils.isEmpty(imageType) && imageType.contains("AXIAL");
    }
}
