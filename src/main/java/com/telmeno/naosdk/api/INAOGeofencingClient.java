/*
 * Declares the geofencing callbacks (a status change for a TALERTRULE with an int status and alert
 * text, the firing of a NaoAlert under a rule, and errors) and a CppProxy that forwards each one,
 * with its nativeRef handle, to a matching private native method. Every forwarding method first
 * asserts that the proxy is not destroyed. The proxy keeps only the handle and the destroyed flag;
 * destroy releases the native side at most once, and finalize calls destroy.
 */
package com.telmeno.naosdk.api;

import com.telmeno.naosdk.api.external.NAOERRORCODE;
import com.telmeno.naosdk.api.external.NaoAlert;
import com.telmeno.naosdk.api.external.TALERTRULE;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class INAOGeofencingClient {
  public abstract void onGeofenceStatusChange(TALERTRULE talertrule, int status, String alertText);

  public abstract void onFireNaoAlert(NaoAlert naoalert, TALERTRULE talertrule);

  public abstract void onError(NAOERRORCODE nAOERRORCODE, String message);

  static final class CppProxy extends INAOGeofencingClient {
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
    public final void onGeofenceStatusChange(TALERTRULE taGeofencingRule, int status, String alertText) {
      assert !this.destroyed.get() : "trying to use a destroyed object";
      native_onGeofenceStatusChange(this.nativeRef, taGeofencingRule, status, alertText);
    }
    private native void native_onGeofenceStatusChange(long _nativeRef, TALERTRULE taGeofencingRule, int status, String alertText);

    @Override
    public final void onFireNaoAlert(NaoAlert naoAlert, TALERTRULE taGeofencingRule) {
      assert !this.destroyed.get() : "trying to use a destroyed object";
      native_onFireNaoAlert(this.nativeRef, naoAlert, taGeofencingRule);
    }
    private native void native_onFireNaoAlert(long _nativeRef, NaoAlert naoAlert, TALERTRULE taGeofencingRule);

    @Override
    public final void onError(NAOERRORCODE nAOERRORCODE, String message) {
      assert !this.destroyed.get() : "trying to use a destroyed object";
      native_onError(this.nativeRef, nAOERRORCODE, message);
    }
    private native void native_onError(long _nativeRef, NAOERRORCODE nAOERRORCODE, String message);
  }
}
