/*
 * Applies a window width and center chosen from the preset popup. It also records the values in
 * ImageCache under the image's UUID, so each image keeps its last choice.
 */
package cn.aldera.image;

import java.util.Map;

import cn.aldera.dcmlib.bean.ImageInfoBean;
import cn.aldera.image.model.WindowWidthAndCenter;
import cn.aldera.image.view.PresetPopupWindow;

class WindowLevelListener implements PresetPopupWindow.PresetCallback {
    final ImageInfoBean bean;
    final ImageToolbar toolbar;
    WindowLevelListener(ImageToolbar imageToolbar, ImageInfoBean imageInfoBean) {
        this.toolbar = imageToolbar;
        this.bean = imageInfoBean;
    }
    /*
     * Update window width/level from preset selection.
     */
    @Override
    public void onPresetChosen(Map<String, String> preset) {
        String uuid = bean.getImageUuid();
        WindowWidthAndCenter wl = ImageCache.cacheByUuid.get(uuid);
        // The entry is created and stored before parsing, so a failed parse below still leaves an
        // empty entry in the cache.
        if (wl == null) {
            wl = new WindowWidthAndCenter();
            ImageCache.cacheByUuid.put(uuid, wl);
        }
        // WW and WL must be integer strings; a missing or non-numeric value makes Integer.parseInt
        // throw NumberFormatException.
        wl.setWindowWidth(Integer.parseInt(preset.get("WW")));
        wl.setWindowCenter(Integer.parseInt(preset.get("WL")));
        // A preset of WW 400 and WL 40 stores width 400 and center 40 and applies them with the
        // view's current invert flag.
        toolbar.dcmView.applyWindow(
                Integer.parseInt(preset.get("WW")),
                Integer.parseInt(preset.get("WL")),
                toolbar.dcmView.isInvert(),
                false);
    }
}
