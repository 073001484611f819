/*
 * Glide listener that chooses how the read-report fragment shows the auditing signer. A loaded
 * image shows the audit e-signature view and hides the audit doctor view, and a failed load does
 * the reverse.
 */
package cn.aldera.app.fragment.pacs;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ReadReportThumbLoadListener implements RequestListener<String, GlideDrawable> {
    final ReadReportFragment fragment;

    ReadReportThumbLoadListener(ReadReportFragment readReportFragment) {
        this.fragment = readReportFragment;
    }

    @Override
    public boolean onException(Exception exception, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        this.fragment.auditESignatureView.setVisibility(View.GONE);
        this.fragment.auditDoctorView.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        this.fragment.auditESignatureView.setVisibility(View.VISIBLE);
        this.fragment.auditDoctorView.setVisibility(View.GONE);
        // Both callbacks return false, so after the visibility change Glide still hands the
        // drawable or its error placeholder to the target.
        return false;
    }
}
