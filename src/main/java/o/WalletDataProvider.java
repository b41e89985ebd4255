/*
 * A callback contract for start, stop, per-MacAddress stop and timeout events.
 */
package o;

public interface WalletDataProvider {
    void onStop();
    void onStop(MacAddress macAddress);
    void onStart();
    void onTimeout(long timeout);
}
