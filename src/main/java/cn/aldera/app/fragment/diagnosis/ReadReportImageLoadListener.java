/*
 * A Glide listener that chooses between the report signature image and the report doctor view on
 * the read-report screen: on failure the doctor view is shown in place of the signature, and on
 * success the signature is shown and the doctor view is hidden.
 */
package cn.aldera.app.fragment.diagnosis;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ReadReportImageLoadListener implements RequestListener<String, GlideDrawable> {
    final DiagnosisReadReportFragment fragment;

    ReadReportImageLoadListener(DiagnosisReadReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override 
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        fragment.reportSignatureView.setVisibility(View.GONE);
        fragment.reportDoctorView.setVisibility(View.VISIBLE);
        // A false result keeps Glide's own error handling for the target.
        return false;
    }

    @Override 
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        fragment.reportSignatureView.setVisibility(View.VISIBLE);
        fragment.reportDoctorView.setVisibility(View.GONE);
        // Returning false means Glide still sets the drawable on the target.
        return false;
    }
}
