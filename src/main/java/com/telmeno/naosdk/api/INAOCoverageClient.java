/*
 * Declares the coverage callbacks (entering a beacon's coverage with its id, leaving coverage,
 * errors, and setting an enter-event timeout in seconds) and a CppProxy that forwards each one to
 * a private native method together with its nativeRef handle. The proxy keeps no state besides the
 * handle and the destroyed flag, so it imposes no order between enter and exit calls. As in the
 * other proxies, destroy releases the handle once and finalize calls destroy.
 */
package com.telmeno.naosdk.api;

import com.telmeno.naosdk.api.external.NAOERRORCODE;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class INAOCoverageClient {
  public abstract void onBeaconCoverageEnter(String beaconId);

  public abstract void onBeaconCoverageExit();

  public abstract void onError(NAOERRORCODE nAOERRORCODE, String message);

  public abstract void setEnterEventTimeout(int timeoutSeconds);

  static final class CppProxy extends INAOCoverageClient {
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
    public final void onBeaconCoverageEnter(String iBeaconID) {
      assert !this.destroyed.get() : "trying to use a destroyed object";
      native_onBeaconCoverageEnter(this.nativeRef, iBeaconID);
    }
    private native void native_onBeaconCoverageEnter(long _nativeRef, String iBeaconID);

    @Override
    public final void onBeaconCoverageExit() {
      assert !this.destroyed.get() : "trying to use a destroyed object";
      // Exit carries no beacon id, so the proxy forwards only the handle.
      native_onBeaconCoverageExit(this.nativeRef);
    }
    private native void native_onBeaconCoverageExit(long _nativeRef);

    @Override
    public final void onError(NAOERRORCODE nAOERRORCODE, String message) {
      assert !this.destroyed.get() : "trying to use a destroyed object";
      native_onError(this.nativeRef, nAOERRORCODE, message);
    }
    private native void native_onError(long _nativeRef, NAOERRORCODE nAOERRORCODE, String message);

    @Override
    public final void setEnterEventTimeout(int timeoutSeconds) {
      assert !this.destroyed.get() : "trying to use a destroyed object";
      // The value is passed on as is, with no range check in Java, so zero or negative timeouts
      // reach native code unchanged.
      native_setEnterEventTimeout(this.nativeRef, timeoutSeconds);
    }
    private native void native_setEnterEventTimeout(long _nativeRef, int timeoutSeconds);
  }
}
