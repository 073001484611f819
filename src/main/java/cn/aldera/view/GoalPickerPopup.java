/*
 * Full-screen popup that shows a wheel of string items with confirm and cancel buttons. The
 * constructor inflates the layout, binds an ArrayWheelAdapter to the WheelView, preselects the
 * given index and wires helper listeners that each receive this popup. Cancel and taps on the
 * dimmed background dismiss the popup, while confirm and wheel scrolling go to
 * PickerConfirmListener and PickerWheelListener. showAtLocation fades the background to
 * half-transparent black and slides the wheel in from the bottom before showing. saveSelection
 * copies the wheel's current item into selectedIndex.
 */
package cn.aldera.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.aldera.R;
import cn.aldera.callback.IntValueListener;
import cn.aldera.view.timerpicker.wheel.ArrayWheelAdapter;
import cn.aldera.view.timerpicker.wheel.OnWheelScrollListener;
import cn.aldera.view.timerpicker.wheel.WheelView;

public class GoalPickerPopup extends PopupWindow {

    protected IntValueListener listener;

    protected Context context;

    protected LayoutInflater inflater;

    protected View contentView;
    protected ArrayWheelAdapter<String> adapter;
    protected OnWheelScrollListener scrollListener;

    protected WheelView wheelView;
    /**
     * The constructor passes its argument only to the wheel and never assigns this field, so it
     * stays 0 until saveSelection runs.
     */
    int selectedIndex;
    private final LinearLayout wheelContainer;
    private final View popupBackground;
    private TextView sureButton;
    private TextView cancelButton;


    @SuppressLint("InflateParams")
    public GoalPickerPopup(@NonNull Context context, int selectedIndex, String[] items) {
        super(context);

        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentView = inflater.inflate(R.layout.hosptial_goal_picker, null);
        wheelContainer = contentView.findViewById(R.id.wheelView);
        wheelContainer.setOnTouchListener(new PickerTouchConsumer(this));
        this.wheelView = (WheelView) contentView.findViewById(R.id.hosptial_goal);
        this.adapter = new ArrayWheelAdapter<>(this.context, items);
        this.wheelView.setViewAdapter(this.adapter);
        this.sureButton = contentView.findViewById(R.id.sure);
        this.cancelButton = contentView.findViewById(R.id.cancel);
        this.scrollListener = new PickerWheelListener(this);
        this.wheelView.setCurrentItem(selectedIndex);
        this.wheelView.addScrollingListener(this.scrollListener);
        this.setContentView(contentView);
        // Match-parent size makes the popup cover the screen, so the fl_popup background can catch
        // taps outside the wheel.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable, with a background drawable set, lets the popup take focus and back-key
        // input.
        this.setFocusable(true);
        // The window background is fully transparent; the visible dimming comes from
        // popupBackground's animated color.
        this.setBackgroundDrawable(new ColorDrawable(0x0));
        this.update();
        sureButton.setOnClickListener(new PickerConfirmListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        popupBackground = contentView.findViewById(R.id.fl_popup);
        popupBackground.setOnClickListener(new OutsideClickListener(this));
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x,  int y) {
        // Fades alpha from 0 to 0.5 over 200 ms. For example, at alpha 0.25 toColor gives
        // 0x40000000.
        GoalPickerPopup.animateAlpha(0f, 0.5f, popupBackground, 200L);
        // The animation is attached before super.showAtLocation so the slide-in plays when the
        // container is first drawn.
        wheelContainer.setAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_enter_bottom));
        super.showAtLocation(parent, gravity, x, y);
    }

    protected void saveSelection() {
        // Takes the wheel's position at the time of the call; scrolling afterwards does not change
        // selectedIndex until the next call.
        selectedIndex = wheelView.getCurrentItem();
    }

    public void setListener(IntValueListener listener) {
        this.listener = listener;
    }


     /**
      * Each frame sets the view's background to black at the current alpha through
      * BackgroundFadeListener. The animator is not kept, so it cannot be cancelled from here.
      */
     public static void animateAlpha(float from, float to, View view, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new BackgroundFadeListener(view));
        animator.start();
    }



    /**
     * Packs components in the range 0..1 into an ARGB int with rounding. For example, a=0.5 gives
     * (int)(127.5+0.5)=128, so 0x80000000. Inputs must stay within 0..1, or they spill into the
     * neighbouring byte.
     */
    static int toColor(float a, float r, float g, float b) {
        int aInt = (int) (a * 255 + 0.5f);
        int rInt = (int) (r * 255 + 0.5f);
        int gInt = (int) (g * 255 + 0.5f);
        int bInt = (int) (b * 255 + 0.5f);
        return (aInt << 24) | (rInt << 16) | (gInt << 8) | bInt;
    }
}
