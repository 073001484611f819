/*
 * Saves the text typed into the toolbar's note editor into ShapeStore when the editor's focus
 * changes, then takes the editor off the screen and redraws the image.
 */
package cn.aldera.image;

import cn.aldera.callback.ToggleListener;
import cn.dravelin.gusture.entity.NoteText;

import app.gesture.model.ShapeStore;

import java.util.ArrayList;
import java.util.List;

class NoteCommitListener implements ToggleListener {
    final NoteCreateListener listener;
    // Stores the typed note when the editor's focus changes, then removes the editor
    NoteCommitListener(NoteCreateListener noteCreateListener) {
        this.listener = noteCreateListener;
    }
    @Override
    public void onChanged(Boolean hasFocus) {
        // Nothing is stored unless ShapeStore.markVisited accepts the editor's start point; the
        // editor is removed either way.
        if (ShapeStore.markVisited(this.listener.toolbar.noteEditor.getStartX(), this.listener.toolbar.noteEditor.getStartY())) {
            String noteText = this.listener.toolbar.noteEditor.getText().toString();
            // Blank or whitespace-only text is dropped, so a note of two spaces adds nothing.
            if (noteText.trim().length() > 0) {
                // Notes are grouped in lists under ShapeStore.currentKey, and the list is created
                // on first use.
                if (ShapeStore.noteTexts.get(ShapeStore.currentKey) == null) {
                    ShapeStore.noteTexts.put(ShapeStore.currentKey, new ArrayList<>());
                }
                List<NoteText> itemList = ShapeStore.noteTexts.get(ShapeStore.currentKey);
                // The note keeps the editor's start coordinates and the typed text.
                NoteText item = new NoteText(this.listener.toolbar.noteEditor.getStartX(), this.listener.toolbar.noteEditor.getStartY(), noteText, 0);
                itemList.add(item);
            }
        }
        // Detaching the listener first keeps a focus change during removeView from running this
        // method again.
        this.listener.toolbar.noteEditor.setmOnFocusChangeListener(null);
        this.listener.toolbar.toolLayout.removeView(this.listener.toolbar.noteEditor);
        this.listener.toolbar.dcmView.invalidate();
    }
}
