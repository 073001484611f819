/*
 * A Glide request listener for the read-report screen that switches between the audit signature
 * image and the audit doctor view: a failed load hides the signature and shows the doctor view,
 * and a successful load does the reverse.
 */
package cn.aldera.app.fragment.diagnosis;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ReadReportContentLoadListener implements RequestListener<String, GlideDrawable> {
    final DiagnosisReadReportFragment fragment;

    ReadReportContentLoadListener(DiagnosisReadReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override 
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        fragment.auditSignatureView.setVisibility(View.GONE);
        fragment.auditDoctorView.setVisibility(View.VISIBLE);
        // Returning false leaves Glide's default failure handling in place, such as showing any
        // error drawable in the target.
        return false;
    }

    @Override 
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        fragment.auditSignatureView.setVisibility(View.VISIBLE);
        fragment.auditDoctorView.setVisibility(View.GONE);
        // False here lets Glide place the loaded drawable into the target itself.
        return false;
    }
}
