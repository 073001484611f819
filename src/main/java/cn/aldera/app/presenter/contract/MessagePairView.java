package cn.aldera.app.presenter.contract;

public interface MessagePairView {
    /**
     * Shows either one message or a pair of messages.
     */
    void showMessageOnly(String text);

    void showMessagePair(String first, String second);
}
