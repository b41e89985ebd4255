/*
 * Creates a logger by loading a class by name, constructing it reflectively and initialising it
 * with a resource bundle. getLogger loads the bundle named by its first argument and passes it to
 * instantiate. instantiate returns null when the class cannot be loaded or constructed, and
 * getLogger throws a MissingResourceException for that null instead of returning it.
 */
package o;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public abstract class LoggerLocator {
    private static final String DEFAULT_LOGGER = "org.eclipse.paho.client.mqttv3.logging.b";
    /**
     * Not final, so getLogger loads whatever class name this holds at call time; it starts as the
     * JSR47Logger class name.
     */
    private static String loggerClassName = org.eclipse.paho.client.mqttv3.logging.JSR47Logger.class.getName();

    public static ClientLogger getLogger(String str, String str2) {
        ClientLogger instantiate = instantiate(loggerClassName, ResourceBundle.getBundle(str), str2);
        if (instantiate != null) {
            return instantiate;
        }
        // Reached only when instantiate returned null; DEFAULT_LOGGER is reported as the class
        // name and the second argument as the key.
        throw new MissingResourceException("Error locating the logging class", DEFAULT_LOGGER, str2);
    }

    private static ClientLogger instantiate(String str, ResourceBundle resourceBundle, String str2) {
        Class<?> loggerClass;
        try {
            loggerClass = Class.forName(str);
        } catch (NoClassDefFoundError | ClassNotFoundException unused) {
            return null;
        }
        ClientLogger logger;
        try {
            // A loaded class that does not implement ClientLogger throws ClassCastException here,
            // which the catch list below does not include.
            logger = (ClientLogger) loggerClass.newInstance();
        } catch (IllegalAccessException | InstantiationException | ExceptionInInitializerError | SecurityException unused) {
            return null;
        }
        logger.initialise(resourceBundle, str2, null);
        return logger;
    }
}
