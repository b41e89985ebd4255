/*
 * Opens a plain TCP socket to a stored host and port through the given SocketFactory and exposes
 * its streams as a NetworkTransport. start must succeed before getInputStream or getOutputStream,
 * which read the socket field directly; stop closes the socket once it exists.
 */
package app;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.SocketFactory;

import mqtt.ClientException;

public class TcpConnection implements NetworkTransport {

    private final static String CLASS_NAME = "";

    private TraceLogger logger = LogFactory.getLogger("org.eclipse.paho.client.mqttv3.internal.nls.logcat", CLASS_NAME);
    private SocketFactory socketFactory;
    private String host;
    private int port;
    public int timeout;

    protected Socket socket;

    public TcpConnection(SocketFactory factory, String host, int port, String resourceContext) {
        logger.setResourceName(resourceContext);
        this.socketFactory = (SocketFactory)factory;
        this.host = host;
        this.port = port;
    }

    @Override
    public String getServerUri() {
        return "tcp://" + host + ":" + port;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    @Override
    public void start() throws ClientException, IOException {
        try{
            logger.fine(CLASS_NAME, "start", "252", new Object[]{host,
                    Integer.valueOf(port), Long.valueOf(timeout * 1000)});
            InetSocketAddress socketAddress = new InetSocketAddress(host, port);
            socket = socketFactory.createSocket();
            // timeout is in seconds, e.g. 30 gives 30000 ms; 0 makes connect wait without limit.
            socket.connect(socketAddress, timeout * 1000);
            // Each blocking read then fails with SocketTimeoutException after 1000 ms without
            // data.
            socket.setSoTimeout(1000);
        } catch (ConnectException e) {
            logger.fine(CLASS_NAME, "start", "250", null, e);
            // Only ConnectException is mapped to ClientException code 32103; other IOExceptions
            // propagate unchanged.
            throw new ClientException(32103, e);
        }
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    @Override
    public void stop() throws IOException {
        if(socket != null)
            socket.close();
    }
}
