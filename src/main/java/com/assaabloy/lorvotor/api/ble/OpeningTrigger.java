package com.assaabloy.lorvotor.api.ble;

/**
 * Decides when a scanned reader is opened. The SDK drives a trigger through create, start, stop
 * and destroy and hands it each scanned reader; subclasses answer through the on... hooks.
 * A trigger runs (is started) while the SDK scans and the trigger is enabled.
 */
public abstract class OpeningTrigger {
    /**
     * How the readers this trigger opens are reached: over BLE only, over the network only, or over
     * the network where the reader, the network and the network condition allow it and over BLE
     * otherwise.
     */
    public enum ConnectionMode {
        BLE_ONLY,
        NETWORK_PREFERRED,
        NETWORK_ONLY
    }

    /**
     * Decides, for a reader that can be opened over the network, whether it is.
     */
    public interface NetworkCondition {
        boolean shoudlUseNetwork(Reader reader);
    }

    private BleScanner bleScanner;
    private boolean enabled = true;
    private boolean running;
    private boolean started;
    private ConnectionMode connectionMode = ConnectionMode.BLE_ONLY;
    private NetworkCondition networkCondition;
    private boolean failedNetworkShouldFallbackToBle;

    /**
     * Attaches the trigger to the SDK's scanner.
     */
    public void create(BleScanner bleScanner) {
        this.bleScanner = bleScanner;
        onCreate();
    }

    /**
     * Called by the SDK when scanning starts.
     */
    public void start() {
        running = true;
        updateStarted();
    }

    /**
     * Called by the SDK when scanning stops.
     */
    public void stop() {
        running = false;
        updateStarted();
    }

    /**
     * Detaches the trigger; a started trigger is stopped first.
     */
    public void destroy() {
        stop();
        onDestroy();
        bleScanner = null;
    }

    public void readersInRange() {
        if (started) {
            onReadersInRange();
        }
    }

    public void noReadersInRange() {
        if (started) {
            onNoReadersInRange();
        }
    }

    public void sessionFinished(String readerAddress, OpeningStatus openingStatus, OpeningType openingType) {
        onSessionFinished(readerAddress, openingStatus, openingType);
    }

    /**
     * A disabled trigger stops and stays stopped until it is enabled again.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        updateStarted();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isStarted() {
        return started;
    }

    public ConnectionMode getConnectionMode() {
        return connectionMode;
    }

    public void setConnectionMode(ConnectionMode connectionMode) {
        this.connectionMode = connectionMode;
    }

    /**
     * @return the condition a network opening needs, or null when every network reader is opened
     * over the network
     */
    public NetworkCondition getNetworkCondition() {
        return networkCondition;
    }

    public void setNetworkCondition(NetworkCondition networkCondition) {
        this.networkCondition = networkCondition;
    }

    /**
     * @return whether a failed network opening is tried again over BLE (never for NETWORK_ONLY)
     */
    public boolean failedNetworkShouldFallbackToBle() {
        return failedNetworkShouldFallbackToBle;
    }

    public void setFailedNetworkShouldFallbackToBle(boolean failedNetworkShouldFallbackToBle) {
        this.failedNetworkShouldFallbackToBle = failedNetworkShouldFallbackToBle;
    }

    /**
     * @return the scanner the trigger is attached to, or null before create and after destroy
     */
    public BleScanner getBleScanner() {
        return bleScanner;
    }

    private void updateStarted() {
        boolean shouldRun = running && enabled;
        if (shouldRun && !started) {
            started = true;
            onStart();
        } else if (!shouldRun && started) {
            started = false;
            onStop();
        }
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /**
     * @return what to do with the scanned reader; never null
     */
    public abstract OpeningTriggerAction onScanReceived(Reader reader);

    public void onReadersInRange() {
    }

    public void onNoReadersInRange() {
    }

    public void onSessionFinished(String readerAddress, OpeningStatus openingStatus, OpeningType openingType) {
    }
}
