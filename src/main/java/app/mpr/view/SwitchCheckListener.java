/*
 * Copies a switch's checked state into the MPRActivity's initialized field and sets the render
 * view's gesture type to match: 1 when checked, 0 when unchecked.
 */
package app.mpr.view;

import android.widget.CompoundButton;

import cn.quaderex.libmpr.MPRActivity;
import cn.quaderex.libmpr.MPRRenderView;
import cn.quaderex.libmpr.R;

public final class SwitchCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  public final MPRActivity activity;
  
  public SwitchCheckListener(MPRActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    this.activity.initialized = isChecked;
    ((MPRRenderView)this.activity.findView(R.id.mprView)).setGestureType(this.activity.initialized ? 1 : 0);
  }
}
