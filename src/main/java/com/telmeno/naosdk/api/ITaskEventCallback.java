/*
 * Defines a callback that receives a NAOTASKEVENTSTATE. The nested proxy forwards each call to a
 * native object through a long handle, and frees that object through destroy or finalize.
 */
package com.telmeno.naosdk.api;

import com.telmeno.naosdk.api.external.NAOTASKEVENTSTATE;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ITaskEventCallback
{
    public abstract void didStateChanged(NAOTASKEVENTSTATE state);
    
    static final class CppProxy extends ITaskEventCallback
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        
        /**
         * The constructor is private, so no other Java class can create a proxy, and a zero handle
         * is rejected. Every proxy therefore holds a non-zero nativeRef.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }
        
        private native void nativeDestroy(long nativeRef);
        
        public void destroy()
        {
            // getAndSet returns the old flag, so only the first caller among destroy, finalize or
            // concurrent threads reaches nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        
        protected void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }
        
        @Override
        public void didStateChanged(NAOTASKEVENTSTATE state)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_didStateChanged(this.nativeRef, state);
        }
        private native void native_didStateChanged(long _nativeRef, NAOTASKEVENTSTATE state);
    }
}
