package app.mpr.view;

import android.widget.PopupWindow;

public final class PopupDismissListener
  implements PopupWindow.OnDismissListener
{
  public final PopupHelper host;
  
  public PopupDismissListener(PopupHelper paramPopupHelper)
  {
    this.host = paramPopupHelper;
  }
  
  @Override
  public final void onDismiss()
  {
    // Undoes the background dimming when the popup closes; the callback is read but not invoked
    // here.
    this.host.dimBackground(false);
    PopupHelper.PopupCallback localPopupCallback = this.host.getCallback();
  }
}
