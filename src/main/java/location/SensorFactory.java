/*
 * Builds and caches one sensor object per sensor type requested by the native layer through
 * create. A repeat request for a type returns the same object and only rebinds its observer. As
 * the scan listener of the WiFi and BLE sensors, the factory receives their scan events in
 * onSensorEvent and forwards the AP and beacon counts to listener. stopAll stops whatever create
 * has built so far. Filter, UUID-map and reset calls do nothing until create has built the BLE
 * sensor. Motion callbacks and wakelock requests are passed on to NaoServiceManager.
 */
package location;

import android.Manifest;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;

import com.telmeno.helpers.Log;
import com.telmeno.naosdk.api.ISensorObserver;
import com.telmeno.naosdk.api.ISensorProxy;
import com.telmeno.naosdk.api.ISensorProxyFactory;
import com.telmeno.naosdk.api.LoggerNaoLocationListener;
import com.telmeno.naosdk.api.TSENSORTYPE;
import com.telmeno.naosdk.api.UuidMap;
import com.telmeno.naosdk.managers.NaoContext;
import com.telmeno.naosdk.managers.NaoServiceManager;

import app.ble.BleSensor;
import core.ScanBuffer;
import core.WifiCellIdSensor;
import internal.OsLocationSensor;
import o.CellInfoSensor;
import o.WifiScanData;
import o.WifiSensor;
import sensor.BleSensor43;

import java.util.AbstractCollection;
import java.util.ArrayList;

public  class SensorFactory extends ISensorProxyFactory implements SensorLifecycle, SensorStateListener {
    private ContextWrapper context;
    private WifiSensor wifiSensor;
    public  BleSensor bleSensor;
    private CellInfoSensor cellInfoSensor;
    /**
     * Used only in onSensorEvent, so WiFi and BLE count notifications reach listener one at a time
     * rather than interleaved.
     */
    private Object lock = new Object();
    protected OsLocationSensor osLocSensor;
    private WifiCellIdSensor wifiCellIdSensor;
    private MemsSensor memsSensor;
    private MagnetoSensor magnetoSensor;
    private MotionController motionController;
    public SensorHost sensorHost;
    /**
     * May stay null; onSensorEvent checks it before each notification and otherwise drops the
     * counts.
     */
    public LoggerNaoLocationListener listener;

    public SensorFactory (ContextWrapper paramContextWrapper) {
        this.context = paramContextWrapper;
        // The field has no initializer, so every factory creates its own SensorHost and links the
        // host's factory field back to this instance.
        if (this.sensorHost == null) {
            this.sensorHost = new SensorHost(paramContextWrapper);
            this.sensorHost.factory = this;
        }
    }

