/*
 * Wraps the LorvoTorApi singleton in one process-wide holder that caches an OrigoLorvoTorImpl,
 * builds the SDK ApiConfiguration from an OrigoApiConfiguration, sets up file logging and storage,
 * and forwards eligibility checks and reader connection access. Log messages, the logger name and
 * the endpoint label come from decode and decodeChars at run time. Those methods resolve helper
 * methods through ReflectionCache and combine them with static tables filled in the static
 * initializer. Most methods also advance the shared counters stateA and stateB modulo 128 and
 * branch on their parity. getOrCreateOrigoLorvoTor, getIntent and initEventTracker read the public
 * context field, which this class never assigns, so a caller must set it first.
 */
package com.selbevia.origo.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.lorvotor.api.ApiConfiguration;
import com.assaabloy.lorvotor.api.DeviceEligibility;
import com.assaabloy.lorvotor.api.DeviceEligibilityException;
import com.assaabloy.lorvotor.api.EndpointInfo;
import com.assaabloy.lorvotor.api.LorvoTor;
import com.assaabloy.lorvotor.api.LorvoTorApi;
import com.assaabloy.lorvotor.api.LorvoTorException;
import com.assaabloy.lorvotor.api.ReaderConnectionController;
import com.assaabloy.lorvotor.api.analytics.AnalyticsConfiguration;
import com.assaabloy.mobilekeys.api.ble.core.session.AccessResult;
import com.selvarel.aes.DecodeState3;
import com.selvarel.aes.DecodeState4;
import com.selvarel.aes.reflect.ReflectionCache;
import com.selbevia.origo.OrigoDeviceEligibilityImpl;
import com.selbevia.origo.OrigoLorvoTorImpl;
import com.selbevia.origo.analytics.error.MelEventTrackException;
import com.selbevia.origo.api.dynamicGuard.DynamicGuards;
import com.selbevia.origo.api.logger.Log4oReport;
import com.selbevia.origo.api.sds.SdsInitializer;
import com.selbevia.origo.api.sds.internal.EncryptedPrefs;
import com.selbevia.origo.logger.OrigoLogger;
import com.selbevia.origo.statistics.StatisticsMelEvent;
import com.selbevia.origo.statistics.events.LorvoTorErrorEvent;
import com.selbevia.origo.statistics.events.PersonalizationEvent;
import com.selbevia.origo.statistics.events.PersonalizationMelEvent;

import java.lang.reflect.Method;

import internal.ApiEventListener;
import internal.EventTracker;
import internal.LogConfiguration;
import internal.LogDirectories;
import internal.LogManager;
import internal.MelEventTracker;
import internal.MessageEvent;
import internal.NfcConfigurationImpl;
import internal.OrigoEnvironment;
import internal.ReleaseAllEvent;
import internal.ReleaseAllTrackEvent;
import internal.ReleaseEvent;
import internal.TagHolder;

import o.PersonalizationFailedEvent;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

public final class OrigoApiHolder
{
    /**
     * Set to an empty array by initKey in the static initializer. decodeKeyString only tests it
     * for null, and decode uses its length as the key for one method name.
     */
    private static byte[] keyBytes;
    /**
     * Public counters shared by nearly every method here and readable from outside. They start at
     * 0 and 1, and each update has the form (other counter + constant) % 128, so values written
     * here stay in 0..127.
     */
    public static int stateA;
    public static int stateB;
    /**
     * Seed handed to a reflected int method in decodeChars; the result is the offset subtracted
     * from every character that method produces.
     */
    private static int offsetSeed;
    /**
     * Byte table that decode reads from a computed position back toward index 0. It is set to an
     * empty array by the static initializer.
     */
    private static byte[] encodedData;
    /**
     * Chooses a branch in decodeChars when flagB is false; only the flagB branch assigns a result
     * string.
     */
    private static boolean flagA;
    /**
     * xorKeyB, xorKeyC and xorKeyA are passed into reflected calls in decode, and xorKeyA is also
     * mixed into the start position.
     */
    private static int xorKeyB;
    private static int xorKeyC;
    private static int xorKeyA;
    private static int decodeCounterB;
    /**
     * Character table that decodeChars indexes by byte value plus an offset, after each entry has
     * been mapped through a reflected method.
     */
    private static char[] encodedChars;
    private static boolean flagB;
    private static int decodeCounterA;
    
    public boolean enabled;
    public long timeoutMs;
    /**
     * Plain stored value; getTimestamp and setTimestamp are its only readers and writers here.
     */
    private long timestamp;
    /**
     * Null until initEventTracker succeeds. It is returned by getPrefs and tested by personalize,
     * notifyError and releaseAll before they build their events.
     */
    private EventTracker lifecycleListener;
    /**
     * Public and never assigned in this class. personalize, releaseRipple, notifyError and
     * setErrorMessage check it for null before building their event objects.
     */
    public ApiEventListener rippleDrawable;

    /**
     * The single holder created by getInstance.
     */
    private static OrigoApiHolder instance;
    public LorvoTorApi lorvoTorApi;
    /**
     * Read by getOrCreateOrigoLorvoTor, getIntent and initEventTracker. It must be non-null before
     * those run, since nothing in this class sets it.
     */
    public Context context;
    public String tag;
    /**
     * Cached wrapper. getOrCreateOrigoLorvoTor fills it lazily, and setLorvoTor can replace or
     * clear it.
     */
    private OrigoLorvoTorImpl origoKeys;
    public final Logger logger;
    /**
     * Computed once in the constructor and copied into every OrigoEndpointInfo that
     * getOrCreateOrigoLorvoTor attaches.
     */
    private final String label;
    private boolean enabledFlag;
    public SharedPreferences prefs;

