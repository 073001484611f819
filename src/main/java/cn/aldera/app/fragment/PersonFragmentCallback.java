package cn.aldera.app.fragment;

import cn.aldera.callback.StateListener;

/**
 * Reloads through the presenter when the state listener prepares; finishing does nothing.
 */
class PersonFragmentCallback implements StateListener {
    final PersonFragment fragment;

    PersonFragmentCallback(PersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepare() {
        fragment.presenter.refresh();
    }

    @Override
    public void onFinish() {
    }
}
