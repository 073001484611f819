package cn.aldera.image;

import app.gesture.listener.OnFinishListener;
import cn.aldera.image.view.NoteEditDialog;

class EditDialogListener implements OnFinishListener {
    final ImageToolbar toolbar;
    // Shows the edit dialog when the image view asks for it
    EditDialogListener(ImageToolbar imageToolbar) {
        this.toolbar = imageToolbar;
    }
    @Override
    public void onFinish() {
        // A new dialog is built on every call, replacing the stored reference.
        this.toolbar.editDialog = new NoteEditDialog(this.toolbar.activity, this.toolbar.dcmView);
        this.toolbar.editDialog.show();
    }
}
