package cn.aldera.app.presenter.contract;

public interface StatusView {
    void resetStatus();

    /**
     * The strings and ints come in pairs, in the order they are given.
     */
    void showStatus(String first, int firstNumber, String second, int secondNumber);
}
