/*
 * Connects the image view's mark-index events to the toolbar. A reset clears note focus and,
 * outside drawing mode, hides the delete icon. A selection marks the shape in the view, redraws it
 * and shows the delete icon.
 */
package cn.aldera.image;

import app.gesture.GestureConfig;
import app.gesture.listener.OnIndexListener;

// Handles draw-clean events and mark selection
class DrawCleanListener implements OnIndexListener {
    final ImageToolbar toolbar;
    DrawCleanListener(ImageToolbar imageToolbar) {
        this.toolbar = imageToolbar;
    }
    @Override
    public void onIndexReset() {
        this.toolbar.clearNoteFocus();
        // While drawing mode is on, the delete icon stays as it is.
        if (!GestureConfig.drawing) {
            this.toolbar.hideDeleteIcon();
        }
    }
    @Override
    public void onIndexSelected(int selectionIndex) {
        this.toolbar.dcmView.setSelection(true, selectionIndex);
        this.toolbar.dcmView.invalidate();
        this.toolbar.showDeleteIconAt(selectionIndex);
    }
}
