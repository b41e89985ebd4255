/*
 * Runs a bound Android service base class and a static client-side controller that starts it,
 * stops it and holds the device awake for it. startService binds the concrete subclass through one
 * shared ServiceConnection; when the connection arrives, the service instance is cached and a
 * shutdown broadcast receiver is registered, and stopService undoes both. The static flags bound
 * and connected track the binding request and the live connection separately, so teardown only
 * undoes what actually happened. A single lazily created partial wake lock is kept in static
 * state, shared by acquireWakeLock and releaseWakeLock.
 */
package com.telmeno.naosdk.managers;

import android.Manifest;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import com.telmeno.helpers.Log;
import com.telmeno.helpers.PrefHelper;
import com.telmeno.models.ShutdownReceiver;

import o.NaoUtils;

public abstract class NaoServiceManager extends Service {

    private ContextWrapper contextWrapper;


    private static NaoServiceManager service;

    private static String TAG = NaoServiceManager.class.getName();



    private static Context appContext;


    private static ShutdownReceiver shutdownReceiver;


    /**
     * Set true only by the onServiceConnected callback, so it can lag behind bound while the
     * binding is still pending.
     */
    private static boolean connected;


    /**
     * Set true as soon as bindService is requested, before any connection arrives, so stopService
     * knows an unbind is due.
     */
    private static boolean bound;


