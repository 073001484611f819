/*
 * State callback that marks the edit fragment as submitted, drops its edited info and then sends a
 * back press to the host activity; its finish step does nothing.
 */
package cn.aldera.app.fragment;

import android.support.v4.app.FragmentActivity;

import cn.aldera.callback.StateListener;

class EditPatInfoCloseListener implements StateListener {
    final EditPatInfoFragment fragment;

    EditPatInfoCloseListener(EditPatInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepare() {
        // Both fields change before onBackPressed is called, so any code run by that back press
        // already sees them updated.
        fragment.submitted = true;
        fragment.editedPatInfo = null;
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onFinish() {
    }
}
