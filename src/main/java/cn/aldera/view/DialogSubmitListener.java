/*
 * On click, passes the dialog's version to its update listener if one is set, and dismisses the
 * dialog unless the update is forced.
 */
package cn.aldera.view;

import android.view.View;

class DialogSubmitListener implements View.OnClickListener {
  final UpdateDialog dialog;

  DialogSubmitListener(UpdateDialog dialog) {
    this.dialog=dialog;
  }

  @Override
  public void onClick(View view) {
    if (dialog.updateListener !=null) {
      dialog.updateListener.onString(dialog.version);
    }

    if (!dialog.forceUpdate) {
      dialog.dismiss();
    }
  }
}