    /**
     * Private, so the only instance comes from getInstance. The first decode result names the
     * logger and the second becomes label. Each decode call writes its string into a one-element
     * array, and the string is then interned.
     */
    private OrigoApiHolder(final LorvoTorApi lorvoTorApi2) {
        final ILoggerFactory loggerFactory = OrigoLogger.getLoggerFactory();
        final StringBuilder sb = new StringBuilder();
        final byte b = (byte) (-70 - (android.os.Process.myTid() >> 22));
        final short s = (short) ((android.os.Process.myTid() >> 22) - 104);
        final int windowTouchSlop = ViewConfiguration.getWindowTouchSlop();
        final int pressedStateDuration = ViewConfiguration.getPressedStateDuration();
        final long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        final Object[] loggerName = new Object[1];
        decode(b, s, 736005429 - (windowTouchSlop >> 8), -875236704 - (pressedStateDuration >> 16),
                -70 - Long.signum(elapsedRealtimeNanos), loggerName);
        this.logger = loggerFactory.getLogger(sb.append(((String) loggerName[0]).intern()).append("").toString());
        this.tag = "";
        this.lorvoTorApi = lorvoTorApi2;
        final long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        final byte b1 = (byte) (Long.signum(globalActionKeyTimeout) + 82);
        final long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        final short s1 = (short) (-25 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
        final long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        final int scrollBarSize = ViewConfiguration.getScrollBarSize();
        final long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        final Object[] labelOut = new Object[1];
        decode(b1, s1, 736005439 - Long.signum(packedPositionForGroup), (scrollBarSize >> 8) - 875236744,
                Long.signum(packedPositionForChild) - 61, labelOut);
        this.label = ((String) labelOut[0]).intern();
    }

    /**
     * Creates the holder on first use. instance is checked again inside the class lock, so two
     * threads that both pass the outer null check still construct it only once.
     */
    public static OrigoApiHolder getInstance() {
        if (OrigoApiHolder.instance == null) {
            synchronized (OrigoApiHolder.class) {
                if (OrigoApiHolder.instance == null) {
                    OrigoApiHolder.instance = new OrigoApiHolder(LorvoTorApi.getInstance());
                }
            }
        }
        return OrigoApiHolder.instance;
    }

    /**
     * Returns the API passed at construction, unless the public lorvoTorApi field has since been
     * reassigned.
     */
    public final LorvoTorApi getLorvoTorApi() {
        OrigoApiHolder.stateA = (OrigoApiHolder.stateB + 121) % 128;
        final LorvoTorApi lorvoTorApi = this.lorvoTorApi;
        OrigoApiHolder.stateB = (OrigoApiHolder.stateA + 109) % 128;
        return lorvoTorApi;
    }
    
    /**
     * Returns the cached wrapper without creating one. It is null until getOrCreateOrigoLorvoTor
     * or setLorvoTor has stored a value.
     */
    public final OrigoLorvoTor getOrigoLorvoTor() {
        OrigoApiHolder.stateA = (OrigoApiHolder.stateB + 7) % 128;
        final OrigoLorvoTorImpl origoKeys = this.origoKeys;
        OrigoApiHolder.stateB = (OrigoApiHolder.stateA + 101) % 128;
        return origoKeys;
    }

    // The drawer app (its ApiService) hands back the keys it was given once the application startup
    // is done, and the server of the endpoint it last talked to.
    private String lastEnvironment;

    /**
     * The cast means any OrigoLorvoTor that is not an OrigoLorvoTorImpl fails with
     * ClassCastException. Passing null clears the cache, so the next getOrCreateOrigoLorvoTor
     * rebuilds the wrapper and repeats its guard check.
     */
    public final void setLorvoTor(final OrigoLorvoTor origoLorvoTor) {
        this.origoKeys = (OrigoLorvoTorImpl) origoLorvoTor;
    }

    public final String getLastEnvironment() {
        return this.lastEnvironment;
    }

    public final void setLastEnvironment(final String lastEnvironment) {
        this.lastEnvironment = lastEnvironment;
    }

    // Decodes an obfuscated string through the reflected char table into o[0].
    public static void decodeChars(int i, String s, Object[] o) {
        // Every throwable raised below, checked or not, leaves through sneakyThrow at the end, so
        // the method declares no exceptions.
        try {
            byte[] bytes = s.getBytes("");
            DecodeState3 decodeState3 = new DecodeState3();
            // The static table is never modified. When it is non-null, each entry is mapped into a
            // fresh array of the same length, and that copy is what gets indexed.
            char[] ch = encodedChars;
            if (ch != null) {
                int length = ch.length;
                char[] ch2 = new char[length];
                for (int i2 = 0; i2 < length; i2++) {
                    char c = ch[i2];
                    char decoded;
                    try {
                        // Reflected methods are cached in ReflectionCache.methods under fixed
                        // integer keys, so class loading and the name lookup through
                        // decodeKeyString happen only on the first call for each key.
                        Object method = ReflectionCache.methods.get(-280034451);
                        if (method == null) {
                            Class<?> cls = (Class<?>) ReflectionCache.loadClass(643 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                    (char) (TextUtils.lastIndexOf("", '0', 0) + 61316), 18 - Color.argb(0, 0, 0, 0));
                            Object[] name = new Object[1];
                            decodeKeyString((byte) 51, name);
                            method = cls.getMethod((String) name[0], int.class);
                            ReflectionCache.methods.put(-280034451, method);
                        }
                        decoded = (Character) ((Method) method).invoke(null, (int) c);
                    } catch (Throwable t) {
                        // Method.invoke wraps anything the target throws in an
                        // InvocationTargetException. Rethrowing the cause lets callers see the
                        // target's own exception instead of the wrapper.
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                    ch2[i2] = decoded;
                }
                ch = ch2;
            }
            int seed = offsetSeed;
            int i3;
            try {
                Object method = ReflectionCache.methods.get(1151508501);
                if (method == null) {
                    int classKey = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1050;
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    Class<?> cls = (Class<?>) ReflectionCache.loadClass(classKey,
                            (char) (Long.signum(elapsedCpuTime) - 1),
                            TextUtils.indexOf("", "", 0, 0) + 19);
                    Object[] name = new Object[1];
                    decodeKeyString((byte) 50, name);
                    method = cls.getMethod((String) name[0], int.class);
                    ReflectionCache.methods.put(1151508501, method);
                }
                // A reflected int method turns offsetSeed into the offset for this call; every
                // output character has it subtracted.
                i3 = (Integer) ((Method) method).invoke(null, seed);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            if (flagB) {
                // Produces one character per byte of s, reading those bytes from last to first.
                // Each byte plus i indexes the char table, and i3 is subtracted from the entry.
                // For three bytes, output character 0 uses byte 2, character 1 uses byte 1 and
                // character 2 uses byte 0.
                decodeState3.length = bytes.length;
                char[] cArr = new char[decodeState3.length];
                decodeState3.index = 0;
                // The loop body never changes decodeState3.index. The loop ends only because the
                // reflected call on decodeState3 advances it.
                while (decodeState3.index < decodeState3.length) {
                    cArr[decodeState3.index] = (char) (ch[bytes[(decodeState3.length - 1) - decodeState3.index] + i] - i3);
                    try {
                        Object method = ReflectionCache.methods.get(1185647564);
                        if (method == null) {
                            Class<?> cls = (Class<?>) ReflectionCache.loadClass((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1069,
                                    (char) Color.alpha(0), 20 - View.MeasureSpec.getMode(0));
                            Object[] name = new Object[1];
                            decodeKeyString((byte) 49, name);
                            method = cls.getMethod((String) name[0], Object.class, Object.class);
                            ReflectionCache.methods.put(1185647564, method);
                        }
                        ((Method) method).invoke(null, decodeState3, decodeState3);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                    decodeCounterB = (decodeCounterA + 97) % 128;
                }
                o[0] = new String(cArr);
                return;
            }
            if (flagA) {
                decodeCounterB = (decodeCounterA + 105) % 128;
                throw null;
            }
            throw null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Turns SDK eligibility failures into OrigoDeviceEligibilityException. A
     * DeviceEligibilityException is wrapped whole, while an UnsupportedOperationException passes
     * on only its message and loses its stack.
     */
    public static OrigoDeviceEligibility checkEligibility(final Context context) throws OrigoDeviceEligibilityException {
        final DeviceEligibility checkEligibility;
        try {
            checkEligibility = LorvoTorApi.checkEligibility(context);
        } catch (DeviceEligibilityException ex) {
            throw new OrigoDeviceEligibilityException(ex);
        }
        catch (UnsupportedOperationException ex2) {
            throw new OrigoDeviceEligibilityException(ex2.getMessage());
        }
        int counter = OrigoApiHolder.stateB;
        OrigoApiHolder.stateA = (counter + 51) % 128;
        if (checkEligibility == null) {
            counter += 99;
            OrigoApiHolder.stateA = counter % 128;
            if (counter % 2 != 0) {
                throw null;
            }
            return null;
        }
        // A non-null SDK result is wrapped in a new OrigoDeviceEligibilityImpl on every call;
        // nothing is cached.
        return new OrigoDeviceEligibilityImpl(checkEligibility);
    }

    /**
     * Unlike checkEligibility, this translates no exceptions: anything
     * LorvoTorApi.defaultEligibility throws propagates unchanged.
     */
    public static OrigoDeviceEligibility defaultEligibility(final Context context) {
        final OrigoDeviceEligibility eligibility = new OrigoDeviceEligibilityImpl(LorvoTorApi.defaultEligibility(context));
        OrigoApiHolder.stateA = (OrigoApiHolder.stateB + 47) % 128;
        return eligibility;
    }

    /**
     * Locks on the holder, the same monitor getConnectionController uses, so the two calls into
     * lorvoTorApi never overlap.
     */
    public final boolean isInitialized() {
        final boolean initialized;
        synchronized (this) {
            OrigoApiHolder.stateB = (OrigoApiHolder.stateA + 91) % 128;
            initialized = this.lorvoTorApi.isInitialized();
            OrigoApiHolder.stateB = (OrigoApiHolder.stateA + 115) % 128;
        }
        return initialized;
    }

    // Decodes an obfuscated string from the encoded byte table into array[0].
    public static void decode(final byte b, final short n, final int n2, final int n3, final int n4, final Object[] array) {
        try {
            // sb collects the output characters, and decodeState4 carries the read position, the
            // character count and the previous character between steps.
            final DecodeState4 decodeState4 = new DecodeState4();
            final StringBuilder sb = new StringBuilder();
            final int keyB = OrigoApiHolder.xorKeyB;
            int length;
            try {
                Object method = ReflectionCache.methods.get(-340165494);
                if (method == null) {
                    final Class<?> cls = (Class<?>) ReflectionCache.loadClass(837 - ImageFormat.getBitsPerPixel(0),
                            (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 44721),
                            17 - View.MeasureSpec.getMode(0));
                    final Object[] name = new Object[1];
                    decodeKeyString((byte) 1, name);
                    method = cls.getMethod((String) name[0], int.class, int.class);
                    ReflectionCache.methods.put(-340165494, method);
                }
                // The cached two-int method combines n4 with xorKeyB to give the output length. A
                // result of -1 selects the second path, which recomputes the length from the byte
                // table.
                length = (Integer) ((Method) method).invoke(null, n4, keyB);
            } catch (Throwable t) {
                final Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            // wrapped is 1 on the recomputed path and is later added to the start position, moving
            // the first read one byte further along.
            final int wrapped = (length == -1) ? 1 : 0;
            if (wrapped != 0) {
                byte[] buffer = OrigoApiHolder.encodedData;
                if (buffer != null) {
                    final int bufferLength = buffer.length;
                    final byte[] decoded = new byte[bufferLength];
                    for (int i = 0; i < bufferLength; ++i) {
                        final byte value = buffer[i];
                        byte decodedValue;
                        try {
                            Object method = ReflectionCache.methods.get(-567693077);
                            if (method == null) {
                                final float complexToFloat = TypedValue.complexToFloat(0);
                                final Class<?> cls = (Class<?>) ReflectionCache.loadClass(699
                                        - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                        (char) (View.combineMeasuredStates(0, 0) + 62015),
                                        18 - (byte) KeyEvent.getModifierMetaStateMask());
                                // The name key for this lookup is the length of keyBytes, which
                                // the static initializer sets to an empty array.
                                final byte nameKey = (byte) OrigoApiHolder.keyBytes.length;
                                final Object[] name = new Object[1];
                                decodeKeyString(nameKey, name);
                                method = cls.getMethod((String) name[0], int.class);
                                ReflectionCache.methods.put(-567693077, method);
                            }
                            decodedValue = (Byte) ((Method) method).invoke(null, (int) value);
                        } catch (Throwable t) {
                            final Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        decoded[i] = decodedValue;
                    }
                    buffer = decoded;
                }
                // getClass() makes this line throw NullPointerException if encodedData is null,
                // before the table is indexed below.
                buffer.getClass();
                final byte[] data = OrigoApiHolder.encodedData;
                final int keyA = OrigoApiHolder.xorKeyA;
                int index;
                try {
                    Object method = ReflectionCache.methods.get(-340165494);
                    if (method == null) {
                        final Class<?> cls = (Class<?>) ReflectionCache.loadClass(TextUtils.lastIndexOf("", '0', 0, 0) + 839,
                                (char) ((KeyEvent.getMaxKeyCode() >> 16) + 44721),
                                (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 17);
                        final Object[] name = new Object[1];
                        decodeKeyString((byte) 1, name);
                        method = cls.getMethod((String) name[0], int.class, int.class);
                        ReflectionCache.methods.put(-340165494, method);
                    }
                    // The table index comes from n2 and xorKeyA through the same cached two-int
                    // method that produced the length.
                    index = (Integer) ((Method) method).invoke(null, n2, keyA);
                } catch (Throwable t) {
                    final Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                // Narrowing the long XOR results to int and then byte keeps only their low bits.
                // The sum is cast to byte again, so the recomputed length lies in -128..127, and a
                // non-positive value skips to the empty result.
                length = (byte) ((byte) (int) (data[index] ^ 0xE07A0C552B888960L)
                        + (int) (OrigoApiHolder.xorKeyB ^ 0xE07A0C552B888960L));
            }
            // A length of zero or less leaves sb empty, so array[0] receives an empty string.
            if (length > 0) {
                // The start position is n2 plus length minus 2, plus the masked xorKeyA and
                // wrapped. From there the table is read toward index 0, one byte per further
                // character.
                decodeState4.position = n2 + length - 2 + (int) (OrigoApiHolder.xorKeyA ^ 0xE07A0C552B888960L) + wrapped;
                final int keyC = OrigoApiHolder.xorKeyC;
                Object appended;
                try {
                    Object method = ReflectionCache.methods.get(1166194823);
                    if (method == null) {
                        final double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        final int classKey = 913 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
                        final char c = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                        final double degrees1 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        final Class<?> cls = (Class<?>) ReflectionCache.loadClass(classKey, c,
                                19 - (degrees1 > 0.0 ? 1 : degrees1 == 0.0 ? 0 : -1));
                        final Object[] name = new Object[1];
                        decodeKeyString((byte) 0, name);
                        method = cls.getMethod((String) name[0], Object.class, int.class, int.class, Object.class);
                        ReflectionCache.methods.put(1166194823, method);
                    }
                    // This reflected call gets decodeState4, n3, xorKeyC and sb, and returns the
                    // builder. The first character, left in decodeState4.current, is appended to
                    // that builder, which is sb itself when the call returns the builder it was
                    // given.
                    appended = ((Method) method).invoke(null, decodeState4, n3, keyC, sb);
                } catch (Throwable t) {
                    final Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                ((StringBuilder) appended).append(decodeState4.current);
                decodeState4.previous = decodeState4.current;
                byte[] array2 = OrigoApiHolder.encodedData;
                if (array2 != null) {
                    final int arrayLength = array2.length;
                    final byte[] decoded = new byte[arrayLength];
                    OrigoApiHolder.decodeCounterA = (OrigoApiHolder.decodeCounterB + 1) % 128;
                    for (int j = 0; j < arrayLength; ++j) {
                        decoded[j] = (byte) (int) (array2[j] ^ 0xE07A0C552B888960L);
                    }
                    array2 = decoded;
                }
                // n7 records only whether encodedData is non-null. The loop below reads the
                // original table and applies the mask inline.
                final int n7;
                if (array2 != null) {
                    OrigoApiHolder.decodeCounterB = (OrigoApiHolder.decodeCounterA + 43) % 128;
                    n7 = 1;
                } else {
                    n7 = 0;
                }
                // count starts at 1 because the first character is already in sb, so length - 1
                // further characters follow.
                decodeState4.count = 1;
                while (decodeState4.count < length) {
                    if (n7 == 0) {
                        --decodeState4.position;
                        throw null;
                    }
                    final byte value = (byte) (int) (OrigoApiHolder.encodedData[decodeState4.position--] ^ 0xE07A0C552B888960L);
                    // Each character is the previous one plus a delta: the masked table byte plus
                    // n, narrowed to byte, then XORed with b. If the previous character is 100 and
                    // the delta works out to 3, the next is 103.
                    decodeState4.current = (char) (decodeState4.previous + ((byte) (value + n) ^ b));
                    sb.append(decodeState4.current);
                    decodeState4.previous = decodeState4.current;
                    ++decodeState4.count;
                }
            }
            array[0] = sb.toString();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Runs three steps in a fixed order: EncryptedPrefs.dispatch, then logging setup through
     * configureFromContext, then SdsInitializer.initialize. Logging is therefore configured before
     * SDS initialization starts.
     */
    public static void initStorage(final Context context) {
        final int i = OrigoApiHolder.stateA + 33;
        OrigoApiHolder.stateB = i % 128;
        if (i % 2 == 0) {
            EncryptedPrefs.dispatch(new Object[]{context}, -1918904771, 1918904772, (int) System.currentTimeMillis());
            configureFromContext(context);
            SdsInitializer.initialize(context);
            throw new ArithmeticException();
        }
        EncryptedPrefs.dispatch(new Object[]{context}, -1918904771, 1918904772, (int) System.currentTimeMillis());
        configureFromContext(context);
        SdsInitializer.initialize(context);
        final int i1 = OrigoApiHolder.stateA + 99;
        OrigoApiHolder.stateB = i1 % 128;
        if (i1 % 2 == 0) {
            throw new ArithmeticException();
        }
    }

    /**
     * Copies each setting of the OrigoApiConfiguration into a fresh ApiConfiguration.Builder in a
     * fixed chain: application id, description, environment, event parameters, NFC, network,
     * analytics and notification app id. It then builds the result. The interleaved counter steps
     * update OrigoApiConfiguration's counters; only the last step touches this class's.
     */
    public static ApiConfiguration buildConfiguration(final OrigoApiConfiguration configuration) {
        final ApiConfiguration.Builder builder = new ApiConfiguration.Builder();
        final int counter = OrigoApiConfiguration.stateB;
        // These bit steps reduce to addition. With k = 0x39, i1 is (counter|k) << 1 and i2 is
        // -(counter^k). Since 2(a|b) - (a^b) equals a + b, i3 is counter + 57, so a counter of 1
        // gives 58.
        final int i = counter & 0x39;
        final int i1 = (counter ^ 0x39 | i) << 1;
        final int i2 = -((counter | 0x39) & ~i);
        final int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        OrigoApiConfiguration.stateA = i3 % 128;
        final ApiConfiguration a = configuration.apiConfiguration;
        if (i3 % 2 != 0) {
            a.applicationId();
            throw null;
        }
        final String applicationId = a.applicationId();
        final int i4 = OrigoApiConfiguration.stateA + 121;
        OrigoApiConfiguration.stateB = i4 % 128;
        if (i4 % 2 == 0) {
            throw new ArithmeticException();
        }
        final ApiConfiguration.Builder applicationId2 = builder.setApplicationId(applicationId);
        final int counter2 = OrigoApiConfiguration.stateB;
        final int i5 = counter2 & 9;
        final int i6 = counter2 | 9;
        // (a^b) + ((a&b) << 1) equals a + b, and (c&9) + (c|9) equals c + 9, so stateA becomes
        // (stateB + 9) % 128.
        OrigoApiConfiguration.stateA = ((i5 ^ i6) + ((i6 & i5) << 1)) % 128;
        final String applicationDescription = configuration.apiConfiguration.applicationDescription();
        final int counter3 = OrigoApiConfiguration.stateB;
        final int i7 = counter3 & 3;
        final int i8 = counter3 ^ 3 | i7;
        // i8 is c|3, so the same identity gives c + 3.
        OrigoApiConfiguration.stateA = ((i7 ^ i8) + ((i8 & i7) << 1)) % 128;
        final ApiConfiguration.Builder setApplicationDescription = applicationId2.setApplicationDescription(applicationDescription);
        final int counter4 = OrigoApiConfiguration.stateB;
        final int i9 = counter4 ^ 0x6b;
        // ~-i9 equals i9 - 1, so i10 is 2(c|0x6b) - (c^0x6b), which is c + 107. A counter of 1
        // gives 108.
        final int i10 = ((counter4 & 0x6b | i9) << 1) - ~-i9 - 1;
        OrigoApiConfiguration.stateA = i10 % 128;
        if (i10 % 2 != 0) {
            final OrigoEnvironment environment = (OrigoEnvironment) configuration.apiConfiguration.environment();
            throw new ArithmeticException();
        }
        // environment() is cast to OrigoEnvironment, so an environment of any other type fails
        // here with ClassCastException.
        final OrigoEnvironment environment = (OrigoEnvironment) configuration.apiConfiguration.environment();
        final int counter5 = OrigoApiConfiguration.stateB;
        // (c&0x4c) + (c|0x4c) is c + 76, so i11 is c + 75.
        final int i11 = (counter5 & 0x4c) + (counter5 | 0x4c) - 1;
        OrigoApiConfiguration.stateA = i11 % 128;
        if (i11 % 2 != 0) {
            throw null;
        }
        // Event parameters are not taken from the configuration; the shared
        // ShortEventValue.INSTANCE is used every time.
        final ApiConfiguration.Builder setEventParameters = setApplicationDescription.setEnvironment(environment)
                .setEventParameters(ShortEventValue.INSTANCE);
        final int counter6 = OrigoApiConfiguration.stateB;
        final int i12 = counter6 & 0x37;
        final int i13 = (counter6 ^ 0x37 | i12) << 1;
        final int i14 = -(~i12 & (counter6 | 0x37));
        // This step reduces to c + 55, but the value is overwritten two lines below by counter6 +
        // 71.
        OrigoApiConfiguration.stateA = ((i13 ^ i14) + ((i14 & i13) << 1)) % 128;
        final NfcConfigurationImpl nfcConfiguration = configuration.nfcConfiguration;
        final int i15 = counter6 + 71;
        OrigoApiConfiguration.stateA = i15 % 128;
        if (i15 % 2 != 0) {
            throw new ArithmeticException();
        }
        // NFC and network settings come from the configuration's own fields rather than from its
        // inner apiConfiguration.
        final ApiConfiguration.Builder setNfcParameters = setEventParameters.setNfcParameters(nfcConfiguration);
        final int counter7 = OrigoApiConfiguration.stateA;
        final int i16 = counter7 & 0x63;
        final int i17 = (counter7 ^ 0x63 | i16) << 1;
        final int i18 = -((counter7 | 0x63) & ~i16);
        // i19 reduces to counter7 + 99. This step reads stateA and writes stateB, the reverse of
        // the steps before it.
        final int i19 = (i17 & i18) + (i18 | i17);
        OrigoApiConfiguration.stateB = i19 % 128;
        if (i19 % 2 == 0) {
            throw null;
        }
        final ApiConfiguration.Builder setNetworkParameters = setNfcParameters.setNetworkParameters(configuration.networkConfiguration);
        final int counter8 = OrigoApiConfiguration.stateB;
        final int i20 = counter8 & 0x37;
        // (c&0x37) + (c|0x37) is c + 55.
        final int i21 = i20 + (counter8 ^ 0x37 | i20);
        OrigoApiConfiguration.stateA = i21 % 128;
        final AnalyticsConfiguration analyticsConfiguration = configuration.apiConfiguration.analyticsConfiguration();
        if (i21 % 2 != 0) {
            throw new ArithmeticException();
        }
        final ApiConfiguration.Builder setAnalyticsConfiguration = setNetworkParameters.setAnalyticsConfiguration(analyticsConfiguration);
        final int counter9 = OrigoApiConfiguration.stateB;
        final int i22 = counter9 & 0x6b;
        final int i23 = (counter9 ^ 0x6b | i22) << 1;
        final int i24 = -((counter9 | 0x6b) & ~i22);
        // Reduces to counter9 + 107, as in the earlier 0x6b step.
        OrigoApiConfiguration.stateA = ((i23 & i24) + (i24 | i23)) % 128;
        final String appIdForNotification = configuration.apiConfiguration.appIdForNotification();
        OrigoApiConfiguration.stateB = (OrigoApiConfiguration.stateA + 21) % 128;
        final ApiConfiguration build = setAnalyticsConfiguration.setAppIdForNotification(appIdForNotification).build();
        final int i25 = OrigoApiHolder.stateB + 85;
        OrigoApiHolder.stateA = i25 % 128;
        if (i25 % 2 != 0) {
            throw new ArithmeticException();
        }
        return build;
    }

    /**
     * Joins manufacturer, model, the OS version string and the given suffix with '|'. A
     * manufacturer "a", model "b" and suffix "x" give "a|b|" + version + "|x". A null suffix is
     * replaced by a string from decodeChars whose first argument depends on counter parity.
     */
    public static String getDeviceInfo(String intern) {
        int i = (OrigoApiHolder.stateB + 121) % 128;
        OrigoApiHolder.stateA = i;
        if (intern == null) {
            i += 45;
            OrigoApiHolder.stateB = i % 128;
            final Object decoded;
            if (i % 2 == 0) {
                final int gidForName = android.os.Process.getGidForName("");
                final Object[] os = new Object[1];
                decodeChars(17 % gidForName, "", os);
                decoded = os[0];
            } else {
                final int gidForName = android.os.Process.getGidForName("");
                final Object[] os = new Object[1];
                decodeChars(126 - gidForName, "", os);
                decoded = os[0];
            }
            // Interning makes the substituted suffix the same String instance across calls.
            intern = ((String) decoded).intern();
        }
        return Build.MANUFACTURER + '|' + Build.MODEL + '|' + getOsVersion() + '|' + intern;
    }

    /**
     * Prefixes Build.VERSION.RELEASE with a string from decodeChars and returns the result.
     */
    private static String getOsVersion() {
        final StringBuilder sb = new StringBuilder();
        final int indexOf = TextUtils.indexOf("", "", 0);
        final Object[] os = new Object[1];
        decodeChars(indexOf + 127, "", os);
        final String s = sb.append(((String) os[0]).intern()).append(Build.VERSION.RELEASE).toString();
        final int i = OrigoApiHolder.stateA + 53;
        OrigoApiHolder.stateB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return s;
    }

    /**
     * Returns the tag field, which starts as an empty string and is not changed by any method
     * here.
     */
    public final String getTag() {
        OrigoApiHolder.stateA = (OrigoApiHolder.stateB + 57) % 128;
        final String tag = this.tag;
        final int i = OrigoApiHolder.stateA + 61;
        OrigoApiHolder.stateB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return tag;
    }

    /**
     * Only advances counters. Whether rippleDrawable is set decides only whether stateA is written
     * after stateB.
     */
    public final void checkRippleDrawable() {
        OrigoApiHolder.stateB = (OrigoApiHolder.stateA + 25) % 128;
        if (this.rippleDrawable != null) {
            OrigoApiHolder.stateA = (OrigoApiHolder.stateB + 121) % 128;
        }
    }

    /**
     * When no event tracker exists yet, the tag is stored in TagHolder and initEventTracker is
     * tried before verification. A verification failure is caught as OrigoLorvoTorException and
     * logged as a warning with its message; it does not reach the caller.
     */
    public final void personalize(final OrigoLorvoTorImpl origoLorvoTorImpl, final String tag) {
        // Checks the singleton's tracker through getInstance rather than this object's field; the
        // two are the same only when this is the singleton.
        if (getInstance().getPrefs() == null) {
            TagHolder.setTag(tag);
            initEventTracker();
            if (this.lifecycleListener != null) {
                OrigoApiHolder.stateB = (OrigoApiHolder.stateA + 21) % 128;
                final StatisticsMelEvent.EventType personalization = StatisticsMelEvent.EventType.PERSONALIZATION;
                final StatisticsMelEvent.EventType personalizationFailed = StatisticsMelEvent.EventType.PERSONALIZATION_FAILED;
            }
        }
        try {
            // verify is called on whatever getEndpointInfo returns; if that is null, the
            // NullPointerException is not caught by the handler below.
            origoLorvoTorImpl.getEndpointInfo().verify();
            if (this.lifecycleListener != null) {
                final int i = OrigoApiHolder.stateB + 115;
                OrigoApiHolder.stateA = i % 128;
                // With a tracker present, the endpoint info is fetched and verified a second time.
                origoLorvoTorImpl.getEndpointInfo().verify();
                if (i % 2 != 0) {
                    throw new NullPointerException();
                }
            }
        }
        catch (OrigoLorvoTorException ex2) {
            final Logger logger = this.logger;
            final int gidForName = android.os.Process.getGidForName("");
            final Object[] message = new Object[1];
            decodeChars(gidForName + 128, "", message);
            // The warning uses a decodeChars result as the message pattern and the exception
            // message as its argument.
            logger.warn(((String) message[0]).intern(), ex2.getMessage());
        }
        if (this.rippleDrawable != null) {
            new PersonalizationEvent();
        }
        if (this.getPrefs() != null) {
            new PersonalizationMelEvent();
            OrigoApiHolder.stateB = (OrigoApiHolder.stateA + 65) % 128;
        }
    }

    public final void releaseRipple() {
        final int i = OrigoApiHolder.stateB + 15;
        OrigoApiHolder.stateA = i % 128;
        if (i % 2 != 0) {
            throw new ArithmeticException();
        }
        if (this.rippleDrawable != null) {
            new ReleaseEvent();
        }
        OrigoApiHolder.stateB = (OrigoApiHolder.stateA + 69) % 128;
    }

    /**
     * The two listeners are checked independently, so with both set, two event objects are built
     * from the same message and exception.
     */
    public final void notifyError(final String s, final LorvoTorException ex) {
        final int i = OrigoApiHolder.stateA + 39;
        OrigoApiHolder.stateB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        if (this.rippleDrawable != null) {
            new LorvoTorErrorEvent(s, ex);
            OrigoApiHolder.stateA = (OrigoApiHolder.stateB + 63) % 128;
        }
        if (this.lifecycleListener != null) {
            new PersonalizationFailedEvent(s, ex);
        }
    }

    public final void releaseAll() {
        final int i = OrigoApiHolder.stateB + 65;
        OrigoApiHolder.stateA = i % 128;
        if (i % 2 != 0) {
            throw new ArithmeticException();
        }
        if (this.rippleDrawable != null) {
            new ReleaseAllEvent();
        }
        if (this.getPrefs() != null) {
            new ReleaseAllTrackEvent();
            OrigoApiHolder.stateA = (OrigoApiHolder.stateB + 101) % 128;
        }
        OrigoApiHolder.stateB = (OrigoApiHolder.stateA + 83) % 128;
    }

    public final void setErrorMessage(final String message) {
        final int i = OrigoApiHolder.stateB + 17;
        OrigoApiHolder.stateA = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        if (this.rippleDrawable != null) {
            new MessageEvent(message);
        }
        OrigoApiHolder.stateA = (OrigoApiHolder.stateB + 49) % 128;
    }

    /**
     * Returns the public listener field unchanged; it is null unless someone outside this class
     * has set it.
     */
    public final ApiEventListener getRippleDrawable() {
        final int counter = OrigoApiHolder.stateB;
        OrigoApiHolder.stateA = (counter + 27) % 128;
        final ApiEventListener rippleDrawable = this.rippleDrawable;
        final int i = counter + 25;
        OrigoApiHolder.stateA = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return rippleDrawable;
    }

    /**
     * Returns the EventTracker created by initEventTracker. It is null if that method has not run
     * or its tracker constructor threw.
     */
    public final EventTracker getPrefs() {
        OrigoApiHolder.stateA = (OrigoApiHolder.stateB + 109) % 128;
        final EventTracker lifecycleListener = this.lifecycleListener;
        OrigoApiHolder.stateB = (OrigoApiHolder.stateA + 59) % 128;
        return lifecycleListener;
    }

    /**
     * Holds the holder's lock while asking the API for its reader controller. It returns a new
     * wrapper on every call, or null when the API has no controller.
     */
    public final OrigoReaderConnectionController getConnectionController() {
        synchronized (this) {
            OrigoApiHolder.stateB = (OrigoApiHolder.stateA + 5) % 128;
            final ReaderConnectionController readerConnectionController = this.lorvoTorApi.getReaderConnectionController();
            if (readerConnectionController != null) {
                return new OrigoReaderConnectionController(readerConnectionController);
            }
            OrigoApiHolder.stateB = (OrigoApiHolder.stateA + 5) % 128;
        }
        return null;
    }

    /**
     * The connection timeout to use for readers, worked out from the current one: never shorter
     * than the SDK's default connection timeout.
     */
    public final long getConnectionTimeout(final long currentTimeout) {
        return Math.max(currentTimeout, AccessResult.DEFAULT_CONNECTION_TIMEOUT);
    }

    /**
     * Builds the wrapper once: runs DynamicGuards.runCheck on context, wraps lorvoTorApi's
     * LorvoTor together with context, caches it, then attaches an OrigoEndpointInfo that carries
     * label. Later calls return the cached wrapper without repeating the check.
     */
    public final OrigoLorvoTor getOrCreateOrigoLorvoTor() {
        final int i = OrigoApiHolder.stateB + 11;
        OrigoApiHolder.stateA = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        if (this.origoKeys == null) {
            DynamicGuards.runCheck(this.context);
            final LorvoTor lorvoTor = this.lorvoTorApi.getLorvoTor();
            OrigoLorvoTorImpl origoKeys = null;
            // When the API has no LorvoTor, null is cached, so the next call repeats the check and
            // tries again.
            if (lorvoTor != null) {
                origoKeys = new OrigoLorvoTorImpl(lorvoTor, this.context);
            }
            this.origoKeys = origoKeys;
            if (origoKeys != null) {
                try {
                    final EndpointInfo endpointInfo = origoKeys.getLorvoTor().getEndpointInfo();
                    final OrigoEndpointInfo origoEndpointInfo = new OrigoEndpointInfo(endpointInfo);
                    final String label = this.label;
                    // ((i1|0x41) & ~i2) is i1^0x41, and adding (i1&0x41) << 1 gives i1 + 65, so a
                    // counter of 1 gives 66.
                    final int i1 = OrigoEndpointInfo.stateB;
                    final int i2 = i1 & 0x41;
                    final int i3 = ((i1 | 0x41) & ~i2) + (i2 << 1);
                    final int i4 = i3 % 128;
                    OrigoEndpointInfo.stateA = i4;
                    if (i3 % 2 == 0) {
                        origoEndpointInfo.label = label;
                        throw new NullPointerException();
                    }
                    // The label must be set on the endpoint info before it is attached to the
                    // wrapper below.
                    origoEndpointInfo.label = label;
                    final int i5 = i4 & 0x2f;
                    // (~i5 & (i4|0x2f)) is i4^0x2f, so i6 is i4 + 47.
                    final int i6 = (~i5 & (i4 | 0x2f)) + (i5 << 1);
                    OrigoEndpointInfo.stateB = i6 % 128;
                    if (i6 % 2 != 0) {
                        throw null;
                    }
                    this.origoKeys.setOrigoEndpointInfo(origoEndpointInfo);
                }
                catch (LorvoTorException ex) {
                    final Logger logger = this.logger;
                    final byte b = (byte) (61 - AndroidCharacter.getMirror('0'));
                    final short n = (short) (-24 - (ViewConfiguration.getScrollBarSize() >> 8));
                    final long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    final int maximumDrawingCacheSize = ViewConfiguration.getMaximumDrawingCacheSize();
                    final int indexOf = TextUtils.indexOf("", "");
                    final Object[] message = new Object[1];
                    decode(b, n, 736005524 - Long.signum(packedPositionForChild),
                            (maximumDrawingCacheSize >> 24) - 875236692, indexOf - 56, message);
                    logger.warn(((String) message[0]).intern(), ex.getMessage());
                    return this.origoKeys;
                }
            }
            OrigoApiHolder.stateA = (OrigoApiHolder.stateB + 5) % 128;
        }
        return this.origoKeys;
    }

    /**
     * Returns label as computed in the constructor.
     */
    public final String getLabel() {
        final int i = OrigoApiHolder.stateB + 75;
        OrigoApiHolder.stateA = i % 128;
        if (i % 2 != 0) {
            throw new ArithmeticException();
        }
        return this.label;
    }

    /**
     * The field is written before the parity test, so the new value holds even when the call ends
     * in a throw.
     */
    public final void setEnabled(final boolean enabled) {
        final int i = OrigoApiHolder.stateA + 105;
        OrigoApiHolder.stateB = i % 128;
        final int parity = i % 2;
        this.enabled = enabled;
        if (parity == 0) {
            throw null;
        }
    }

    /**
     * As in setEnabled, timeoutMs is stored before the parity test.
     */
    public final void setTimeoutMs(final long timeoutMs) {
        final int counter = OrigoApiHolder.stateB;
        OrigoApiHolder.stateA = (counter + 63) % 128;
        this.timeoutMs = timeoutMs;
        final int i = counter + 17;
        OrigoApiHolder.stateA = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    /**
     * timestamp is read before the parity test, so the test never sees a partly updated value.
     */
    public final long getTimestamp() {
        final int i = OrigoApiHolder.stateA + 61;
        int i1 = i % 128;
        OrigoApiHolder.stateB = i1;
        final long timestamp = this.timestamp;
        if (i % 2 == 0) {
            throw new ArithmeticException();
        }
        i1 += 123;
        OrigoApiHolder.stateA = i1 % 128;
        return timestamp;
    }

    /**
     * timestamp is stored before the parity test.
     */
    public final void setTimestamp(final long timestamp) {
        final int counter = OrigoApiHolder.stateB;
        OrigoApiHolder.stateA = (counter + 31) % 128;
        this.timestamp = timestamp;
        final int i = counter + 89;
        OrigoApiHolder.stateA = i % 128;
        if (i % 2 != 0) {
            throw new ArithmeticException();
        }
    }

    /**
     * Two parity tests run, one before and one after enabledFlag is read.
     */
    public final boolean isEnabledFlag() {
        int counter = OrigoApiHolder.stateA;
        final int i = counter + 49;
        OrigoApiHolder.stateB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        final boolean enabledFlag = this.enabledFlag;
        counter += 39;
        OrigoApiHolder.stateB = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return enabledFlag;
    }

    /**
     * enabledFlag is stored before the parity test.
     */
    public final void setEnabledFlag(final boolean enabledFlag) {
        final int i = OrigoApiHolder.stateB + 87;
        OrigoApiHolder.stateA = i % 128;
        final int parity = i % 2;
        this.enabledFlag = enabledFlag;
        if (parity != 0) {
            throw new ArithmeticException();
        }
    }

    /**
     * Configures logging on its own, without the EncryptedPrefs and SDS steps that initStorage
     * also runs.
     */
    public static void initLogger(final Context context) {
        configureFromContext(context);
    }

    /**
     * Fills a LogConfiguration.Builder with fixed values, validates them, then hands the
     * configuration to LogManager and starts it.
     */
    private static void configureFromContext(final Context p0) {
        final LogConfiguration.Builder builder = new LogConfiguration.Builder(p0);
        final int counter = LogConfiguration.Builder.stateA;
        LogConfiguration.Builder.stateB = (counter + 57) % 128;
        builder.level = 0;
        final int i = counter + 79;
        LogConfiguration.Builder.stateB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        final int counter2 = LogConfiguration.Builder.stateA;
        LogConfiguration.Builder.stateB = (counter2 + 37) % 128;
        // File output is switched on here, so the validation block below always runs.
        builder.writeToFile = true;
        final int i1 = counter2 + 79;
        LogConfiguration.Builder.stateB = i1 % 128;
        if (i1 % 2 == 0) {
            throw new ArithmeticException();
        }
        final int counter3 = LogConfiguration.Builder.stateA;
        LogConfiguration.Builder.stateB = (counter3 + 31) % 128;
        // 5242880 bytes is 5 MiB per file.
        builder.maxFileSize = 5242880L;
        LogConfiguration.Builder.stateB = (counter3 + 35) % 128;
        final int i2 = LogConfiguration.Builder.stateB;
        LogConfiguration.Builder.stateA = (i2 + 107) % 128;
        // 15728640 bytes is 15 MiB in total, three times the per-file limit.
        builder.maxTotalSize = 15728640L;
        final int i3 = i2 + 67;
        LogConfiguration.Builder.stateA = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        final int i4 = LogConfiguration.Builder.stateB + 31;
        int i5 = i4 % 128;
        LogConfiguration.Builder.stateA = i5;
        // The rotation mode is 1 when i4 is even and 0 when it is odd; no other value is set here.
        builder.rotationMode = i4 % 2 != 0 ? 0 : 1;
        i5 += 21;
        LogConfiguration.Builder.stateB = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
        final int i6 = LogConfiguration.Builder.stateB + 73;
        LogConfiguration.Builder.stateA = i6 % 128;
        if (i6 % 2 != 0) {
            TextUtils.isEmpty((CharSequence) builder.directory);
            throw null;
        }
        // A directory left null or empty falls back to LogDirectories.defaultDirectory for the
        // builder's context.
        if (TextUtils.isEmpty((CharSequence) builder.directory)) {
            builder.directory = LogDirectories.defaultDirectory(builder.context);
        }
        if (!!builder.writeToFile) {
            LogConfiguration.Builder.stateB = (LogConfiguration.Builder.stateA + 49) % 128;
            // A missing formatter is replaced by a new DefaultFormatter instead of failing
            // validation.
            if (builder.formatter == null) {
                builder.formatter = new LogConfiguration.DefaultFormatter();
            }
            final int rotationMode = builder.rotationMode;
            // A negative rotation mode throws IllegalArgumentException whose message ends with the
            // mode value.
            if (rotationMode < 0) {
                final StringBuilder sb = new StringBuilder(37);
                final int rgb = Color.rgb(0, 0, 0);
                final char c = (char) TextUtils.getOffsetBefore("", 0);
                final int axisFromString = MotionEvent.axisFromString("");
                final Object[] os = new Object[1];
                LogConfiguration.Builder.decode(rgb + 16777269, c, 25 - axisFromString, os);
                throw new IllegalArgumentException(sb.append(((String) os[0]).intern()).append(rotationMode).toString().toString());
            }
            LogConfiguration.Builder.stateA = (LogConfiguration.Builder.stateB + 65) % 128;
            // Mode 1 needs a positive maxFileCount and mode 2 a positive maxTotalSize; any other
            // non-negative mode passes without checks. Mode 2 cannot be reached from the values
            // set above.
            switch (rotationMode) {
                case 1: {
                    if (builder.maxFileCount > 0) {
                        break;
                    }
                    final long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    final char c = (char) (ExpandableListView.getPackedPositionType(0L) + 2108);
                    final int resolveSize = View.resolveSize(0, 0);
                    final Object[] os = new Object[1];
                    LogConfiguration.Builder.decode(Long.signum(elapsedRealtimeNanos) + 78, c, 26 - resolveSize, os);
                    final String intern2 = ((String) os[0]).intern();
                    throw new IllegalArgumentException(intern2.toString());
                }
                case 2: {
                    if (builder.maxTotalSize > 0L) {
                        LogConfiguration.Builder.stateB = (LogConfiguration.Builder.stateA + 61) % 128;
                        break;
                    }
                    final int packedPositionType = ExpandableListView.getPackedPositionType(0L);
                    final char c = (char) TextUtils.indexOf("", "", 0, 0);
                    final int offsetAfter = TextUtils.getOffsetAfter("", 0);
                    final Object[] os = new Object[1];
                    LogConfiguration.Builder.decode(packedPositionType + 105, c, 26 - offsetAfter, os);
                    final String intern3 = ((String) os[0]).intern();
                    throw new IllegalArgumentException(intern3.toString());
                }
            }
        }
        // The configuration is installed before the dispatch call and before start, so LogManager
        // starts with these settings.
        LogManager.configure(new LogConfiguration(builder, (byte) 0));
        LogManager.dispatch(new Object[]{p0}, 794107049, -794107047, (int) System.currentTimeMillis());
        LogManager.start(p0);
        final int i7 = OrigoApiHolder.stateA + 25;
        OrigoApiHolder.stateB = i7 % 128;
        if (i7 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Creates a log report for the held context through LogManager.
     */
    public final Log4oReport getIntent() {
        OrigoApiHolder.stateB = (OrigoApiHolder.stateA + 93) % 128;
        final Log4oReport report = LogManager.createReport(this.context);
        final int i = OrigoApiHolder.stateA + 75;
        OrigoApiHolder.stateB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return report;
    }

    /**
     * Calls getLabel, then creates a MelEventTracker for context and logs a debug message. If the
     * tracker constructor throws MelEventTrackException, lifecycleListener keeps its previous
     * value and only a warning is logged.
     */
    public final void initEventTracker() {
        try {
            this.getLabel();
            this.lifecycleListener = new MelEventTracker(this.context);
            final Logger logger = this.logger;
            final byte b = (byte) (-122 - TextUtils.getCapsMode("", 0, 0));
            final short s1 = (short) (TextUtils.lastIndexOf("", '0', 0) - 88);
            final int rgb = Color.rgb(0, 0, 0);
            final int keyRepeatTimeout = ViewConfiguration.getKeyRepeatTimeout();
            final int keyCodeFromString = KeyEvent.keyCodeFromString("");
            final Object[] message = new Object[1];
            decode(b, s1, 719228334 - rgb, -875236718 - (keyRepeatTimeout >> 16), -67 - keyCodeFromString, message);
            logger.debug(((String) message[0]).intern());
        }
        catch (MelEventTrackException value) {
            this.logger.warn(value.getMessage());
            return;
        }
        OrigoApiHolder.stateB = (OrigoApiHolder.stateA + 59) % 128;
    }

    /**
     * Sets keyBytes to a non-null, empty array, which decides the branch taken in decodeKeyString
     * and the name key used in decode.
     */
    static void initKey() {
        OrigoApiHolder.keyBytes = new byte[]{};
    }

    private static void decodeKeyString(final byte b, final Object[] array) {
        // Builds a one-byte array holding b plus 69, or b plus 73 when keyBytes is null. new
        // String(bytes, 0) then turns each byte's unsigned value into one character.
        final byte[] bytes = { null == OrigoApiHolder.keyBytes ? (byte)(b + 73) : (byte)(b + 69) };
        array[0] = new String(bytes, 0);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Runs once when the class loads, before any static method or getInstance can use these
        // fields, so decode and decodeChars always see the tables and keys set below.
        initKey();
        OrigoApiHolder.decodeCounterA = 0;
        OrigoApiHolder.decodeCounterB = 1;
        OrigoApiHolder.stateA = 0;
        OrigoApiHolder.stateB = 1;
        OrigoApiHolder.xorKeyA = -5637205;
        OrigoApiHolder.xorKeyB = 730368306;
        OrigoApiHolder.xorKeyC = 530810075;
        // Both tables start empty, so the loops over them in decode and decodeChars run zero times
        // unless the tables are replaced.
        OrigoApiHolder.encodedData = new byte[0];
        OrigoApiHolder.encodedChars = new char[0];
        OrigoApiHolder.offsetSeed = 1412743396;
        OrigoApiHolder.flagA = true;
        OrigoApiHolder.flagB = true;
    }
}
