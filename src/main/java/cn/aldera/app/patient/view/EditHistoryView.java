package cn.aldera.app.patient.view;

import cn.aldera.common2.greendao.entity.EditTextHistoryEntity;
import cn.aldera.view.ErrorCallback;

import java.util.List;

/**
 * Shows the saved input history entries and opens the conference screen.
 */
public interface EditHistoryView extends ErrorCallback {

    /**
     * 展示历史记录列表
     */
    void showHistory(List<EditTextHistoryEntity> list);

    /**
     * 打开会议画面
     */
    void openConference();
}
