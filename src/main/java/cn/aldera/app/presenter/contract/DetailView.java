package cn.aldera.app.presenter.contract;

import android.support.annotation.Nullable;

public interface DetailView {
    /**
     * Only the sixth string is marked nullable.
     */
    void showDetail(String first, String second, String third, String fourth, String fifth, @Nullable String sixth, String seventh, int number);

    void showDetailProgress(int number, String first, String second, String third, String fourth, String fifth);
}
