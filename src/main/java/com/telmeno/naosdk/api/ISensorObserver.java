package com.telmeno.naosdk.api;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Observer of a particular sensor type
 */

public abstract class ISensorObserver {

    /**
     * Called by the recording when new data is available
     * @param sensorType (TSENSORTYPE): the sensortype of the data
     * @param data (byte): the data
     */
    public abstract void notifyOfNewData(TSENSORTYPE sensorType, byte[] data);

    /**
     * Callback to be used by device sensors to notify proxy (either sensors service or remote device)
     */
    public abstract void notifySensorCallback(int stat);

    //! Returns the default UuidMap
    public native static UuidMap getDefaultUuidMap();

    /**
     * Native-backed sensor observer; it owns nativeRef and frees it once.
     */
    static final class CppProxy extends ISensorObserver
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
            // Only the first destroy, explicit or from finalize, frees the native object.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public void notifySensorCallback(int code)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_notifySensorCallback(this.nativeRef, code);
        }
        private native void native_notifySensorCallback(long _nativeRef, int code);

        @Override
        public void notifyOfNewData(TSENSORTYPE sensorType, byte[] data)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // sensorType tells native code which sensor's data the byte array holds.
            native_notifyOfNewData(this.nativeRef, sensorType, data);
        }
        private native void native_notifyOfNewData(long _nativeRef, TSENSORTYPE sensorType, byte[] data);
    }
}
