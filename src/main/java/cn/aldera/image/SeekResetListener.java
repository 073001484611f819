package cn.aldera.image;

import cn.aldera.widget.PopupBuilder;

/*
 * Popup close callback
 */
class SeekResetListener implements PopupBuilder.PopupCallback {
    final
    ImageActivity activity;
    SeekResetListener(ImageActivity imageActivity) {
        this.activity = imageActivity;
    }
    /*
     * Refreshes the tool buttons when the popup is dismissed
     */

    @Override
    public void onDismiss(PopupBuilder popup) {
        // Resets the button highlights once the popup has closed.
        this.activity.toolController.refreshButtons();
    }
}
