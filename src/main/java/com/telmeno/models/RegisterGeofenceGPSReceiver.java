/*
 * On each broadcast, clears the inside-geofence flag and re-establishes geofence monitoring. It
 * proceeds only when a location provider is on, the geofencing service is available, and a PDB
 * provider is set or a wake-up is registered. A registered wake-up is re-enabled with the notifier
 * class and app key stored in preferences. With a PDB provider, a fused location request is handed
 * to a callback that sets up the PDB geofences. Failures during that setup are reported to the
 * setup object's listener as REGISTER_ERROR.
 */
package com.telmeno.models;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.telmeno.helpers.Log;
import com.telmeno.helpers.PrefHelper;
import com.telmeno.naosdk.api.external.NAOServicesConfig;
import com.telmeno.naosdk.api.external.NAOWakeUpNotifier;
import com.telmeno.naosdk.api.external.NAOWakeUpRegistrationListener;
import com.telmeno.naosdk.api.external.TNAOWAKEUP_REGISTER_STATUS;

import java.util.ArrayList;

import o.WakeUpMonitor;
import internal.GpsGeofencingManager;
import internal.GeofenceSetupPdbCallback;
import internal.OsLocationSensor;
import core.FusedLocationRequester;
import o.NaoUtils;

public class RegisterGeofenceGPSReceiver extends BroadcastReceiver {

    private final String tag = getClass().getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The wrapper is used only for the provider check.
        ContextWrapper appCtx = new ContextWrapper(context);
        // Reset on every broadcast, even when no monitoring is set up afterwards.
        PrefHelper.put(context, "inside_geofence_area", false);
        Log.logDebugLine(context, tag + " RegisterGeofenceGPSReceiver");
        WakeUpMonitor monitor = new WakeUpMonitor(context);
        if (OsLocationSensor.isAnyProviderEnabled(appCtx)) {
            GpsGeofencingManager gsetup = new GpsGeofencingManager(context);
            boolean isGeofenceEnabled = NaoUtils.isServiceAvailable(gsetup.context, "com.telmeno.naosdk.controllers.AndroidGeofencingService");
            // An unset preference reads as the empty default and counts as no provider. This flag
            // is only logged.
            boolean isGeofenceProvider = !PrefHelper.get(gsetup.context, "geofences_provider", "").isEmpty();
            boolean isPdbProvider = !PrefHelper.get(gsetup.context, "pdb_provider", "").isEmpty();

            // Without the geofencing service, nothing beyond the flag reset happens. With it, a
            // registration or a PDB provider is required.
            if (isGeofenceEnabled && (isPdbProvider || monitor.isWakeUpRegistered())) {
                Log.restricted(tag, "geofencing enabled, siteGeofences : " + isGeofenceProvider + " - pdbGeofence : " + isPdbProvider);

                if (monitor.isWakeUpRegistered()) {
                    try {
                        // Holds the notifier class name. When it was never stored, wake-up is not
                        // re-enabled.
                        String wakeupNotifierKey = PrefHelper.get(context, "[naosdk]wake_up_notifier", null);
                        if (wakeupNotifierKey != null) {
                            // asSubclass accepts only subtypes of NAOWakeUpNotifier; only
                            // ClassNotFoundException is caught below.
                            Class<? extends NAOWakeUpNotifier> wakeupNotifierClass = Class.forName(wakeupNotifierKey).asSubclass(NAOWakeUpNotifier.class);
                            NAOServicesConfig.enableOnSiteWakeUp(context, PrefHelper.getSecure(context, "[naosdk]logs_app_key", null), wakeupNotifierClass, null);
                        }
                    } catch (ClassNotFoundException ex) {
                        ex.printStackTrace();
                    }
                }

                if (isPdbProvider) {
                    final String p = PrefHelper.getSecure(context, "[naosdk]logs_app_key", null);
                    // The app key must be longer than two characters, e.g. a two-character key
                    // skips PDB setup.
                    if (p != null && p.length() > 2) {
                        Log.restricted(gsetup.tag, "getAndMonitorGeofencePdbListFromKey");
                        ArrayList pdbList = new ArrayList<>();
                        if (p != null && p.length() > 2) {
                            try {
                                // The location is requested only when the ".nao" external files
                                // directory is available and the pdbs_size_overload preference,
                                // read with the key and a false default, is true.
                                if (gsetup.context.getExternalFilesDir(".nao") != null
                                        && PrefHelper.get(gsetup.context, "pdbs_size_overload", p, false)) {
                                    new FusedLocationRequester(gsetup.context)
                                            .requestLocation(new GeofenceSetupPdbCallback(gsetup, pdbList, p));
                                    // Otherwise the method ends without requesting a location.
                                    return;
                                }
                            } catch (UnsatisfiedLinkError e) {
                                TNAOWAKEUP_REGISTER_STATUS status = TNAOWAKEUP_REGISTER_STATUS.REGISTER_ERROR;
                                String message = e.toString();
                                NAOWakeUpRegistrationListener listener = gsetup.listener;
                                // The status is reported only when a listener is set on the setup
                                // object.
                                if (listener != null) {
                                    listener.onStatusChanged(status, message);
                                }
                                Log.alwaysWarn(gsetup.tag, "UnsatisfiedLinkError getGeofenceGPS");
                            } catch (Exception e) {
                                TNAOWAKEUP_REGISTER_STATUS status = TNAOWAKEUP_REGISTER_STATUS.REGISTER_ERROR;
                                String message = e.toString();
                                NAOWakeUpRegistrationListener listener = gsetup.listener;
                                if (listener != null) {
                                    listener.onStatusChanged(status, message);
                                }
                                Log.alwaysWarn(gsetup.tag, e.toString());
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
