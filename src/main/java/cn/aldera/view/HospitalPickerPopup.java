/*
 * Builds a full-screen popup with a wheel of hospital names, confirm and cancel buttons, and a
 * clickable background view. The constructor copies each bean's name, in list order, into the
 * array behind the wheel adapter, so a wheel position equals an index in the data list that the
 * confirm listener also receives. Showing the popup animates the background view's value from 0 to
 * 0.5 over 200 ms and attaches a bottom-enter animation to the wheel container. selectedIndex
 * changes only when saveSelection reads the wheel.
 */
package cn.aldera.view;

import android.animation.ValueAnimator;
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
import cn.aldera.callback.HospitalSelectListener;
import cn.aldera.model.entity.SearchHospitalBean;
import cn.aldera.view.timerpicker.wheel.ArrayWheelAdapter;
import cn.aldera.view.timerpicker.wheel.OnWheelScrollListener;
import cn.aldera.view.timerpicker.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class HospitalPickerPopup extends PopupWindow {
    protected HospitalSelectListener selectListener;
    protected Context context;
    protected WheelView wheelView;
    protected LayoutInflater inflater;
    protected View rootView;
    protected OnWheelScrollListener wheelScrollListener;
    int selectedIndex;
    protected ArrayWheelAdapter<String> adapter;
    private final LinearLayout wheelContainer;
    private final View popupBackground;
    private TextView sureButton;
    private TextView cancelButton;
    @NonNull
    private ArrayList<String> hospitalNames = new ArrayList<>();
    /**
     * This array is sized exactly to the name count, so toArray fills it and returns it, and
     * sharedNameArray refers to the same array.
     */
    private String[] nameArray;
    private String[] sharedNameArray;

    /**
     * index is the wheel position selected at first; data is iterated directly, so it must not be
     * null.
     */
    public HospitalPickerPopup(@NonNull Context context, int index, List<SearchHospitalBean> data) {
        super(context);
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.hosptial_goal_picker, null);
        wheelContainer = (LinearLayout) rootView.findViewById(R.id.wheelView);
        wheelContainer.setOnTouchListener(new BlockTouchListener(this));
        wheelView = (WheelView) rootView.findViewById(R.id.hosptial_goal);

        for (SearchHospitalBean datum : data) {
            hospitalNames.add(datum.getHospitalName());
        }

        nameArray = new String[hospitalNames.size()];
        sharedNameArray = hospitalNames.toArray(nameArray);
        adapter = new ArrayWheelAdapter<String>(this.context, sharedNameArray);
        wheelView.setViewAdapter(adapter);

        sureButton = (TextView) rootView.findViewById(R.id.sure);
        cancelButton = (TextView) rootView.findViewById(R.id.cancel);

        wheelScrollListener = new WheelChangeListener(this);
        wheelView.addScrollingListener(wheelScrollListener);

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        update();
        // This is set after the adapter is attached, so index refers to an entry of the name
        // array.
        wheelView.setCurrentItem(index);

        // The confirm listener gets the original bean list, whose order matches the wheel entries.
        sureButton.setOnClickListener(new ConfirmClickListener(this, data));

        cancelButton.setOnClickListener(new DismissClickListener(this));

        popupBackground = rootView.findViewById(R.id.fl_popup);
        popupBackground.setOnClickListener(new CloseClickListener(this));
    }

    // Packs ARGB components in the range 0..1 into a single color int
    static int packArgb(float alpha, float red, float green, float blue) {
        // Each channel is scaled to 0..255 and rounded by adding 0.5 before the int cast; for
        // example, (0.5, 1, 0, 0) gives 128 and 255 and packs to 0x80FF0000, a negative int.
        // Values outside 0..1 are not clamped.
        return (((int) (alpha * 255.0f + 0.5f)) << 24) |
                (((int) (red * 255.0f + 0.5f)) << 16) |
                (((int) (green * 255.0f + 0.5f)) << 8) |
                (((int) (blue * 255.0f + 0.5f)));
    }
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Both animations are set before super shows the window, so they run as it appears.
        animateAlpha(0.0f, 0.5f, popupBackground, 200);
        wheelContainer.setAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_enter_bottom));
        super.showAtLocation(parent, gravity, x, y);
    }

    protected void saveSelection() {
        selectedIndex = wheelView.getCurrentItem();
    }

    public void setSelectListener(HospitalSelectListener mListener) {
        this.selectListener = mListener;
    }

    /**
     * Starts at once and returns; each value from startAlpha to endAlpha over duration ms goes to
     * a BackgroundAlphaListener that wraps the given view.
     */
    public static void animateAlpha(float startAlpha, float endAlpha, View backGround, long duration) {
        ValueAnimator fadeInAnim = ValueAnimator.ofFloat(startAlpha, endAlpha);
        fadeInAnim.setDuration(duration);
        fadeInAnim.addUpdateListener(new BackgroundAlphaListener(backGround));
        fadeInAnim.start();
    }
}
