package location;

import com.selbevia.origo.ip.OrigoLocationErrorCodes;
import com.selbevia.origo.ip.OrigoLocationListener;

import java.util.List;
import java.util.Set;

/**
 * Contract for a BLE stack. The no-argument enable() relaunches it after stop(), while
 * enable(state) is the callback for BLE state changes. One start overload reports through an
 * OrigoLocationListener, the other scans for a given beacon list.
 */
public interface BleListener {

    /**
     * Start BLE stack
     * OrigoLocationListener for notifying again to upper layer
     *
     * @param location_listener sets OrigoLocationListener
     */
    void start(OrigoLocationListener location_listener);

    /**
     * Start BLE stack
     *
     * @param addresses beacons to look for
     */
    void start(List<BleBeacon> addresses);

    /**
     * Stop BLE stack
     */
    void stop();

    /**
     * Destroy BLE stack
     */
    void release();

    /**
     * Relaunch BLE stack
     */
    void enable();

    /**
     * Return current devices
     * @return List of beacons
     */
    List<BleBeacon> getBeacons();

    /**
     * Return devices addresses
     * @return Set<String>
     */
    Set<String> getAddresses();

    /**
     * Reset beacons devices
     */
    void clear();

    /**
     * Return status
     * @return String status
     */
    String getStatus();

    /**
     * Get duration
     */
    long getDuration();

    /**
     * Get last update time
     *
     * @return time as long
     */
    long getLastUpdate();

    /**
     * Start scanning
     */
    void startScan();

    /**
     * Stop scanning
     */
    void stopScan();

    /**
     * Stop specific address
     * @param address beacon address (static address)
     */
    void stopScan(String address);

    /**
     * Called by BLE API State changed
     * @param state BLE State
     */
    void enable(OrigoLocationErrorCodes state);

    /**
     * Set Filter via file
     * @param filter_file Filter file
     */
    void setFilter(String filter_file);

    /**
     * Set Filter
     * @param filter BLE filter
     */
    void setFilter(BleFilter filter);

    /**
     * Returns BLE interface name or null
     */
    String getName();

    /**
     * Returns BLE address or null
     */
    String getAddress();
}
