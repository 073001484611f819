package cn.aldera.image;

import app.gesture.GestureConfig;
import app.gesture.listener.OnSelectionListener;
import cn.aldera.image.view.EditNoteText;

/*
 * Creates a note editor when a selection is drawn.
 */
class NoteCreateListener implements OnSelectionListener {
    // Reference to parent toolbar
    final ImageToolbar toolbar;
    NoteCreateListener(ImageToolbar imageToolbar) {
        this.toolbar = imageToolbar;
    }
    /*
     * Redraws the image view.
     */
    @Override
    public void onSelectionReset() {
        this.toolbar.dcmView.invalidate();
    }
    /*
     * Adds a note editor over the selected area while gesture mode 64 is active.
     */
    @Override
    public void onSelectionChanged(float rawX, float rawY, float imageX, float imageY) {
        // Does nothing unless toolMode is exactly 64, so any other gesture mode keeps selections
        // from opening an editor.
        if (GestureConfig.toolMode != 64) {
            return;
        }
        GestureConfig.resetSelection();
        // Replaces any previous editor reference, and each editor gets its own commit listener.
        this.toolbar.noteEditor = new EditNoteText(this.toolbar.activity, rawX, rawY, imageX, imageY);
        this.toolbar.noteEditor.setmOnFocusChangeListener(new NoteCommitListener(this));
        this.toolbar.dcmView.invalidate();
        this.toolbar.toolLayout.addView(this.toolbar.noteEditor);
        this.toolbar.toolLayout.invalidate();
    }
}
