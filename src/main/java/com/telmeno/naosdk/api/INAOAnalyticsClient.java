/*
 * Analytics client callback that reports errors as an NAOERRORCODE plus a content string. The
 * CppProxy subclass passes both to a native object held by a handle, freed once via destroy() or
 * finalization.
 */
package com.telmeno.naosdk.api;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class INAOAnalyticsClient {

    public abstract void onError(
            com.telmeno.naosdk.api.external.NAOERRORCODE type, String content);

    /*package*/ static final class CppProxy extends INAOAnalyticsClient {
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
        public void onError(com.telmeno.naosdk.api.external.NAOERRORCODE type,
                String content)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The enum value is passed to native code as the Java object itself, and neither type
            // nor content is checked for null first.
            native_onError(this.nativeRef, type, content);
        }
        private native void native_onError(long _nativeRef, com.telmeno.naosdk.api.external.NAOERRORCODE type, String content);
    }
}
