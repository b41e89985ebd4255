package com.telmeno.naosdk.api;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>Class defining a simplified simulation interface.</p>
 *
 * The class provides notifications that will be used to drive the UI.
 */
public abstract class IReplayCallback {

    /**
     * Method called when the simulation starts running
     */
    public abstract void onReplayStarted();

    /**
     * Method called when the simulation has been stopped
     */
    public abstract void onReplayStopped();

    /**
     * Method called to provide an update on the simulation
     * @param status a status string provide a message on the location update
     * @param progress percent of the simulation that has been done
     */
    public abstract void onReplayUpdate(String status, int progress);

    /**
     * Forwards replay notifications to native code. The order of the overrides differs from the
     * declarations, which has no effect.
     */
    static final class CppProxy extends IReplayCallback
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
            // Only the first destroy frees the native object; repeated calls are no-ops.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            // Frees the native object if destroy was never called. It runs on the finalizer thread
            // at an unspecified time.
            destroy();
            super.finalize();
        }

        @Override
        public void onReplayUpdate(String status, int progress)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // progress is the percent of the simulation done, passed unchanged; for example, 50 at
            // the halfway point.
            native_onReplayUpdate(this.nativeRef, status, progress);
        }
        private native void native_onReplayUpdate(long _nativeRef, String status, int progress);

        @Override
        public void onReplayStopped()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_onReplayStopped(this.nativeRef);
        }
        private native void native_onReplayStopped(long _nativeRef);

        @Override
        public void onReplayStarted()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_onReplayStarted(this.nativeRef);
        }
        private native void native_onReplayStarted(long _nativeRef);
    }
}
