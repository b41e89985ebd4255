/*
 * Declares an internal client that receives translated BLE beacon lists (a full list and a
 * Pdb-filtered list), reports errors and supplies the sensor types it monitors, plus a CppProxy
 * that forwards each call to native code together with its nativeRef handle. List arguments go to
 * the native methods as the same ArrayList references, with no copy made on the Java side. destroy
 * releases the handle at most once, and finalize calls destroy.
 */
package com.telmeno.naosdk.api;

import com.telmeno.naosdk.api.external.NAOERRORCODE;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class INAOInternalClient {
  public abstract void onBleListTranslated(ArrayList<LoggerBeaconData> bleTraslatedListIbeacon);

  public abstract void onPdbFilteredBleListTranslated(ArrayList<LoggerBeaconData> bleTraslatedListIbeacon);

  public abstract void onError(NAOERRORCODE nAOERRORCODE, String message);

  public abstract ArrayList<TSENSORTYPE> getMonitoredSensors();

  static final class CppProxy extends INAOInternalClient {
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
    public final void onBleListTranslated(ArrayList<LoggerBeaconData> bleTraslatedListIbeacon) {
      assert !this.destroyed.get() : "trying to use a destroyed object";
      // bleTraslatedListIbeacon is handed over as the same reference, and an empty list is
      // forwarded like any other.
      native_onBleListTranslated(this.nativeRef, bleTraslatedListIbeacon);
    }
    private native void native_onBleListTranslated(long _nativeRef, ArrayList<LoggerBeaconData> bleTraslatedListIbeacon);

    @Override
    public final void onPdbFilteredBleListTranslated(ArrayList<LoggerBeaconData> bleTraslatedListIbeacon) {
      assert !this.destroyed.get() : "trying to use a destroyed object";
      // The filtered list takes a separate native entry point from the full list, so the two calls
      // stay distinct all the way down.
      native_onPdbFilteredBleListTranslated(this.nativeRef, bleTraslatedListIbeacon);
    }
    private native void native_onPdbFilteredBleListTranslated(long _nativeRef, ArrayList<LoggerBeaconData> bleTraslatedListIbeacon);

    @Override
    public final void onError(NAOERRORCODE nAOERRORCODE, String message) {
      assert !this.destroyed.get() : "trying to use a destroyed object";
      native_onError(this.nativeRef, nAOERRORCODE, message);
    }
    private native void native_onError(long _nativeRef, NAOERRORCODE nAOERRORCODE, String message);

    @Override
    public final ArrayList<TSENSORTYPE> getMonitoredSensors() {
      assert !this.destroyed.get() : "trying to use a destroyed object";
      // The list comes straight from native code and is returned as is; the Java side neither
      // checks it for null nor copies it.
      return native_getMonitoredSensors(this.nativeRef);
    }
    private native ArrayList<TSENSORTYPE> native_getMonitoredSensors(long _nativeRef);
  }
}
