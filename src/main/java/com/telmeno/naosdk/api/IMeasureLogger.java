/*
 * Controls a measurement log. It can start logging under a file name, optionally including memory
 * measurements, stop it, feed it each new location fix with a mode value, toggle MEMS recording,
 * report whether logging is on and return log file names. The CppProxy subclass forwards each call
 * to a native object via a handle that destroy() or finalization releases once.
 */
package com.telmeno.naosdk.api;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class IMeasureLogger {

    /**
     * Both arguments reach native code unchanged; Java does no name or null check.
     */
    public abstract void startLoggingMeasurements(String logFileName,
            boolean recordMemoryMeasurements);

    public abstract void stopLoggingMeasurements();

    /**
     * modeVal is a raw int, not an enum, so nothing here limits it to a known set of modes.
     */
    public abstract void
    onNewUserLoc(LocationFix loc, int modeVal);

    public abstract void setMemsRecording(boolean value);

    public abstract boolean isLoggingMeasurements();

    public abstract String makeLogFileName();

    public abstract String getLogFileName();

    /*package*/ static final class CppProxy extends IMeasureLogger {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy() {
            // getAndSet returns the previous flag, and only the call that flips it from false to
            // true frees the native object. A later finalize after an explicit destroy therefore
            // does nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable {
            destroy();
            super.finalize();
        }

        @Override
        public void startLoggingMeasurements(String logFileName,
            boolean recordMemoryMeasurements)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_startLoggingMeasurements(this.nativeRef, logFileName, recordMemoryMeasurements);
        }
        private native void native_startLoggingMeasurements(long _nativeRef, String logFileName, boolean recordMemoryMeasurements);

        @Override
        public void stopLoggingMeasurements()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_stopLoggingMeasurements(this.nativeRef);
        }
        private native void native_stopLoggingMeasurements(long _nativeRef);

        @Override
        public void onNewUserLoc(LocationFix loc,
                int modeVal)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_onNewUserLoc(this.nativeRef, loc, modeVal);
        }
        private native void native_onNewUserLoc(long _nativeRef, LocationFix loc, int modeVal);

        @Override
        public void setMemsRecording(boolean value)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setMemsRecording(this.nativeRef, value);
        }
        private native void native_setMemsRecording(long _nativeRef, boolean value);

        @Override
        public boolean isLoggingMeasurements()
        {
            // As in every proxy method, the destroyed check is an assertion and disappears when
            // assertions are disabled.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_isLoggingMeasurements(this.nativeRef);
        }
        private native boolean native_isLoggingMeasurements(long _nativeRef);

        @Override
        public String makeLogFileName()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_makeLogFileName(this.nativeRef);
        }
        private native String native_makeLogFileName(long _nativeRef);

        @Override
        public String getLogFileName()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getLogFileName(this.nativeRef);
        }
        private native String native_getLogFileName(long _nativeRef);
    }
}
