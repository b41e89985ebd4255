package com.telmeno.naosdk.api;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Factory handling threading in SDK
 */

public abstract class IPlatformThreadFactory {

    /**
     * Posts the callback to a thread.
     * If there is already a running thread with name identical to $(string), then it is used, otherwise a new one is created.
     * Is is the caller responsability to ensure that the threads are shutdown properly
     * @param identifier (string): the identifier of the thread
     * @param callback (ThreadFunc): callback to be posted to the thread
     */
    public abstract void createThread(String identifier, ThreadFunc callback);

    /**
     * Posts the callback to the UI Thread.
     * Is is the caller responsability to ensure that the threads are shutdown properly
     * @param callback (ThreadFunc): callback to be posted to the UI thread
     */
    public abstract void postToUIThread(ThreadFunc callback);

    /**
     * detects if we are current running on the UI Thread
     */
    public abstract boolean isMainThread();

    /**
     * Proxy onto a native thread factory. Every call passes nativeRef, which must not have been
     * destroyed.
     */
    static final class CppProxy extends IPlatformThreadFactory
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
            // Only the first destroy, explicit or from finalize, frees the native object.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public void createThread(String identifier, ThreadFunc callback)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // Per the interface contract, a thread with the same identifier is reused, and the
            // caller must shut threads down.
            native_createThread(this.nativeRef, identifier, callback);
        }
        private native void native_createThread(long _nativeRef, String identifier, ThreadFunc callback);

        @Override
        public void postToUIThread(ThreadFunc callback)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_postToUIThread(this.nativeRef, callback);
        }
        private native void native_postToUIThread(long _nativeRef, ThreadFunc callback);

        @Override
        public boolean isMainThread()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The answer comes from the native implementation; no Java-side looper check is made.
            return native_isMainThread(this.nativeRef);
        }
        private native boolean native_isMainThread(long _nativeRef);
    }
}
