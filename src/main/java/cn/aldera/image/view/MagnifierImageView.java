package cn.aldera.image.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.aldera.image.overlay.BitmapPool;

/**
 * Draws a magnifier with the given size and zoom factor.
 *
 */

public class MagnifierImageView extends View {

    /**
     * The black circle is drawn under the shader circle so areas outside the bitmap still show as
     * black.
     */
    private Paint shaderPaint, blackPaint,bitmapPaint,borderPaint;
    private int size, zoom = 5;
    private int pointX, pointY;
    private Matrix shaderMatrix;
    private Bitmap sourceBitmap;

    public MagnifierImageView(Context context) {
        this(context, null);
    }

    public MagnifierImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagnifierImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Initializes all the paints needed
     */
    private void initPaints() {
        blackPaint = new Paint();
        blackPaint.setAntiAlias(true);
        blackPaint.setColor(Color.parseColor("#ff000000"));
        shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        shaderMatrix = new Matrix();


        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setFilterBitmap(true);
        borderPaint.setDither(true);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4.0f);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDraw(@NonNull Canvas canvas) {

        if (sourceBitmap == null)
            return;
        // Nothing is drawn until setMagnifiedBitmap runs; size must be set before, or the circles
        // have zero radius.
        canvas.drawCircle(size / 2, size / 2, size / 2, blackPaint);
        canvas.drawCircle(size / 2, size / 2, size / 2, shaderPaint);
        // Radius is reduced by 2 so the 4 px stroke stays inside the view bounds.
        canvas.drawCircle(size / 2, size / 2, size / 2-2, borderPaint);
    }


    /**
     * Sets the size of the magnifier
     */
    public void setSize(int size,int height) {
        this.size = size;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {

            lp.height = height;
            lp.width = size;
            setLayoutParams(lp);
        }
    }

    /**
     * Sets the bitmap to be magnified and its source point.
     *
     * @param bitmap - the bitmap to be magnified
     * @param screenMatrix - the matrix for the source bitmap relative to screen
     * @param x - the x of the point from where to create the magnifier bitmap
     * @param y - the y of the point from where to create the magnifier bitmap
     */
    public void setMagnifiedBitmap(@NonNull Bitmap bitmap, Matrix screenMatrix, int x, int y) {

        pointX = x;
        pointY = y;
        // Maps bitmap to screen, zooms, then shifts so the point lands at the centre; e.g. size
        // 200, zoom 5, point (30, 40) gives a shift of (-50, -100).
        shaderMatrix.reset();
            shaderMatrix.postConcat(screenMatrix);
            shaderMatrix.postScale(zoom, zoom);
       shaderMatrix.postTranslate(size/2-pointX*zoom,size/2-pointY*zoom);

        // The previous copy goes back to the pool before a new one is taken, so only one copy is
        // held at a time.
        if (sourceBitmap != null){
            BitmapPool.recycleBitmap(sourceBitmap);
        }
        // One pixel of padding on every side; the source is drawn at (1, 1) and CLAMP spreads the
        // border outward.
        sourceBitmap = BitmapPool.getBitmap(bitmap.getWidth() + 2, bitmap.getHeight() + 2,Bitmap.Config.ARGB_8888);
        if(sourceBitmap==null)
            sourceBitmap = Bitmap.createBitmap(
                    bitmap.getWidth() + 2,
                    bitmap.getHeight() + 2,
                    Bitmap.Config.ARGB_8888
                   );
        Canvas canvas = new Canvas(sourceBitmap);
        // The shader reads the padded copy, which is filled by the drawBitmap below, after the
        // shader is built.
        BitmapShader shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        shaderPaint.setShader(shader);


        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawBitmap(bitmap, 1, 1, bitmapPaint);

        // Force bitmap to be drawn again
        invalidate();
    }
}
