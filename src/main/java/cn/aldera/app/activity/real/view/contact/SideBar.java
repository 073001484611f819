package cn.aldera.app.activity.real.view.contact;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Column of the letters A to Z and #, one equal slot each. Touching or dragging along it
 * reports the letter under the finger, once per letter reached, and highlights it until the
 * finger lifts.
 */
public class SideBar extends View {
    static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterSelectedListener listener;
    /**
     * Index into LETTERS of the highlighted letter; -1 while no finger is down.
     */
    private int selected = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    public void setOnLetterSelectedListener(OnLetterSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each of the 27 letters gets an equal share of the height. For example, a height of 540
        // px gives slots of 20 px.
        float slot = (float) getHeight() / LETTERS.length;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? 0xFF4B91E1 : 0xFF666666);
            // Baseline that centres the letter in its slot.
            float baseline = slot * i + slot / 2 - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Clearing the selection means the next touch reports its letter even if it is the one
            // reported last.
            selected = -1;
            invalidate();
            return true;
        }
        // A drag can go above the top or below the bottom. With height 540, y = -5 gives 0 and y =
        // 540 gives 27, which is clamped to 26 ("#").
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(index, LETTERS.length - 1));
        // Only a change of letter is reported, so moves within one slot stay silent.
        if (index != selected) {
            selected = index;
            if (listener != null) {
                listener.onLetterSelected(index, LETTERS[index]);
            }
            invalidate();
        }
        // Returning true for every event, including the first, keeps the move events coming to
        // this view.
        return true;
    }

    /**
     * Told of each letter the finger reaches.
     */
    public interface OnLetterSelectedListener {
        /**
         * @param index  the letter's place in the column, 0 for A
         * @param letter the letter
         */
        void onLetterSelected(int index, String letter);
    }
}
