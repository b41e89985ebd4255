/*
 * Decides whether it is currently night at the device's location, and caches the answer until the
 * next sunrise or sunset. getInstance lazily creates one shared instance from the application
 * context and a system service whose name comes from decryptString. isNight returns the cached
 * TwilightState while it is still valid. Otherwise getLastKnownLocation asks the network and gps
 * providers through lookupLastKnownLocation and readLastKnownLocation, and updateState recomputes
 * the state with TwilightCalculator. With no location it falls back to the hour of day. The static
 * counters and cipher keys are shared by every call.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.util.Calendar;

final class GeofencingApi {
    /**
     * The single shared instance, created on the first getInstance call and reused afterwards;
     * nothing here resets it.
     */
    private static GeofencingApi instance;
    /**
     * Deltas that decodeName adds one by one to build a method name.
     */
    private static final byte[] nameTable = {};
    /**
     * Its low three bits give the seed decodeName uses for the advance method's name.
     */
    private static final int nameSeed;
    // Control-flow counters; the parity of each step picks the branch taken.
    private static int decryptPrimaryCounter;
    private static int decryptSecondaryCounter;
    private static int primaryCounter;
    private static int secondaryCounter;
    // Key parts of the string cipher.
    private static char firstSumKey;
    private static char firstShiftKey;
    private static char secondShiftKey;
    private static char secondSumKey;
    /**
     * Always the application context passed in by getInstance; used for the location permission
     * checks.
     */
    private final Context context;
    /**
     * Used by readLastKnownLocation for the provider-enabled check and for last known fixes.
     */
    private final LocationManager locationManager;
    /**
     * Cached night flag and its expiry; nextUpdate starts at 0, so the first isNight call always
     * recomputes.
     */
    private final TwilightState state = new TwilightState();

    static {
        nameSeed = 241;
        decryptPrimaryCounter = 0;
        decryptSecondaryCounter = 1;
        primaryCounter = 0;
        secondaryCounter = 1;
        firstSumKey = '\u089f';
        firstShiftKey = '\uead4';
        secondShiftKey = '\u6c38';
        secondSumKey = '\uc50a';
    }

    /**
     * The three int arguments are ignored; args (the instance, then a provider name) go straight
     * to readLastKnownLocation.
     */
    public static Object lookupLastKnownLocation(Object[] args, int key, int check, int hash) {
        return readLastKnownLocation(args);
    }

    /**
     * Returns the shared instance, building it on first use from the context's application
     * context; later calls ignore their context argument.
     */
    static GeofencingApi getInstance(Context context) {
        int zero = 2 % 2;
        int step = primaryCounter + 1;
        secondaryCounter = step % 128;
        int parity = step % 2;
        if (instance == null) {
            Context applicationContext = context.getApplicationContext();
            // Color.blue(0) is 0, so length is 8 and the first eight decrypted chars form the
            // service name.
            int length = Color.blue(0) + 8;
            char[] encrypted = {};
            Object[] result = new Object[1];
            // decryptString writes its string into result[0] instead of returning it.
            decryptString(length, encrypted, result);
            // The decrypted name is interned before getSystemService, and the returned service
            // object is cast to LocationManager.
            instance = new GeofencingApi(applicationContext,
                    (LocationManager) applicationContext.getSystemService(((String) result[0]).intern()));
        }
        GeofencingApi geofencingApi = instance;
        int next = secondaryCounter + 93;
        primaryCounter = next % 128;
        if (next % 2 != 0) {
            int trap = 54 / 0;
        }
        return geofencingApi;
    }

    private GeofencingApi(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    // Decrypts two chars per step over 16 rounds; the round and advance functions are looked up by reflection and cached.
    private static void decryptString(int length, char[] encrypted, Object[] result) {
        try {
            int zero = 2 % 2;
            DecryptState cursor = new DecryptState();
            // Output matches the input length; the result later keeps only its first length chars,
            // so length must not exceed encrypted.length.
            char[] decrypted = new char[encrypted.length];
            cursor.index = 0;
            char[] block = new char[2];
            int entryStep = decryptSecondaryCounter + 63;
            decryptPrimaryCounter = entryStep % 128;
            int entryParity = entryStep % 2;
            // Each pass reads index and index + 1, so the input needs an even length or the last
            // read goes out of bounds.
            while (cursor.index < encrypted.length) {
                int loopStep = decryptSecondaryCounter + 27;
                decryptPrimaryCounter = loopStep % 128;
                int loopParity = loopStep % 2;
                block[0] = encrypted[cursor.index];
                block[1] = encrypted[cursor.index + 1];
                // The round sum starts at 58224 and drops by 40503 per round, so it is 17721 in
                // round two and -22782 in round three.
                int sum = 58224;
                int round = 0;
                while (true) {
                    Throwable failure;
                    failed: {
                        if (round < 16) {
                            char right = block[1];
                            char left = block[0];
                            // Java precedence makes this (left + sum) ^ ((left << 4) + key), where
                            // key is firstSumKey xored with a long constant and cut back to a
                            // char.
                            int mixedLeft = left + sum
                                    ^ (left << 4) + (char) (int) (firstSumKey ^ 0xabc0e495a7cd21aL);
                            int shiftedLeft = left >>> 5;
                            char firstShift = firstShiftKey;
                            char newRight;
                            try {
                                Object[] roundArgs = new Object[4];
                                roundArgs[3] = (int) firstShift;
                                roundArgs[2] = shiftedLeft;
                                roundArgs[1] = mixedLeft;
                                roundArgs[0] = (int) right;
                                // The round method is fetched once and cached under 754322296;
                                // both half-rounds use that key, so whichever lookup runs first
                                // fills the cache for the other.
                                Object roundMethod = ExhaustedPrivateKeyException.methodCache.get(754322296);
                                if (roundMethod == null) {
                                    Class roundClass = (Class) ExhaustedPrivateKeyException.loadClass(21
                                            - (android.os.Process.myPid() >> 22),
                                            10 - TextUtils.lastIndexOf("", '0', 0, 0),
                                            (char) (TextUtils.indexOf("", "", 0) + 5397));
                                    byte seed = (byte) 0;
                                    byte count = (byte) seed;
                                    Object[] name = new Object[1];
                                    decodeName(seed, count, (byte) count, name);
                                    // The method must be public and static, because invoke gets a
                                    // null receiver, and it must take four ints.
                                    roundMethod = roundClass.getMethod((String) name[0], int.class, int.class, int.class, int.class);
                                    ExhaustedPrivateKeyException.methodCache.put(754322296, roundMethod);
                                }
                                // A return value that is not a Character fails this cast, and the
                                // catch below handles that like any other reflection failure.
                                newRight = (Character) ((Method) roundMethod).invoke(null, roundArgs);
                            } catch (Throwable e) {
                                failure = e;
                                break failed;
                            }
                            block[1] = newRight;
                            char currentLeft = block[0];
                            // The right half is stored before this step, so the left half's update
                            // uses the new right value.
                            int mixedRight = newRight + sum
                                    ^ (newRight << 4) + (char) (int) (secondSumKey ^ 0xabc0e495a7cd21aL);
                            int shiftedRight = newRight >>> 5;
                            char secondShift = secondShiftKey;
                            char newLeft;
                            try {
                                Object[] roundArgs = new Object[4];
                                roundArgs[3] = (int) secondShift;
                                roundArgs[2] = shiftedRight;
                                roundArgs[1] = mixedRight;
                                roundArgs[0] = (int) currentLeft;
                                Object roundMethod = ExhaustedPrivateKeyException.methodCache.get(754322296);
                                if (roundMethod == null) {
                                    int classKey = View.MeasureSpec.getSize(0) + 21;
                                    int classLength = 11 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    Class roundClass = (Class) ExhaustedPrivateKeyException.loadClass(classKey, classLength,
                                            (char) (5398 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)));
                                    byte seed = (byte) 0;
                                    byte count = (byte) seed;
                                    Object[] name = new Object[1];
                                    decodeName(seed, count, (byte) count, name);
                                    roundMethod = roundClass.getMethod((String) name[0], int.class, int.class, int.class, int.class);
                                    ExhaustedPrivateKeyException.methodCache.put(754322296, roundMethod);
                                }
                                newLeft = (Character) ((Method) roundMethod).invoke(null, roundArgs);
                            } catch (Throwable e) {
                                failure = e;
                                break failed;
                            }
                            block[0] = newLeft;
                            // The sum changes only after both halves are updated, so the two
                            // halves of one round use the same sum.
                            sum -= 40503;
                            round++;
                            continue;
                        }
                        // Reached once round hits 16: the finished pair is stored at the cursor's
                        // position.
                        decrypted[cursor.index] = block[0];
                        decrypted[cursor.index + 1] = block[1];
                        try {
                            // The cursor is passed as both arguments; the outer loop ends only
                            // when this call moves cursor.index on, since nothing else here
                            // changes it.
                            Object[] advanceArgs = {cursor, cursor};
                            Object advanceMethod = ExhaustedPrivateKeyException.methodCache.get(18000173);
                            if (advanceMethod == null) {
                                int classKey = ViewConfiguration.getTouchSlop() >> 8;
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                Class advanceClass = (Class) ExhaustedPrivateKeyException.loadClass(classKey,
                                        22 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                        (char) View.combineMeasuredStates(0, 0));
                                // The seed comes from the low three bits of nameSeed, and count,
                                // one less, sizes the name in decodeName.
                                byte seed = (byte) (nameSeed & 7);
                                byte count = (byte) (seed - 1);
                                Object[] name = new Object[1];
                                decodeName(seed, count, (byte) count, name);
                                advanceMethod = advanceClass.getMethod((String) name[0], Object.class, Object.class);
                                ExhaustedPrivateKeyException.methodCache.put(18000173, advanceMethod);
                            }
                            ((Method) advanceMethod).invoke(null, advanceArgs);
                            // Success leaves the inner loop for the next pair; any failure falls
                            // through to the unwrapping below.
                            break;
                        } catch (Throwable e) {
                            failure = e;
                        }
                    }
                    // Reflection wraps exceptions thrown by the invoked method, so the cause is
                    // thrown instead and callers see the original exception.
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
            }
            // Only the first length chars become the result; any later decrypted chars are
            // dropped.
            String decoded = new String(decrypted, 0, length);
            int exitStep = decryptSecondaryCounter + 53;
            decryptPrimaryCounter = exitStep % 128;
            if (exitStep % 2 != 0) {
                int trap = 83 / 0;
                result[0] = decoded;
                return;
            }
            result[0] = decoded;
        } catch (Throwable thrown) {
            // rethrow never returns; writing throw here only tells Java that this path ends.
            throw rethrow(thrown);
        }
    }

    /**
     * Reuses the cached flag while it is valid. Otherwise it recomputes the flag from the latest
     * location, or guesses from the clock when there is no location.
     */
    final boolean isNight() {
        int zero = 2 % 2;
        int step = secondaryCounter + 87;
        primaryCounter = step % 128;
        int parity = step % 2;
        TwilightState twilightState = this.state;
        // The cached value is reused until nextUpdate passes, so providers are not queried on
        // every call.
        if (isStateValid()) {
            return twilightState.isNight;
        }
        Location location = getLastKnownLocation();
        if (location != null) {
            int next = secondaryCounter + 51;
            primaryCounter = next % 128;
            if (next % 2 != 0) {
                updateState(location);
                boolean night = twilightState.isNight;
                throw null;
            }
            // updateState refreshes both the flag and its expiry before the flag is read.
            updateState(location);
            return twilightState.isNight;
        }
        Log.i("TwilightManager",
                "Could not get last known location. This is probably because the app does not have any location permissions. Falling back to hardcoded sunrise/sunset values.");
        // Field 11 is Calendar.HOUR_OF_DAY, 0 to 23 in the default time zone.
        int hour = Calendar.getInstance().get(11);
        boolean night;
        // Hours 6 through 21 are day and all others night, e.g. 14 gives false while 5 or 22 give
        // true; this fallback leaves the cached state untouched, so the next call tries the
        // location again.
        if (hour >= 6) {
            int dayStep = primaryCounter + 9;
            secondaryCounter = dayStep % 128;
            int dayParity = dayStep % 2;
            if (hour < 22) {
                night = false;
                int exitStep = primaryCounter + 9;
                secondaryCounter = exitStep % 128;
                int exitParity = exitStep % 2;
                return night;
            }
        }
        int nightStep = secondaryCounter + 23;
        primaryCounter = nightStep % 128;
        int nightParity = nightStep % 2;
        night = true;
        int exitStep = primaryCounter + 9;
        secondaryCounter = exitStep % 128;
        int exitParity = exitStep % 2;
        return night;
    }

    /**
     * Reads the network fix only with coarse-location permission and the gps fix only with
     * fine-location permission. Returns the newer one by getTime, or whichever exists, or null.
     */
    private Location getLastKnownLocation() {
        int zero = 2 % 2;
        Context coarseContext = this.context;
        Location location;
        // A checkPermission result of 0 is taken as granted; any other value skips that provider.
        if (PrimitiveSetBuilder.checkPermission(coarseContext, "android.permission.ACCESS_COARSE_LOCATION",
                android.os.Process.myPid(), android.os.Process.myUid(), coarseContext.getPackageName()) == 0) {
            int step = primaryCounter + 59;
            secondaryCounter = step % 128;
            int parity = step % 2;
            location = (Location) lookupLastKnownLocation(new Object[]{this, "network"}, -1930546507, 1930546507,
                    System.identityHashCode(this));
        } else {
            location = null;
        }
        Context fineContext = this.context;
        Location gpsLocation;
        if (PrimitiveSetBuilder.checkPermission(fineContext, "android.permission.ACCESS_FINE_LOCATION",
                android.os.Process.myPid(), android.os.Process.myUid(), fineContext.getPackageName()) == 0) {
            gpsLocation = (Location) lookupLastKnownLocation(new Object[]{this, "gps"}, -1930546507, 1930546507,
                    System.identityHashCode(this));
        } else {
            gpsLocation = null;
        }
        if (gpsLocation != null) {
            int secondary = secondaryCounter;
            int step = secondary + 1;
            primaryCounter = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            if (location != null) {
                secondary += 9;
                primaryCounter = secondary % 128;
                int parity = secondary % 2;
                // Only a strictly newer gps fix wins; on equal times the network fix is kept.
                if (gpsLocation.getTime() > location.getTime()) {
                    int next = primaryCounter + 1;
                    secondaryCounter = next % 128;
                    if (next % 2 == 0) {
                        int trap = 98 / 0;
                    }
                    location = gpsLocation;
                }
                int exitStep = primaryCounter + 17;
                secondaryCounter = exitStep % 128;
                int exitParity = exitStep % 2;
                return location;
            }
        }
        // A non-null gps fix here means there was no network fix, so it is returned alone.
        if (gpsLocation != null) {
            int step = primaryCounter + 95;
            secondaryCounter = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            location = gpsLocation;
        }
        return location;
    }

    /**
     * Returns null when the provider is disabled or when LocationManager throws; only the
     * exception case is logged.
     */
    private static Object readLastKnownLocation(Object[] args) {
        GeofencingApi geofencingApi = (GeofencingApi) args[0];
        String provider = (String) args[1];
        int zero = 2 % 2;
        disabled: {
            Exception failure;
            failed: {
                try {
                    // A disabled provider is never asked for a fix and yields null without a log
                    // line.
                    if (!geofencingApi.locationManager.isProviderEnabled(provider)) {
                        break disabled;
                    }
                } catch (Exception e) {
                    failure = e;
                    break failed;
                }
                int step = primaryCounter + 31;
                secondaryCounter = step % 128;
                int parity = step % 2;
                try {
                    if (parity != 0) {
                        return geofencingApi.locationManager.getLastKnownLocation(provider);
                    }
                    geofencingApi.locationManager.getLastKnownLocation(provider);
                } catch (Exception e) {
                    failure = e;
                    break failed;
                }
                ((Object) null).hashCode();
                throw null;
            }
            Log.d("TwilightManager", "Failed to get last known location", failure);
        }
        int exitStep = primaryCounter + 37;
        secondaryCounter = exitStep % 128;
        if (exitStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    /**
     * True only while nextUpdate is strictly after the current time; an equal time counts as
     * expired.
     */
    private boolean isStateValid() {
        int zero = 2 % 2;
        int step = primaryCounter + 109;
        secondaryCounter = step % 128;
        if (step % 2 == 0) {
            long nextUpdate = this.state.nextUpdate;
            System.currentTimeMillis();
            throw null;
        }
        boolean valid;
        if (this.state.nextUpdate > System.currentTimeMillis()) {
            int next = primaryCounter + 23;
            secondaryCounter = next % 128;
            int parity = next % 2;
            valid = true;
        } else {
            valid = false;
        }
        return valid;
    }

    /**
     * Recomputes the flag with TwilightCalculator and schedules the next refresh one minute after
     * the next sunrise or sunset.
     */
    private void updateState(Location location) {
        int zero = 2 % 2;
        TwilightState twilightState = this.state;
        long currentTimeMillis = System.currentTimeMillis();
        // The calculator is created lazily and shared; its results are read from its fields right
        // after the call that produced them.
        if (TwilightCalculator.instance == null) {
            TwilightCalculator.instance = new TwilightCalculator();
        }
        TwilightCalculator calculator = TwilightCalculator.instance;
        // This day-before call's fields are not read before the next call overwrites what is used;
        // 86400000 ms is one day.
        calculator.calculateTwilight(currentTimeMillis - 86400000L, location.getLatitude(), location.getLongitude());
        calculator.calculateTwilight(currentTimeMillis, location.getLatitude(), location.getLongitude());
        // A state of 1 from today's calculation means night; any other value means day.
        int calculatorState = calculator.state;
        boolean night = true;
        if (calculatorState != 1) {
            night = false;
        }
        long nextEvent = calculator.sunrise;
        long todaySunset = calculator.sunset;
        // Tomorrow's sunrise is used when today's sunset has already passed.
        calculator.calculateTwilight(currentTimeMillis + 86400000L, location.getLatitude(), location.getLongitude());
        long tomorrowSunrise = calculator.sunrise;
        long nextUpdate;
        // If either of today's times is -1, the refresh comes 12 hours (43200000 ms) from now.
        if (nextEvent != -1L) {
            int primary = GeofencingApi.primaryCounter;
            int step = primary + 85;
            int secondary = step % 128;
            secondaryCounter = secondary;
            if (step % 2 == 0) {
                throw null;
            }
            if (todaySunset != -1L) {
                // After sunset the next event is tomorrow's sunrise, after sunrise it is today's
                // sunset, otherwise today's sunrise; e.g. sunrise 06:00, sunset 18:00 and now
                // 12:00 give nextUpdate 18:01.
                if (currentTimeMillis > todaySunset) {
                    primary += 51;
                    secondaryCounter = primary % 128;
                    int parity = primary % 2;
                    nextEvent = tomorrowSunrise;
                } else if (currentTimeMillis > nextEvent) {
                    secondary += 49;
                    GeofencingApi.primaryCounter = secondary % 128;
                    int parity = secondary % 2;
                    nextEvent = todaySunset;
                }
                nextUpdate = nextEvent + 60000L;
            } else {
                nextUpdate = 43200000L + currentTimeMillis;
            }
        } else {
            nextUpdate = 43200000L + currentTimeMillis;
        }
        twilightState.isNight = night;
        twilightState.nextUpdate = nextUpdate;
    }

    /**
     * Asks one provider directly, with no permission check of its own.
     */
    private Location getLastKnownLocationForProvider(String provider) {
        return (Location) lookupLastKnownLocation(new Object[]{this, provider}, -1930546507, 1930546507,
                System.identityHashCode(this));
    }

    // Builds a name from the name table, starting at the given seed.
    private static void decodeName(byte seed, short offset, byte count, Object[] result) {
        // Output starts at seed + 99 and each later byte adds the next table delta, so the table
        // holds differences, not chars.
        int value = seed + 99;
        int length = count * 3;
        // Table reading starts at offset * 4 + 4.
        int position = offset * 4 + 4;
        byte[] table = nameTable;
        // The array holds 1 - 3 * count bytes, so count must be zero or negative; with count 0
        // exactly one byte is written and the table is never read.
        byte[] out = new byte[1 - length];
        int last = 0 - length;
        int index = -1;
        if (table == null) {
            value += position++;
        }
        while (true) {
            index++;
            out[index] = (byte) value;
            if (index == last) {
                // This String constructor takes a high byte of 0, so each char is the byte's
                // unsigned value, 0 to 255.
                result[0] = new String(out, 0);
                return;
            }
            byte delta = table[position];
            position++;
            value += delta;
        }
    }

    /**
     * The unchecked cast to the inferred type T lets any Throwable, checked or not, be thrown
     * without wrapping or a throws clause at the call site.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Mutable cache owned by one instance; only updateState writes it, and isNight and
     * isStateValid read it.
     */
    static final class TwilightState {
        boolean isNight;
        long nextUpdate;

        TwilightState() {
        }
    }
}
