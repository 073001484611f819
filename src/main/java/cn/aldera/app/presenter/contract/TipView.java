package cn.aldera.app.presenter.contract;

public interface TipView {
    /**
     * Shows a single tip string.
     */
    void showTip(String text);
}
