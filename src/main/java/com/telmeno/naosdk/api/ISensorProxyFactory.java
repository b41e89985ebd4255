package com.telmeno.naosdk.api;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Root object creating sensor proxies
 */
public abstract class ISensorProxyFactory {

    /**
     * Creates a new sensor proxy, observer is used to push updates
     * @param sensortype (TSENSORTYPE): the sensor type that will be observed
     * @param observer (ISensorObserver): a listener that will be notified when the sensor state changes and to push new data
     * @return the created sensor proxy
     */
    public abstract ISensorProxy create(TSENSORTYPE sensortype, ISensorObserver observer);

    /**
     * Sets the UUID map used by the device
     * @param uuidMap: UUID map to be installed
     */
    public abstract void setUuidMap(UuidMap uuidMap);

    /**
     * limits the scope of devices to nearby ones
     * @param addresses valid mac addresses of devices to be detected
     */
    public abstract void setBLEDevicesScanFilter(ArrayList<String> addresses );

    /**
     * requests to enable / disable BLE Reset untill calling once again with the disable argument
     * @param enabled true to enable, false to disable
     */
    public abstract void bleResetEnabled(boolean enabled );

    /**
     * indicates to the implementation that wakelocks are preferred
     * @param enable true if prefer locks, false otherwise.
     */
    public abstract void requestWakelock(boolean enable );
    /**
     * indicates to the implementation that wakelocks are no longer needed
     * @param enable true if prefer locks, false otherwise.
     */
    public abstract void releaseWakelock(boolean enable );
    /**
     * Native sensor factory proxy; every method below requires that destroy has not yet run.
     */
    static final class CppProxy extends ISensorProxyFactory
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero means there is no native object and is rejected.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            // Only the first destroy frees the native object; finalize calls it again harmlessly.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public ISensorProxy create(TSENSORTYPE sensortype, ISensorObserver observer)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The proxy is built natively; the given observer receives its state changes and new
            // data.
            return native_create(this.nativeRef, sensortype, observer);
        }
        private native ISensorProxy native_create(long _nativeRef, TSENSORTYPE sensortype, ISensorObserver observer);

        @Override
        public void setUuidMap(UuidMap uuidMap)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // Installs the UUID map the device uses; it is passed straight to native code.
            native_setUuidMap(this.nativeRef, uuidMap);
        }
        private native void native_setUuidMap(long _nativeRef, UuidMap uuidMap);

        @Override
        public void setBLEDevicesScanFilter(ArrayList<String> addresses)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // Limits detection to the given MAC addresses; the list is handed to native code as
            // is.
            native_setBLEDevicesScanFilter(this.nativeRef, addresses);
        }
        private native void native_setBLEDevicesScanFilter(long _nativeRef, ArrayList<String> addresses);

        @Override
        public void bleResetEnabled(boolean enabled)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // Stays in effect until called again with false.
            native_bleResetEnabled(this.nativeRef, enabled);
        }
        private native void native_bleResetEnabled(long _nativeRef, boolean enabled);

        @Override
        public void requestWakelock(boolean enable)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // Signals a preference for wakelocks; the flag is passed unchanged.
            native_requestWakelock(this.nativeRef, enable);
        }
        private native void native_requestWakelock(long _nativeRef, boolean enable);
        @Override
        public void releaseWakelock(boolean enable)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // Despite its name, this also takes a flag and passes it unchanged to native code.
            native_releaseWakelock(this.nativeRef, enable);
        }
        private native void native_releaseWakelock(long _nativeRef, boolean enable);
    }
}
