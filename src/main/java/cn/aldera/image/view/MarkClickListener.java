package cn.aldera.image.view;

import android.view.View;

/**
 * Tapping the small popup brings back the full tool menu and closes the small one.
 */
class MarkClickListener implements View.OnClickListener {
    final MarkToolView owner;

    MarkClickListener(MarkToolView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.mainPopup.show();
        MarkToolView.mainPopupShowing = true;
        // The main popup is shown and mainPopupShowing is set before the small one is dismissed,
        // so when onDismiss runs for the small popup the flag is already true; order matters for
        // the combined showing check.
        this.owner.smallPopup.dismiss();
    }
}
