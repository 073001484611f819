package cn.aldera.app.activity.real;

import android.view.View;

/**
 * Back button: asks whether to discard the edits, like the back key.
 */
class RealNameOneDiscardListener implements View.OnClickListener {
    final RealNameOneActivity activity;

    RealNameOneDiscardListener(RealNameOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Leaving happens only if the user confirms in this dialog.
        activity.showDiscardDialog("\u5df2\u4fee\u6539\u8fc7\u7684\u4fe1\u606f\u786e\u5b9a\u653e\u5f03\uff1f");
    }
}
