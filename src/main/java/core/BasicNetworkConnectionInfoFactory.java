/*
 * Supplies a fresh BasicNetworkConnectionInfo object on each create call.
 */
package core;

public final class BasicNetworkConnectionInfoFactory extends core.NetworkConnectionInfoFactory {
    @Override
    public final core.NetworkConnectionInfo create() {
        return new core.BasicNetworkConnectionInfo();
    }
}
