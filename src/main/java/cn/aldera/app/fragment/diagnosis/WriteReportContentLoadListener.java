/*
 * A Glide listener on the write-report screen that shows either the audit signature image or the
 * audit doctor name: a failed load hides the signature and shows the name, and a successful load
 * shows the signature and hides the name.
 */
package cn.aldera.app.fragment.diagnosis;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class WriteReportContentLoadListener implements RequestListener<String, GlideDrawable> {
    final DiagnosisWriteReportFragment fragment;

    WriteReportContentLoadListener(DiagnosisWriteReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override 
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        fragment.mAuditSignatureView.setVisibility(View.GONE);
        fragment.mAuditDoctorNameView.setVisibility(View.VISIBLE);
        // Returning false lets Glide carry on with its normal error handling for the target.
        return false;
    }

    @Override 
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        fragment.mAuditSignatureView.setVisibility(View.VISIBLE);
        fragment.mAuditDoctorNameView.setVisibility(View.GONE);
        // False lets Glide set the drawable on the target as usual.
        return false;
    }
}
