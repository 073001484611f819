/*
 * Builds a horizontal row in which two equal-weight empty views centre a 300dp rounded panel
 * holding one adjust-thickness switch. The view listens to its own switch and passes each check
 * change to the listener given through setOnCheckedChangeListener, or to no one if none is set.
 * setChecked drives the switch that is shown.
 */
package app.mpr.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import app.mpr.view.util.DpUtils;
import cn.quaderex.libmpr.R;
import kotlin.jvm.internal.Intrinsics;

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
    // Width 0 with weight 1 makes the two spacers split the free space equally, which centres the
    // panel.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
    layoutParams.weight = 1.0F;
    View leftSpacer = new View(this.context);
    View rightSpacer = new View(this.context);
    // Both spacers share this params object. layoutParams is then pointed at a new object, so the
    // spacers keep their weights.
    leftSpacer.setLayoutParams(layoutParams);
    rightSpacer.setLayoutParams(layoutParams);
    this.container = new LinearLayout(this.context);
    this.container.setOrientation(VERTICAL);
    container.setBackgroundResource(R.drawable.mpr_corners_gery_bg);
    // The panel is 300dp wide and wraps its height, centred within the row.
    layoutParams = new LayoutParams(DpUtils.dpToPx(this.context, 300), LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.CENTER;
    container.setLayoutParams(layoutParams);
    addView(leftSpacer);
    addView(container);
    addView(rightSpacer);
    // The switch is the panel's first and only child, which setChecked relies on.
    this.container.addView(getSwitch());
  }
  
  private final Switch getSwitch()
  {
    String text = context.getResources().getString(R.string.adjust_thickness);
    // The Kotlin intrinsic throws if the string resource came back null.
    Intrinsics.checkExpressionValueIsNotNull(text, "text");
    Switch switchView = new Switch(context);
    // The listener is attached last, so this initial state reaches no listener.
    switchView.setChecked(false);
    switchView.setText(text);
    switchView.setTextColor(Color.WHITE);
    switchView.setTextSize(17.0F);
    // Horizontal padding is 15dp and vertical padding 7.5dp. At density 2 that is 30px and 15px.
    switchView.setPadding(DpUtils.dpToPx(context, 15.0F), DpUtils.dpToPx(context, 7.5F), DpUtils.dpToPx(context, 15.0F), DpUtils.dpToPx(context, 7.5F));
    switchView.setTrackResource(R.drawable.selector_switch_custom_track);
    switchView.setThumbResource(R.drawable.selector_switch_custom_thumb);
    switchView.setOnCheckedChangeListener(this);
    return switchView;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    // A null buttonView throws here before anything is forwarded.
    Intrinsics.checkParameterIsNotNull(buttonView, "buttonView");
    CompoundButton.OnCheckedChangeListener currentListener = this.listener;
    if (currentListener != null) {
      currentListener.onCheckedChanged(buttonView, isChecked);
    }
  }
  
  /**
   * getSwitch builds a new Switch each call, so this sets the state on the one shown, the panel's
   * only child.
   */
  public final void setChecked(boolean checked)
  {
    ((Switch) this.container.getChildAt(0)).setChecked(checked);
  }
  
  public final void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener)
  {
    // A null listener throws, so once set the listener cannot be cleared through this method.
    Intrinsics.checkParameterIsNotNull(onCheckedChangeListener, "onCheckedChangeListener");
    this.listener = onCheckedChangeListener;
  }
}
