/*
 * Passes its setOrigin to findScrollingChild and returns itself from toDLObject.
 */
package o;

public final class NetworkConnectionInfoNetworkType extends findScrollingChild {
    @Override // o.findScrollingChild
    final getHeader toDLObject() {
        return this;
    }

    NetworkConnectionInfoNetworkType(setOrigin setorigin) {
        super(setorigin);
    }
}
