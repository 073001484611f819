/*
 * Glide listener that chooses how the read-report fragment shows the reporting signer. A loaded
 * image shows the e-signature view and hides the doctor view, and a failed load does the reverse.
 */
package cn.aldera.app.fragment.pacs;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ReadReportImageLoadListener implements RequestListener<String, GlideDrawable> {
    final ReadReportFragment fragment;

    ReadReportImageLoadListener(ReadReportFragment readReportFragment) {
        this.fragment = readReportFragment;
    }

    @Override
    public boolean onException(Exception exception, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        this.fragment.reportESignatureView.setVisibility(View.GONE);
        this.fragment.reportDoctorView.setVisibility(View.VISIBLE);
        // Returning false means the event is not consumed here, so Glide still goes on with its
        // default handling for the target, such as an error drawable or the loaded image.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        this.fragment.reportESignatureView.setVisibility(View.VISIBLE);
        this.fragment.reportDoctorView.setVisibility(View.GONE);
        return false;
    }
}
