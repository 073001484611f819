package cn.aldera.okhttp;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * This HostnameVerifier verifies any given hostname as correct.
 */
final class TrustAllHostnames implements HostnameVerifier{

    /**
     * Returns true for every hostname and session.
     */
    @Override
    public boolean verify(String s, SSLSession sslSession) {
        //do nothing, always return true.
        return true;
    }
}
