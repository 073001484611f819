/*
 * Handles the back key for the result dialog. While the progress animation is still running, it
 * posts a SelectionState carrying the dialog's index with enabled set, finishes the host activity
 * and consumes the key.
 */
package cn.aldera.fragment;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import cn.aldera.utils.event.SelectionState;

import org.greenrobot.eventbus.EventBus;

/**
 * 监听返回键: 进度动画运行时发送事件并关闭Activity
 */
class BackKeyListener implements View.OnKeyListener {
    final AIResultDialogFragment fragment;

    BackKeyListener(AIResultDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Other keys, and back once the count has ended, return false so the default handling
        // applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            if (fragment.progressAnimator.isRunning()) {

                Activity activity = fragment.getActivity();
                SelectionState selectionState = new SelectionState();
                selectionState.position = fragment.mIndex;
                selectionState.enabled = true;
                EventBus.getDefault().post(selectionState);
                if (activity != null) {
                    activity.finish();
                }
                return true;

            }
        }

        return false;
    }
}
