/*
 * Picks a message catalog lazily on the first getMessage call. It uses a ResourceBundle-backed
 * lookup when java.util.ResourceBundle is available, and otherwise the MIDP catalog class loaded
 * by name; all later lookups delegate to that instance.
 */
package o;

public abstract class MessageLookup {
    private static MessageLookup instance;

    public static final String getMessage(int id) {
        if (instance == null) {
            if (ClassAvailability.isAvailable("java.util.ResourceBundle")) {
                try {
                    instance = BundleMessageLookup.class.newInstance();
                } catch (Exception e) {
                    // A failed creation returns an empty message and leaves instance null, so the
                    // next call tries again.
                    return "";
                }
            } else if (ClassAvailability.isAvailable("org.eclipse.paho.client.mqttv3.internal.MIDPCatalog")) {
                try {
                    instance = (MessageLookup) Class.forName("org.eclipse.paho.client.mqttv3.internal.MIDPCatalog").newInstance();
                } catch (Exception e) {
                    return "";
                }
            }
        }
        return instance.lookup(id);
    }

    protected abstract String lookup(int id);
}
