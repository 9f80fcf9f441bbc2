/*
 * Contract for per-socket TLS handling: match a socket, configure hostname and protocols, read the
 * selected protocol, report support.
 */
package app.net.tls;

import java.util.List;

import javax.net.ssl.SSLSocket;

public interface SocketAdapter {
    boolean matchesSocket(SSLSocket sslSocket);

    void configureTls(SSLSocket sslSocket, String hostname, List protocols);

    String getSelectedProtocol(SSLSocket sslSocket);

    boolean isSupported();
}
