package cn.aldera.image;

import android.text.TextUtils;

import cn.aldera.image.model.WindowWidthAndCenter;

import java.util.HashMap;
import java.util.Map;

/*
 * Cache for image-related window settings.
 */
public class ImageCache {
    /*
     * Map UUID -> WindowWidthAndCenter
     */
    public static Map<String, WindowWidthAndCenter> cacheByUuid = new HashMap<>();
    /*
     * Returns false for the modalities DR, CR, DX and MG, true for any other or an empty modality.
     */
    public static boolean isNonDrawingModality(String modality) {
        // An empty or null modality is treated as non-drawing, the same as any unlisted value.
        if (TextUtils.isEmpty(modality)) {
            return true;
        }
        // Only exact, case-sensitive matches count, so "dx" falls through and returns true.
        if ("DR".equals(modality) || "CR".equals(modality) || "DX".equals(modality)) {
            return false;
        }
        if ("MG".equals(modality)) {
            return false;
        }
        return true;
    }
}
