/*
 * Success/failure callback with string payloads, plus a CppProxy subclass that forwards each call
 * to a native object identified by a long handle. The proxy frees that native object at most once,
 * either through an explicit destroy() or when the garbage collector finalizes it.
 */
package com.telmeno.naosdk.api;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ICallback {

    public abstract void onSuccess(String data);

    public abstract void onFailure(String data);

    /*package*/ static final class CppProxy extends ICallback {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy() {
            // getAndSet lets only the first caller, whether destroy or finalize, reach
            // nativeDestroy, so repeated or concurrent calls cannot free the native object twice.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable {
            destroy();
            super.finalize();
        }

        @Override
        public void onSuccess(String data)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_onSuccess(this.nativeRef, data);
        }
        private native void native_onSuccess(long _nativeRef, String data);

        @Override
        public void onFailure(String data)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_onFailure(this.nativeRef, data);
        }
        private native void native_onFailure(long _nativeRef, String data);
    }
}
