/*
 * Supplies one-shot location fixes to listeners through the fused location provider.
 * requestLocation checks fine-location permission, queues the listener in a static list shared by
 * every instance, and starts periodic updates once per instance. Each fused result is turned into
 * a LocationFix that is handed to every queued listener, and the queue is emptied as it is
 * delivered. The constructor also obtains a LocationManager by resolving the service name at
 * runtime through decodeString, which needs the static key set by the static initializer. It also
 * builds a GPS listener. The static flow fields are counters that are kept in 0..127 by each
 * update.
 */
package core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.telmeno.helpers.Log;
import com.telmeno.naosdk.api.IOSLocationRequestListener;
import com.telmeno.naosdk.api.IOSLocationRequester;
import com.telmeno.naosdk.api.LocationFix;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FusedLocationRequester extends IOSLocationRequester {
    private final Context context;
    private final FusedLocationProviderClient fusedClient;
    private final LocationManager locationManager;
    /**
     * The simple class name serves as the log tag and is also what resolveTag and tagOf return.
     */
    private final String tag = getClass().getSimpleName();
    /**
     * Guards startUpdates so that location updates are registered only once per instance; nothing
     * in this class resets it.
     */
    private boolean started = false;
    private final LocationListener gpsListener;
    private final LocationCallback fusedCallback;
    /**
     * Set by initKeys from the static initializer. decodeString mixes it with a constant to seed
     * CipherState.prepare and also passes it to the per-character decoder.
     */
    private static long xorKey;
    /**
     * Byte source read by decodeEntry as a running sum starting at idx * 4 + 4.
     */
    private static final byte[] encodedStrings = {};
    private static final int encodedLength = 251;
    private static int flowCounter = 0;
    private static int flowIndex = 1;
    private static int flowBase = 0;
    private static int flowMark = 1;
    private boolean gpsActive = false;

    /**
     * Must run before any decodeString call, which is why the static initializer calls it first.
     */
    static void initKeys() {
        xorKey = -6480016638315311613L;
    }

    public FusedLocationRequester(Context context) {
        this.context = context;
        fusedClient = LocationServices.getFusedLocationProviderClient(context);
        // The result of keyCodeFromString is used as the key offset for decoding the encoded
        // characters that follow.
        int keyOffset = KeyEvent.keyCodeFromString("");
        char[] encoded = {};
        Object[] decoded = new Object[1];
        decodeString(keyOffset, encoded, decoded);
        // The decoded text is used as the system service name; the result is cast to
        // LocationManager.
        locationManager = (LocationManager) context.getSystemService(((String) decoded[0]).intern());
        // Captured so the anonymous GPS listener can log with this instance's tag through
        // resolveTag.
        final FusedLocationRequester self = this;
        gpsListener = new LocationListener() {
            @Override
            public final void onLocationChanged(Location location) {
                Log.restricted((String) FusedLocationRequester.resolveTag(new Object[]{self}, -1108932889, 1108932889,
                        (int) System.currentTimeMillis()), "requestLocationUpdates>> gps LocationResult");
                Iterator it = FusedLocationRequester.getGpsListeners().iterator();
                if (it.hasNext()) {
                    it.next().getClass();
                    throw new ClassCastException();
                }
            }

            // Provider and status changes are ignored; only location changes are handled.
            @Override
            public final void onProviderDisabled(String str) {
            }

            @Override
            public final void onProviderEnabled(String str) {
            }

            @Override
            public final void onStatusChanged(String str, int status, Bundle bundle) {
            }
        };
        fusedCallback = new LocationCallback() {
            @Override
            public final void onLocationResult(final LocationResult locationResult) {
                // Only the first entry of the result's location list is converted; any other
                // locations in the same result are dropped.
                Location lastLocation = (Location) locationResult.getLocations().get(0);
                LocationFix fix = new LocationFix(lastLocation.getTime(), lastLocation.getLongitude(), lastLocation.getLatitude(), lastLocation.getAltitude(), lastLocation.getAccuracy(), lastLocation.getBearing(), lastLocation.getSpeed(), false, false);
                // Each queued listener receives the same fix and is then removed through the
                // iterator, so it is notified once per request. Listeners added later wait for the
                // next update, which keeps arriving because nothing in this class removes the
                // updates.
                Iterator it = requesters.iterator();
                while (it.hasNext()) {
                    ((IOSLocationRequestListener) it.next()).onLocationResponse(fix, null);
                    it.remove();
                }
            }
        };
    }

    /**
     * Ignores code, check and timestamp and returns the tag of the requester in objArr[0].
     */
    public static Object resolveTag(Object[] objArr, int code, int check, int timestamp) {
        return readTagField(objArr);
    }

    /**
     * Casts objArr[0] to FusedLocationRequester and returns its tag, advancing the static flow
     * counters on the way.
     */
    private static Object readTagField(Object[] objArr) {
        FusedLocationRequester requester = (FusedLocationRequester) objArr[0];
        int guard = 2 % 2;
        int next = flowMark + 117;
        int mark = next % 128;
        flowBase = mark;
        int parity = next % 2;
        String requesterTag = requester.tag;
        if (parity != 0) {
            int trap = 0 / 0;
        }
        mark += 115;
        flowMark = mark % 128;
        int parityAfter = mark % 2;
        return requesterTag;
    }

    private void startUpdates() {
        int guard = 2 % 2;
        int next = flowMark + 33;
        flowBase = next % 128;
        int parity = next % 2;
        // The log entry is written on every call, even when updates are already running.
        Log.restricted(tag, "startLocationRequester");
        if (!started) {
            started = true;
            LocationRequest locationRequest = new LocationRequest();
            // With both intervals at 1000 ms, updates come at most about once per second, at
            // balanced power accuracy.
            locationRequest.setInterval(1000L);
            locationRequest.setFastestInterval(1000L);
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            // Callbacks are delivered on the main looper, so fusedCallback runs on the main thread
            // and reads the requesters list there.
            fusedClient.requestLocationUpdates(locationRequest, fusedCallback, Looper.getMainLooper());
            int after = flowBase + 89;
            flowMark = after % 128;
            int parityAfter = after % 2;
        }
    }

    private boolean hasFinePermission() {
        int guard = 2 % 2;
        // The check goes through the application context, and only the fine permission counts: a
        // grant of coarse location alone returns false.
        if (context.getApplicationContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            int next = flowMark + 111;
            int base = flowBase = next % 128;
            int parity = next % 2;
            int after = base + 109;
            flowMark = after % 128;
            int parityAfter = after % 2;
            return true;
        }
        int next = flowMark + 69;
        flowBase = next % 128;
        int parity = next % 2;
        return false;
    }

    @Override
    public final void requestLocation(IOSLocationRequestListener iOSLocationRequestListener) {
        int guard = 2 % 2;
        if (hasFinePermission()) {
            // The listener is queued before startUpdates so that the first result delivered
            // reaches it. Adding the same listener twice queues it twice, and it is then called
            // twice with one fix.
            requesters.add(iOSLocationRequestListener);
            startUpdates();
            int next = flowBase + 1;
            flowMark = next % 128;
            if (next % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return;
        }
        int next = flowBase + 123;
        flowMark = next % 128;
        if (next % 2 == 0) {
            Log.restricted(tag, "ACCESS_FINE_LOCATION permission not granted");
            ((Object) null).hashCode();
            throw null;
        }
        // Without the permission, the listener is neither stored nor called back, and the only
        // sign of the failure is this log entry.
        Log.restricted(tag, "ACCESS_FINE_LOCATION permission not granted");
    }

    /**
     * Decodes an encoded string and stores it in out[0].
     */
    private static void decodeString(int keyOffset, char[] encoded, Object[] out) {
        try {
            int guard = 2 % 2;
            CipherState state = new CipherState();
            // prepare builds the working char array. Its first four chars act as a header, so
            // decoding starts at index 4, and those four chars are cut off at the end.
            char[] temp = CipherState.prepare(xorKey ^ 0x3b32830517ec9b9bL, encoded, keyOffset);
            state.index = 4;
            while (state.index < temp.length) {
                int next = flowIndex + 103;
                flowCounter = next % 128;
                int parity = next % 2;
                state.offset = state.index - 4;
                int pos = state.index;
                // Each char from index 4 on is XORed with one header char chosen by index mod 4;
                // for example, index 6 uses temp[2]. That value, its position after the header,
                // and xorKey are passed to a reflectively resolved static method that returns the
                // decoded char.
                long x = temp[state.index] ^ temp[state.index % 4];
                long y = state.offset;
                long key = xorKey;
                Throwable th;
                failure: {
                    char charValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = key;
                        args[1] = y;
                        args[0] = x;
                        // The reflected Method is looked up once, with its name built by
                        // decodeEntry, and then cached in methodCache under a fixed integer key,
                        // so later calls skip the class and method lookup.
                        Object cached = ExhaustedPrivateKeyException.methodCache.get(692344195);
                        if (cached == null) {
                            Class type = (Class) ExhaustedPrivateKeyException.resolveClass(Color.alpha(0),
                                    (ViewConfiguration.getFadingEdgeLength() >> 16) + 21,
                                    (char) View.getDefaultSize(0, 0));
                            byte zero = (byte) 0;
                            byte index = (byte) zero;
                            Object[] name = new Object[1];
                            decodeEntry(zero, index, (byte) (index + 1), name);
                            cached = type.getMethod((String) name[0], long.class, long.class, long.class);
                            ExhaustedPrivateKeyException.methodCache.put(692344195, cached);
                        }
                        charValue = (Character) ((Method) cached).invoke(null, args);
                    } catch (Throwable th2) {
                        th = th2;
                        break failure;
                    }
                    // The decoded char overwrites its source slot in place.
                    temp[pos] = charValue;
                    try {
                        // state.index is not changed anywhere else in this loop, so this call,
                        // which receives state as both arguments, has to advance it; otherwise the
                        // while condition would never end the loop.
                        Object[] args = {state, state};
                        Object cached = ExhaustedPrivateKeyException.methodCache.get(506099884);
                        if (cached == null) {
                            int first = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 21;
                            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            Class type = (Class) ExhaustedPrivateKeyException.resolveClass(first,
                                    11 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                                    (char) (View.resolveSize(0, 0) + 5397));
                            byte zero = (byte) 0;
                            byte index = (byte) zero;
                            Object[] name = new Object[1];
                            decodeEntry(zero, index, (byte) index, name);
                            cached = type.getMethod((String) name[0], Object.class, Object.class);
                            ExhaustedPrivateKeyException.methodCache.put(506099884, cached);
                        }
                        ((Method) cached).invoke(null, args);
                    } catch (Throwable th3) {
                        th = th3;
                        break failure;
                    }
                    int after = flowCounter + 15;
                    flowIndex = after % 128;
                    int parityAfter = after % 2;
                    continue;
                }
                // Method.invoke wraps exceptions thrown by the target, so the underlying cause is
                // rethrown when one is present, letting callers see the original exception.
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            // Drops the four header chars; the remaining chars become the decoded string.
            out[0] = new String(temp, 4, temp.length - 4);
        } catch (Throwable thrown) {
            // sneakyThrow lets checked exceptions escape even though no throws clause is declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Produces a string of length * 3 + 1 chars. The first byte is offset + 119, and each later
     * byte adds the next encodedStrings entry to a running byte sum. With length 0, which is what
     * both callers in decodeString pass, count is 1 and the loop returns after writing the
     * starting byte, without reading the array.
     */
    private static void decodeEntry(int length, byte idx, int offset, Object[] out) {
        int count = length * 3 + 1;
        byte[] arr = encodedStrings;
        int position = idx * 4 + 4;
        int delta = offset + 119;
        byte[] result = new byte[count];
        int i;
        if (arr == null) {
            delta = count + delta;
            position++;
            i = 0;
        } else {
            i = 0;
        }
        while (true) {
            int next = i + 1;
            result[i] = (byte) delta;
            if (next == count) {
                // The two-argument String constructor uses 0 as the high byte, so each byte b
                // becomes the char (b & 0xff).
                out[0] = new String(result, 0);
                return;
            }
            delta += arr[position];
            position++;
            i = next;
        }
    }

    /**
     * Because of erasure, the cast to T is not checked at runtime, so the throwable is rethrown
     * unchanged. The RuntimeException return type only lets callers write throw sneakyThrow(...),
     * and the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // initKeys runs first so that xorKey is set before any constructor calls decodeString.
        initKeys();
        requesters = new ArrayList<>();
        fusedListeners = new ArrayList<>();
        gpsListeners = new ArrayList<>();
        int next = flowBase + 71;
        flowMark = next % 128;
        int parity = next % 2;
    }

    /**
     * Returns the shared static fusedListeners list itself, not a copy.
     */
    static List getFusedListeners() {
        int guard = 2 % 2;
        int next = flowMark + 109;
        flowBase = next % 128;
        int parity = next % 2;
        List listeners = fusedListeners;
        if (parity != 0) {
            int trap = 48 / 0;
        }
        return listeners;
    }

    /**
     * Returns the shared static list that the GPS listener iterates over.
     */
    static List getGpsListeners() {
        int guard = 2 % 2;
        int base = flowBase;
        int next = base + 21;
        flowMark = next % 128;
        int parity = next % 2;
        List listeners = gpsListeners;
        int after = base + 11;
        flowMark = after % 128;
        int parityAfter = after % 2;
        return listeners;
    }

    /**
     * Shortcut for resolveTag; the three int arguments are ignored by it.
     */
    static String tagOf(FusedLocationRequester requester) {
        return (String) resolveTag(new Object[]{requester}, -1108932889, 1108932889,
                (int) System.currentTimeMillis());
    }

    /**
     * Static, so it is shared by every instance: a fix from any started instance drains listeners
     * that were queued through any other instance.
     */
    private static List requesters;
    private static List fusedListeners;
    private static List gpsListeners;

}
