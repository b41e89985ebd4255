/*
 * Declares the events a listener receives about missions, the count of beacons seen, beacon
 * versions, states, RSSI, flash loss and firmware-update progress, execution and abort. Java code
 * can subclass it directly, while the nested CppProxy implements every callback by forwarding it,
 * together with a stored native handle, to a matching native method. A proxy's native object is
 * released once, by destroy() or at finalization, and each forwarding method asserts the proxy is
 * not yet destroyed.
 */
package com.telmeno.naosdk.fota;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Callback for inspector events
 */
public abstract class IBeaconConfListener {

    /**
     * Missions have been found
     */
    public abstract void onMissionsFound(java.util.ArrayList<BeaconConfMission> missions);

    /**
     * Mission event. See MissionState
     */
    public abstract void onMissionStateChanged(int id, MissionState state);

    /**
     * Changes of a mission
     */
    public abstract void onMissionChanges(int id, java.util.HashMap<String, String> changeset);

    /**
     * Number of beacons seen
     */
    public abstract void onBeaconsSeen(int count);

    /**
     * A beacon version has been fetched
     */
    public abstract void onBeaconVersionFound(int id, BluespotVersion basicInfo);

    /**
     * State change of a beacon
     */
    public abstract void onBeaconStateChanged(int id, BeaconState state);

    /**
     * RSSI change of a beacon
     */
    public abstract void onBeaconRSSIChanged(int id, int rssi);

    /**
     * A beacon has lost its flash data
     */
    public abstract void onBeaconFlashLostDetected(int id);

    /**
     * Firmware update progress notification
     */
    public abstract void onBeaconDfuProgress(int id, int currentPart, int totalParts, int imageProgress);

    /**
     * Firmware update execute notification
     */
    public abstract void onBeaconDfuExecute(String macAddress, String firmwareLink, String firmwareHash);

    /**
     * Firmware update abort notification
     */
    public abstract void onBeaconDfuAbort(String macAddress);

    /**
     * Native-backed implementation: every callback passes nativeRef and its own arguments to a
     * private native method of the same shape.
     */
    static final class CppProxy extends IBeaconConfListener
    {
        /**
         * Handle to the native object; it is never zero and is passed to native code unchanged on
         * every call.
         */
        private final long nativeRef;
        /**
         * Flipped to true by the first destroy() call, so later calls and finalization skip the
         * native release.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so only code inside IBeaconConfListener or native code through JNI can build
         * one.
         */
        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected at construction, so every live proxy holds a non-zero
            // reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        /**
         * Can be called any number of times; only the first call releases the native object.
         */
        public final void destroy()
        {
            // getAndSet returns the previous value atomically, so when several threads or finalize
            // race, exactly one caller sees false.
            boolean destroyed = this.destroyed.getAndSet(true);
            // Without this flag the same handle would be passed to nativeDestroy more than once.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Lets garbage collection release the native object when destroy() was never called; if it
         * was, destroy() here does nothing.
         */
        @Override
        protected final void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public final void onMissionsFound(java.util.ArrayList<BeaconConfMission> missions)
        {
            // The check runs only when Java assertions are enabled; otherwise the call goes
            // straight to native code.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_onMissionsFound(this.nativeRef, missions);
        }
        /**
         * Declared native, so its body comes from a loaded native library; calling it before that
         * library is loaded throws UnsatisfiedLinkError.
         */
        private native void native_onMissionsFound(long _nativeRef, java.util.ArrayList<BeaconConfMission> missions);

        @Override
        public final void onMissionStateChanged(int id, MissionState state)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_onMissionStateChanged(this.nativeRef, id, state);
        }
        private native void native_onMissionStateChanged(long _nativeRef, int id, MissionState state);

        @Override
        public final void onMissionChanges(int id, java.util.HashMap<String, String> changeset)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_onMissionChanges(this.nativeRef, id, changeset);
        }
        private native void native_onMissionChanges(long _nativeRef, int id, java.util.HashMap<String, String> changeset);

        /**
         * Only a count is forwarded; no beacon ids accompany it.
         */
        @Override
        public final void onBeaconsSeen(int count)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_onBeaconsSeen(this.nativeRef, count);
        }
        private native void native_onBeaconsSeen(long _nativeRef, int count);

        @Override
        public final void onBeaconVersionFound(int id, BluespotVersion basicInfo)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_onBeaconVersionFound(this.nativeRef, id, basicInfo);
        }
        private native void native_onBeaconVersionFound(long _nativeRef, int id, BluespotVersion basicInfo);

        @Override
        public final void onBeaconStateChanged(int id, BeaconState state)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_onBeaconStateChanged(this.nativeRef, id, state);
        }
        private native void native_onBeaconStateChanged(long _nativeRef, int id, BeaconState state);

        @Override
        public final void onBeaconRSSIChanged(int id, int rssi)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_onBeaconRSSIChanged(this.nativeRef, id, rssi);
        }
        private native void native_onBeaconRSSIChanged(long _nativeRef, int id, int rssi);

        @Override
        public final void onBeaconFlashLostDetected(int id)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_onBeaconFlashLostDetected(this.nativeRef, id);
        }
        private native void native_onBeaconFlashLostDetected(long _nativeRef, int id);

        /**
         * The four ints must keep the parameter order of native_onBeaconDfuProgress, since a swap
         * would still compile.
         */
        @Override
        public final void onBeaconDfuProgress(int id, int currentPart, int totalParts, int imageProgress)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_onBeaconDfuProgress(this.nativeRef, id, currentPart, totalParts, imageProgress);
        }
        private native void native_onBeaconDfuProgress(long _nativeRef, int id, int currentPart, int totalParts, int imageProgress);

        /**
         * The three strings are forwarded by position; swapping firmwareLink and firmwareHash
         * would compile but pass the wrong values.
         */
        @Override
        public final void onBeaconDfuExecute(String macAddress, String firmwareLink, String firmwareHash)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_onBeaconDfuExecute(this.nativeRef, macAddress, firmwareLink, firmwareHash);
        }
        private native void native_onBeaconDfuExecute(long _nativeRef, String macAddress, String firmwareLink, String firmwareHash);

        /**
         * Identified by MAC address, like onBeaconDfuExecute, rather than the int id used by most
         * other beacon callbacks.
         */
        @Override
        public final void onBeaconDfuAbort(String macAddress)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_onBeaconDfuAbort(this.nativeRef, macAddress);
        }
        private native void native_onBeaconDfuAbort(long _nativeRef, String macAddress);
    }
}
