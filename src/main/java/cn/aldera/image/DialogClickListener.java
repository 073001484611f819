/*
 * Click handler that closes the popup it was given.
 */
package cn.aldera.image;

import android.view.View;

import cn.aldera.widget.PopupBuilder;

class DialogClickListener implements View.OnClickListener {
    final
    ImageActivity activity;
    final
    PopupBuilder popup;
    DialogClickListener(ImageActivity imageActivity, PopupBuilder popupBuilder) {
        this.activity = imageActivity;
        this.popup = popupBuilder;
    }

    @Override
    public void onClick(View v) {
        // Any click on the view just dismisses the popup held since construction.
        this.popup.dismiss();
    }
}
