/*
 * Supplies connection info and maps such info to a collection of behaviors.
 */
package o;

import java.util.Collection;

public interface ConnectionResolver {
    Collection<ExtendedFloatingActionButtonExtendedFloatingActionButtonBehavior> resolve(NetworkConnectionInfo networkConnectionInfo);

    NetworkConnectionInfo getConnectionInfo();
}
