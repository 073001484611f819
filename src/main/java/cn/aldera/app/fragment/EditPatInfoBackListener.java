/*
 * State callback whose prepare step sends a back press to the activity hosting the given edit
 * fragment, while its finish step does nothing.
 */
package cn.aldera.app.fragment;

import android.support.v4.app.FragmentActivity;

import cn.aldera.callback.StateListener;

class EditPatInfoBackListener implements StateListener {
    final EditPatInfoFragment fragment;

    EditPatInfoBackListener(EditPatInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepare() {
        FragmentActivity activity = fragment.getActivity();
        // getActivity returns null once the fragment is detached, and then the back press is
        // skipped.
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onFinish() {
    }
}
