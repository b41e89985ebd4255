/*
 * A base Fragment that wraps its host context and injects itself through a lazily created
 * setLogoDescription instance. On attach it builds a
 * FadeThroughProvider2.registerServiceInfoCallback wrapper around the host context. It then casts
 * the component's setIconSize() result to FragmentInjector and injects this fragment, at most once
 * per instance. getContext and onGetLayoutInflater hand out that wrapper instead of the raw
 * context, and the view-model factory is wrapped with a key set and a delegate from the same
 * graph. Message text and reflective member names are built at run time by decodeString and
 * decodeName, and the resolved Method objects are cached in ExhaustedPrivateKeyException.Swipe1.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Set;

public abstract class helperTextIsDisplayed extends HpkeDecrypt1 implements getFixedId {
    /**
     * Byte table read by decodeName, where consecutive entries are added one after another to a
     * running value to produce the bytes of each name.
     */
    private static final byte[] NAME_BYTES = {};
    private static final int NAME_SEED;
    private static int decodeCounter;
    private static int decodeState;
    private static int isDecoratedIdentitySupported;
    private static int ConfigurationSynchronizationUtils;
    /**
     * Seed passed as the third argument of the per-character transform in decodeString.
     */
    private static long scheduleImpl;
    /**
     * Encoded character table; decodeString reads length entries from it starting at offset.
     */
    private static char[] setViewTopMarginAndGravity;
    /**
     * Wrapper around the host context, created once by Ed25519KeyFormat() and returned by
     * getContext() and the Activity check in onAttach.
     */
    private ContextWrapper contextWrapper;
    /**
     * Computed when the wrapper is created; while true, getContext() keeps returning the wrapper
     * even if the fragment's own context is null.
     */
    private boolean createTranslationAppearAnimator;
    /**
     * Monitor guarding the double-checked creation of the component field below.
     */
    private final Object componentLock;
    /**
     * True once injection has started for this instance; it is set before the injector runs, so
     * later attaches never repeat it, even if the first injection failed.
     */
    private boolean setMaxEms;
    /**
     * Lazily created component; volatile so a value published inside the lock is fully visible to
     * threads that read it without locking.
     */
    private volatile setLogoDescription registerServiceInfoCallback;

    helperTextIsDisplayed() {
        this.componentLock = new Object();
        this.setMaxEms = false;
    }

    /**
     * Passes a layout resource id to the Fragment constructor so the fragment inflates it; the
     * byte argument is not read, and both constructors must create the lock and clear the injected
     * flag.
     */
    helperTextIsDisplayed(final byte b) {
        super(2131624049);
        this.componentLock = new Object();
        this.setMaxEms = false;
    }
    
    /**
     * Only array[0] is used and the three int arguments are ignored; every call builds a new
     * setLogoDescription for the fragment in array[0].
     */
    public static Object registerServiceInfoCallback(final Object[] array, final int selector, final int complement, final int identity) {
        return createTranslationAppearAnimator(array);
    }
    
    @Override
    public void onAttach(final Context context) {
        int i = 2 % 2;
        int step = ConfigurationSynchronizationUtils + 49;
        isDecoratedIdentitySupported = step % 128;
        int parity = step % 2;
        super.onAttach(context);
        // The wrapper is created before injection runs, and both steps do nothing on later
        // attaches because each checks its own state first.
        this.Ed25519KeyFormat();
        this.ConfigurationSynchronizationUtils();
        int nextStep = ConfigurationSynchronizationUtils + 73;
        isDecoratedIdentitySupported = nextStep % 128;
        int nextParity = nextStep % 2;
    }
    
    @Override
    public void onAttach(final Activity activity) {
        int i = 2 % 2;
        int step = isDecoratedIdentitySupported + 67;
        ConfigurationSynchronizationUtils = step % 128;
        if (step % 2 == 0) {
            super.onAttach(activity);
            throw null;
        }
        super.onAttach(activity);
        // Only an existing wrapper is checked: on a first attach the wrapper is still null,
        // contextMatches stays 1 and the check is skipped.
        Context baseContext = this.contextWrapper;
        int contextMatches;
        if (baseContext != null) {
            // Unwrap the context until the hosting activity is found
            for (; baseContext instanceof ContextWrapper; baseContext = ((ContextWrapper) baseContext).getBaseContext()) {
                int loopStep = isDecoratedIdentitySupported + 35;
                ConfigurationSynchronizationUtils = loopStep % 128;
                if (loopStep % 2 == 0) {
                    boolean isActivity = baseContext instanceof Activity;
                    ((Object) null).hashCode();
                    throw null;
                }
                if (baseContext instanceof Activity) {
                    break;
                }
            }
            // The comparison is by identity, so the activity at the end of the wrapper chain must
            // be the very object being attached; a wrapper built over one activity and then
            // attached to another gives contextMatches 0.
            if (baseContext != activity) {
                int mismatchStep = ConfigurationSynchronizationUtils + 91;
                isDecoratedIdentitySupported = mismatchStep % 128;
                int mismatchParity = mismatchStep % 2;
                contextMatches = 0;
            } else {
                contextMatches = 1;
            }
        } else {
            contextMatches = 1;
        }
        float minVolume = AudioTrack.getMinVolume();
        int length = 93 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        int offset = ViewConfiguration.getTapTimeout() >> 16;
        char key = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 22273);
        Object[] decoded = new Object[1];
        // The exception message is rebuilt here from the character table, with length, offset and
        // key derived from platform values.
        decodeString(length, offset, key, decoded);
        String message = ((String) decoded[0]).intern();
        Object[] formatArgs = new Object[0];
        // On a mismatch this throws IllegalStateException, using the decoded text as a format
        // string with no arguments, before the wrapper or injection steps run.
        if (contextMatches == 0) {
            throw new IllegalStateException(String.format(message, formatArgs));
        }
        this.Ed25519KeyFormat();
        this.ConfigurationSynchronizationUtils();
    }
    
    @Override
    public Context getContext() {
        int i = 2 % 2;
        int step = isDecoratedIdentitySupported + 29;
        ConfigurationSynchronizationUtils = step % 128;
        int parity = step % 2;
        // Returns null only while the fragment has no context and the flag is false; in every
        // other case it ensures the wrapper exists and returns it, never the raw context.
        if (super.getContext() == null && !this.createTranslationAppearAnimator) {
            int nullStep = ConfigurationSynchronizationUtils + 45;
            isDecoratedIdentitySupported = nullStep % 128;
            int nullParity = nullStep % 2;
            return null;
        }
        Ed25519KeyFormat();
        return this.contextWrapper;
    }
    
    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        int i = 2 % 2;
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with a wrapper built from the parent inflater and this fragment
        // means views inflated through it receive that wrapper as their context.
        final LayoutInflater cloned = onGetLayoutInflater.cloneInContext(new FadeThroughProvider2.registerServiceInfoCallback(onGetLayoutInflater, this));
        int step = isDecoratedIdentitySupported + 115;
        ConfigurationSynchronizationUtils = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return cloned;
    }
    
    // Decodes a string from the character table, each step going through reflectively resolved helpers
    private static void decodeString(final int length, final int offset, final char key, final Object[] array) {
        try {
            int i = 2 % 2;
            // cursor.Ed25519KeyFormat serves as the shared position for both passes and is reset
            // to 0 before each.
            final setCalendarViewShown cursor = new setCalendarViewShown();
            // The first pass fills values with one transformed long per input character; the
            // second pass narrows each long to a char and builds the result string.
            final long[] values = new long[length];
            cursor.Ed25519KeyFormat = 0;
            while (true) {
                Throwable failure;
                decoding: {
                    // Once every position has a value, the method switches to the second pass and
                    // finally returns the String through array[0].
                    if (cursor.Ed25519KeyFormat >= length) {
                        char[] chars = new char[length];
                        cursor.Ed25519KeyFormat = 0;
                        int step = decodeState + 43;
                        decodeCounter = step % 128;
                        int parity = step % 2;
                        while (true) {
                            if (cursor.Ed25519KeyFormat >= length) {
                                array[0] = new String(chars);
                                return;
                            }
                            int loopStep = decodeState + 25;
                            decodeCounter = loopStep % 128;
                            if (loopStep % 2 != 0) {
                                chars[cursor.Ed25519KeyFormat] = (char) (int) values[cursor.Ed25519KeyFormat];
                                try {
                                    Object[] args = {cursor, cursor};
                                    Object method = ExhaustedPrivateKeyException.Swipe1.get(-1070366670);
                                    if (method == null) {
                                        int packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L);
                                        int nameLength = 21 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                                        float scrollFriction = ViewConfiguration.getScrollFriction();
                                        Class owner = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(packedPositionGroup,
                                                nameLength,
                                                (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)
                                                - 1));
                                        byte seedByte = (byte) (NAME_BYTES[2] - 1);
                                        byte sizeByte = (byte) seedByte;
                                        Object[] name = new Object[1];
                                        decodeName(seedByte, sizeByte, (byte) sizeByte, name);
                                        method = owner.getMethod((String) name[0], Object.class, Object.class);
                                        ExhaustedPrivateKeyException.Swipe1.put(-1070366670, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable invokeError) {
                                    Throwable cause = invokeError.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw invokeError;
                                }
                                throw null;
                            }
                            chars[cursor.Ed25519KeyFormat] = (char) (int) values[cursor.Ed25519KeyFormat];
                            try {
                                Object[] args = {cursor, cursor};
                                // Method handles are cached in ExhaustedPrivateKeyException.Swipe1
                                // under fixed integer keys, so the class lookup and name decoding
                                // run only on the first use of each key.
                                Object method = ExhaustedPrivateKeyException.Swipe1.get(-1070366670);
                                if (method == null) {
                                    int axis = -1 - MotionEvent.axisFromString("");
                                    int nameLength = TextUtils.getOffsetAfter("", 0) + 21;
                                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    Class owner = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(axis, nameLength,
                                            (char) (convertQuartSecToDecDegrees > 0.0 ? 1
                                            : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
                                    byte seedByte = (byte) (NAME_BYTES[2] - 1);
                                    byte sizeByte = (byte) seedByte;
                                    Object[] name = new Object[1];
                                    decodeName(seedByte, sizeByte, (byte) sizeByte, name);
                                    method = owner.getMethod((String) name[0], Object.class, Object.class);
                                    ExhaustedPrivateKeyException.Swipe1.put(-1070366670, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable invokeError) {
                                failure = invokeError;
                                break;
                            }
                        }
                    } else {
                        int step = decodeCounter + 63;
                        decodeState = step % 128;
                        int parity = step % 2;
                        int position = cursor.Ed25519KeyFormat;
                        // Reads the input character at offset plus the current position; offset +
                        // length must stay within setViewTopMarginAndGravity or this throws
                        // ArrayIndexOutOfBoundsException.
                        char encoded = setViewTopMarginAndGravity[offset + cursor.Ed25519KeyFormat];
                        long mixed;
                        try {
                            // Step one turns the character code into a long through a static
                            // method with one int parameter.
                            Object[] args = {(int) encoded};
                            Object method = ExhaustedPrivateKeyException.Swipe1.get(-1645452728);
                            if (method == null) {
                                Class owner = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(21 - Color.green(0),
                                        11 - View.MeasureSpec.getSize(0),
                                        (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 5397));
                                byte seedByte = (byte) NAME_BYTES[2];
                                byte sizeByte = (byte) (seedByte - 1);
                                Object[] name = new Object[1];
                                decodeName(seedByte, sizeByte, (byte) sizeByte, name);
                                method = owner.getMethod((String) name[0], int.class);
                                ExhaustedPrivateKeyException.Swipe1.put(-1645452728, method);
                            }
                            mixed = (Long) ((Method) method).invoke(null, args);
                        } catch (Throwable invokeError) {
                            failure = invokeError;
                            break decoding;
                        }
                        long index = cursor.Ed25519KeyFormat;
                        long seed = helperTextIsDisplayed.scheduleImpl;
                        long decoded;
                        try {
                            // Step two combines that long with the position, the seed scheduleImpl
                            // and key; the argument order matches the looked-up signature (long,
                            // long, long, int).
                            Object[] args = new Object[4];
                            args[3] = (int) key;
                            args[2] = seed;
                            args[1] = index;
                            args[0] = mixed;
                            Object method = ExhaustedPrivateKeyException.Swipe1.get(-2117149264);
                            if (method == null) {
                                int longPress = ViewConfiguration.getLongPressTimeout() >> 16;
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                float pointLength = PointF.length(0.0F, 0.0F);
                                Class owner = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(longPress,
                                        21 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                        (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
                                byte seedByte = (byte) 3;
                                byte sizeByte = (byte) (seedByte - 3);
                                Object[] name = new Object[1];
                                decodeName(seedByte, sizeByte, (byte) sizeByte, name);
                                method = owner.getMethod((String) name[0], long.class, long.class, long.class, int.class);
                                ExhaustedPrivateKeyException.Swipe1.put(-2117149264, method);
                            }
                            decoded = (Long) ((Method) method).invoke(null, args);
                        } catch (Throwable invokeError) {
                            failure = invokeError;
                            break decoding;
                        }
                        // The result is stored at the position captured before the reflective
                        // calls rather than re-read from the cursor.
                        values[position] = decoded;
                        try {
                            // Step three passes the cursor twice; nothing else in this method
                            // changes cursor.Ed25519KeyFormat after the reset, so this call is
                            // what moves both loops forward.
                            Object[] args = {cursor, cursor};
                            Object method = ExhaustedPrivateKeyException.Swipe1.get(-1070366670);
                            if (method == null) {
                                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                int degreesSign = convertQuartSecToDecDegrees > 0.0 ? 1
                                        : convertQuartSecToDecDegrees == 0.0 ? 0 : -1;
                                int nameLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 21;
                                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                Class owner = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(degreesSign, nameLength,
                                        (char) (1
                                        - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)));
                                byte seedByte = (byte) (NAME_BYTES[2] - 1);
                                byte sizeByte = (byte) seedByte;
                                Object[] name = new Object[1];
                                decodeName(seedByte, sizeByte, (byte) sizeByte, name);
                                method = owner.getMethod((String) name[0], Object.class, Object.class);
                                ExhaustedPrivateKeyException.Swipe1.put(-1070366670, method);
                            }
                            ((Method) method).invoke(null, args);
                            // A successful advance restarts the outer loop; only a caught failure
                            // falls through to the rethrow below.
                            continue;
                        } catch (Throwable invokeError) {
                            failure = invokeError;
                        }
                    }
                }
                // Invoke failures arrive here wrapped, so the cause of an
                // InvocationTargetException is rethrown in preference to the wrapper itself.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
        } catch (Throwable undeclared) {
            // Rethrows checked Throwables from this method without needing a throws clause.
            throw sneakyThrow(undeclared);
        }
    }
    
    /**
     * Creates the wrapper and computes the flag only while the wrapper is null, so the wrapper
     * keeps the first context it was given for the life of the fragment.
     */
    private void Ed25519KeyFormat() {
        int i = 2 % 2;
        int step = isDecoratedIdentitySupported + 121;
        ConfigurationSynchronizationUtils = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = new FadeThroughProvider2.registerServiceInfoCallback(context, this);
            this.createTranslationAppearAnimator = getSecondaryContainer.registerServiceInfoCallback(super.getContext());
            int createdStep = ConfigurationSynchronizationUtils + 17;
            isDecoratedIdentitySupported = createdStep % 128;
            int createdParity = createdStep % 2;
        }
    }
    
    @Override
    public final Object setIconSize() {
        int i = 2 % 2;
        int step = isDecoratedIdentitySupported + 65;
        ConfigurationSynchronizationUtils = step % 128;
        int parity = step % 2;
        Object component = createTranslationAppearAnimator().setIconSize();
        if (parity == 0) {
            int crash = 18 / 0;
        }
        return component;
    }
    
    /**
     * Double-checked locking: the unlocked read handles the common case, and the re-check under
     * componentLock ensures only one component is created per fragment even when threads race.
     */
    private setLogoDescription createTranslationAppearAnimator() {
        if (this.registerServiceInfoCallback == null) {
            synchronized (this.componentLock) {
                if (this.registerServiceInfoCallback == null) {
                    this.registerServiceInfoCallback = (setLogoDescription)registerServiceInfoCallback(new Object[] { this }, 664335358, -664335358, System.identityHashCode(this));
                }
            }
        }
        return this.registerServiceInfoCallback;
    }
    
    /**
     * Runs injection at most once per instance, because the flag is set before the injector is
     * called.
     */
    private void ConfigurationSynchronizationUtils() {
        int i = 2 % 2;
        int step = isDecoratedIdentitySupported + 109;
        ConfigurationSynchronizationUtils = step % 128;
        if (step % 2 == 0) {
            boolean injected = this.setMaxEms;
            int crash = 64 / 0;
            if (injected) {
                return;
            }
        } else if (this.setMaxEms) {
            return;
        }
        this.setMaxEms = true;
        ((FragmentInjector)this.setIconSize()).setIconSize((forceRippleRedraw) this);
        int injectedStep = isDecoratedIdentitySupported + 45;
        ConfigurationSynchronizationUtils = injectedStep % 128;
        int injectedParity = injectedStep % 2;
    }
    
    @Override
    public getBoundFields.Ed25519KeyFormat getDefaultViewModelProviderFactory() {
        int i = 2 % 2;
        final getBoundFields.Ed25519KeyFormat defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        final installSignalHandlerlambda1.createTranslationAppearAnimator createTranslationAppearAnimator = getPrefixText.setMaxEms(this, installSignalHandlerlambda1.setMaxEms.class).createTranslationAppearAnimator();
        final Set<String> keys = createTranslationAppearAnimator.setMaxEms;
        final setTopEdge delegate = createTranslationAppearAnimator.createTranslationAppearAnimator;
        final WebSettingsTextSize factory = new WebSettingsTextSize(keys, defaultViewModelProviderFactory, delegate);
        int step = isDecoratedIdentitySupported + 19;
        ConfigurationSynchronizationUtils = step % 128;
        int parity = step % 2;
        return factory;
    }
    
    /**
     * Takes the fragment from array[0] and builds a fresh component for it; callers must put a
     * helperTextIsDisplayed there or the cast fails.
     */
    private static Object createTranslationAppearAnimator(final Object[] array) {
        final helperTextIsDisplayed helperTextIsDisplayed = (helperTextIsDisplayed)array[0];
        int i = 2 % 2;
        final setLogoDescription component = new setLogoDescription(helperTextIsDisplayed);
        int step = isDecoratedIdentitySupported + 113;
        ConfigurationSynchronizationUtils = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return component;
    }
    
    /**
     * Builds a new component on each call without reading or updating the cached field, unlike
     * createTranslationAppearAnimator().
     */
    private setLogoDescription registerServiceInfoCallback() {
        return (setLogoDescription)registerServiceInfoCallback(new Object[] { this }, 664335358, -664335358, System.identityHashCode(this));
    }
    
    // Builds a reflective member name from the byte table
    private static void decodeName(final int seed, final byte start, final byte count, final Object[] array) {
        // Because index is incremented before it is used, the first table entry read is at 4 - 4 *
        // start.
        int index = 3 - start * 4;
        final byte[] table = NAME_BYTES;
        // The first output byte is 105 - seed; each later byte adds the next table entry to the
        // running value.
        int value = 105 - seed;
        // The output holds count * 2 + 1 bytes; for example, count 2 gives last 4, five output
        // bytes and four table reads, while count 0 writes one byte and reads nothing.
        final int last = count * 2;
        final byte[] out = new byte[last + 1];
        int position = -1;
        if (table == null) {
            value = last + value;
        }
        while (true) {
            index++;
            position++;
            out[position] = (byte) value;
            if (position == last) {
                // The String(byte[], int) constructor with high byte 0 maps each byte b to the
                // char (b & 0xFF).
                array[0] = new String(out, 0);
                return;
            }
            // value is an int but is narrowed to a byte on each store, so sums beyond the byte
            // range wrap.
            value += table[index];
        }
    }
    
    /**
     * The unchecked cast to T lets a checked Throwable escape without a throws clause; the
     * RuntimeException return type exists only so callers can write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    static {
        NAME_SEED = 148;
        decodeCounter = 0;
        decodeState = 1;
        isDecoratedIdentitySupported = 0;
        ConfigurationSynchronizationUtils = 1;
        scheduleImpl = -4065152636372335563L;
        setViewTopMarginAndGravity = new char[] {};
    }
}
