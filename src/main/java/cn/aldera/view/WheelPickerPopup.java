/*
 * Shows a full-screen popup with a single wheel of strings and confirm and cancel buttons. The
 * constructor inflates the layout, fills the wheel from the given array, sets the starting item
 * and wires every listener. Each wheel scroll copies the current item into selectedIndex, and
 * confirm reports that index to the IntValueListener. On showing, the root fades to
 * half-transparent black and the wheel panel slides in from the bottom. Cancel, or a tap on the
 * root outside the panel, dismisses without reporting a value.
 */
package cn.aldera.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.aldera.R;
import cn.aldera.callback.IntValueListener;
import cn.aldera.view.timerpicker.wheel.ArrayWheelAdapter;
import cn.aldera.view.timerpicker.wheel.OnWheelScrollListener;
import cn.aldera.view.timerpicker.wheel.WheelView;

public class WheelPickerPopup extends PopupWindow {
    protected Context context;
    protected LayoutInflater inflater;
    protected View contentView;
    private final LinearLayout wheelContainer;
    protected WheelView wheelView;
    private TextView sureButton;
    private TextView cancelButton;
    protected ArrayWheelAdapter<String> adapter;
    protected OnWheelScrollListener scrollListener;
    protected IntValueListener listener;
    /**
     * Written only by saveSelection, which runs on wheel scroll; before any scroll it holds the
     * int default 0, not currentIndex.
     */
    int selectedIndex;
    private final View popupRoot;

    public WheelPickerPopup(@NonNull Context context, int currentIndex, String[] hours) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.hosptial_goal_picker, null);
        wheelContainer = contentView.findViewById(R.id.wheelView);
        // Consumes touches on the wheel panel so they don't reach popupRoot's click listener,
        // which dismisses the popup.
        wheelContainer.setOnTouchListener(new PopupTouchConsumer(this));

        wheelView = contentView.findViewById(R.id.hosptial_goal);
        adapter = new ArrayWheelAdapter<>(this.context, hours);
        wheelView.setViewAdapter(adapter);

        sureButton = contentView.findViewById(R.id.sure);
        cancelButton = contentView.findViewById(R.id.cancel);

        scrollListener = new WheelScrollListener(this);

        wheelView.setCurrentItem(currentIndex);

        wheelView.addScrollListener(scrollListener);

        setContentView(contentView);
        // Matching the parent in both dimensions lets popupRoot cover the screen, so its dim color
        // and its dismissing tap apply everywhere outside the panel.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // The transparent background leaves all dimming to popupRoot's animated color.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        update();

        sureButton.setOnClickListener(new PopupConfirmListener(this));
        cancelButton.setOnClickListener(new PopupCancelListener(this));

        popupRoot = contentView.findViewById(R.id.fl_popup);
        popupRoot.setOnClickListener(new PopupDismissListener(this));



    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Fades popupRoot's black background from alpha 0 to 0.5 over 200 ms; the final frame is
        // toArgb(0.5, 0, 0, 0), which is 0x80000000.
        animateAlpha(0, 0.5f, popupRoot, 200);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_enter_bottom);
        // setAnimation on a freshly loaded animation lets the slide start when the panel is first
        // drawn after the window appears.
        wheelContainer.setAnimation(anim);

        super.showAtLocation(parent, gravity, x, y);

    }

    protected void saveSelection() {
        // Copies the wheel's current item into selectedIndex, which PopupConfirmListener later
        // reports.
        selectedIndex = wheelView.getCurrentItem();
    }

    public void setListener(IntValueListener listener) {
        this.listener = listener;
    }

    /**
     * Each call makes a new animator that sets v's background to black with an alpha moving from
     * alpha1 to alpha2, both expected in 0 to 1.
     */
    public static void animateAlpha(float alpha1, float alpha2, View v, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(alpha1, alpha2);
        animator.setDuration(duration);
        animator.addUpdateListener(new AlphaUpdateListener(v));
        animator.start();
    }

    /**
     * Packs four channels in the 0 to 1 range into one ARGB int, rounding each by adding 0.5
     * before truncating. For example, alpha 0.5 gives (int)(127.5 + 0.5) = 128, which is shifted
     * to 0x80000000, while zero colors add nothing. Values above 1 spill into the next channel's
     * bits.
     */
    static int toArgb(float alpha, float red, float green, float blue) {
        return (int) (alpha * 255.0f + 0.5f) << 24 |
                (int) (red * 255.0f + 0.5f) << 16 |
                (int) (green * 255.0f + 0.5f) << 8 |
                (int) (blue * 255.0f + 0.5f);
    }
}
