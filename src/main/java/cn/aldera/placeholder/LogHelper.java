package cn.aldera.placeholder;

/**
 * Placeholder, like {@link PlaceholderStub}, for the share helper of the person page's share menu.
 * PersonFragment never assigns one and its menu listener throws after each call, so the menu was
 * never wired; each method throws, as PlaceholderStub.stub does.
 */
public class LogHelper {

    public void shareToWechatFriend() {
        throw new NullPointerException();
    }

    public void shareToMoments() {
        throw new NullPointerException();
    }

    public void copyLink() {
        throw new NullPointerException();
    }
}
