/*
 * Per-platform TLS support: test whether a socket is handled, configure the hostname and protocols
 * on it, then read back the selected protocol.
 */
package o;

import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

public interface TlsPlatform {
    boolean isSupported(SSLSocket sslSocket);

    void configure(SSLSocket sslSocket, String hostname, List<? extends Protocol> protocolList);

    String getSelectedProtocol(SSLSocket sslSocket);

    boolean isAvailable();
}
