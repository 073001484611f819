package cn.aldera.app.presenter.contract;

/**
 * Has a single callback that asks the view to redraw.
 */
public interface RefreshView {
    void refreshView();
}
