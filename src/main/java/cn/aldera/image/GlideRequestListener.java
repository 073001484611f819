/*
 * Glide request listener that handles neither outcome itself and leaves both to Glide.
 */
package cn.aldera.image;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/*
 * Glide request listener
 */
final class GlideRequestListener implements RequestListener<GlideUrl, GlideDrawable> {
    /*
     * Request failed.
     */

    @Override
    public boolean onException(Exception e, GlideUrl model, Target<GlideDrawable> target, boolean isFirstResource) {
        // Returning false lets Glide treat the failure in its usual way, such as showing an error
        // drawable if one is set.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, GlideUrl model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // Returning false lets Glide put the loaded drawable into the target as usual.
        return false;
    }
}
