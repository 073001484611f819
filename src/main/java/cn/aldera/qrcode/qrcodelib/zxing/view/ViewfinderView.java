/*
 * onSizeChanged computes the frame square. onDraw paints the mask, corners, scan line and points,
 * then schedules its own redraw of the frame area after ANIMATION_DELAY, so the view keeps
 * animating for as long as it is drawn. Points come from the decode thread through
 * addPossibleResultPoint and are handed over under the view's lock.
 */
package cn.aldera.qrcode.qrcodelib.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay over the camera preview: dims all but a centred square scan frame, draws the frame's
 * corners and a sweeping scan line, and dots the possible result points the decoder reports
 * (in frame coordinates).
 */
public final class ViewfinderView extends View {
    private static final long ANIMATION_DELAY = 20L;
    /**
     * Once 20 points are held, each new point drops the oldest.
     */
    private static final int MAX_RESULT_POINTS = 20;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private final float density;
    /**
     * Both lists are guarded by synchronized(this); onDraw swaps them rather than copying them.
     */
    private List<ResultPoint> possibleResultPoints = new ArrayList<>();
    private List<ResultPoint> lastPossibleResultPoints = new ArrayList<>();
    private int scanLineY;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    /**
     * Adds a point to dot on the next frames; called from the decode thread.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (this) {
            possibleResultPoints.add(point);
            // Removing index 0 drops the oldest point: the 21st add discards the first one added.
            if (possibleResultPoints.size() > MAX_RESULT_POINTS) {
                possibleResultPoints.remove(0);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 1080x1920 view gives size 720, left 180 and top 600, so the frame is (180,
        // 600, 900, 1320).
        int size = Math.min(w, h) * 2 / 3;
        int left = (w - size) / 2;
        int top = (h - size) / 2;
        frame.set(left, top, left + size, top + size);
        // The scan line restarts at the top whenever the frame moves.
        scanLineY = frame.top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The frame is empty until the first size change, so nothing is drawn and no redraw is
        // scheduled before then.
        if (frame.isEmpty()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, frame.top, paint);
        // Together the four rectangles tile the view around the frame. The +1 offsets leave the
        // frame's own right column and bottom row undimmed.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        // Corner marks, 16dp long and 3dp thick.
        paint.setColor(0xFF4B91E1);
        int length = (int) (16 * density);
        int thick = (int) (3 * density);
        canvas.drawRect(frame.left, frame.top, frame.left + length, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + length, paint);
        canvas.drawRect(frame.right - length, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + length, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + length, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - length, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - length, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - length, frame.right, frame.bottom, paint);

        // The scan line moves down the frame and starts over at the top.
        scanLineY += (int) (3 * density);
        // At density 3 each step is 9 px. In a 720 px frame the line wraps after about 79 steps,
        // each at least 20 ms apart.
        if (scanLineY >= frame.bottom - thick) {
            scanLineY = frame.top;
        }
        canvas.drawRect(frame.left + thick, scanLineY, frame.right - thick, scanLineY + 2 * density, paint);

        // New points are drawn full, the previous round's faded; then the rounds move on.
        List<ResultPoint> current;
        List<ResultPoint> last;
        // New points go into a fresh list, so the decode thread never adds to a list that is being
        // drawn. The drawn list becomes last, so each point appears twice: first full, then faded.
        synchronized (this) {
            current = possibleResultPoints;
            last = lastPossibleResultPoints;
            possibleResultPoints = new ArrayList<>();
            lastPossibleResultPoints = current;
        }
        paint.setColor(0xC0FFB700);
        for (ResultPoint point : current) {
            // Points are offset by the frame's top-left corner, so they are treated as coordinates
            // inside the frame.
            canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 4 * density, paint);
        }
        paint.setColor(0x60FFB700);
        for (ResultPoint point : last) {
            canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 2 * density, paint);
        }

        // Only the frame rectangle is invalidated; the dimmed area does not change between frames.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
