/*
 * ProgressBar that draws its progress value as centered text while the bar itself shows max minus
 * progress. initAttributes reads the padding and text colour and creates the paint. onMeasure
 * finds the space inside the padding, setProgress sizes and places the text to fit that space, and
 * onDraw paints it. Positions come from getWidth and getHeight, so the text only lines up once the
 * view has been laid out.
 */
package cn.aldera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import cn.aldera.R;
import cn.aldera.common2.log.LogUtils;

public class ImageSeriesProgressBar extends ProgressBar{
    private static final String TAG = ImageSeriesProgressBar.class.getSimpleName();
    private float textPaddingVertical;
    private float textPaddingHorizontal;
    private int textColor;

    private Paint paint;

    private String text;
    private int textX;
    private int textY;

    Rect textBounds = new Rect();
    private int availableHeight;
    private int availableWidth;

    /**
     * Length and width of the text as last sized; setProgress resizes only when the digit count
     * changes or the width is still 1 px or less, e.g. text measured at size 0 before the first
     * measure.
     */
    int textLength;
    float textWidth;

    public ImageSeriesProgressBar(Context context) {
        super(context);
        initAttributes(context,null);
    }

    public ImageSeriesProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context,attrs);
    }

    public ImageSeriesProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs);
    }

    void initAttributes(Context context, AttributeSet attrs){
        TypedArray nattr = context.obtainStyledAttributes(attrs, R.styleable.ImageSeriesProgressBar);
      textPaddingVertical=  nattr.getDimension(R.styleable.ImageSeriesProgressBar_textPaddingVertical,0);
        textPaddingHorizontal=  nattr.getDimension(R.styleable.ImageSeriesProgressBar_textPaddingHorizontal,0);
        textColor = nattr.getColor(R.styleable.ImageSeriesProgressBar_progressTextColor, Color.WHITE);
        nattr.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);

    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The value "0" is not drawn, so the bar shows no text at zero.
        if(text!=null && !text.equals("0"))
        canvas.drawText(text,textX,textY,paint);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecsize =  MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize =  MeasureSpec.getSize(heightMeasureSpec);
        // Padding is taken off both sides; e.g. a height of 60 with vertical padding 10 leaves 40
        // px, which becomes the starting text size.
        availableHeight = (int)(heightSpecSize-textPaddingVertical*2);
        availableWidth = (int)(widthSpecsize-textPaddingHorizontal*2);

    }

    @Override
    public synchronized void setProgress(int progress) {
        // The paint is created in initAttributes, so progress set before that returns without
        // updating either the text or the bar.
        if(paint==null){
            return;
        }
        text =  String.valueOf(progress);
        if(text.length()!=textLength || textWidth<=1f) {
            paint.setTextSize(availableHeight);
            int textSize = availableHeight;
            float textWidth = paint.measureText(text);
            // Shrinks the text by 2 px at a time until it fits the available width; e.g. at size
            // 40, text 52 px wide in a 30 px space tries 38, then 36, and so on. An available
            // width of 0 or less skips shrinking.
            while (availableWidth > 0 && textWidth > availableWidth) {
                paint.setTextSize(textSize -= 2);
                textWidth = paint.measureText(text);
            }
            this.textWidth = textWidth;
            textLength = text.length();
            paint.getTextBounds(text, 0, text.length(), textBounds);
            //文字居中，所以在X轴分布  起始位置为 view宽度一半 - 文字宽度一半
            textX = getWidth() / 2 - (int) textWidth / 2;//beginX ，右移x个单位使文字居中显示
            //文字起始y轴
            textY = getHeight() / 2 - textBounds.centerY();//beginY，下移y个单位使文字居中显示
            LogUtils.debug(TAG,"recalculate text width");
        }
        LogUtils.debug(TAG, hashCode()+"text："+text+"width "+this.textWidth+"position:"+"["+textX+","+textY+"]");
        // The bar is filled with the remainder: with max 100 and progress 30 the bar shows 70
        // while the text reads 30.
        super.setProgress(getMax()-progress);
    }
}
