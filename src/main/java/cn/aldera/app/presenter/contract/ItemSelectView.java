/*
 * Generic callback that delivers a selected item of type T with two numbers, a text and a flag.
 */
package cn.aldera.app.presenter.contract;

public interface ItemSelectView<T> {
    void onItemSelected(int firstNumber, int secondNumber, String text, T item, Boolean flag);
}
