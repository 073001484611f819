/*
 * Removes the host PopupHelper's background dimming by calling dimBackground(false) whenever the
 * PopupWindow is dismissed.
 */
package app.mpr.view;

import android.widget.PopupWindow;

public final class PopupDismissListener
  implements PopupWindow.OnDismissListener
{
  public final PopupHelper host;
  
  public PopupDismissListener(PopupHelper host)
  {
    this.host = host;
  }
  
  @Override
  public final void onDismiss()
  {
    this.host.dimBackground(false);
    PopupHelper.PopupCallback callback = this.host.getCallback();
  }
}
