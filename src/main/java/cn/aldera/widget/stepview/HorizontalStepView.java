package cn.aldera.widget.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.aldera.widget.stepview.bean.StepBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of steps: a dot per step joined by a line, with the step's name under it. Steps up to
 * the current one are drawn in blue, the current one with a ring, later ones in grey. With
 * more steps than fit (setVisibleSteps) and scrolling on, the row can be dragged sideways.
 */
public class HorizontalStepView extends View {
    private static final int DONE_COLOR = 0xFF4B91E1;
    private static final int TODO_COLOR = 0xFFCCCCCC;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private List<StepBean> steps = new ArrayList<>();
    /**
     * -1 means no step is reached: every step is grey.
     */
    private int currentStep = -1;
    /**
     * Steps that share the width; 0 means all of them.
     */
    private int visibleSteps;
    private boolean scrollable;
    private float lastTouchX;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    /**
     * Shows these steps; the names come from StepBean.getName().
     */
    public void setSteps(List<StepBean> steps) {
        // Copied, so later changes to the caller's list do not change what is drawn.
        this.steps = new ArrayList<>(steps);
        // The old scroll could be past the new row's end, so it is reset.
        scrollTo(0, 0);
        invalidate();
    }

    /**
     * Marks the steps from 0 to index as reached, and scrolls index into view.
     */
    public void setCurrentStep(int index) {
        currentStep = index;
        // Before layout the width is 0, so this scrolls to 0; onSizeChanged runs it again once the
        // width is known.
        showStep(index);
        invalidate();
    }

    /**
     * Gives the width to this many steps at a time; fewer steps than this share the width.
     */
    public void setVisibleSteps(int count) {
        visibleSteps = count;
        showStep(currentStep);
        invalidate();
    }

    /**
     * Lets the row be dragged when its steps are wider than the view.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    private float getStepWidth() {
        int count = steps.size();
        // 10 steps, 4 visible, width 400 gives 100 each; 0 or 4 or more visible of 4 steps gives
        // width / 4.
        if (visibleSteps > 0 && visibleSteps < count) {
            count = visibleSteps;
        }
        return count == 0 ? 0 : (float) getWidth() / count;
    }

    private int getMaxScroll() {
        // 10 steps of 100 in a width of 400 can scroll up to 600.
        return Math.max(0, (int) (getStepWidth() * steps.size()) - getWidth());
    }

    private void showStep(int index) {
        // Centres the step: index 5 gives 550 - 200 = 350; -1 gives a negative value, clamped to
        // 0.
        int x = (int) (getStepWidth() * (index + 0.5f) - getWidth() / 2f);
        scrollTo(Math.max(0, Math.min(x, getMaxScroll())), 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        showStep(currentStep);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stepWidth = getStepWidth();
        float dotY = getHeight() * 0.35f;
        float radius = 5 * density;
        for (int i = 0; i < steps.size(); i++) {
            float cx = stepWidth * (i + 0.5f);
            int color = i <= currentStep ? DONE_COLOR : TODO_COLOR;
            if (i < steps.size() - 1) {
                // The line after step i is blue only when step i + 1 is reached too.
                linePaint.setColor(i < currentStep ? DONE_COLOR : TODO_COLOR);
                canvas.drawLine(cx + radius, dotY, cx + stepWidth - radius, dotY, linePaint);
            }
            dotPaint.setColor(color);
            dotPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, dotY, radius, dotPaint);
            if (i == currentStep) {
                dotPaint.setStyle(Paint.Style.STROKE);
                dotPaint.setStrokeWidth(2 * density);
                canvas.drawCircle(cx, dotY, radius + 3 * density, dotPaint);
            }
            textPaint.setColor(i <= currentStep ? DONE_COLOR : 0xFF999999);
            String name = steps.get(i).getName();
            // A null name is drawn as an empty string.
            canvas.drawText(name == null ? "" : name, cx, dotY + radius + 20 * density, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With scrolling off, or when every step fits, touches get the default handling.
        if (!scrollable || getMaxScroll() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                // Claiming the down is what makes the move events arrive.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left scrolls right: the finger going from 300 to 250 adds 50.
                int x = getScrollX() + (int) (lastTouchX - event.getX());
                lastTouchX = event.getX();
                scrollTo(Math.max(0, Math.min(x, getMaxScroll())), 0);
                if (getParent() != null) {
                    // Keeps a parent from taking the sideways drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            default:
                return true;
        }
    }
}
