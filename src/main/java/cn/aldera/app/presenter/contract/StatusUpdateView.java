/*
 * Contract to show or apply a status update given as a text and a number, with an optional flag.
 */
package cn.aldera.app.presenter.contract;

public interface StatusUpdateView {
    void showStatusUpdate(String text, int number, Boolean flag);

    void updateStatus(String text, int number);
}
