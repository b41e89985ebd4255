/*
 * Single-method callback that receives debug text. The CppProxy subclass forwards it to a native
 * object held by handle and releases that object once, through destroy() or finalization.
 */
package com.telmeno.naosdk.api;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IDebugCallback {

    public abstract void onDebugCallback(String debug);

    /*package*/ static final class CppProxy extends IDebugCallback {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy() {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable {
            destroy();
            super.finalize();
        }

        @Override
        public void onDebugCallback(String debug)
        {
            // The destroyed-state guard is an assert, so it fires only with assertions enabled and
            // otherwise does not stop the native call.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_onDebugCallback(this.nativeRef, debug);
        }
        private native void native_onDebugCallback(long _nativeRef, String debug);
    }
}
