/*
 * Thin wrapper over android-crop's Crop builder. of creates it, withMaxSize configures it and
 * start launches the crop screen. The static helpers read the Intent that comes back in the
 * activity's onActivityResult.
 */
package cn.aldera.utils.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.soundcloud.android.crop.Crop;

/**
 * 图片选择与裁剪，由android-crop的CropImageActivity完成。
 * 选图结果的请求码为9162，裁剪结果为6709，裁剪失败的resultCode为404。
 */
public class ImageCropUtils {

    private final Crop crop;

    private ImageCropUtils(Uri source, Uri destination) {
        // Each wrapper owns one Crop builder, which holds the source and destination URIs.
        crop = Crop.of(source, destination);
    }

    /**
     * 把source裁剪后写到destination
     */
    public static ImageCropUtils of(Uri source, Uri destination) {
        return new ImageCropUtils(source, destination);
    }

    /**
     * 限制裁剪结果的最大宽高
     */
    public ImageCropUtils withMaxSize(int width, int height) {
        crop.withMaxSize(width, height);
        // Returns this so the call can be chained before start.
        return this;
    }

    public void start(Activity activity) {
        crop.start(activity);
    }

    /**
     * 裁剪结果的Uri
     */
    public static Uri getOutput(Intent result) {
        // Reads the destination URI from the Intent returned with a successful crop.
        return Crop.getOutput(result);
    }

    /**
     * 裁剪失败的原因
     */
    public static Throwable getError(Intent result) {
        return Crop.getError(result);
    }

    /**
     * 打开系统相册选图
     */
    public static void pickImage(Activity activity) {
        Crop.pickImage(activity);
    }
}