    /**
     * Registration failures are only logged and never reach the caller, so the receiver may be
     * unregistered afterwards.
     */
    static void registerShutdownReceiver(Context context) {
        try {
            IntentFilter shutdownFilter = new IntentFilter(Intent.ACTION_SHUTDOWN);
            shutdownReceiver = new ShutdownReceiver();
            // On API 33 and later the call takes an export flag; older releases use the
            // two-argument overload that has no such parameter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(shutdownReceiver, shutdownFilter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(shutdownReceiver, shutdownFilter);
            }
        } catch (Exception e) {
            Log.alwaysWarn(TAG, e.getMessage());
        }
    }

    /**
     * Unregister a ShutdownReceiver.
     *
     * @param context The application context.
     */
    static void unregisterShutdownReceiver(Context context) {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so every caller here wraps this call in a try block.
        context.unregisterReceiver(shutdownReceiver);
    }



    /**
     * Check if Wake Lock for background tasks is enabled.
     *
     * @param context The application context.
     * @return - true if the WAKE_LOCK permission is granted and the geofencing service is available, false otherwise.
     */
    public static boolean isWakeLockEnabledForBackground(Context context) {
        // Both the WAKE_LOCK permission and the availability of the named geofencing service are
        // required; either check failing makes acquireWakeLock return without taking a lock.
        return context.getApplicationContext().checkSelfPermission(Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED
                && NaoUtils.isServiceAvailable(context, "com.telmeno.naosdk.controllers.AndroidGeofencingService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.alwaysWarn(this.getClass().getName(), "onStartCommand service ............. START_STICKY");
        // Records the concrete subclass name, which is also written in onBind, so the key is set
        // whether the service was started or bound.
        PrefHelper.put(getApplicationContext(), "[naosdk]service_name", this.getClass().getName());
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        contextWrapper = this;
        Log.alwaysWarn(this.getClass().getName(), "onCreate service ............. ");
    }

    private IBinder binder = new LocalBinder();
    private NaoContext naoContext;

    @Override
    public IBinder onBind(Intent intent) {
        Log.alwaysWarn(this.getClass().getName(), "onBind service ............. ");
        naoContext = new NaoContext(this);
        PrefHelper.put(getApplicationContext(), "[naosdk]service_name", this.getClass().getName());
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false means onRebind is never invoked for clients that bind later.
        return false;
    }

    public NaoContext getNaoContext() {
        return naoContext;
    }


    /**
     * The cast in onServiceConnected assumes the returned binder is this class, which holds when
     * the service runs in the caller's process.
     */
    public final class LocalBinder extends Binder {
        public NaoServiceManager getOwner() {
            // Return the service that owns this binder
            return NaoServiceManager.this;
        }
    }

    /**
     * One static connection object is shared, because unbindService must receive the same instance
     * that was passed to bindService.
     */
    private static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder binder) {
            Log.alwaysWarn(this.getClass().getName(), "onServiceConnected --> " + componentName.getPackageName() + " : " + componentName.getShortClassName());
            service = ((LocalBinder)binder).getOwner();
            connected = true;
            try {
                registerShutdownReceiver(service.getApplicationContext());
            } catch (Exception e) {

            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            Log.alwaysWarn(this.getClass().getName(), "onServiceDisconnected --> " + componentName.getPackageName() + " : " + componentName.getShortClassName());
            // The cached service is not cleared here, so the next line can still reach its
            // application context.
            connected = false;
            try {
                unregisterShutdownReceiver(service.getApplicationContext());
            } catch (Exception e) {

            }
        }
    };


    public static void stopService() {
        if (appContext != null) {
            // Only a connection that was bound, even if still pending, is unbound, because
            // unbinding an unknown connection throws IllegalArgumentException.
            if (bound) {
                try {
                    appContext.unbindService(serviceConnection);
                } catch (IllegalArgumentException e) {
                    Log.alwaysWarn(TAG, "can't unbind nao service : " + e.toString());
                }

                // The receiver is only registered once a connection arrived, so a binding that
                // never connected skips this step.
                if (connected) {
                    try {
                        unregisterShutdownReceiver(appContext);
                    } catch (Exception e) {
                        Log.alwaysWarn(TAG, "can't unregister shutdown receiver : " + e.toString());
                    }
                }

                // Clearing all state lets a later startService begin from a clean slate.
                service = null;
                connected = false;
                bound = false;
            }
        }
    }

    public static void startService(Context context, Class<?> classIdentifier) {
        appContext = context.getApplicationContext();

        Intent intent = new Intent(context, classIdentifier);
        appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Set regardless of the bindService result, so stopService will attempt the unbind even
        // for a binding that failed or is still pending.
        bound = true;
    }




    private static PowerManager.WakeLock wakeLock;


    /**
     * Does nothing when the lock was never created or is not held, so repeated calls after the
     * first have no effect.
     */
    public static void releaseWakeLock() {


        // Check NAO wake lock
        boolean hadNaoWakeLock = false;

        if (wakeLock != null && wakeLock.isHeld()) {
            hadNaoWakeLock = true;
        }

        // Release NAO wake lock if they have one
        if (hadNaoWakeLock) {
            Log.writeToLog(TAG, "releaseWakeLock");
            Log.logDebugLine(appContext, "[WAKELOCK] releaseWakeLock");
            wakeLock.release();
            // Checked after release because the lock may still report held, in which case the
            // failure is only logged.
            if (wakeLock.isHeld()) {
                Log.writeToLog(TAG, "Unable to release wakeLock.");
            }
        }
    }

    public static NaoServiceManager getService(){
        return service;
    }


    public static void acquireWakeLock(Context context) {
        if (!isWakeLockEnabledForBackground(context)) {
            Log.logDebugLine(appContext, "isWakeLockEnabledForBackground is FALSE");
            Log.writeToLog(TAG, "isWakeLockEnabledForBackground: false");
            return;
        }

        // Created once and kept in the static field, so later calls reuse the same lock object.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "NAOSDK:PARTIAL_WAKE_LOCK");
        }

        // Acquire NAO wake lock if it is not held yet
        if (wakeLock != null && !wakeLock.isHeld()) {
            Log.writeToLog(TAG, "[WAKELOCK] acquireWakeLock");
            Log.logDebugLine(appContext, "acquireWakeLock");
            wakeLock.acquire();
            if (wakeLock.isHeld()) {
                return;
            } else {
                Log.writeToLog(TAG, "Unable to hold wakeLock.");
            }
            return;
        }

        // Reaching here with a lock means it was already held, so nothing is done.
        if (wakeLock != null) {
            return;
        }




        // Reached only when the lock is still null after the creation step.
        Log.writeToLog(TAG, "wakeLock is null");
    }
}
