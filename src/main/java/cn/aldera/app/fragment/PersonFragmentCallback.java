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
        fragment.presenter.hideSession();
    }

    @Override
    public void onFinish() {
    }
}
