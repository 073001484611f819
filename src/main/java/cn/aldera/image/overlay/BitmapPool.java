/*
 * Keeps one process-wide Glide LruBitmapPool so bitmaps of the same size and config can be reused
 * instead of allocated again. getBitmapPool builds the pool on its first call and must run before
 * the other methods, because they read the static pool directly. The two getters take a bitmap
 * from the pool or create one, and recycleBitmap hands bitmaps back.
 */
package cn.aldera.image.overlay;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

public class BitmapPool {
    @Nullable
    private static com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool;
    private static int poolSize;

    @Nullable
    public static com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool getBitmapPool(@NonNull Context context) {
        if (pool == null) {
            synchronized (BitmapPool.class) {
                ActivityManager activityManager = (ActivityManager) context.getSystemService
                        (Context.ACTIVITY_SERVICE);
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                //根据屏幕密度与尺寸计算一个屏幕内存的占用
                int size = displayMetrics.widthPixels * displayMetrics.heightPixels * 4 * 4;
                // 得到这个APP的使用内存 M为单位,并计算出当前活动可用的内存，这里设置为25%
                int bitmapPoolSize = (int) (activityManager.getMemoryClass() * 1024 * 1024 * .25f);
                // Capacity is the smaller of two byte counts. On a 1080x1920 screen, size is
                // 1080*1920*16 = 33,177,600, and a 256 MB memory class gives 67,108,864, so the
                // pool holds 33,177,600 bytes.
                poolSize = bitmapPoolSize > size ? size : bitmapPoolSize;
                //新建一个复用池，容量为poolSize
                pool = new LruBitmapPool(poolSize);
            }
        }
        return pool;
    }

    /**
     * Uses the pool's getDirty lookup rather than get; falls back to a fresh bitmap on a miss.
     */
    public static Bitmap getBitmapOrCreate(int width, int height, @NonNull Bitmap.Config config) {
        //访问复用池，看是否有复用的图片
        Bitmap bitmap = pool.getDirty(width, height, config);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, config);
        }
        return bitmap;
    }

    /**
     * Same as getBitmapOrCreate but through the pool's get lookup, which clears the reused bitmap.
     */
    public static Bitmap getBitmap(int width, int height, @NonNull Bitmap.Config config) {
        //访问复用池，看是否有复用的图片
        Bitmap bitmap = pool.get(width, height, config);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, config);
        }
        return bitmap;
    }

    public static void recycleBitmap(@NonNull Bitmap bitmap) {
        //缓存池失败就只能释放图片了
        if (!pool.put(bitmap)) {
            bitmap.recycle();
        }
    }
}
