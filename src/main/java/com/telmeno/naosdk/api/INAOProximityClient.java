/*
 * Declares the proximity callbacks (a beacon's state change as a TBEACONSTATE with its id, a range
 * reading as an int with its id, and errors) and a CppProxy that forwards each one to a private
 * native method together with its nativeRef handle. The proxy holds only that handle and an
 * AtomicBoolean destroyed flag. destroy releases the native object at most once, finalize calls
 * destroy, and the forwarding methods assert that the flag is still false.
 */
package com.telmeno.naosdk.api;

import com.telmeno.naosdk.api.external.NAOERRORCODE;
import com.telmeno.naosdk.api.external.TBEACONSTATE;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class INAOProximityClient {
  public abstract void onProximityChange(TBEACONSTATE tbeaconstate, String beaconId);

  public abstract void onBeaconRange(int range, String beaconId);

  public abstract void onError(NAOERRORCODE nAOERRORCODE, String message);

  static final class CppProxy extends INAOProximityClient {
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
    public final void onProximityChange(TBEACONSTATE tbeaconstate, String beaconId) {
      assert !this.destroyed.get() : "trying to use a destroyed object";
      // The state enum and the beacon id are forwarded in the declared order, with no null check
      // in Java.
      native_onProximityChange(this.nativeRef, tbeaconstate, beaconId);
    }
    private native void native_onProximityChange(long _nativeRef, TBEACONSTATE tbeaconstate, String beaconId);

    @Override
    public final void onBeaconRange(int distance, String beaconId) {
      assert !this.destroyed.get() : "trying to use a destroyed object";
      native_onBeaconRange(this.nativeRef, distance, beaconId);
    }
    private native void native_onBeaconRange(long _nativeRef, int distance, String beaconId);

    @Override
    public final void onError(NAOERRORCODE nAOERRORCODE, String message) {
      assert !this.destroyed.get() : "trying to use a destroyed object";
      native_onError(this.nativeRef, nAOERRORCODE, message);
    }
    private native void native_onError(long _nativeRef, NAOERRORCODE nAOERRORCODE, String message);
  }
}
