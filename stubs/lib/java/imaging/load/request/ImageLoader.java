/*
 * A small stand-in for the imaging.load.request image-loading facade, which no package registry
 * serves. Written from the app's callers (ReadReportFragment), who use it like Glide: it hands
 * every call on to Glide 3.7.0.
 */
package imaging.load.request;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry point: an image loader tied to a fragment's lifecycle, as Glide.with(fragment).
 */
public class ImageLoader {

    private final RequestManager requestManager;

    private ImageLoader(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static ImageLoader with(@NonNull Fragment fragment) {
        return new ImageLoader(Glide.with(fragment));
    }

    /**
     * Starts a request for the image at the given URL.
     */
    public ImageRequest load(String url) {
        return new ImageRequest(requestManager.load(url));
    }
}
