/*
 * A HostnameVerifier whose verify returns true for every hostname without reading the session.
 */
package cn.aldera.image.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

final class AllowAllHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
