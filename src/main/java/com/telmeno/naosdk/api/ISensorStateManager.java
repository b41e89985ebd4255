package com.telmeno.naosdk.api;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Manages listeners of the sensor states.
 */
public abstract class ISensorStateManager {

    /**
     * Registers a listener to receive sensor states of the external providers of sensor
     * @param iSensorStateListener (ISensorStateListener): a listener to receive the provider's activation request state
     */
    abstract public void registerSensorsListener(ISensorStateListener iSensorStateListener);

    /**
     * unregisters a listener from receiveng sensor states of the external providers of sensor
     * @param iSensorStateListener (ISensorStateListener): a listener to unregister
     */
    abstract public void unregisterSensorsListener(ISensorStateListener iSensorStateListener);

    /**
     * Native-backed manager of sensor state listeners; it owns nativeRef and frees it once.
     */
    static final class CppProxy extends ISensorStateManager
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
        public void unregisterSensorsListener(ISensorStateListener iSensorStateListener)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The listener is handed to native code as is; nothing is tracked on the Java side.
            native_unregisterSensorsListener(this.nativeRef, iSensorStateListener);
        }
        private native void native_unregisterSensorsListener(long _nativeRef, ISensorStateListener iSensorStateListener);

        @Override
        public void registerSensorsListener(ISensorStateListener iSensorStateListener)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // Registration lives only in native code; this proxy keeps no list of listeners.
            native_registerSensorsListener(this.nativeRef, iSensorStateListener);
        }
        private native void native_registerSensorsListener(long _nativeRef, ISensorStateListener iSensorStateListener);
    }
}
