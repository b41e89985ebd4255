package o;

import com.telmeno.helpers.Log;

import java.net.URI;

/**
 * Runs on the serial executor and starts the connection of the broker's client with the stored
 * credentials.
 */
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
            // Reads the client when the task runs, not when it was queued, so it connects
            // whichever client connectInternal set last.
            MaterialCheckableOnCheckedChangeListener client = broker.client;
            URI uri = URI.create(url);
            emptyFloatList options = new emptyFloatList();
            options.OptionalProviderExternalSyntheticLambda0 = true;
            options.lookAheadTest = 50;
            options.Ed25519KeyFormat = 30;
            options.setMaxEms(3);
            // An empty user name or password leaves that option unset instead of sending an empty
            // value.
            if (!user.isEmpty()) {
                options.registerServiceInfoCallback = user;
            }
            if (!password.isEmpty()) {
                options.setMaxEms(password.toCharArray());
            }
            // Secure schemes get the SSL socket factory
            switch (uri.getScheme()) {
                // Unrecognized schemes, like ws and tcp, keep the default socket factory.
                default:
                    break;

                case "ws":
                case "tcp":
                    break;

                case "wss":
                case "ssl":
                    setPrimary.createTranslationAppearAnimator.setIconSize();
                    options.isDecoratedIdentitySupported = setPrimary.createTranslationAppearAnimator.createTranslationAppearAnimator().getSocketFactory();
                    break;
            }
            client.createTranslationAppearAnimator(options, null,
                    new MqttConnectListener(this));
        } catch (j.k e) {
            Log.alwaysError("MqttBroker", e.getMessage());
            e.printStackTrace();
        }
    }

}
