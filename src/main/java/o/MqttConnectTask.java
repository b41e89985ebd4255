/*
 * Started by connectInternal through AsyncTask.execute, this task builds connection options from
 * the stored URL and credentials. It then begins an asynchronous connect whose result goes to
 * MqttConnectListener.
 */
package o;

import com.telmeno.helpers.Log;

import java.net.URI;

import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;

final class MqttConnectTask implements Runnable {

    final MqttBrokerImpl broker;
    private String password;
    private String url;
    private String user;

    MqttConnectTask(MqttBrokerImpl broker, String url, String user, String password) {
        super();
        this.broker = broker;
        this.url = url;
        this.user = user;
        this.password = password;
    }

    @Override
    public final void run() {
        try {
            // Takes whatever client is current when the task runs.
            MqttAsyncClient client = broker.client;
            // url must parse as a URI with a scheme for the switch below.
            URI uri = URI.create(url);
            MqttConnectOptions options = new MqttConnectOptions();
            // Paho reconnects on its own after a loss and reports each success through
            // connectComplete. Up to 50 messages may await acknowledgement, keepalive is 30
            // seconds, and 3 selects MQTT 3.1.
            options.setAutomaticReconnect(true);
            options.setMaxInflight(50);
            options.setKeepAliveInterval(30);
            options.setMqttVersion(3);
            // Empty strings leave the option unset, and both values must be non-null.
            if (!user.isEmpty()) {
                options.setUserName(user);
            }
            if (!password.isEmpty()) {
                options.setPassword(password.toCharArray());
            }
            // Secure schemes get the SSL socket factory
            switch (uri.getScheme()) {
                default:
                    break;

                case "ws":
                case "tcp":
                    break;

                case "wss":
                case "ssl":
                    // Only wss and ssl get the default SSL factory, while every other scheme keeps
                    // the client's default socket factory.
                    options.setSocketFactory(SSLSocketFactory.getDefault());
                    break;
            }
            // Returns at once, and the outcome arrives at MqttConnectListener.
            client.connect(options, null,
                    new MqttConnectListener(this));
        } catch (MqttException e) {
            Log.alwaysError("MqttBroker", e.getMessage());
            e.printStackTrace();
        }
    }

}
