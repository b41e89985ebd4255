/*
 * Singleton registry that runs firmware updates through the Nordic DFU library on several devices
 * at once. It keeps five DFU service classes, and getUnusedServiceClass hands out one that is not
 * yet a key in activeServices, which maps each service to a map of device address to
 * DfuServiceController. A single progress listener logs every library event and relays progress,
 * completion and errors to beaconConfClient. abortDevice is the common release path: it drops the
 * device's state, aborts its controller and frees the service once it has no devices left.
 */
package o;

import android.content.Context;

import com.telmeno.helpers.Log;
import com.telmeno.naosdk.fota.service.BeaconConfClient;
import com.telmeno.naosdk.gatt.DfuService;
import com.telmeno.naosdk.gatt.DfuService1;
import com.telmeno.naosdk.gatt.DfuService2;
import com.telmeno.naosdk.gatt.DfuService3;
import com.telmeno.naosdk.gatt.DfuService4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceController;

public final class DfuServiceRegistry
{
    /**
     * Filled with the five service classes on the first getInstance() call; read as a template and
     * never changed afterwards.
     */
    private static final List serviceClasses;
    private static DfuServiceRegistry instance;
    /**
     * Maps a service class to a map of device address to DfuServiceController.
     */
    public final HashMap activeServices;
    public final DfuProgressListener progressListener;
    /**
     * Keyed by device address; abortDevice only removes from it.
     */
    public final HashMap deviceStates;
    public Context context;
    public BeaconConfClient beaconConfClient;
    
    public DfuServiceRegistry() {
        this.activeServices = new HashMap();
        this.deviceStates = new HashMap();
        // Aborted, completed and error events release the device before notifying
        // beaconConfClient, if one is still registered.
        this.progressListener = new DfuProgressListenerAdapter() {
            public final void onDeviceConnecting(final String s) {
                Log.restricted("/*DBG_GATT_DFU*/ DfuServiceController", "onDeviceConnecting : " + s);
            }
            
            public final void onDeviceDisconnecting(final String s) {
                Log.restricted("/*DBG_GATT_DFU*/ DfuServiceController", "onDeviceDisconnecting : " + s);
            }
            
            public final void onDfuAborted(final String s) {
                Log.alwaysWarn("/*DBG_GATT_DFU*/ DfuServiceController", "onDfuAborted : " + s);
                DfuServiceRegistry.this.abortDevice(s, false);
                if (DfuServiceRegistry.this.beaconConfClient != null) {
                    DfuServiceRegistry.this.beaconConfClient.onDfuError(s);
                }
            }
            
            public final void onDfuCompleted(final String s) {
                Log.alwaysWarn("/*DBG_GATT_DFU*/ DfuServiceController", "onDfuCompleted : " + s);
                DfuServiceRegistry.this.abortDevice(s, false);
                if (DfuServiceRegistry.this.beaconConfClient != null) {
                    DfuServiceRegistry.this.beaconConfClient.onDfuComplete(s);
                }
            }
            
            public final void onDfuProcessStarting(final String s) {
                Log.alwaysWarn("/*DBG_GATT_DFU*/ DfuServiceController", "onDfuProcessStarting : " + s);
            }
            
            public final void onEnablingDfuMode(final String s) {
                Log.restricted("/*DBG_GATT_DFU*/ DfuServiceController", "onEnablingDfuMode : " + s);
            }
            
            public final void onError(final String s, final int n, final int n2, final String s2) {
                Log.alwaysError("/*DBG_GATT_DFU*/ DfuServiceController", "onError : " + s + " --> " + s2);
                DfuServiceRegistry.this.abortDevice(s, false);
                if (DfuServiceRegistry.this.beaconConfClient != null) {
                    DfuServiceRegistry.this.beaconConfClient.onDfuError(s);
                }
            }
            
            public final void onFirmwareValidating(final String s) {
                Log.restricted("/*DBG_GATT_DFU*/ DfuServiceController", "onFirmwareValidating : " + s);
            }
            
            public final void onProgressChanged(final String s, final int n, final float n2, final float n3, final int n4, final int n5) {
                // Forwards the percentage along with the last two int values of the library
                // callback.
                Log.restricted("/*DBG_GATT_DFU*/ DfuServiceController", "onProgressChanged : " + s + "(" + n + "%)");
                if (DfuServiceRegistry.this.beaconConfClient != null) {
                    DfuServiceRegistry.this.beaconConfClient.onDfuProgress(s, n, n4, n5);
                }
            }
        };
    }
    
