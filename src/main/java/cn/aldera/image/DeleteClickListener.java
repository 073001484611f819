package cn.aldera.image;

import android.view.View;

import app.gesture.model.ShapeStore;
import cn.aldera.util.EventBusUtils;

// Deletes the selected mark when the delete icon is clicked
class DeleteClickListener implements View.OnClickListener {
    final ImageToolbar toolbar;
    DeleteClickListener(ImageToolbar imageToolbar) {
        this.toolbar = imageToolbar;
    }
    @Override
    public void onClick(View v) {
        // undoLast removes the selected shape of the current tool.
        ShapeStore.undoLast();
        this.toolbar.hideDeleteIcon();
        // Posts an empty string event so subscribers can refresh.
        EventBusUtils.postStringEvent("");
    }
}
