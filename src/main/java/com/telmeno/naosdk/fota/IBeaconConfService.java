/*
 * Declares the operations of a beacon configuration service and backs them with CppProxy, which
 * forwards every call to a native object. The operations cover setters for site id, GATT
 * interface, cloud token, listener and BLE settings; starting and stopping missions and querying
 * mission and beacon state; syncing one beacon or a list of beacons with a configuration; and DFU
 * progress, error and completion callbacks. A proxy keeps one native handle for its whole life,
 * and each public proxy method passes that handle and its arguments to a matching private native
 * method. destroy, called directly or from finalize, releases the native object at most once.
 */
package com.telmeno.naosdk.fota;

import com.telmeno.naosdk.gatt.GattInterface;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IBeaconConfService
{


    /**
     * Returns the configuration to push to one beacon of one mission; both ids reach the
     * implementation unchanged.
     */
    public abstract BeaconConfiguration getBeaconConfToSynchronize(int missionId, int beaconId);


    /**
     * Syncs a single beacon; the list variant below takes the same configuration, settings and
     * renewToken flag for every beacon in the list.
     */
    public abstract void synchronizeBeaconWithConf(Beacon beacon, BeaconConfiguration conf, BLESettings settings, boolean renewToken);


    public abstract void synchronizeBeaconListWithConf(ArrayList<Beacon> beaconList, BeaconConfiguration conf, BLESettings settings, boolean renewToken);


    public abstract void stopMission();


    /**
     * resetState is passed through as given; what it clears is decided by the implementation.
     */
    public abstract void startMission(int missionId, boolean resetState);


    public abstract void setSiteID(int siteId);


    public abstract void setGattInterface(GattInterface gattInterface);


    public abstract void setCloudToken(String cloudToken);


    public abstract void setBeaconConfListener(IBeaconConfListener listener);


    public abstract void setBLESettings(BLESettings settings);


    public abstract BLESettings getBLESettings();


    public abstract void sendMissionsReports();


    /**
     * DFU callbacks identify the beacon by its MAC address string; progress and the part counters
     * are forwarded without checks or scaling.
     */
    public abstract void onDfuProgress(String macAddress, int progress, int currentPart, int partsTotal);


    public abstract void onDfuError(String macAddress);


    public abstract void onDfuComplete(String macAddress);


    public abstract MissionState getMissionState(int missionId);


    public abstract BeaconState getBeaconState(int missionId, int beaconId);


    public abstract ArrayList<Beacon> getBeaconsFromMission(int missionId);


    public abstract void downloadMissions();


    /**
     * Static and implemented in native code, so it needs neither a proxy instance nor a nativeRef.
     */
    public static native long macStringToInt(String macAddress);


    public static native byte[] getValueAsByteArray(AttributeType type, String value);


    /**
     * Java side of a native object: the constructor is private, so no Java code outside this class
     * can create a proxy.
     */
    static final class CppProxy
            extends IBeaconConfService {
        /**
         * Opaque handle to the native object; it is never zero after construction and is the first
         * argument of every native call.
         */
        private final long nativeRef;
        /**
         * Atomic so that an explicit destroy and the finalizer thread agree on which one frees the
         * native object.
         */
        private final AtomicBoolean destroyed;
        /**
         * Static and shared by every proxy; each method's guard throws only when this flag is
         * false and the instance is also destroyed.
         */
        private static boolean valid = true;


        /**
         * A zero handle is rejected with a RuntimeException, so no proxy exists without a native
         * object behind it.
         */
        private CppProxy(long nativeRef) {
            this.destroyed = new AtomicBoolean(false);
            if (nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            } else {
                this.nativeRef = nativeRef;
            }
        }


        public void synchronizeBeaconWithConf(Beacon beacon, BeaconConfiguration conf, BLESettings settings, boolean renewToken) {
            // The guard needs both conditions: a destroyed proxy with valid still true falls
            // through to the native call.
            if (!valid && this.destroyed.get()) {
                throw new AssertionError("trying to use a destroyed object");
            } else {
                // All arguments, including null references, are handed to native code as is; this
                // method adds no checks of its own.
                this.native_synchronizeBeaconWithConf(this.nativeRef, beacon, conf, settings, renewToken);
            }
        }


        private native void native_synchronizeBeaconWithConf(long nativeRef, Beacon beacon, BeaconConfiguration conf, BLESettings settings, boolean renewToken);


        public void synchronizeBeaconListWithConf(ArrayList<Beacon> beaconList, BeaconConfiguration conf, BLESettings settings, boolean renewToken) {
            if (!valid && this.destroyed.get()) {
                throw new AssertionError("trying to use a destroyed object");
            } else {
                this.native_synchronizeBeaconListWithConf(this.nativeRef, beaconList, conf, settings, renewToken);
            }
        }


        private native void native_synchronizeBeaconListWithConf(long nativeRef, ArrayList<Beacon> beaconList, BeaconConfiguration conf, BLESettings settings, boolean renewToken);


        public void stopMission() {
            if (!valid && this.destroyed.get()) {
                throw new AssertionError("trying to use a destroyed object");
            } else {
                this.native_stopMission(this.nativeRef);
            }
        }


        private native void native_stopMission(long nativeRef);


        public void startMission(int missionID, boolean resetState) {
            if (!valid && this.destroyed.get()) {
                throw new AssertionError("trying to use a destroyed object");
            } else {
                this.native_startMission(this.nativeRef, missionID, resetState);
            }
        }


        private native void native_startMission(long nativeRef, int missionId, boolean resetState);


        public void setSiteID(int iSiteID) {
            if (!valid && this.destroyed.get()) {
                throw new AssertionError("trying to use a destroyed object");
            } else {
                this.native_setSiteID(this.nativeRef, iSiteID);
            }
        }


        private native void native_setSiteID(long nativeRef, int siteId);


        public void setGattInterface(GattInterface gattInterface) {
            if (!valid && this.destroyed.get()) {
                throw new AssertionError("trying to use a destroyed object");
            } else {
                this.native_setGattInterface(this.nativeRef, gattInterface);
            }
        }


        private native void native_setGattInterface(long nativeRef, GattInterface gattInterface);


        public void setCloudToken(String cloudToken) {
            if (!valid && this.destroyed.get()) {
                throw new AssertionError("trying to use a destroyed object");
            } else {
                this.native_setCloudToken(this.nativeRef, cloudToken);
            }
        }


        private native void native_setCloudToken(long nativeRef, String cloudToken);


        public void setBeaconConfListener(IBeaconConfListener listener) {
            if (!valid && this.destroyed.get()) {
                throw new AssertionError("trying to use a destroyed object");
            } else {
                this.native_setBeaconConfListener(this.nativeRef, listener);
            }
        }


        private native void native_setBeaconConfListener(long nativeRef, IBeaconConfListener listener);


        public void setBLESettings(BLESettings bleConf) {
            if (!valid && this.destroyed.get()) {
                throw new AssertionError("trying to use a destroyed object");
            } else {
                this.native_setBLESettings(this.nativeRef, bleConf);
            }
        }


        private native void native_setBLESettings(long nativeRef, BLESettings settings);


        public void sendMissionsReports() {
            if (!valid && this.destroyed.get()) {
                throw new AssertionError("trying to use a destroyed object");
            } else {
                this.native_sendMissionsReports(this.nativeRef);
            }
        }


        private native void native_sendMissionsReports(long nativeRef);


        public void onDfuProgress(String macAddress, int progress, int currentPart, int partsTotal) {
            if (!valid && this.destroyed.get()) {
                throw new AssertionError("trying to use a destroyed object");
            } else {
                this.native_onDfuProgress(this.nativeRef, macAddress, progress, currentPart, partsTotal);
            }
        }


        private native void native_onDfuProgress(long nativeRef, String macAddress, int progress, int currentPart, int partsTotal);


        public void onDfuError(String macAddress) {
            if (!valid && this.destroyed.get()) {
                throw new AssertionError("trying to use a destroyed object");
            } else {
                this.native_onDfuError(this.nativeRef, macAddress);
            }
        }


        private native void native_onDfuError(long nativeRef, String macAddress);


        public void onDfuComplete(String macAddress) {
            if (!valid && this.destroyed.get()) {
                throw new AssertionError("trying to use a destroyed object");
            } else {
                this.native_onDfuComplete(this.nativeRef, macAddress);
            }
        }


        private native void native_onDfuComplete(long nativeRef, String macAddress);


        public MissionState getMissionState(int iMissionID) {
            if (!valid && this.destroyed.get()) {
                throw new AssertionError("trying to use a destroyed object");
            } else {
                // Returns exactly what the native side returns; nothing here converts it or checks
                // it for null.
                return this.native_getMissionState(this.nativeRef, iMissionID);
            }
        }


        private native MissionState native_getMissionState(long nativeRef, int missionId);


        public ArrayList<Beacon> getBeaconsFromMission(int iMissionID) {
            if (!valid && this.destroyed.get()) {
                throw new AssertionError("trying to use a destroyed object");
            } else {
                // The list comes from native code; this proxy keeps no copy or cache of it.
                return this.native_getBeaconsFromMission(this.nativeRef, iMissionID);
            }
        }


        private native ArrayList<Beacon> native_getBeaconsFromMission(long nativeRef, int missionId);


        public BeaconState getBeaconState(int iMissionID, int iBeaconID) {
            if (!valid && this.destroyed.get()) {
                throw new AssertionError("trying to use a destroyed object");
            } else {
                return this.native_getBeaconState(this.nativeRef, iMissionID, iBeaconID);
            }
        }


        private native BeaconState native_getBeaconState(long nativeRef, int missionId, int beaconId);


        public BeaconConfiguration getBeaconConfToSynchronize(int iMissionID, int iBeaconID) {
            if (!valid && this.destroyed.get()) {
                throw new AssertionError("trying to use a destroyed object");
            } else {
                return this.native_getBeaconConfToSynchronize(this.nativeRef, iMissionID, iBeaconID);
            }
        }


        private native BeaconConfiguration native_getBeaconConfToSynchronize(long nativeRef, int missionId, int beaconId);


        public BLESettings getBLESettings() {
            if (!valid && this.destroyed.get()) {
                throw new AssertionError("trying to use a destroyed object");
            } else {
                return this.native_getBLESettings(this.nativeRef);
            }
        }


        private native BLESettings native_getBLESettings(long nativeRef);


        /**
         * Frees the native object when the proxy is garbage collected even if destroy was never
         * called; because destroy runs only once, an earlier explicit call makes this a no-op for
         * the native part.
         */
        protected void finalize()
                throws Throwable {
            this.destroy();
            super.finalize();
        }


        public void downloadMissions() {
            if (!valid && this.destroyed.get()) {
                throw new AssertionError("trying to use a destroyed object");
            } else {
                this.native_downloadMissions(this.nativeRef);
            }
        }


        private native void native_downloadMissions(long nativeRef);


        public void destroy() {
            // getAndSet returns the previous value, so only the first caller sees false and calls
            // nativeDestroy. For example, destroy() followed later by finalize() frees the native
            // object once, and the finalize call only sets the flag again.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) {
                this.nativeDestroy(this.nativeRef);
            }

        }


        private native void nativeDestroy(long nativeRef);
    }
}
