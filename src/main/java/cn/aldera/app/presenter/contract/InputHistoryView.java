package cn.aldera.app.presenter.contract;

import cn.aldera.common2.greendao.entity.EditTextHistoryEntity;

public interface InputHistoryView {
    /**
     * Deletes one history entry from the input suggestions.
     */
    void deleteHistory(EditTextHistoryEntity editTextHistoryEntity);

    void loadHistory();

    void registerSdkEvents();

    /**
     * Connects to the conference room with the given number and password.
     */
    void connect(String roomNumber, String password);
}
