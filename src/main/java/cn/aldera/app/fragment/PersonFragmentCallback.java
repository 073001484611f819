package cn.aldera.app.fragment;

import cn.aldera.callback.StateListener;

/**
 * Calls the service hotline through the presenter when the state listener prepares; finishing
 * does nothing.
 */
class PersonFragmentCallback implements StateListener {
    final PersonFragment fragment;

    PersonFragmentCallback(PersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepare() {
        fragment.presenter.callServiceHotline();
    }

    @Override
    public void onFinish() {
    }
}
