/*
 * Callback type through which the framework reports tracking errors and finished deliveries.
 * CppProxy implements it by forwarding each call to a native object identified by a handle.
 */
package com.telmeno.naosdk.api;

import com.telmeno.naosdk.api.external.NAOERRORCODE;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class INAOTrackingClient {

    /**
     * Function called by the framework to notify user of an error
     */
    public abstract void onError(NAOERRORCODE errorcode, String message);

    /**
     * Function called by the framework when a delivery request has been completed
     */
    public abstract void onDeliveryCompleted();

    /**
     * Owns a native handle: destroy releases it at most once, and finalize calls destroy so that
     * an undestroyed proxy is released when it is garbage collected.
     */
    static final class CppProxy extends INAOTrackingClient
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected at construction, so every proxy holds a nonzero native
            // handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // getAndSet returns the old value, so if two threads race, only the first sees false
            // and calls nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public void onError(NAOERRORCODE errorcode, String message)
        {
            // This check runs only when assertions are enabled; callers must not use the proxy
            // after destroy.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_onError(this.nativeRef, errorcode, message);
        }
        private native void native_onError(long _nativeRef, NAOERRORCODE errorcode, String message);

        @Override
        public void onDeliveryCompleted()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_onDeliveryCompleted(this.nativeRef);
        }
        private native void native_onDeliveryCompleted(long _nativeRef);
    }
}
