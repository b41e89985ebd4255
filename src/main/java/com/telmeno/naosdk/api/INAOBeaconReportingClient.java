/*
 * Declares the error callback of a beacon reporting client and a CppProxy that forwards it, with
 * its nativeRef handle, to native code. The proxy refuses a zero handle, releases it at most once
 * through getAndSet in destroy, and relies on finalize to call destroy.
 */
package com.telmeno.naosdk.api;

import com.telmeno.naosdk.api.external.NAOERRORCODE;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class INAOBeaconReportingClient {
  public abstract void onError(NAOERRORCODE nAOERRORCODE, String message);

  static final class CppProxy extends INAOBeaconReportingClient {
    private final long nativeRef;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private CppProxy(long nativeRef) {
      if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
      this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long nativeRef);
    public final void destroy() {
      boolean destroyed = this.destroyed.getAndSet(true);
      if (!destroyed) nativeDestroy(this.nativeRef);
    }
    protected final void finalize() throws Throwable {
      destroy();
      super.finalize();
    }

    @Override
    public final void onError(NAOERRORCODE nAOERRORCODE, String message) {
      // Checked only when assertions are enabled; the error code and message are passed through
      // unchanged.
      assert !this.destroyed.get() : "trying to use a destroyed object";
      native_onError(this.nativeRef, nAOERRORCODE, message);
    }
    private native void native_onError(long _nativeRef, NAOERRORCODE nAOERRORCODE, String message);
  }
}
