package cn.aldera.app.presenter.contract;

public interface MessageView {
    /**
     * Queries by a single code; blank codes are ignored.
     */
    void queryByCode(String code);
}
