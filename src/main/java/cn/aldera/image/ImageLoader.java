/*
 * Sets up and runs Glide image loading over OkHttp. initGlide registers the network loader, and
 * loadImage then fetches a URL into an ImageView with a placeholder, full disk caching and no
 * animation.
 */
package cn.aldera.image;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

import cn.aldera.image.net.OkHttpClientFactory;
import cn.aldera.image.net.OkHttpModelLoader;

/**
 * 加载图片及初始化图片相关配置
 */
public class ImageLoader {
    /**
     * 为 Glide 注册基于 OkHttp 的 GlideUrl 加载器
     */
    public static void initGlide(Context context) {
        // This registration must happen before loadImage for GlideUrl requests to go through the
        // OkHttp client. Each call builds a new client from OkHttpClientFactory.
        Glide.get(context).register(GlideUrl.class, InputStream.class, new OkHttpModelLoader.OkHttpModelLoaderFactory(OkHttpClientFactory.createClient()));
    }

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param imagePath 图片路径
     * @param imageView 显示的ImageView
     */
    public static void loadImage(Context context, @Nullable String imagePath, int defaultResId, @NonNull ImageView imageView) {
        // A null context, or a null or blank path, returns without touching the ImageView, so it
        // keeps whatever it showed before.
        if (context == null) return;
        if (imagePath == null) return;
        if (imagePath.trim().length() == 0) return;

        DrawableTypeRequest<GlideUrl> glideRequest = Glide.with(context).load(new GlideUrl(imagePath));
        //将磁盘缓存策略设置为ALL
        glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
        glideRequest.placeholder(defaultResId);
        // dontAnimate makes the loaded image replace the placeholder without Glide's fade.
        glideRequest.dontAnimate();
        glideRequest.listener(new GlideRequestListener());
        glideRequest.into(imageView);

    }

}
