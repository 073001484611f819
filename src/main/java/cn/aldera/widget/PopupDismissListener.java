package cn.aldera.widget;

import android.widget.PopupWindow;

 /**
  * When the popup closes, undoes the window dimming through the builder, then calls the builder's
  * dismiss callback, if one is set, passing it the builder.
  */
 class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PopupBuilder builder;

    PopupDismissListener(PopupBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onDismiss() {
        //在dismiss中恢复透明度
        builder.dimWindow(false);
        if (builder.dismissCallback != null) {
            builder.dismissCallback.onDismiss(builder);
        }
    }
}
