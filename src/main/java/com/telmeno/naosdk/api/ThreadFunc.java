/*
 * Wraps a unit of work behind an abstract run. The nested proxy forwards run to a native object
 * named by a non-zero long handle, and frees that object once.
 */
package com.telmeno.naosdk.api;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ThreadFunc
{
    public abstract void run();
    
    static final class CppProxy extends ThreadFunc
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
            // Only the caller that flips the flag from false to true calls nativeDestroy. A
            // finalize after an explicit destroy therefore frees nothing a second time.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        
        protected void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }
        
        @Override
        public void run()
        {
            // This check runs only when the JVM has assertions enabled.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_run(this.nativeRef);
        }
        private native void native_run(long _nativeRef);
    }
}
