/*
 * Builds plain WebSocket transports for "ws" URIs. createTransport takes the host and port from
 * the URI and the socket factory from the options, then passes them to a WebSocketTransport with
 * the client id and headers.
 */
package app;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

import errors.TransportException;

public class WsTransportFactory implements TransportFactory {
    @Override
    public final void validateUri(URI uri) {
    }

    @Override
    public final Transport createTransport(URI uri, ConnectOptions options, String clientId) throws TransportException {
        String host = uri.getHost();
        int port = uri.getPort();
        // URI.getPort returns -1 when the URI has no port, so 80 applies.
        if (port == -1) {
            port = 80;
        }
        SocketFactory socketFactory = options.socketFactory;
        // A missing factory falls back to the platform default, and an SSL factory is rejected
        // with code 32105.
        if (socketFactory == null) {
            socketFactory = SocketFactory.getDefault();
        } else if (socketFactory instanceof SSLSocketFactory) {
            // plain "ws" connections must not use an SSL socket factory
            throw new TransportException(32105);
        }
        SocketTransport transport = new WebSocketTransport(socketFactory, uri.toString(), host, port, clientId, options.headers);
        transport.timeout = options.connectionTimeout;
        return transport;
    }

    @Override
    public final Set getSupportedSchemes() {
        // A new unmodifiable set is built on each call.
        return Collections.unmodifiableSet(new HashSet(Arrays.asList(new String[]{"ws"})));
    }
}
