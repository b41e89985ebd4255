/*
 * Feeds Android platform location fixes to an ISensorObserver as LOCOS byte records. The
 * constructor starts a dedicated thread whose run path prepares a Looper, resolves the
 * LocationManager, raises sensorState from 0 to 1 and publishes a LocationHandler in a static
 * field. startSensor() and stopSensor() post messages to that handler, so provider registration
 * and removal happen on that thread, where listener callbacks also arrive. onLocationChanged and
 * onExternalLocationChanged overwrite one shared measurement under its lock before notifying.
 * Several methods route through Ed25519KeyFormat, which picks a task from the sum of two integer
 * keys.
 */
package internal;

import android.content.Context;
import android.content.ContextWrapper;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import com.telmeno.helpers.Log;
import com.telmeno.naosdk.api.ISensorObserver;
import com.telmeno.naosdk.api.SensorConfigParam;
import com.telmeno.naosdk.api.TSENSORPOWERMODE;
import com.telmeno.naosdk.api.TSENSORTYPE;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import o.SensorProxyBase;

/**
 * This is a sensor that provides access to Location services implemented by the platform.
 */
public final class OsLocationSensor extends SensorProxyBase implements LocationListener {


    /**
     * Table of signed byte steps read by decodeBytes from index b*2+4 onward; each step is added
     * to the previous output byte.
     */
    private static final byte[] encodedBytes = new byte[]{};

    private static final int encodedLength = 240;

    /**
     * Rewritten by decodeString on every pair and every round, from cursorStep plus a fixed offset
     * reduced modulo 128.
     */
    private static int cursorIndex = 0;

    private static int cursorStep = 1;

    /**
     * Shared counters that most methods advance by a fixed offset modulo 128, keeping them in
     * 0..127; their parity picks between branches.
     */
    private static int guardIndex = 0;

    private static int guardSeed = 1;

    /**
     * Four key characters mixed into each decodeString round: A and D are XORed with a 64-bit
     * constant and cast to char, while B and C are passed as the fourth argument of the reflective
     * round method.
     */
    private
    static char keyPartA = '\uc217';

    private
    static char keyPartB = '\u2085';

    private
    static char keyPartC = '\u7fb5';

    private
    static char keyPartD = '\u9b34';

    /**
     * Static, so every instance shares one handler; each sensor thread that reaches its loop setup
     * replaces it, and startSensor or stopSensor on any instance posts to the latest one. Null
     * until the first sensor thread has created it.
     */
    private static LocationHandler locationHandler;

    /**
     * Guards against registering the listener twice; set only after all three provider requests
     * succeed and cleared after removeUpdates.
     */
    private boolean updatesRequested = false;
    /**
     * Resolved on the sensor thread in runLocationLoop; stays null before then or if the service
     * lookup returned null, in which case sensorState stays 0.
     */
    private LocationManager locationManager;
    /**
     * Single reusable measurement whose monitor serialises the two writers, which can run on
     * different threads. Created just before the looper starts.
     */
    private OsLocationMeasurement locationCache;
    private checkHttpResponse claimHolder;
    /**
     * Last status passed to updateStatus; starts at 0, so a first status of 0 is not treated as a
     * change.
     */
    private int lastStatus = 0;
    /**
     * Minimum interval passed to every requestLocationUpdates call; 0 asks for fixes as often as
     * each provider produces them, and the distance argument is 0 as well.
     */
    private long minTimeMs = 0L;
    /**
     * Number of recorded delivery intervals above which onLocationChanged logs the sample buffer;
     * with 20, the log fires once 21 samples are held and no gap over 30 s was seen.
     */
    private int maxPendingDeliveries = 20;

    /**
     * Create an OS service based location provider
     */
    public OsLocationSensor(final ContextWrapper ctx, final ISensorObserver observer) {
        // State 0 means the service is not resolved yet; runLocationLoop raises it to 1 and
        // startSensorImpl to 2.
        tag = "";
        this.observer = observer;
        this.context = ctx;
        this.sensorState = 0;

        // Run in a background thread so callbacks do not
        // interrupt main loop.
        thread = new Thread(this);
        thread.setName("OSLOC_Thread");
        // The sensor is the Runnable, so run() and with it runLocationLoop execute on this named
        // thread rather than the caller's; until that thread has built locationHandler,
        // startSensor() returns false.
        thread.start();
    }

