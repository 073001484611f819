/*
 * Contract with a single search call whose two Integers, first string and Search are marked
 * non-null.
 */
package cn.aldera.app.presenter.contract;

import android.support.annotation.NonNull;

import cn.aldera.model.entity.Search;

public interface StudySearchView {
    void search(@NonNull Integer firstNumber, @NonNull Integer secondNumber, @NonNull String first, @NonNull Search search, String second, String third, Boolean flag);
}
