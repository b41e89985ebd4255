package com.telmeno.naosdk.api;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * listener notified of the global state of the sensors
 */

public abstract class ISensorStateListener {

    /** called when the sensor service has observers and ask for sensor activation.
     * @param state (int): bitfield of the requested sensor states */
    abstract public void onSensorsActivation(int state);

    /**
     * Native-backed listener of the global sensor state; it owns nativeRef and frees it once.
     */
    static final class CppProxy extends ISensorStateListener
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
            // Only the first destroy frees the native object; later calls and finalize do nothing.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public void onSensorsActivation(int state)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // state is a bitfield of requested sensor states, passed to native code unchanged.
            native_onSensorsActivation(this.nativeRef, state);
        }
        private native void native_onSensorsActivation(long _nativeRef, int state);
    }
}
