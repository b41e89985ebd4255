/*
 * Forwards a configuration object to its dispatcher, passing false as the second argument, but
 * only while the dispatcher reports itself ready.
 */
package app;

import android.content.res.Configuration;

public final class ConfigurationChangeListener implements ObjectConsumer {
    public final ConfigurationDispatcher handler;

    public ConfigurationChangeListener(ConfigurationDispatcher dispatcher) {
        this.handler = dispatcher;
    }

    @Override
    public final void accept(Object obj) {
        ConfigurationDispatcher dispatcher = this.handler;
        // The cast throws ClassCastException for anything but a Configuration.
        Configuration configuration = (Configuration) obj;
        if (dispatcher.isReady()) {
            dispatcher.dispatchConfigurationChanged(configuration, false);
        }
    }
}