    /**
     * Every case creates its sensor lazily on the first request and later only swaps in the new
     * observer, so native code always holds the same object per type; an unknown type is logged
     * and yields null.
     */
    @Override
    public ISensorProxy create(TSENSORTYPE TSENSORTYPE, ISensorObserver iSensorObserver) {
        Log.restricted(getClass().getName(), "Create ISensorProxy from native : " + TSENSORTYPE);
        switch (TSENSORTYPE) {
            default:
                Log.alwaysWarn(getClass().getName(), "sensorType problem ...");
                return null;
            case WIFI:
                if (this.wifiSensor == null) {
                    this.wifiSensor = new WifiSensor(this.context, iSensorObserver);
                } else {
                    this.wifiSensor.observer = iSensorObserver;
                }
                // Reassigned on every call so WiFi scan results come back to onSensorEvent even
                // for a sensor built earlier.
                this.wifiSensor.scanDataListener = this;
                return this.wifiSensor;
            case MEMS:
                if (this.memsSensor == null) {
                    this.memsSensor = new MemsSensor(this.context, iSensorObserver);
                } else {
                    this.memsSensor.observer = iSensorObserver;
                }
                return this.memsSensor;
            case LOCOS:
                if (this.osLocSensor == null) {
                    this.osLocSensor = new OsLocationSensor(this.context, iSensorObserver);
                } else {
                    this.osLocSensor.observer = iSensorObserver;
                }
                return this.osLocSensor;
            case CELLID:
                if (this.wifiCellIdSensor == null) {
                    this.wifiCellIdSensor = new WifiCellIdSensor(this.context, iSensorObserver);
                } else {
                    this.wifiCellIdSensor.observer = iSensorObserver;
                }
                return this.wifiCellIdSensor;
            case BLE:
                if (this.bleSensor == null) {
                    // Below Android 12, missing BLUETOOTH or BLUETOOTH_ADMIN skips creation, so
                    // this call returns null. From Android 12 on, a missing BLUETOOTH_SCAN is only
                    // logged and the sensor is still built.
                    boolean permissionsGranted = true;
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
                        int blustoothPermission = this.context.getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.BLUETOOTH);
                        int bluetoothAdmin = this.context.getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.BLUETOOTH_ADMIN);
                        if ((blustoothPermission != PackageManager.PERMISSION_GRANTED) || (bluetoothAdmin != PackageManager.PERMISSION_GRANTED)){
                            Log.alwaysWarn(getClass().getName(), "BLUETOOTH permission not granted to the given package ...");
                            permissionsGranted = false;
                        }
                    } else {
                        int locationPermission = this.context.getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.BLUETOOTH_SCAN);
                        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
                            Log.writeToLog(getClass().getSimpleName(), "Android12 BLUETOOTH_SCAN permission not granted");
                        }
                    }
                    // Without the legacy Bluetooth permissions no sensor is created, but the cell info sensor still is
                    if (permissionsGranted) {
                        Log.alwaysWarn(getClass().getName(), "Device on version >= 4.3  -> Create BleSensor43");

                        // Create ble sensor
                        this.bleSensor = new BleSensor43(this.context, iSensorObserver);
                        // Without the BLE hardware feature the sensor is still returned, but it
                        // gets no advanced-control setting and no scan listener, so it never feeds
                        // onSensorEvent.
                        if(this.bleSensor.hasBleFeature()) {
                            this.bleSensor.setAdvancedControl(NaoContext.advancedBLESensorControlEnabled);
                            this.bleSensor.scanResultListener = this;
                        }
                        else{
                           Log.alwaysWarn(getClass().getName(), "BlueTooth LE not suported for this device: " + Build.MODEL);
                        }
                    }
                } else {
                    this.bleSensor.observer = iSensorObserver;
                    this.bleSensor.scanResultListener = this;
                }

                // Created here with no observer. A later CELLINFO request then takes the else
                // branch and only sets the observer, so setMode(0) runs only when CELLINFO is the
                // first to create this sensor.
                if (this.cellInfoSensor == null) {
                    this.cellInfoSensor = new CellInfoSensor(this.context, null);
                }
                return this.bleSensor;
            case CELLINFO:
                if (this.cellInfoSensor == null) {
                    this.cellInfoSensor = new CellInfoSensor(this.context, iSensorObserver);
                    this.cellInfoSensor.setMode(0);
                } else {
                    this.cellInfoSensor.observer = iSensorObserver;
                }
                return this.cellInfoSensor;


            case MEMS_MAGNETO:
                if (magnetoSensor == null) {
                    // Built beside the MEMS sensor; its readings go to the given observer.
                    magnetoSensor = new MagnetoSensor(context, memsSensor);
                }
                // Set on every call, including the first, because the constructor receives
                // memsSensor instead of the observer. memsSensor is null if MEMS was never
                // requested before.
                magnetoSensor.observer = iSensorObserver;
                return magnetoSensor;

        }

    }

    /**
     * Stops each sensor built so far in a fixed order and skips the null ones. The instances are
     * kept, so a later create reuses them rather than building new ones.
     */
    public final void stopAll() {
        if (this.wifiSensor != null) {
            Log.alwaysWarn(getClass().getName(), "quit wifi sensor  .....");
            this.wifiSensor.stop();
        }
        if (this.bleSensor != null) {
            Log.alwaysWarn(getClass().getName(), "quit ble sensor  .....");
            this.bleSensor.stop();
        }
        if (this.osLocSensor != null) {
            Log.alwaysWarn(getClass().getName(), "quit osloc sensor  .....");
            this.osLocSensor.stop();
        }
        if (this.memsSensor != null) {
            Log.alwaysWarn(getClass().getName(), "quit mems sensor  .....");
            this.memsSensor.stop();
        }
        if (this.magnetoSensor != null) {
            Log.alwaysWarn(getClass().getName(), "quit mems magneto sensor  .....");
            this.magnetoSensor.stop();
        }
        if (this.wifiCellIdSensor != null) {
            Log.alwaysWarn(getClass().getName(), "quit wifi cellId sensor  .....");
            this.wifiCellIdSensor.stop();
        }
        if (this.cellInfoSensor != null) {
            Log.alwaysWarn(getClass().getName(), "quit cellInfo sensor  .....");
            this.cellInfoSensor.stop();
        }
    }

    @Override
    public void releaseWakelock(boolean paramBoolean) {
        // The flag is ignored; the service-wide wakelock is always released.
        NaoServiceManager.releaseWakeLock();
    }

    @Override
    public void requestWakelock(boolean paramBoolean) {
        // A true flag is treated as a background request and acquires the wakelock only if
        // background wakelocks are enabled for this context; a false flag always acquires it.
        if ((paramBoolean) && (!NaoServiceManager.isWakeLockEnabledForBackground(this.context))) {
            return;
        }
        NaoServiceManager.acquireWakeLock(this.context.getApplicationContext());
    }

    @Override
    public void setBLEDevicesScanFilter(ArrayList paramArrayList) {

        // The filters are discarded when no BLE sensor exists yet; they are not stored for later.
        if(this.bleSensor != null){
            Log.alwaysWarn("SCANFILTER", "size: " + paramArrayList.size());
            this.bleSensor.applyFilters(paramArrayList);
        }
    }

    @Override
    public final void onMotionStart() {
        // The first motion start creates the controller and registers this factory as its
        // listener. Each later start calls update(60) on the existing controller.
        if (this.motionController == null) {
            this.motionController = new MotionController();
            this.motionController.listener = this;
        } else {
            this.motionController.update(60);
        }
        // Motion state is reported as 1 on start and 0 on end.
        NaoServiceManager.getService().getNaoContext().serviceManager.setMotionEvent(1);
        Log.logDebugLine(this.context, "[MOTION] START");
    }

    @Override
    public void setUuidMap(UuidMap uuidMap) {
        if(this.bleSensor != null){
            this.bleSensor.setUuidMap(uuidMap);
        }
    }

    @Override
    public final void onMotionEnd() {
        NaoServiceManager.getService().getNaoContext().serviceManager.setMotionEvent(0);
        Log.logDebugLine(this.context, "[MOTION] END");
    }

    @Override
    public final void onSensorEvent(SensorEvent paramSensorEvent) {
        synchronized (this.lock) {
            int count;
            // Exact class comparison, so subclasses of WifiScanData or ScanBuffer fall through and
            // are ignored, as is any other event type.
            if (paramSensorEvent.getClass() == WifiScanData.class) {
                count = ((WifiScanData) paramSensorEvent).entries.size();
                if (this.listener != null) {
                    this.listener.NotifyWifiAPsNumberUpdate(count);
                }
            } else if (paramSensorEvent.getClass() == ScanBuffer.class) {
                // A buffer whose records are null reports 0 beacons instead of skipping the
                // notification.
                AbstractCollection results = ((ScanBuffer) paramSensorEvent).records;
                if (results == null) {
                    count = 0;
                } else {
                    count = results.size();
                }
                if (this.listener != null) {
                    this.listener.NotifyBleBeaconsNumberUpdate(count);
                }
            }
        }
    }


    @Override
    public void bleResetEnabled(boolean enabled) {
        // Ignored until create has built the BLE sensor; the value is not kept for one created
        // later.
        if( bleSensor != null){
            bleSensor.resetEnabled = enabled;
        }
    }
}