    /**
     * Task 4 of the dispatcher: it unpacks the sensor from os[0] and returns startSensorImpl's
     * result boxed as a Boolean, which startSensor(OsLocationSensor) and the handler unbox.
     */
    private static Object startSensorImplTask(Object[] os) {
        OsLocationSensor osLocationSensor = (OsLocationSensor) os[0];
        int zero = 2 % 2;
        int i = guardIndex + 37;
        guardSeed = i % 128;
        int parity = i % 2;
        boolean start = osLocationSensor.startSensorImpl();
        int i2 = guardIndex + 101;
        guardSeed = i2 % 128;
        if (i2 % 2 != 0) {
            return start;
        }
        throw null;
    }

    // Routes to the implementation selected by the combination of the keys.
    public static Object Ed25519KeyFormat(Object[] os, int a, int b, int c) {
        // The three OR-groups weighted -880, -880 and 880 add up, bit for bit across all eight bit
        // combinations, to a + b. So result is 881(a+b) - 880(a+b) = a + b, and c never affects
        // it.
        int notA = ~a;
        int notB = ~b;
        int notAOrC = ~(a | c);
        int result = a * 881 + b * 881 + (~(notB | c) | (~(notA | notB) | ~(notA | c))) * -880
                + (b | ~(notA | ~c) | notAOrC) * -880 + notAOrC * 880;
        // Keys used by callers: run sums to 1, setConfigParam to 2, finalize to 3, startSensor and
        // the handler to 4, and isRunning to 0. Example: 1248460051 + (-1248460047) = 4. Any sum
        // not listed falls to isStatusStarted.
        if (result == 1) {
            return runLocationLoop(os);
        }
        if (result == 2) {
            return configureTask(os);
        }
        if (result == 3) {
            return idleTask(os);
        }
        if (result == 4) {
            return startSensorImplTask(os);
        }
        return isStatusStarted(os);
    }

    /**
     * Static entry used by LocationHandler for message 2, so unregistering runs on the sensor
     * thread.
     */
    static void stopSensor(OsLocationSensor osLocationSensor) {
        int zero = 2 % 2;
        int i = guardSeed + 9;
        guardIndex = i % 128;
        int parity = i % 2;
        osLocationSensor.stopSensorImpl();
        if (parity != 0) {
            throw null;
        }
        int i2 = guardIndex + 31;
        guardSeed = i2 % 128;
        int parity2 = i2 % 2;
    }

    /**
     * The keys sum to 4, so this runs startSensorImplTask directly on the calling thread; the
     * time-based third key does not affect dispatch.
     */
    static boolean startSensor(OsLocationSensor osLocationSensor) {
        return (Boolean) Ed25519KeyFormat(new Object[]{osLocationSensor}, 1248460051, -1248460047,
                (int) System.currentTimeMillis());
    }

