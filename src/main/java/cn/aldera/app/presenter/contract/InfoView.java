package cn.aldera.app.presenter.contract;

import android.support.annotation.NonNull;

public interface InfoView {
    /**
     * All three strings must not be null.
     */
    void showInfo(@NonNull String first, @NonNull String second, @NonNull String third);
}
