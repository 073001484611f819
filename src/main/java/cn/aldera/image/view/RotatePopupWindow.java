/*
 * Shows a full-width popup with four clickable views (rotate_right, rotate_left, horizontal_layout
 * and vertical_layout) and reports which one was tapped. Each click goes through onClick to
 * selectRotation. That method closes the window, which fires dismissListener, and then passes the
 * clicked view's resource id to rotateListener.onProgress.
 */
package cn.aldera.image.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import cn.aldera.R;
import cn.aldera.callback.DismissListener;
import cn.aldera.callback.ProgressListener;
import cn.aldera.common2.log.ScreenUtils;

public class RotatePopupWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    protected LayoutInflater inflater;
    protected ViewFlipper viewFlipper;
    protected View contentView;
    private DismissListener dismissListener;
    private ProgressListener rotateListener;

    public RotatePopupWindow(@NonNull Context context) {
        super(context);
        this.context = context;
        viewFlipper = new ViewFlipper(context);
        viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_rotate_layout, null);
        // All four views share this class as their listener, so the view id is the only thing that
        // tells them apart downstream.
        contentView.findViewById(R.id.rotate_right).setOnClickListener(this);
        contentView.findViewById(R.id.rotate_left).setOnClickListener(this);
        contentView.findViewById(R.id.horizontal_layout).setOnClickListener(this);
        contentView.findViewById(R.id.vertical_layout).setOnClickListener(this);
        viewFlipper.addView(contentView);
        viewFlipper.setFlipInterval(100 * 60000);
        setContentView(viewFlipper);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A transparent but non-null background, which lets outside taps dismiss the window on
        // older platform versions.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        update();
        setOutsideTouchable(true);

    }

    public void setRotateListener(ProgressListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    @Override
    public void dismiss() {
        // Notified ahead of super.dismiss, including when selectRotation closes the window.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        super.dismiss();
    }

    @Override
    public void onClick(@NonNull View view) {
        selectRotation(view.getId());
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private void selectRotation(int rid) {
        // Without a rotateListener, a click is ignored and the window stays open. Otherwise the
        // window closes before onProgress receives rid.
        if (rotateListener != null) {
            dismiss();
            rotateListener.onProgress(rid);
        }
    }

    /**
     * Same placement as the preset popup: top gravity, an x offset of 0 and a y offset from
     * ScreenUtils.dpToPx for 52f.
     */
    public void showAtAnchor(View anchor) {
        showAtLocation(anchor, Gravity.TOP, 0, ScreenUtils.dpToPx(context,52f));
    }
}
