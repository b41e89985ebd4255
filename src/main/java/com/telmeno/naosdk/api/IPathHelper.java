/*
 * Holds the default NAO root directory name and a CppProxy that only owns a native handle,
 * releasing it once through destroy or finalization.
 */
package com.telmeno.naosdk.api;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Path helper class that provide path values dependent on each platform.
 */
public abstract class IPathHelper {
    //! the default NAO root directory
    public static final String DEFAULT_NAO_ROOT_DIR = ".nao/";

    /**
     * Forwards no methods; it only manages the native handle's lifetime, using the same
     * at-most-once getAndSet release.
     */
    static final class CppProxy extends IPathHelper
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
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }
    }
}
