/*
 * Adds no behavior; its constructor only passes the builder on to clearName.
 */
package o;

final class GwtIncompatible extends clearName {
    public GwtIncompatible(readGenerateAuthTokenResponse responseBuilder) {
        super(responseBuilder);
    }

}
