package dispatch;

import com.assaabloy.lorvotor.api.ble.Reader;
import com.selbevia.origo.api.ble.OrigoReader;

/**
 * Builds what the Origo listeners are handed for the SDK's objects.
 */
public final class HandlerDispatcher {
    private HandlerDispatcher() {
    }

    /** @return the Origo reader of the SDK reader in args[0] */
    public static Object createReader(Object[] args) {
        return new OrigoReader((Reader) args[0]);
    }
}
