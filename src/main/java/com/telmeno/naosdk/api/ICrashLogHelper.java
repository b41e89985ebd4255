/*
 * Crash-report helper: it sets a user identifier, attaches typed key-value entries (string, int,
 * float, boolean) and appends free-text log lines. Its CppProxy subclass wraps a native handle and
 * forwards every call to a matching native method. The handle is freed once, by destroy() or
 * finalization, and later calls trip the assertion only when assertions are enabled.
 */
package com.telmeno.naosdk.api;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ICrashLogHelper {

    public abstract void setUserIdentifier(String userID);

    public abstract void setString(String key, String value);

    public abstract void setInt(String key, int value);

    public abstract void setFloat(String key, float value);

    public abstract void setBool(String key, boolean value);

    public abstract void log(String text);

    /*package*/ static final class CppProxy extends ICrashLogHelper {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero handle is refused with a RuntimeException, so any proxy that exists holds a
         * nonzero native reference.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy() {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Finalization calls destroy so a proxy dropped without an explicit destroy still frees
         * its native object. If destroy already ran, the atomic flag turns this into a no-op.
         */
        protected void finalize() throws java.lang.Throwable {
            destroy();
            super.finalize();
        }

        @Override
        public void setUserIdentifier(String userID)
        {
            // This check only runs with JVM assertions enabled, so callers must not use the proxy
            // after destroy(), because otherwise the call proceeds to native code.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setUserIdentifier(this.nativeRef, userID);
        }
        private native void native_setUserIdentifier(long _nativeRef, String userID);

        @Override
        public void setString(String key, String value)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setString(this.nativeRef, key, value);
        }
        private native void native_setString(long _nativeRef, String key, String value);

        @Override
        public void setInt(String key, int value)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setInt(this.nativeRef, key, value);
        }
        private native void native_setInt(long _nativeRef, String key, int value);

        @Override
        public void setFloat(String key, float value)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setFloat(this.nativeRef, key, value);
        }
        private native void native_setFloat(long _nativeRef, String key, float value);

        @Override
        public void setBool(String key, boolean value)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setBool(this.nativeRef, key, value);
        }
        private native void native_setBool(long _nativeRef, String key, boolean value);

        @Override
        public void log(String text)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_log(this.nativeRef, text);
        }
        private native void native_log(long _nativeRef, String text);
    }
}
