/*
 * A small stand-in for the imaging.load.request image-loading facade, which no package registry
 * serves. Written from the app's callers (ReadReportFragment): a request for one image URL that
 * hands on to a Glide 3.7.0 request.
 */
package imaging.load.request;

import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

/**
 * A request for one image, built by {@link ImageLoader#load(String)}.
 */
public class ImageRequest {

    private final DrawableTypeRequest<String> request;

    ImageRequest(DrawableTypeRequest<String> request) {
        this.request = request;
    }

    /**
     * Sets the listener told when the load fails or the image is ready.
     */
    public ImageRequest listener(RequestListener<? super String, GlideDrawable> listener) {
        request.listener(listener);
        return this;
    }

    /**
     * Starts the load and shows the image in the view.
     */
    public void into(ImageView view) {
        request.into(view);
    }
}
