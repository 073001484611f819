/*
 * Glide listener for the write-report fragment's reporting signer. When the signature image loads,
 * the signature view shows and the doctor view hides, and a failed load flips both.
 */
package cn.aldera.app.fragment.pacs;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class WriteReportImageLoadListener implements RequestListener<String, GlideDrawable> {
    final WriteReportFragment fragment;

    WriteReportImageLoadListener(WriteReportFragment writeReportFragment) {
        this.fragment = writeReportFragment;
    }

    @Override
    public boolean onException(Exception exception, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        this.fragment.reportSignatureView.setVisibility(View.GONE);
        this.fragment.reportDoctorView.setVisibility(View.VISIBLE);
        // Returning false leaves Glide's default handling in place, so the target still receives
        // the error drawable or the loaded image.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        this.fragment.reportSignatureView.setVisibility(View.VISIBLE);
        this.fragment.reportDoctorView.setVisibility(View.GONE);
        return false;
    }
}
