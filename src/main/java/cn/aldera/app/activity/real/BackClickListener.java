/*
 * Routes a back click in SelectHosptialActivity either to a step back or to closing the activity,
 * based on its fragment back stack.
 */
package cn.aldera.app.activity.real;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SelectHosptialActivity activity;

    BackClickListener(SelectHosptialActivity hosptialActivity) {
        this.activity = hosptialActivity;
    }

    @Override
    public void onClick(View view) {
        // Two or more entries call goBack; one or none finishes the activity instead.
        if (activity.fragmentManager.getBackStackEntryCount() > 1) {
            activity.goBack();
        } else {
            activity.finish();
        }
    }
}
