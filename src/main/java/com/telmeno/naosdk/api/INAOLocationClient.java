/*
 * Declares the location callbacks (a new LocationFix, leaving and entering a site identified by a
 * string, a change of fix status, and errors) and a CppProxy that forwards each one, with its
 * nativeRef handle, to a private native method of the same shape. The abstract methods name the
 * site parameter sitedId while the proxy names it site_id, and the value passes through unchanged
 * either way. Each forwarding method first asserts that the proxy was not destroyed; destroy
 * releases the native object at most once, guarded by getAndSet, and finalize calls destroy.
 */
package com.telmeno.naosdk.api;

import com.telmeno.naosdk.api.external.NAOERRORCODE;
import com.telmeno.naosdk.api.external.TNAOFIXSTATUS;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class INAOLocationClient {
  public abstract void onNewLocation(LocationFix location);

  public abstract void onExitSite(String sitedId);

  public abstract void onEnterSite(String sitedId);

  public abstract void onStatusChanged(TNAOFIXSTATUS tnaofixstatus);

  public abstract void onError(NAOERRORCODE nAOERRORCODE, String message);

  static final class CppProxy extends INAOLocationClient {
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
    public final void onNewLocation(LocationFix location) {
      assert !this.destroyed.get() : "trying to use a destroyed object";
      // LocationFix is passed as an object reference, and the proxy reads none of its fields.
      native_onNewLocation(this.nativeRef, location);
    }
    private native void native_onNewLocation(long _nativeRef, LocationFix location);

    @Override
    public final void onExitSite(String site_id) {
      assert !this.destroyed.get() : "trying to use a destroyed object";
      // Exit and enter are separate native entry points; the proxy does not track which site is
      // current, so it neither pairs nor orders them.
      native_onExitSite(this.nativeRef, site_id);
    }
    private native void native_onExitSite(long _nativeRef, String site_id);

    @Override
    public final void onEnterSite(String site_id) {
      assert !this.destroyed.get() : "trying to use a destroyed object";
      native_onEnterSite(this.nativeRef, site_id);
    }
    private native void native_onEnterSite(long _nativeRef, String site_id);

    @Override
    public final void onStatusChanged(TNAOFIXSTATUS tnaofixstatus) {
      assert !this.destroyed.get() : "trying to use a destroyed object";
      // The TNAOFIXSTATUS value is passed as the enum object itself, so if a caller passes null,
      // null reaches native code.
      native_onStatusChanged(this.nativeRef, tnaofixstatus);
    }
    private native void native_onStatusChanged(long _nativeRef, TNAOFIXSTATUS tnaofixstatus);

    @Override
    public final void onError(NAOERRORCODE nAOERRORCODE, String message) {
      assert !this.destroyed.get() : "trying to use a destroyed object";
      native_onError(this.nativeRef, nAOERRORCODE, message);
    }
    private native void native_onError(long _nativeRef, NAOERRORCODE nAOERRORCODE, String message);
  }
}
