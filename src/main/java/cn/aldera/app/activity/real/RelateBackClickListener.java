/*
 * Closes SelectRelateActivity on any click by calling its closeActivity, with no back-stack check.
 */
package cn.aldera.app.activity.real;

import android.view.View;

class RelateBackClickListener implements View.OnClickListener {
    final SelectRelateActivity activity;
    RelateBackClickListener(SelectRelateActivity selectRelateActivity) {
        this.activity = selectRelateActivity;
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity();
    }
}
