package cn.aldera.app.patient.view;

import cn.aldera.common2.greendao.entity.EditTextHistoryEntity;
import cn.aldera.view.ErrorCallback;

import java.util.List;

/**
 * Shows or clears the saved input history entries.
 */
public interface EditHistoryView extends ErrorCallback {

    /**
     * 展示历史记录列表
     */
    void showHistory(List<EditTextHistoryEntity> list);

    /**
     * 清除历史记录
     */
    void clearHistory();
}
