/*
 * Declares the callbacks a beacon configuration client exposes (receiving a configuration service
 * and a GATT listener, reporting errors, and supplying UI and crash-log helpers and a cloud URL),
 * plus a CppProxy that forwards each of them to native code through a long handle. Each proxy
 * method asserts that the proxy has not been destroyed, then passes nativeRef and its arguments to
 * a matching private native method and returns that result unchanged. destroy releases the native
 * object at most once, and finalize calls destroy so that a proxy never destroyed explicitly is
 * released when the garbage collector finalizes it.
 */
package com.telmeno.naosdk.api;

import com.telmeno.naosdk.api.external.NAOERRORCODE;
import com.telmeno.naosdk.fota.IBeaconConfService;
import com.telmeno.naosdk.gatt.INAOGattListener;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class INAOBeaconConfClient {
  public abstract void setBeaconConfService(IBeaconConfService beaconConfService);

  public abstract void setBeaconConfGattListener(INAOGattListener gattListener);

  public abstract void onError(NAOERRORCODE nAOERRORCODE, String message);

  public abstract IUIHelper getUIHelper();

  public abstract ICrashLogHelper getCrashLogHelper();

  public abstract String getCloudURL();

  static final class CppProxy extends INAOBeaconConfClient {
    /**
     * Handle to the native counterpart, fixed at construction and passed as the first argument to
     * every native call, nativeDestroy included.
     */
    private final long nativeRef;
    /**
     * Flipped to true by destroy and never reset, so after destroy the assertions in the
     * forwarding methods fail when assertions are enabled.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private CppProxy(long nativeRef) {
      // A zero handle is refused, so every proxy that exists holds a nonzero nativeRef; since the
      // constructor is private, code outside this class can reach it only through native code or
      // reflection.
      if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
      this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long nativeRef);
    public final void destroy() {
      // getAndSet returns the previous value atomically, so if destroy runs twice, even from two
      // threads such as an explicit call racing finalize, only the first call sees false and calls
      // nativeDestroy.
      boolean destroyed = this.destroyed.getAndSet(true);
      if (!destroyed) nativeDestroy(this.nativeRef);
    }
    protected final void finalize() throws Throwable {
      destroy();
      super.finalize();
    }

    @Override
    public final void setBeaconConfService(IBeaconConfService beaconConfService) {
      // With assertions disabled this check is skipped, and the call goes to native code whatever
      // the destroyed flag holds.
      assert !this.destroyed.get() : "trying to use a destroyed object";
      native_setBeaconConfService(this.nativeRef, beaconConfService);
    }
    private native void native_setBeaconConfService(long _nativeRef, IBeaconConfService beaconConfService);

    @Override
    public final void setBeaconConfGattListener(INAOGattListener gattListener) {
      assert !this.destroyed.get() : "trying to use a destroyed object";
      native_setBeaconConfGattListener(this.nativeRef, gattListener);
    }
    private native void native_setBeaconConfGattListener(long _nativeRef, INAOGattListener gattListener);

    @Override
    public final void onError(NAOERRORCODE nAOERRORCODE, String message) {
      assert !this.destroyed.get() : "trying to use a destroyed object";
      native_onError(this.nativeRef, nAOERRORCODE, message);
    }
    private native void native_onError(long _nativeRef, NAOERRORCODE nAOERRORCODE, String message);

    @Override
    public final IUIHelper getUIHelper() {
      assert !this.destroyed.get() : "trying to use a destroyed object";
      return native_getUIHelper(this.nativeRef);
    }
    private native IUIHelper native_getUIHelper(long _nativeRef);

    @Override
    public final ICrashLogHelper getCrashLogHelper() {
      assert !this.destroyed.get() : "trying to use a destroyed object";
      return native_getCrashLogHelper(this.nativeRef);
    }
    private native ICrashLogHelper native_getCrashLogHelper(long _nativeRef);

    @Override
    public final String getCloudURL() {
      assert !this.destroyed.get() : "trying to use a destroyed object";
      return native_getCloudURL(this.nativeRef);
    }
    private native String native_getCloudURL(long _nativeRef);
  }
}