    public static DfuServiceRegistry getInstance() {
        // The first call creates the instance and also fills the class list, so the list is empty
        // until then.
        if (DfuServiceRegistry.instance == null) {
            DfuServiceRegistry.instance = new DfuServiceRegistry();
            DfuServiceRegistry.serviceClasses.add(DfuService.class);
            DfuServiceRegistry.serviceClasses.add(DfuService1.class);
            DfuServiceRegistry.serviceClasses.add(DfuService2.class);
            DfuServiceRegistry.serviceClasses.add(DfuService3.class);
            DfuServiceRegistry.serviceClasses.add(DfuService4.class);
        }
        return DfuServiceRegistry.instance;
    }
    
    public final Class getUnusedServiceClass() {
        synchronized (this) {
            // Works on a copy, so the shared class list keeps all five entries.
            final ArrayList<Class> list = new ArrayList<Class>(DfuServiceRegistry.serviceClasses);
            final Iterator iterator = this.activeServices.entrySet().iterator();
            while (iterator.hasNext() && !list.isEmpty()) {
                final Map.Entry entry = (Map.Entry)iterator.next();
                Log.restricted("/*DBG_GATT_DFU*/ DfuServiceController", "getUnusedServiceClass >> class is use: " + entry.getKey());
                // Each class in use is removed from the copy; the loop ends early when none are
                // left.
                list.remove(entry.getKey());
            }
            if (list.isEmpty()) {
                return null;
            }
            Log.restricted("/*DBG_GATT_DFU*/ DfuServiceController", "getUnusedServiceClass >> return: " + list.get(0));
            // Returns the first free class in list order, for example DfuService2 when DfuService
            // and DfuService1 are active; null when all five are in use.
            return list.get(0);
        }
    }
    
    /**
     * The boolean is only logged. Every service holding the address is checked, not just the
     * first.
     */
    public final void abortDevice(final String s, final boolean b) {
        try {
            final Iterator iterator = this.activeServices.entrySet().iterator();
            this.deviceStates.remove(s);
            while (iterator.hasNext()) {
                final Map.Entry entry = (Map.Entry)iterator.next();
                if (((HashMap)entry.getValue()).containsKey(s)) {
                    try {
                        Log.restricted("/*DBG_GATT_DFU*/ DfuServiceController", "stopExecution :" + s + " - " + b);
                        ((DfuServiceController)((HashMap)entry.getValue()).get(s)).abort();
                    }
                    catch (Exception ex) {
                        // A failed abort is logged, but the device is still removed from the map
                        // below.
                        Log.alwaysError("/*DBG_GATT_DFU*/ DfuServiceController", "stopExecution >> abortExecution - exp on device: " + s + "\n" + ex);
                    }
                    ((HashMap)entry.getValue()).remove(s);
                    // Drop the service entry once it controls no more devices
                    if (((HashMap)entry.getValue()).entrySet().isEmpty()) {
                        // Removal goes through the iterator so the loop over activeServices keeps
                        // going.
                        iterator.remove();
                    }
                }
            }
        }
        catch (Exception ex2) {
            // Any other failure stops the scan partway and is only logged.
            Log.restricted("/*DBG_GATT_DFU*/ DfuServiceController", "abortExecution >> " + ex2.getMessage());
        }
    }
    
    static {
        serviceClasses = new ArrayList();
    }
}
