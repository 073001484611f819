package app.mpr.view;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import app.mpr.view.util.DpUtils;
import cn.quaderex.libmpr.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * A full-width row with two weighted spacers on either side of a centred 300dp panel that holds a
 * single switch.
 */
public final class ThicknessSwitchView
  extends LinearLayout
  implements CompoundButton.OnCheckedChangeListener
{
  public final Context context;
  public final LinearLayout container;
  public CompoundButton.OnCheckedChangeListener listener;
  
  public ThicknessSwitchView(Context mContext)
  {
    super(mContext);
    this.context = mContext;
    setOrientation(HORIZONTAL);
    // Width 0 with weight 1 lets the two empty views split the space left over around the panel
    // evenly.
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(0, -1);
    localLayoutParams.weight = 1.0F;
    View localView1 = new View(this.context);
    View localView2 = new View(this.context);
    localView1.setLayoutParams(localLayoutParams);
    localView2.setLayoutParams(localLayoutParams);
    this.container = new LinearLayout(this.context);
    this.container.setOrientation(VERTICAL);
    container.setBackgroundResource(R.drawable.mpr_corners_gery_bg);
    // The panel is 300dp wide and wraps its height; gravity 17 centres it within the row.
    localLayoutParams = new LayoutParams(DpUtils.dpToPx(this.context, 300), -2);
    localLayoutParams.gravity = 17;
    container.setLayoutParams(localLayoutParams);
    addView(localView1);
    addView(container);
    addView(localView2);
    // The switch built here is the one the user sees and toggles.
    this.container.addView(getSwitch());
  }
  
  private final Switch getSwitch()
  {
    String localString = context.getResources().getString(R.string.adjust_thickness);
    Intrinsics.checkExpressionValueIsNotNull(localString, "text");
    Switch localSwitch = new Switch(context);
    localSwitch.setChecked(false);
    localSwitch.setText(localString);
    localSwitch.setTextColor(-1);
    localSwitch.setTextSize(17.0F);
    localSwitch.setPadding(DpUtils.dpToPx(context, 15.0F), DpUtils.dpToPx(context, 7.5F), DpUtils.dpToPx(context, 15.0F), DpUtils.dpToPx(context, 7.5F));
    localSwitch.setTrackResource(R.drawable.selector_switch_custom_track);
    localSwitch.setThumbResource(R.drawable.selector_switch_custom_thumb);
    localSwitch.setOnCheckedChangeListener(this);
    return localSwitch;
  }
  
  /**
   * Forwards the switch's change to the listener set from outside, if there is one; with none set,
   * the change is dropped.
   */
  @Override
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    Intrinsics.checkParameterIsNotNull(paramCompoundButton, "buttonView");
    CompoundButton.OnCheckedChangeListener localOnCheckedChangeListener = this.listener;
    if (localOnCheckedChangeListener != null) {
      localOnCheckedChangeListener.onCheckedChanged(paramCompoundButton, paramBoolean);
    }
  }
  
  /**
   * getSwitch builds a new Switch each call, so this sets the state on the one shown, the panel's
   * only child.
   */
  public final void setChecked(boolean paramBoolean)
  {
    ((Switch) this.container.getChildAt(0)).setChecked(paramBoolean);
  }
  
  public final void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener paramOnCheckedChangeListener)
  {
    Intrinsics.checkParameterIsNotNull(paramOnCheckedChangeListener, "onCheckedChangeListener");
    this.listener = paramOnCheckedChangeListener;
  }
}
