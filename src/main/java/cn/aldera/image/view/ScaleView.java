/*
 * Draws a vertical ruler near the left edge: a spine spanning ±5 units around centerCoord, long
 * ticks at both ends, shorter ticks at ±1 and ±3 units, and a "10mm" label at the center. setScale
 * supplies the pixel length of one unit and the zoom, and nothing is drawn until it gives a
 * nonzero unit length. Tick spacing grows with currentScale, which is static and so shared by
 * every instance.
 */
package cn.aldera.image.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import app.gesture.GestureConfig;
import cn.aldera.R;
import cn.aldera.common2.log.ScreenUtils;

public class ScaleView extends View {



    public static float currentScale=5f;            // 当前标尺视图放大倍数
    public static float baseScale=5f ;  // 初始放大倍数

    /**
     * x of the spine before density scaling; ticks run rightward from here.
     */
    private float originX =  40.0f;
    private float midTickY, longTickY;
    @NonNull
    private Paint tickPaint = new Paint(), linePaint = new Paint();
    @NonNull
    private TextPaint textPaint = new TextPaint();

    //放大因子
    private double zoom;

    //中心点坐标
    private float centerCoord;

    // 标尺比例 一个格子
    private float unitLength = 0.0f;
    private float density= 1.0f;

    public ScaleView(Context context) {
        this(context, null);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Ticks end 10 and 20 units right of the spine, and all three positions are multiplied by
        // density below.
        midTickY = this.originX + 10;
        longTickY = this.originX + 20;
        zoom=0;
        // Taken from the screen height, not from this view's size.
        centerCoord = ScreenUtils.getScreenHeight() / 2;
        // Half of what ScreenUtils gives for the display dpi; positions and stroke widths are
        // multiplied by it.
        this.density = ScreenUtils.dpiToDensity(ScreenUtils.getDensityDpi(getContext())) / 2;
        this.originX *= density;
        midTickY *= density;
        longTickY *= density;
        initPaints();
    }

    private void initPaints() {
        tickPaint.setStrokeWidth(4 * density);
        tickPaint.setColor(getResources().getColor(R.color.scale_view));
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(getResources().getColor(R.color.scale_view));
        textPaint.setColor(getResources().getColor(R.color.scale_view));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(GestureConfig.textSize);
        textPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (unitLength == 0f) {
            return;
        }

        // Equal x values give a vertical spine, while the tick calls below use equal y values to
        // draw horizontal ticks. For example, with currentScale 2.5 and unitLength 10, the spine
        // spans centerCoord ± 125.
        drawTick(canvas, this.originX, this.originX, centerCoord-currentScale*unitLength*5, centerCoord+currentScale*unitLength*5, linePaint);

        drawTick(canvas, this.originX, this.longTickY, centerCoord-currentScale*unitLength*5,centerCoord-currentScale*unitLength*5, tickPaint);

        drawTick(canvas, this.originX, this.midTickY, centerCoord-currentScale*unitLength*3,centerCoord-currentScale*unitLength*3, linePaint);
        drawTick(canvas, this.originX, this.midTickY, centerCoord-currentScale*unitLength*1, centerCoord-currentScale*unitLength*1, linePaint);
        drawLabel(canvas);

        drawTick(canvas, this.originX, this.midTickY, centerCoord+currentScale*unitLength*1, centerCoord+currentScale*unitLength*1, linePaint);
        drawTick(canvas, this.originX, this.midTickY, centerCoord+currentScale*unitLength*3, centerCoord+currentScale*unitLength*3, linePaint);
        drawTick(canvas, this.originX, this.longTickY, centerCoord+currentScale*unitLength*5, centerCoord+currentScale*unitLength*5, tickPaint);
    }


    private void drawLabel(Canvas canvas) {

        Rect mTextBound = new Rect();
        String str = "10mm";
        textPaint.getTextBounds(str, 0, str.length(), mTextBound);
        int textHeight = mTextBound.height();
        // Drawn at the long-tick end, with the baseline lowered by half the text height so the
        // label sits centered on centerCoord.
        canvas.drawText(str, this.longTickY, this.centerCoord +textHeight/2, this.textPaint);
    }
    private void drawTick(Canvas canvas, float startX, float endX, float startY, float endY, @NonNull Paint paint) {
        canvas.drawLine(startX, startY, endX, endY, paint);
    }

    public void setScale(float unitLength,double zoom) {

        this.zoom = zoom;
        // For example, zoom 2 with baseScale 5 gives currentScale 2.5; a zoom of 0 makes it
        // infinite.
        currentScale=(float) ( baseScale/this.zoom);
        this.unitLength = unitLength;
        invalidate();
    }


}
