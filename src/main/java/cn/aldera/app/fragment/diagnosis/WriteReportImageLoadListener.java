/*
 * A Glide listener on the write-report screen that chooses between the report signature image and
 * the report doctor name: on failure the name is shown in place of the signature, and on success
 * the signature appears and the name is hidden.
 */
package cn.aldera.app.fragment.diagnosis;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class WriteReportImageLoadListener implements RequestListener<String, GlideDrawable> {
    final DiagnosisWriteReportFragment fragment;

    WriteReportImageLoadListener(DiagnosisWriteReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override 
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        fragment.mReportSignatureView.setVisibility(View.GONE);
        fragment.mReportDoctorNameView.setVisibility(View.VISIBLE);
        // A false return keeps Glide's default failure handling, such as any error drawable.
        return false;
    }

    @Override 
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        fragment.mReportSignatureView.setVisibility(View.VISIBLE);
        fragment.mReportDoctorNameView.setVisibility(View.GONE);
        // Returning false leaves it to Glide to put the drawable into the target.
        return false;
    }
}
