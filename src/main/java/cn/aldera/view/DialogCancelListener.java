/*
 * On click, only dismisses the given UpdateDialog; the update listener is never called.
 */
package cn.aldera.view;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
  final UpdateDialog dialog;

  DialogCancelListener(UpdateDialog dialog) {
    this.dialog=dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}