    // Registers for network, GPS and fused updates when the sensor is ready.
    private boolean startSensorImpl() {
        // When reached through the handler this runs on the sensor thread. requestLocationUpdates
        // without a Looper argument binds callbacks to the calling thread's looper, here the one
        // prepared in runLocationLoop.
        int zero = 2 % 2;
        String name = getClass().getName();
        StringBuilder builder = new StringBuilder("startSensorImpl mStatus >> ").append(sensorState)
                .append(", mLocManager != null: ");
        LocationManager manager = this.locationManager;
        boolean hasManager;
        if (manager != null) {
            int i = guardSeed + 123;
            guardIndex = i % 128;
            int parity = i % 2;
            hasManager = true;
        } else {
            int i = guardSeed + 75;
            guardIndex = i % 128;
            int parity = i % 2;
            hasManager = false;
        }
        Log.restricted(name, builder.append(hasManager).toString());
        // Only state 1 with a manager registers; state 0 and state 2 both take the warning branch.
        // Example: a second start while running logs the warning yet still returns true, because
        // sensorState is 2.
        if (sensorState == 1 && this.locationManager != null) {
            int i = guardSeed + 21;
            guardIndex = i % 128;
            String failurePrefix = null;
            RuntimeException failure = null;
            try {
                if (i % 2 != 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                // Skipped once all three requests have succeeded; after a failure the flag stays
                // false, so the next start issues all three again.
                if (!updatesRequested) {
                    Log.restricted(getClass().getName(), "requestLocationUpdates...Network");
                    // Order matters on partial failure: if a later provider throws, the earlier
                    // registrations stay active while sensorState remains 1 and false is returned.
                    this.locationManager.requestLocationUpdates("network", minTimeMs, 0.0F, this);
                    Log.restricted(getClass().getName(), "requestLocationUpdates...GPS");
                    this.locationManager.requestLocationUpdates("gps", minTimeMs, 0.0F, this);
                    Log.restricted(getClass().getName(), "requestLocationUpdates...Fused");
                    this.locationManager.requestLocationUpdates("fused", minTimeMs, 0.0F, this);
                    updatesRequested = true;
                }
                // Reached only when no request threw, so state 2 means the full registration
                // completed.
                sensorState = 2;
                pendingValue = 0;
            } catch (SecurityException e) {
                failurePrefix = "SecurityException in startSensor() > ";
                failure = e;
            } catch (IllegalArgumentException e) {
                failurePrefix = "IllegalArgumentException in startSensor() > ";
                failure = e;
            } catch (RuntimeException e) {
                failurePrefix = "RuntimeException in startSensor(): ";
                failure = e;
            }
            if (failure != null) {
                Log.alwaysError(getClass().getName(), failurePrefix + failure.getMessage());
                int i2 = guardIndex + 1;
                guardSeed = i2 % 128;
                int parity2 = i2 % 2;
            }
        } else {
            Log.alwaysWarn(getClass().getName(),
                    "Cannot start Network Listener because previous status = " + String.valueOf(sensorState));
        }
        Log.restricted(getClass().getName(), "startSensorImpl mStatus >> " + sensorState);
        // The result reflects the state after the attempt, not whether this call did the
        // registering.
        if (sensorState == 2) {
            int i = guardIndex + 125;
            guardSeed = i % 128;
            int parity = i % 2;
            return true;
        }
        return false;
    }

    private void stopSensorImpl() {
        int zero = 2 % 2;
        int i = guardIndex + 117;
        guardSeed = i % 128;
        int parity = i % 2;
        // Only a running sensor (state 2) with a manager is stopped; in other states the call does
        // nothing. removeUpdates drops this listener from all three providers at once, and
        // clearing updatesRequested lets the next start register again from state 1.
        if (sensorState == 2) {
            int i2 = guardSeed + 45;
            guardIndex = i2 % 128;
            if (i2 % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            LocationManager manager = this.locationManager;
            if (manager != null) {
                manager.removeUpdates(this);
                updatesRequested = false;
                sensorState = 1;
                pendingValue = 1;
            }
        }
    }

    @Override
    public final void setPowerMode(TSENSORPOWERMODE power) {
        int zero = 2 % 2;
        int i = guardIndex + 51;
        guardSeed = i % 128;
        if (i % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public final void setConfigParam(SensorConfigParam param) {
        // The keys sum to 2, dispatching to configureTask with the sensor and param packed in that
        // order.
        Ed25519KeyFormat(new Object[]{this, param}, -1137198594, 1137198596, System.identityHashCode(this));
    }

    private static Object configureTask(Object[] os) {
        OsLocationSensor osLocationSensor = (OsLocationSensor) os[0];
        SensorConfigParam sensorConfigParam = (SensorConfigParam) os[1];
        int zero = 2 % 2;
        int i = guardSeed + 91;
        guardIndex = i % 128;
        if (i % 2 != 0) {
            int trap = 69 / 0;
        }
        return null;
    }

    @Override
    public final void run() {
        // The keys sum to 1, so runLocationLoop runs here and this call blocks in Looper.loop for
        // the life of the thread.
        Ed25519KeyFormat(new Object[]{this}, 1633069453, -1633069452, System.identityHashCode(this));
    }

    // Runs on the sensor thread: prepares its looper, resolves the location service and loops.
    private static Object runLocationLoop(Object[] os) {
        OsLocationSensor osLocationSensor = (OsLocationSensor) os[0];
        int zero = 2 % 2;
        int i = guardSeed + 71;
        guardIndex = i % 128;
        int parity = i % 2;
        // Looper.prepare must precede both the Handler construction below, which binds to this
        // thread's looper, and any requestLocationUpdates made from this thread.
        Looper.prepare();
        if (parity != 0) {
            osLocationSensor.looper = Looper.myLooper();
            ContextWrapper context = osLocationSensor.context;
            throw null;
        }
        osLocationSensor.looper = Looper.myLooper();
        Context context = osLocationSensor.context;
        if (context != null) {
            // For any key repeat timeout below 65536 the shift yields 0, giving a decoded length
            // of 8 characters.
            int length = 8 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
            char[] encoded = new char[]{};
            Object[] decoded = new Object[1];
            decodeString(length, encoded, decoded);
            // The decoded name is interned and passed to getSystemService, and the result is cast
            // to LocationManager.
            osLocationSensor.locationManager = (LocationManager) context.getSystemService(((String) decoded[0]).intern());
        }
        // Without a manager sensorState stays 0, so later starts take the warning branch in
        // startSensorImpl; the handler is still created below.
        if (osLocationSensor.locationManager == null) {
            int i2 = guardIndex + 55;
            guardSeed = i2 % 128;
            int parity2 = i2 % 2;
            Log.alwaysError(osLocationSensor.getClass().getName(), "Error : Cannot initialize OS Location Service");
        } else {
            osLocationSensor.sensorState = 1;
            // The return value is ignored here; the call only logs when querying the providers
            // throws.
            osLocationSensor.checkLocationProviders();
        }
        // Publishing the handler is what lets startSensor() succeed; messages posted to it are
        // handled on this thread once loop() runs.
        locationHandler = new LocationHandler(osLocationSensor);
        // Created before loop() starts. Listener registration only happens through handler
        // messages processed by that loop, so the cache exists before any onLocationChanged on
        // this thread.
        osLocationSensor.locationCache = new OsLocationMeasurement();

        osLocationSensor.pendingValue = 1;
        // Blocks until this looper quits; the return below is reached only then.
        Looper.loop();

        return null;
    }

    @Override
    public final void pause() {
        int zero = 2 % 2;
        int i = guardSeed + 105;
        guardIndex = i % 128;
        if (i % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public final void resume() {
        int zero = 2 % 2;
        int i = guardSeed + 107;
        guardIndex = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    @Override
    protected final void finalize() {
        Ed25519KeyFormat(new Object[]{this}, 655028430, -655028427, System.identityHashCode(this));
    }

    @Override
    public final void stop() {
        int zero = 2 % 2;
        int i = guardIndex + 81;
        guardSeed = i % 128;
        int parity = i % 2;
        // super.stop() runs first; stop passes 1 to setMode and start passes 0, the same values
        // reset uses.
        super.stop();
        Log.alwaysWarn(getClass().getName(), "Stoping OSLoc sensors from native .....");
        setMode(1);
    }

    @Override
    public final void start() {
        int zero = 2 % 2;
        int i = guardSeed + 3;
        guardIndex = i % 128;
        int parity = i % 2;
        super.start();
        Log.alwaysWarn(getClass().getName(), "Starting OSLoc sensors from native .....");
        setMode(0);
        int i2 = guardIndex + 49;
        guardSeed = i2 % 128;
        int parity2 = i2 % 2;
    }

    @Override
    public final void stopSensor() {
        int zero = 2 % 2;
        int i = guardSeed + 45;
        int i2 = i % 128;
        guardIndex = i2;
        int parity = i % 2;
        // Reads the static handler once, so a concurrent replacement cannot split the null check
        // from the send; nothing is posted before the sensor thread has set it.
        Handler handler = locationHandler;
        if (handler != null) {
            int i3 = i2 + 101;
            guardSeed = i3 % 128;
            if (i3 % 2 == 0) {
                handler.sendEmptyMessage(4);
            } else {
                handler.sendEmptyMessage(2);
            }
        }
        int i4 = guardIndex + 89;
        guardSeed = i4 % 128;
        if (i4 % 2 != 0) {
            return;
        }
        int trap = 81 / 0;
    }

    private static Object isStatusStarted(Object[] os) {
        boolean started = false;
        // Returns boxed false whenever sensorState is not 2.
        SensorProxyBase naoSensor = (OsLocationSensor) os[0];
        int zero = 2 % 2;
        int i = guardSeed + 51;
        guardIndex = i % 128;
        int parity = i % 2;
        if (naoSensor.sensorState == 2) {
            int i2 = guardIndex + 49;
            guardSeed = i2 % 128;
            if (i2 % 2 != 0) {
                started = true;
            }
        }
        return started;
    }

    @Override
    public final boolean isRunning() {
        // The keys sum to 0, which reaches the dispatcher's default branch, isStatusStarted.
        return (Boolean) Ed25519KeyFormat(new Object[]{this}, -850110397, 850110397, System.identityHashCode(this));
    }

    private static Object idleTask(Object[] os) {
        // Task 3, reached from finalize; it unpacks the sensor and returns null without using it.
        OsLocationSensor osLocationSensor = (OsLocationSensor) os[0];
        int zero = 2 % 2;
        int i = guardSeed + 77;
        guardIndex = i % 128;
        int parity = i % 2;
        return null;
    }

    /**
     * Whether the network or the GPS provider is enabled.
     */
    private boolean checkLocationProviders() {
        // Checks NETWORK_PROVIDER first and returns true at once if it is enabled, without
        // querying GPS. Any exception from isProviderEnabled is logged and yields fallback; a
        // still-null locationManager throws a NullPointerException that is caught the same way.
        int zero = 2 % 2;
        int i = guardIndex + 57;
        guardSeed = i % 128;
        // Value returned when the providers cannot be queried or none is enabled
        boolean fallback = i % 2 == 0;
        try {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                return true;
            }
        } catch (Exception e) {
            Log.alwaysError(getClass().getName(),
                    "Exception in OSLocSensor: checkLocationProviders Enabled  > " + e.getMessage());
            return fallback;
        }
        int i2 = guardIndex + 61;
        guardSeed = i2 % 128;
        try {
            if (i2 % 2 != 0) {
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    return true;
                }
                return fallback;
            }
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            Log.alwaysError(getClass().getName(),
                    "Exception in OSLocSensor: checkLocationProviders Enabled  > " + e.getMessage());
            return fallback;
        }
        ((Object) null).hashCode();
        throw null;
    }

    /**
     * Asks the sensor thread to start location updates; returns false while that thread is not ready.
     */
    @Override
    public final boolean startSensor() {
        boolean sent;
        int zero = 2 % 2;
        // A true result only means message 1 was queued; the registration itself runs later on the
        // sensor thread, and its outcome shows through isRunning().
        int base = guardSeed;
        int i = base + 65;
        guardIndex = i % 128;
        int parity = i % 2;
        Handler handler = locationHandler;
        if (handler != null) {
            sent = true;
            handler.sendEmptyMessage(1);
        } else {
            int i2 = base + 117;
            guardIndex = i2 % 128;
            int parity2 = i2 % 2;
            sent = false;
        }
        return sent;
    }

    /**
     * Whether the network or the GPS provider is enabled.
     */
    @Override
    public final boolean isActive() {
        int zero = 2 % 2;
        int i = guardSeed + 31;
        guardIndex = i % 128;
        int parity = i % 2;
        // Delegates to checkLocationProviders, so the providers are queried on the caller's
        // thread.
        boolean checkLocationProviders = checkLocationProviders();
        int i2 = guardIndex + 49;
        guardSeed = i2 % 128;
        int parity2 = i2 % 2;
        return checkLocationProviders;
    }


    @Override
    public final void onLocationChanged(Location location) {
        // A fix carrying an accuracy value is reported to updateStatus as status 2.
        if (location.hasAccuracy()) {
            updateStatus(2);
        }

        // Locks the shared measurement because onExternalLocationChanged writes it from other
        // threads.
        synchronized (this.locationCache) {
            OsLocationMeasurement locationData = this.locationCache;
            // Stamped with the local receive time, unlike the external path, which keeps the fix's
            // own time.
            long receivedMillis = System.currentTimeMillis();
            locationData.location.reset();
            locationData.receivedTime = 0L;
            if (location != null) {
                locationData.location.set(location);
                locationData.receivedTime = receivedMillis;
            }

            Log.restricted(getClass().getName(),
                    "OS location update; : " + location.getLatitude() + "/" + location.getLongitude() + "/"
                            + location.getAltitude() + "/" + location.getAccuracy() + " meters/" + location.getProvider());
            if (observer != null) {
                Log.restricted(tag, "");
                // toBytes() is serialised while the lock is held, so the observer gets one
                // consistent fix.
                observer.notifyOfNewData(TSENSORTYPE.LOCOS, this.locationCache.toBytes());

                // Delivery-interval bookkeeping, guarded by the samples list's own monitor.
                synchronized (samples) {
                    long currentMillis = System.currentTimeMillis();
                    long previousMillis = lastTime;
                    // The first delivery only records its time; later ones add the gap in
                    // milliseconds, truncated to int.
                    if (previousMillis == 0L) {
                        lastTime = currentMillis;
                    } else {

                        samples.add((int) (currentMillis - previousMillis));

                    }
                    // Compares against the previous delivery, because lastTime is updated only at
                    // the end. Example: previous 1000, now 32000; 32000 > 31000, so a gap of 31000
                    // ms is logged.
                    if (lastTime != 0L
                            && currentMillis > lastTime + 30000L) {
                        logSamples(
                                "No OSLocation delivery completed since " + (currentMillis - lastTime)
                                        + "");

                    } else if (samples.size() > maxPendingDeliveries) {
                        // Otherwise logs once more than maxPendingDeliveries intervals are held;
                        // with 20, that is at 21 samples.
                        logSamples("More than " + maxPendingDeliveries + " OSLocation delivery completed");
                    }
                    // Updated last so both checks above see the previous delivery time.
                    lastTime = currentMillis;
                }
            }
        }
    }

    @Override
    public final void onProviderDisabled(String provider) {
        int zero = 2 % 2;
        Log.alwaysWarn(getClass().toString(), "[" + provider + "] Provider is disabled");
        int i = guardIndex + 75;
        guardSeed = i % 128;
        int parity = i % 2;
    }

    @Override
    public final void onProviderEnabled(String provider) {
        int zero = 2 % 2;
        Log.alwaysWarn(getClass().toString(), "[" + provider + "] Provider is enabled");
        int i = guardSeed + 51;
        guardIndex = i % 128;
        if (i % 2 == 0) {
            return;
        }
        throw null;
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
        int zero = 2 % 2;
        int i = guardSeed + 85;
        guardIndex = i % 128;
        int parity = i % 2;
        // Provider status codes go to the same tracker as the accuracy signal from
        // onLocationChanged.
        updateStatus(status);
        int i2 = guardIndex + 3;
        guardSeed = i2 % 128;
        int parity2 = i2 % 2;
    }

    @Override
    public final void reset() {
        int zero = 2 % 2;
        super.reset();
        // The state is read before setMode(1), so the restart decision reflects whether the sensor
        // was running when reset was requested.
        int status = sensorState;
        setMode(1);
        if (status == 2) {
            int i = guardSeed + 57;
            guardIndex = i % 128;
            if (i % 2 != 0) {
                setMode(1);
            } else {
                setMode(0);
            }
        }
        int i2 = guardIndex + 109;
        guardSeed = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
    }

    private void updateStatus(int status) {
        int zero = 2 % 2;
        // Repeated statuses are ignored and only a change is stored. Example: 2 followed by 2
        // makes the second call a no-op.
        if (status != lastStatus) {
            int base = guardIndex;
            int i = base + 7;
            guardSeed = i % 128;
            if (i % 2 == 0 ? status != 5 : status != 2) {
                int i2 = base + 71;
                guardSeed = i2 % 128;
                int parity = i2 % 2;
            }

            this.lastStatus = status;
            int i3 = guardSeed + 21;
            guardIndex = i3 % 128;
            int parity2 = i3 % 2;
        }
    }

    public final void onExternalLocationChanged(Location location) {
        // External clients can trigger this at any time - so make sure we synchronize locations
        synchronized (this.locationCache) {
            Log.restricted(getClass().getName(), " onExternalLocationChanged");
            OsLocationMeasurement locationData = this.locationCache;
            // Uses the fix's own timestamp as receivedTime, not the arrival time as
            // onLocationChanged does.
            long time = location.getTime();
            locationData.location.reset();
            locationData.receivedTime = 0L;
            if (location != null) {
                locationData.location.set(location);
                locationData.receivedTime = time;
            }

            ISensorObserver observer = this.observer;
            if (observer != null) {
                // Notified while holding the cache lock, as on the OS path, so the two sources
                // cannot interleave a write with a serialisation.
                observer.notifyOfNewData(TSENSORTYPE.LOCOS, this.locationCache.toBytes());
            }
        }
    }

    /**
     * Whether the network or the GPS location provider is enabled on the device.
     */
    public static boolean isAnyProviderEnabled(ContextWrapper wrapper) {
        // Static and independent of any sensor instance: it looks up the service from the given
        // wrapper itself.
        int zero = 2 % 2;
        int i = guardSeed + 5;
        guardIndex = i % 128;

        LocationManager manager;
        if (i % 2 != 0) {
            float f = TypedValue.complexToFloat(0);
            int length = 7 >>> (f > 0.0f ? 1 : (f == 0.0f ? 0 : -1));
            char[] encoded = new char[]{};
            Object[] decoded = new Object[1];
            decodeString(length, encoded, decoded);
            manager = (LocationManager) wrapper.getSystemService(((String) decoded[0]).intern());
        } else {
            float f = TypedValue.complexToFloat(0);
            int length = 8 - (f > 0.0f ? 1 : (f == 0.0f ? 0 : -1));
            char[] encoded = new char[]{};
            Object[] decoded = new Object[1];
            decodeString(length, encoded, decoded);
            manager = (LocationManager) wrapper.getSystemService(((String) decoded[0]).intern());
        }

        try {
            // Returns false only when both network and GPS report disabled; any exception,
            // including one from a null manager, also yields false. Example: network off and GPS
            // on gives true.
            if (!manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return false;
            }
        } catch (Exception e) {
            Log.alwaysError("", "Exception in OSLocSensor: checkLocationProviders Enabled  > " + e.getMessage());
            return false;
        }
        int i2 = guardIndex + 91;
        guardSeed = i2 % 128;
        if (i2 % 2 == 0) {
            int remainder = 4 % 4;
        }
        return true;
    }

    /**
     * Bound to the looper of the thread that constructs it, which is the sensor thread in
     * runLocationLoop, so every message is handled there.
     */
    protected static final class LocationHandler extends Handler {

        /**
         * Weak so the static handler field does not keep a discarded sensor reachable; once it is
         * collected, messages are dropped.
         */
        private WeakReference ownerRef;

        public LocationHandler(OsLocationSensor locationSource) {
            this.ownerRef = new WeakReference(locationSource);
        }

        @Override
        public final void handleMessage(Message msg) {
            OsLocationSensor osLocationSensor = (OsLocationSensor) this.ownerRef.get();

            if (msg == null || osLocationSensor == null) {
                return;
            }

            switch (msg.what) {
                // Message 1 dispatches with keys summing to 4, that is startSensorImplTask; its
                // Boolean result is unboxed and discarded.
                case 1:
                    ((Boolean) OsLocationSensor.Ed25519KeyFormat(new Object[]{osLocationSensor}, 1248460051, -1248460047,
                            (int) System.currentTimeMillis())).booleanValue();
                    return;
                case 2:
                    // Message 2 unregisters through stopSensorImpl.
                    OsLocationSensor.stopSensor(osLocationSensor);
                    return;
                default:
                    Log.alwaysError(getClass().getName(), "Unexpected message!");
                    return;
            }
        }
    }

    /**
     * Casting to the inferred type parameter lets a checked Throwable leave decodeString without a
     * throws clause. The declared RuntimeException return is never produced; it only lets callers
     * write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Decodes an obfuscated character sequence, two characters per step, through reflective calls.
    private static void decodeString(int length, char[] encoded, Object[] out) {
        // Processes encoded two characters at a time and writes each transformed pair back at the
        // same index. Since the second character is read at cursor+1, encoded needs an even
        // length. Only the first length characters are kept in the result.
        try {
            int zero = 2 % 2;
            getLogoScaleType cursor = new getLogoScaleType();
            char[] decoded = new char[encoded.length];
            cursor.createTranslationAppearAnimator = 0;
            char[] pair = new char[2];
            // The cursor lives in a getLogoScaleType object and is advanced by a reflectively
            // invoked method at the end of each pair, not by this loop.
            while (cursor.createTranslationAppearAnimator < encoded.length) {
                int step = cursorStep + 15;
                cursorIndex = step % 128;
                int stepParity = step % 2;
                pair[0] = encoded[cursor.createTranslationAppearAnimator];
                pair[1] = encoded[cursor.createTranslationAppearAnimator + 1];
                // Each pair gets 16 rounds; the running sum starts at 58224 and drops by 40503 per
                // round. Each round computes a new second character from the first with key parts
                // A and B, then a new first character from that result with parts D and C.
                int sum = 58224;
                try {
                    for (int round = 0; round < 16; round++) {
                        int roundStep = cursorStep + 77;
                        cursorIndex = roundStep % 128;
                        int roundParity = roundStep % 2;
                        char right = pair[1];
                        char left = pair[0];
                        int mixedLeft = left + sum ^ (left << 4) + (char) (int) (keyPartA ^ 0xabc0e495a7cd21aL);
                        int shiftedLeft = left >>> 5;
                        char keyB = keyPartB;
                        Object[] firstArgs = new Object[4];
                        firstArgs[3] = (int) keyB;
                        firstArgs[2] = shiftedLeft;
                        firstArgs[1] = mixedLeft;
                        firstArgs[0] = (int) right;
                        // The reflective Method is looked up once and cached in Swipe1 under an
                        // integer key; both round steps use key 754322296, so the second lookup
                        // reuses the first.
                        Object firstMethod = ExhaustedPrivateKeyException.Swipe1.get(754322296);
                        if (firstMethod == null) {
                            Class<?> type = (Class<?>) ExhaustedPrivateKeyException.Ed25519KeyFormat(21
                                    - (android.os.Process.myTid() >> 22),
                                    View.MeasureSpec.makeMeasureSpec(0, 0) + 11,
                                    (char) (5397 - (ViewConfiguration.getWindowTouchSlop() >> 8)));
                            byte b = (byte) 0;
                            byte b2 = (byte) b;
                            Object[] methodName = new Object[1];
                            decodeBytes(b, b2, (byte) b2, methodName);
                            firstMethod = type.getMethod((String) methodName[0], int.class, int.class, int.class, int.class);
                            ExhaustedPrivateKeyException.Swipe1.put(754322296, firstMethod);
                        }
                        char newRight = (Character) ((Method) firstMethod).invoke(null, firstArgs);
                        pair[1] = newRight;
                        char currentLeft = pair[0];
                        int mixedRight = newRight + sum
                                ^ (newRight << 4) + (char) (int) (keyPartD ^ 0xabc0e495a7cd21aL);
                        int shiftedRight = newRight >>> 5;
                        char keyC = keyPartC;
                        Object[] secondArgs = new Object[4];
                        secondArgs[3] = (int) keyC;
                        secondArgs[2] = shiftedRight;
                        secondArgs[1] = mixedRight;
                        secondArgs[0] = (int) currentLeft;
                        Object secondMethod = ExhaustedPrivateKeyException.Swipe1.get(754322296);
                        if (secondMethod == null) {
                            Class<?> type = (Class<?>) ExhaustedPrivateKeyException.Ed25519KeyFormat(
                                    (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 21,
                                    11 - View.MeasureSpec.getSize(0),
                                    (char) ((android.os.Process.myTid() >> 22) + 5397));
                            byte b = (byte) 0;
                            byte b2 = (byte) b;
                            Object[] methodName = new Object[1];
                            decodeBytes(b, b2, (byte) b2, methodName);
                            secondMethod = type.getMethod((String) methodName[0], int.class, int.class, int.class, int.class);
                            ExhaustedPrivateKeyException.Swipe1.put(754322296, secondMethod);
                        }
                        pair[0] = (Character) ((Method) secondMethod).invoke(null, secondArgs);
                        sum -= 40503;
                    }
                    decoded[cursor.createTranslationAppearAnimator] = pair[0];
                    decoded[cursor.createTranslationAppearAnimator + 1] = pair[1];
                    Object[] advanceArgs = {cursor, cursor};
                    Object advanceMethod = ExhaustedPrivateKeyException.Swipe1.get(18000173);
                    if (advanceMethod == null) {
                        Class<?> type = (Class<?>) ExhaustedPrivateKeyException.Ed25519KeyFormat(-1
                                - TextUtils.indexOf("", '0', 0, 0), TextUtils.lastIndexOf("", '0', 0) + 22,
                                (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                        byte b = (byte) 0;
                        byte b2 = (byte) b;
                        Object[] methodName = new Object[1];
                        decodeBytes(b, b2, (byte) (b2 + 1), methodName);
                        advanceMethod = type.getMethod((String) methodName[0], Object.class, Object.class);
                        ExhaustedPrivateKeyException.Swipe1.put(18000173, advanceMethod);
                    }
                    ((Method) advanceMethod).invoke(null, advanceArgs);
                } catch (Throwable e) {
                    // Method.invoke wraps failures in InvocationTargetException; the cause is
                    // rethrown so callers see the underlying exception.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // length can be shorter than the decoded array, which drops the trailing characters.
            out[0] = new String(decoded, 0, length);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Builds an array of 1 - 4*i bytes: the first is s + 99, and each later one adds the next
     * table step, read from index b*2 + 4. The loop stops after writing position -4*i. The
     * String(byte[], int) constructor then uses 0 as the high byte of each char.
     */
    private static void decodeBytes(int i, byte b, short s, Object[] objArr) {
        byte[] bArr = encodedBytes;
        int value = s + 99;
        int scaled = i * 4;
        int index = b * 2 + 4;
        byte[] result = new byte[1 - scaled];
        int last = 0 - scaled;
        int position = 0;
        if (bArr == null) {
            index++;
            value = last + value;
        }
        while (true) {
            result[position] = (byte) value;
            if (position == last) {
                objArr[0] = new String(result, 0);
                return;
            }
            position++;
            byte delta = bArr[index];
            index++;
            value += delta;
        }
    }
}
