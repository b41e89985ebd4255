/*
 * Receives MQTT events as strings: arriving messages and connection-state changes. Its CppProxy
 * subclass forwards both to a native object through a handle, released at most once by destroy()
 * or finalization.
 */
package com.telmeno.naosdk.api;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IMqttCallback {

    public abstract void onMessageArrived(String msg);

    public abstract void onConnectionChanged(String msg);

    /*package*/ static final class CppProxy extends IMqttCallback {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // Rejecting a zero handle means a proxy is never built around an empty native
            // reference; the error is an unchecked RuntimeException.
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
        public void onMessageArrived(String msg)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_onMessageArrived(this.nativeRef, msg);
        }
        private native void native_onMessageArrived(long _nativeRef, String msg);

        @Override
        public void onConnectionChanged(String msg)
        {
            // Connection changes arrive as a string, not a typed state, so any parsing of msg is
            // left to the receiver.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_onConnectionChanged(this.nativeRef, msg);
        }
        private native void native_onConnectionChanged(long _nativeRef, String msg);
    }
}
