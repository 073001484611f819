package cn.aldera.placeholder;

public class PlaceholderStub {
    public void stub() {
        // Always throws, so calling this method can never return normally.
        throw new NullPointerException();
    }
}
