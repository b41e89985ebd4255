package com.telmeno.naosdk.api;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Receives the freshly fetched OS location that Nao requested. errorMessage is null when there is
 * no error.
 */
public abstract class IOSLocationRequestListener {

    /**
     * Method called by Nao to provide a requested current device valid location, location called by this method must be freshly fetched by the os.
     * @param location the location fix
     * @param errorMessage if not empty contains an error message, otherwise it's null
     */
    public abstract void onLocationResponse(LocationFix location, String errorMessage);

    /**
     * Native-backed proxy: it owns nativeRef and frees it once.
     */
    static final class CppProxy extends IOSLocationRequestListener
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // destroy may run explicitly and again from finalize; only the first call frees the
            // native object.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public void onLocationResponse(LocationFix location, String errorMessage)
        {
            // Checked only when assertions are enabled; no call may follow destroy.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_onLocationResponse(this.nativeRef, location, errorMessage);
        }
        private native void native_onLocationResponse(long _nativeRef, LocationFix location, String errorMessage);
    }
}
