package cn.aldera.app.presenter.contract;

import cn.aldera.common2.greendao.entity.EditTextHistoryEntity;

public interface InputHistoryView {
    /**
     * Adds one history entry to the input suggestions.
     */
    void addHistory(EditTextHistoryEntity editTextHistoryEntity);

    void clearInput();

    void hideKeyboard();

    /**
     * The two strings are saved in the order they are given.
     */
    void saveInput(String first, String second);
}
