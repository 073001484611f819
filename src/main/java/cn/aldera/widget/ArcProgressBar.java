/*
 * Draws a value from 0 to 100 as a partly filled arc over a fainter full-length track, with the
 * percentage and a description at the arc's centre. The setters clamp the value or replace null,
 * then invalidate. onSizeChanged fits the arc bounds to a centred square once per size, and onDraw
 * draws from those bounds on each frame.
 */
package cn.aldera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress from 0 to 100 drawn as a 270-degree arc open at the bottom, with the percentage in
 * the middle and a short description under it.
 */
public class ArcProgressBar extends View {
    /**
     * Angles run clockwise from three o'clock, so the arc starts at lower left and ends at 405,
     * lower right, leaving the bottom quarter open.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final float density;
    private int progress;
    private String progressDec = "";

    public ArcProgressBar(Context context) {
        this(context, null);
    }

    public ArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(6 * density);
        trackPaint.setColor(0x40FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(6 * density);
        progressPaint.setColor(0xFF4B91E1);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Sets the progress, clamped to 0..100.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * Sets the text shown under the percentage.
     */
    public void setProgressDec(String progressDec) {
        this.progressDec = progressDec == null ? "" : progressDec;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke is centred on the bounds, so insetting by half its width keeps it inside the
        // view; a 6 dp stroke at density 2 gives a 6 px inset.
        float inset = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(w, h);
        // Centres the largest square that fits: with w 300, h 200 and inset 6, the bounds are 56,
        // 6, 244, 194.
        float left = (w - size) / 2 + inset;
        float top = (h - size) / 2 + inset;
        arcBounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        // The sweep grows with progress: 50 gives 135 degrees, 100 the full 270.
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE * progress / 100, false, progressPaint);
        float cx = arcBounds.centerX();
        float cy = arcBounds.centerY();
        textPaint.setTextSize(28 * density);
        // The y is the text baseline, so the percentage sits just above the centre.
        canvas.drawText(progress + "%", cx, cy, textPaint);
        textPaint.setTextSize(12 * density);
        canvas.drawText(progressDec, cx, cy + 24 * density, textPaint);
    }
}
