/*
 * Wraps a byte array of keyset flag bits and reports contact, contactless, disabled and key-type
 * settings from bits in the first byte and, where bit 4 allows, the second byte, while the nested
 * Builder assembles the matching first-byte bits from a KeyType and three switches. Every accessor
 * also steps the static counters guardEven and guardOdd modulo 128, and several branch on the
 * parity of such a sum into a path that throws instead of returning. The static probeDeviceFlags
 * takes a Context, resolves class, method and field names at run time through the private decoders
 * function, decodeName and decodeShortName, queries the device reflectively and returns a
 * four-slot array whose last slot comes from a cached static call. The static initializer assigns
 * the decoder tables and counters, which every decoder reads.
 */
package com.assaabloy.seos.access.domain;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectiveLookup;
import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.BitOperation;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.runtime.support.IndexHolder;

import java.lang.reflect.Method;
import java.util.Set;

/**
 * Holds the raw flags octets of one keyset. Byte 0 carries bit 0 (key type), bit 1 (contact), bit
 * 2 (contactless), bit 4 and bit 6 (disabled); isSetInSecondByte reads byte 1 only after bit 4 of
 * byte 0 is set, but the even-parity branches of isContactlessEnabled and the static getKeyType
 * read flags[1] directly.
 */
public class KeysetFlags {

    /**
     * Bit index within byte 1, tested through isSetInSecondByte; when set, and no earlier test in
     * getKeyType matched, the key type is SHARED_SECRET.
     */
    protected static final int SECRET_KEY_FLAG = 5;
    /**
     * Bit index within byte 0 that isKeyDisabled reads and that Builder.commonFlags writes from
     * keyDisabled.
     */
    protected static final int DISABLED_BIT = 6;
    /**
     * Bit 1 of byte 0, read by isContactEnabled and written by commonFlags; AKE_KEY_BIT uses the
     * same index but in byte 1.
     */
    protected static final int CONTACT_FLAG_BIT = 1;
    /**
     * Bit 2 of byte 0; only the odd-parity path of isContactlessEnabled reports it.
     */
    protected static final int CONTACTLESS_FLAG_BIT = 2;
    /**
     * Bit 4 of byte 0; isSetInSecondByte returns false without touching byte 1 unless it is set,
     * so a one-byte array is accepted by the second-byte queries only while this bit is clear.
     */
    protected static final int TWO_OCTET_FLAGS_BIT = 4;
    /**
     * Bit 0 of byte 0; commonFlags writes KeyType.keyTypeFlag here, and the odd-parity path of
     * getKeyType reports PRIVACY_KEY when it is set.
     */
    protected static final int KEY_TYPE_BIT = 0;
    /**
     * Bit 1 of byte 1; when set, getKeyType yields AUTHENTICATION_KEY_AKE unless its first test
     * already returned PRIVACY_KEY.
     */
    protected static final int AKE_KEY_BIT = 1;

    /**
     * Every accessor indexes flags[0] without a length check, so an empty array makes them throw
     * ArrayIndexOutOfBoundsException, and some paths reach flags[1] as well.
     */
    protected final byte[] flags;

    /**
     * Stores the array returned by ArrayUtils.copy for the argument, not the argument reference
     * itself.
     */
    KeysetFlags(byte[] flags) {
        this.flags = ArrayUtils.copy(flags);
    }

    /**
     * Returns ArrayUtils.copy of flags when guardEven + 97 is odd; an even sum makes the copy,
     * discards it and throws NullPointerException through throw null. From the initial guardEven
     * of 0 the sum is 97, so the copy is returned and guardEven becomes (97 + 123) % 128 = 92.
     */
    public byte[] encode() {
        int next = guardEven + 97;
        guardOdd = next % 128;
        if (next % 2 == 0) {
            ArrayUtils.copy(flags);
            throw null;
        }
        byte[] byteArrayFlags = ArrayUtils.copy(flags);
        guardEven = (guardOdd + 123) % 128;
        return byteArrayFlags;
    }

    /**
     * Reports bit 1 of byte 0 with no branch on the counters; they are only stepped, guardEven
     * from guardOdd before the read and guardOdd from guardEven after it. From guardOdd 1 this
     * gives guardEven 74 and then guardOdd (74 + 109) % 128 = 55.
     */
    public boolean isContactEnabled() {
        guardEven = (guardOdd + 73) % 128;
        boolean r =  BitOperation.isBitSet(flags[0], CONTACT_FLAG_BIT);
        guardOdd = (guardEven + 109) % 128;
        return r;
    }

    /**
     * The parity of guardEven + 29 chooses the bit reported: odd reads CONTACTLESS_FLAG_BIT in
     * byte 0, even reads TWO_OCTET_FLAGS_BIT in byte 1, which needs a second byte. With guardEven
     * 0 the sum is 29, so byte 0 bit 2 is returned; after one encode call guardEven is 92 and the
     * sum 121 is odd too.
     */
    public boolean isContactlessEnabled() {
        int next = guardEven + 29;
        guardOdd = next % 128;
        return (next % 2 == 0) ? BitOperation.isBitSet(flags[1], TWO_OCTET_FLAGS_BIT) : BitOperation.isBitSet(flags[0], CONTACTLESS_FLAG_BIT);
    }

    /**
     * Reports bit 6 of byte 0 and steps both counters; from guardEven 0, guardOdd becomes 19 and
     * then guardEven (19 + 27) % 128 = 46.
     */
    public boolean isKeyDisabled() {
        guardOdd = (guardEven + 19) % 128;
        boolean r = BitOperation.isBitSet(flags[0], DISABLED_BIT);
        guardEven = (guardOdd + 27) % 128;
        return r;
    }

    /**
     * Returns flags.length when guardEven + 19 is odd and throws NullPointerException when it is
     * even. On success guardOdd is overwritten with (guardEven + 3) % 128, replacing the value set
     * from the sum, so from guardEven 0 it ends at 3 while guardEven is unchanged.
     */
    public int getFlagSize() {
        int state = guardEven;
        int next = state + 19;
        guardOdd = next % 128;
        if (next % 2 == 0) {
            int length = flags.length;
            throw null;
        }
        int length = flags.length;
        state += 3;
        guardOdd = state % 128;
        return length;
    }

    /**
     * Applies the static check below to this object's flags, stepping guardOdd before and
     * guardEven after a call that itself writes both counters.
     */
    boolean isSetInSecondByte(int FLAG) {
        guardOdd = (guardEven + 73) % 128;
        boolean r = isSetInSecondByte(flags, FLAG);
        guardEven = (guardOdd + 107) % 128;
        return r;

    }

    /**
     * Tests bit flag of byte 1 only when bit 4 of byte 0 is set; otherwise it returns false
     * without reading byte 1. When both bits are set the result is whether guardOdd + 55 is even.
     * From guardOdd 1 and guardEven 0: guardEven becomes 82, guardOdd (82 + 87) % 128 = 41, and 41
     * + 55 = 96 is even, so the result is true.
     */
    static boolean isSetInSecondByte(byte[] flags, int flag) {
        guardEven = (guardOdd + 81) % 128;
        if (BitOperation.isBitSet(flags[0], TWO_OCTET_FLAGS_BIT)) {
            guardOdd = (guardEven + 87) % 128;
            if (BitOperation.isBitSet(flags[1], flag)) {
                int next = guardOdd + 55;
                guardEven = next % 128;
                return next % 2 == 0;
            }
        }
        // Reached when bit 4 of byte 0 or the requested bit of byte 1 is clear.
        return false;
    }

    /**
     * Calls the static getKeyType on flags and returns its result when guardOdd + 103 is even; an
     * odd sum still evaluates it and then throws ArithmeticException. From guardOdd 1 the sum is
     * 104, so the type is returned.
     */
    public KeyType getKeyType() {
        int next = guardOdd + 103;
        guardEven = next % 128;
        byte[] currentFlags = flags;
        if (next % 2 != 0) {
            getKeyType(currentFlags);
            throw new ArithmeticException();
        }
        return getKeyType(currentFlags);
    }

    /**
     * Tests in a fixed order and returns the first match: PRIVACY_KEY, then AUTHENTICATION_KEY_AKE
     * if AKE_KEY_BIT is set in byte 1, then AUTHENTICATION_KEY if SECRET_KEY_FLAG is not set in
     * byte 1, else SHARED_SECRET. The byte-1 tests go through isSetInSecondByte, so with bit 4 of
     * byte 0 clear both are false and, for example, {0x00, 0x00} yields AUTHENTICATION_KEY;
     * SHARED_SECRET needs bit 4 of byte 0.
     */
    public static KeyType getKeyType(byte[] flags) {
        int next = guardEven + 99;
        guardOdd = next % 128;
        // The parity of guardEven + 99 picks the first test: odd reads KEY_TYPE_BIT of byte 0,
        // even reads AKE_KEY_BIT of byte 1 directly, without the bit-4 gate. With guardEven 0 the
        // sum 99 is odd.
        if (next % 2 == 0 ? BitOperation.isBitSet(flags[1], AKE_KEY_BIT) : BitOperation.isBitSet(flags[0], KEY_TYPE_BIT)) {
            guardOdd = (guardEven + 95) % 128;
            return KeyType.PRIVACY_KEY;
        } else if (isSetInSecondByte(flags, AKE_KEY_BIT)) {
            guardEven = (guardOdd + 89) % 128;
            return KeyType.AUTHENTICATION_KEY_AKE;
        } else if (!isSetInSecondByte(flags, SECRET_KEY_FLAG)) {
            KeyType type = KeyType.AUTHENTICATION_KEY;
            guardOdd = (guardEven + 47) % 128;
            return type;
        } else {
            return KeyType.SHARED_SECRET;
        }
    }

    /**
     * Type of key
     */
    public enum KeyType {
        /**
         * The key type used to establish authenticated secure channel
         */
        PRIVACY_KEY(1),

        /**
         * Identifies mutual authentication key (access key)
         */
        AUTHENTICATION_KEY(0),

        /**
         * Defines AuthenticatedKeyExchange protocol (with channel establishment)
         */
        AUTHENTICATION_KEY_AKE(0),

        /**
         * A shared secret instead of a key type (encrypted)
         */
        SHARED_SECRET(0);

        /**
         * Value that commonFlags writes to KEY_TYPE_BIT; only PRIVACY_KEY has 1, so the other
         * three constants give the same bit 0 and differ only in byte-1 bits, which commonFlags
         * does not write.
         */
        final int keyTypeFlag;

        KeyType(int keyTypeFlag) {
            this.keyTypeFlag = keyTypeFlag;
        }
    }

    /**
     * Builder for common part of flag
     *
     * @param <T> is to keep type of concrete builder
     */
    public static class Builder<T extends Builder> {
        /**
         * Set to false in the constructor; withKeyDisabled is its only setter and can only turn it
         * on.
         */
        protected boolean keyDisabled;
        /**
         * Boxed so that null means not yet chosen; contact and contactless have no default, and
         * commonFlags passes both to DataValidator.notNull before using them.
         */
        protected Boolean contact;
        protected Boolean contactless;


        /**
         * Package-private, so only classes in this package can create or extend the builder; it
         * assigns keyDisabled and leaves contact and contactless null.
         */
        Builder() {
            keyDisabled = false;
        }

        /**
         * Key is supported via contact reader slot
         *
         * @param on the flag value
         * @return current builder object
         */
        public T withContact(boolean on) {
            contact = on;
            // Unchecked cast back to the concrete builder type so chained calls keep the subclass;
            // the cast is erased, so a mismatched T fails as a ClassCastException where the caller
            // uses the result.
            return (T)this;
        }

        /**
         * Key is supported in a contactless manner
         *
         * @param on the flag value
         * @return current builder object
         */
        public T withContactless(boolean on) {
            contactless = on;
            return (T)this;
        }

        /**
         * By default key is enabled, by calling this method disabled state will be set during initialization.
         *
         * @return current builder object
         */
        public T withKeyDisabled() {
            keyDisabled = true;
            return (T)this;
        }

        /**
         * Common set of flags
         *
         * @return set of flags
         */
        int commonFlags(KeyType type) {
            // Both switches must have been set through withContact and withContactless before this
            // runs; contact is checked first.
            DataValidator.notNull(contact, "contact");
            DataValidator.notNull(contactless, "contactless");

            // Starts from 0 and passes the value through BitOperation.setBit once per bit: bit 0
            // from type.keyTypeFlag, bits 1 and 2 from the two switches, bit 6 from keyDisabled;
            // bit 4 and any second byte are not written here. For a privacy key with contact on,
            // contactless off and the key enabled, bits 0 and 1 are requested on and bits 2 and 6
            // off.
            int  flag = BitOperation.setBit(0,KEY_TYPE_BIT,type.keyTypeFlag);
            flag = BitOperation.setBit(flag,CONTACT_FLAG_BIT, contact);
            flag = BitOperation.setBit(flag,CONTACTLESS_FLAG_BIT, contactless);
            flag = BitOperation.setBit(flag, DISABLED_BIT, keyDisabled);
            return flag;
        }
    }

    // The result holds {int[] input, int[] output, null, int[] code}
    public static Object[] probeDeviceFlags(Context context, int value, int base) {
        // Every return builds a four-slot array: slot 0 holds value, slot 1 the output (value,
        // value XOR 1 or value XOR 0xA), slot 2 null, and slot 3 the int from a static three-int
        // method cached under key -92680163, called with base, a second argument of 0 or 16 and an
        // int mixed from value. A null context skips all device queries; otherwise a getter on
        // context, an int field of its result, a Set, Build.VERSION.SDK_INT and a string or long
        // lookup choose the return point.
        try {
            // An even guardEven + 123 throws NullPointerException, which the outer handler
            // rethrows; from guardEven 0 the sum is 123, odd, so the probe goes on.
            int guard = guardEven + 123;
            guardOdd = guard % 128;
            if (guard % 2 == 0) {
                throw null;
            }
            // Receives the exception from any reflective step that leaves the labelled block
            // failed; the code after that block throws its cause when there is one, else the
            // exception itself.
            Throwable failure;
            failed: {
                // With no context nothing on the device is queried: slot 1 keeps value and only
                // slot 3 is filled, from the cached call with second argument 0.
                if (context == null) {
                    Object[] result = new Object[4];
                    int[] inputSlot = new int[1];
                    int[] outputSlot = new int[1];
                    int[] codeSlot = new int[1];
                    result[0] = inputSlot;
                    inputSlot[0] = value;
                    result[1] = outputSlot;
                    result[2] = null;
                    result[3] = codeSlot;
                    outputSlot[0] = value;
                    int code;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (~(0x1818bdc0 | value) | 0x5450007) * 576 + 1615840902
                                + (~(~value | 0x1d5dbdc7) | 0x180091c0) * 576 - 616558656;
                        args[1] = 0;
                        args[0] = base;
                        // Every return path uses cache key -92680163: the first to miss loads the
                        // owner class through ReflectiveLookup.loadClass, takes the method name
                        // from decodeName, stores the Method, and all later calls on any path
                        // reuse it, so each branch's loadClass arguments are evaluated only on a
                        // miss.
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            Class owner = (Class) ReflectiveLookup.loadClass((char) Color.argb(0, 0, 0, 0),
                                    TextUtils.lastIndexOf("", '0', 0) + 1844,
                                    20 - (ViewConfiguration.getWindowTouchSlop() >> 8));
                            Object[] name = new Object[1];
                            decodeName((short) 0, 0, 0, name);
                            method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        // Static call with a null receiver; the Integer result is unboxed, and any
                        // exception, including InvocationTargetException, is stored in failure so
                        // its cause is rethrown after the block.
                        code = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable t) {
                        failure = t;
                        break failed;
                    }
                    ((int[]) result[3])[0] = code;
                    return result;
                }
                // inverted is the bitwise complement of value and feeds nearly every later
                // derivation in this method.
                int inverted;
                Object contextValue;
                try {
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    int zero = -(packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                    inverted = ~value;
                    int seedScaled = zero * 758 - 3948588 + (zero ^ inverted | zero & inverted) * -757;
                    int seedMasked = ~(zero & ~0x1467 | zero ^ 0xffffeb98 | value) * 1514;
                    int seedSum = (seedScaled & seedMasked) + (seedMasked | seedScaled);
                    int zeroInverted = ~zero;
                    int seedLow = ~(zeroInverted ^ 0xffffeb98 | zeroInverted & ~0x1467) | ~(inverted | 0xffffeb98);
                    int seedMask = zero | 0x1467;
                    int seedHigh = ~(seedMask ^ value | seedMask & value);
                    int seedMixed = (seedLow ^ seedHigh | seedLow & seedHigh) * 757;
                    int offsetBase = TextUtils.lastIndexOf("", '0', 0);
                    int lengthBase = Color.argb(0, 0, 0, 0);
                    Object[] className = new Object[1];
                    // The char seed, offset and length given to function are computed from value,
                    // inverted and results of platform calls; function writes the decoded class
                    // name into className[0], which Class.forName loads.
                    function((char) ((seedSum & seedMixed) + (seedMixed | seedSum)), offsetBase + 1,
                            (lengthBase ^ 0x17) + ((lengthBase & 0x17) << 1), className);
                    Class<?> contextClass = Class.forName((String) className[0]);
                    int keyZero = -(KeyEvent.getMaxKeyCode() >> 16);
                    int keyScaled = keyZero * 714;
                    int keySum = (0xfe5ec218 ^ keyScaled) + ((keyScaled & 0xfe5ec218) << 1);
                    int keyInverted = ~keyZero;
                    int keyLow = ~(keyInverted ^ inverted | keyInverted & inverted);
                    int keyMid = ~(keyInverted ^ 0x9605 | keyInverted & 0x9605);
                    int keyMask = keyZero | 0xffff69fa;
                    int keyMixed = (keyLow ^ keyMid | keyLow & keyMid | ~(keyMask ^ value | keyMask & value)) * -713;
                    int keyTotal = (keySum & keyMixed) + (keyMixed | keySum);
                    int keyHigh = ~(keyZero ^ 0xffff69fa | keyZero & ~0x9605 | value) * 1426;
                    char methodSeed = (char) ((keyTotal & keyHigh) + (keyHigh | keyTotal)
                            + ~(inverted ^ 0xffff69fa | inverted & ~0x9605) * 713);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    int velocityZero = ViewConfiguration.getMinimumFlingVelocity() >> 16;
                    int lengthScaled = velocityZero * 71;
                    int lengthSum = (lengthScaled & ~0x4d9) + (lengthScaled | 0xfffffb26);
                    int velocityInverted = ~velocityZero;
                    int lengthLow = ~(velocityInverted & 0x12 | velocityInverted ^ 0x12);
                    int lengthHigh = ~(value ^ 0x12 | value & 0x12);
                    int lengthMixed = (lengthLow ^ lengthHigh | lengthHigh & lengthLow) * -140;
                    int lengthMask = velocityZero ^ 0x12 | velocityZero & 0x12;
                    int lengthTotal = ((lengthSum | lengthMixed) << 1) - (lengthMixed ^ lengthSum)
                            + ~(lengthMask & value | lengthMask ^ value) * 70;
                    int lengthNot = ~(velocityZero ^ 0xffffffed | velocityZero & ~0x12);
                    int lengthMerged = lengthLow & lengthNot | lengthLow ^ lengthNot;
                    int lengthNone = ~(velocityZero | value);
                    int lengthExtra = (lengthMerged ^ lengthNone | lengthNone & lengthMerged) * 70;
                    Object[] methodName = new Object[1];
                    // The second decoded name is looked up as a public method of that class.
                    function(methodSeed, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 22,
                            ((lengthTotal | lengthExtra) << 1) - (lengthExtra ^ lengthTotal), methodName);
                    // getMethod with null parameter types finds a public no-argument method and
                    // invoke with null arguments calls it on context; the returned object is the
                    // one whose int field is tested below.
                    contextValue = contextClass.getMethod((String) methodName[0], null).invoke(context, null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                int repeatZero = ViewConfiguration.getKeyRepeatDelay() >> 16;
                char fieldOwnerSeed = (char) (((0xac45 | repeatZero) << 1) - (repeatZero ^ 0xac45));
                int alphaZero = -Color.argb(0, 0, 0, 0);
                int offsetScaled = alphaZero * -300;
                int offsetSum = (offsetScaled ^ 0x305e) + ((offsetScaled & 0x305e) << 1);
                int offsetMask = alphaZero ^ 0x29 | alphaZero & 0x29;
                int offsetHigh = ~(offsetMask ^ value | offsetMask & value) * -301;
                int offsetLow = ~(value ^ 0xffffffd6 | value & ~0x29);
                int offsetNone = ~(inverted | alphaZero);
                int alphaInverted = ~alphaZero;
                int bitsPerPixel = ImageFormat.getBitsPerPixel(0);
                int sizeBase = bitsPerPixel * -519 + 18235;
                int bitsInverted = ~bitsPerPixel;
                int sizeMask = bitsInverted ^ 0xffffffdc | bitsInverted & ~0x23;
                int sizeLow = ~(sizeMask ^ inverted | sizeMask & inverted);
                int sizeHigh = ~(value ^ 0x23 | value & 0x23);
                int sizeMixed = (sizeLow ^ sizeHigh | sizeHigh & sizeLow) * 520;
                int sizeSum = ((sizeBase | sizeMixed) << 1) - (sizeMixed ^ sizeBase);
                int sizeNone = ~(bitsPerPixel ^ value | bitsPerPixel & value);
                int sizeScaled = (~(inverted | 0xffffffdc) | sizeNone) * -1040;
                int sizeInverted = ~(bitsInverted | inverted);
                int sizeNot = ~(bitsPerPixel & ~0x23 | bitsPerPixel ^ 0xffffffdc);
                int sizeMerged = sizeNot & sizeInverted | sizeInverted ^ sizeNot;
                Object[] fieldOwnerName = new Object[1];
                // Decodes the name of the class that declares the int field read below.
                function(fieldOwnerSeed, (offsetSum ^ offsetHigh) + ((offsetHigh & offsetSum) << 1)
                        + (offsetLow ^ offsetNone | offsetLow & offsetNone) * -301
                        + (~(alphaInverted ^ value | alphaInverted & value) | 0xffffffd6) * 301,
                        (sizeSum ^ sizeScaled) + ((sizeScaled & sizeSum) << 1)
                        + (sizeMerged & sizeNone | sizeMerged ^ sizeNone) * 520, fieldOwnerName);
                Class<?> fieldOwner = Class.forName((String) fieldOwnerName[0]);
                int lastIndex = TextUtils.lastIndexOf("", '0', 0, 0);
                int fieldSeedBase = lastIndex * 236 + 11848005;
                int lastIndexInverted = ~lastIndex;
                int fieldSeedLow = (~(lastIndexInverted ^ inverted | lastIndexInverted & inverted) | 0x6243) * -235;
                int fieldSeedHigh = ~(lastIndexInverted ^ value | lastIndexInverted & value);
                int fieldSeedNot = ~(lastIndex | 0xffff9dbc);
                int fieldSeedMask = lastIndexInverted & 0x6243 | lastIndexInverted ^ 0x6243;
                int fieldSeedNone = ~(fieldSeedMask ^ value | fieldSeedMask & value);
                int priorityZero = -(android.os.Process.getThreadPriority(0) + 20 >> 6);
                int defaultSize = View.getDefaultSize(0, 0);
                Object[] fieldName = new Object[1];
                // Decodes the field name; getField finds only public fields, and the field is read
                // from contextValue.
                function((char) ((fieldSeedBase & fieldSeedLow) + (fieldSeedBase | fieldSeedLow)
                        - ~((fieldSeedHigh & 0x6243 | fieldSeedHigh ^ 0x6243) * -470) - 1
                        + (fieldSeedNot & fieldSeedNone | fieldSeedNone ^ fieldSeedNot) * 235),
                        (priorityZero ^ 0x4b) + ((priorityZero & 0x4b) << 1), defaultSize + 5, fieldName);
                Object[] result;
                // The bit with value 2 of that int field makes the first split: set gives slot 1 =
                // value XOR 1 and second argument 16, clear gives slot 1 = value and argument 0.
                if ((fieldOwner.getField((String) fieldName[0]).getInt(contextValue) & 2) != 0) {
                    result = new Object[4];
                    int[] inputSlot = new int[1];
                    int[] outputSlot = new int[1];
                    int[] codeSlot = new int[1];
                    result[0] = inputSlot;
                    inputSlot[0] = value;
                    result[1] = outputSlot;
                    result[2] = null;
                    result[3] = codeSlot;
                    // ~(value & 1) & (value | 1) equals value XOR 1, so only bit 0 changes: value
                    // 6 gives 7 and 7 gives 6.
                    outputSlot[0] = ~(value & 1) & (value | 1);
                    int code;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (0x8b3b37c | value) * -50 + 1755154250
                                + (~(0xf7cedff7 | value) | ~(0xbb7ff7d | inverted)) * 50
                                + (~(0x8b3b37c | inverted) | (~(0x386df75 | inverted) | 0xf4480082)) * 50;
                        args[1] = 16;
                        args[0] = base;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            Class owner = (Class) ReflectiveLookup.loadClass(
                                    (char) (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                    1843 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                    Color.rgb(0, 0, 0) + 16777236);
                            Object[] name = new Object[1];
                            decodeName((short) 0, 0, 0, name);
                            method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        code = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable t) {
                        failure = t;
                        break failed;
                    }
                    ((int[]) result[3])[0] = code;
                } else {
                    result = new Object[4];
                    int[] inputSlot = new int[1];
                    int[] outputSlot = new int[1];
                    int[] codeSlot = new int[1];
                    result[0] = inputSlot;
                    inputSlot[0] = value;
                    result[1] = outputSlot;
                    result[2] = null;
                    result[3] = codeSlot;
                    outputSlot[0] = value;
                    int code;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (~(0xd75a8819 | inverted) | 0x8855420 | ~(0x2378a3df | inverted)) * -1136 - 2136784554
                                + (~(0xd75a8819 | value) | ~(0x2378a3df | value) | ~(0xfca77fe6 | inverted)) * -568
                                + (~(0x28a577e6 | inverted) | ~(0xdc875c20 | inverted) | ~(0xf77aabdf | value)) * 568;
                        args[1] = 0;
                        args[0] = base;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            Class owner = (Class) ReflectiveLookup.loadClass((char) (complexToFraction > 0.0F ? 1
                                    : complexToFraction == 0.0F ? 0 : -1),
                                    1843 - ExpandableListView.getPackedPositionGroup(0L),
                                    (ViewConfiguration.getScrollBarSize() >> 8) + 20);
                            Object[] name = new Object[1];
                            decodeName((short) 0, 0, 0, name);
                            method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        code = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable t) {
                        failure = t;
                        break failed;
                    }
                    ((int[]) result[3])[0] = code;
                    int state = guardEven;
                    int next = (state & 0x47) + (state | 0x47);
                    guardOdd = next % 128;
                    int parity = next % 2;
                }
                // Only the bit-2 branch changes slot 1, so that result is returned at once; (state
                // & 1) + (state | 1) is state + 1, and an even sum throws ArithmeticException,
                // while from guardEven 0 the sum 1 is odd and the result is returned.
                if (((int[]) result[1])[0] != value) {
                    int state = guardEven;
                    int next = (state & 1) + (state | 1);
                    guardOdd = next % 128;
                    if (next % 2 == 0) {
                        throw new ArithmeticException();
                    }
                    return result;
                }
                // Otherwise the probe goes on with a Set from a static no-argument method cached
                // under key -1309175216.
                Set available;
                try {
                    Object method = ReflectiveLookup.methodCache.get(-1309175216);
                    if (method == null) {
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        char ownerSeed = (char) ((packedPositionForChild < 0L ? -1
                                : packedPositionForChild == 0L ? 0 : 1) + 1);
                        int ownerIndex = 1529 - TextUtils.indexOf("", '0');
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Class owner = (Class) ReflectiveLookup.loadClass(ownerSeed, ownerIndex,
                                (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 17);
                        Object[] name = new Object[1];
                        decodeName((short) 0, 0, 0, name);
                        method = owner.getMethod((String) name[0], null);
                        ReflectiveLookup.methodCache.put(-1309175216, method);
                    }
                    // Static call with no arguments; the raw Set is compared below with contains,
                    // which uses equals.
                    available = (Set) ((Method) method).invoke(null, null);
                } catch (Throwable t) {
                    failure = t;
                    break failed;
                }
                // Loads the class whose decoded static field value is looked up in available.
                char constantOwnerSeed = (char) Color.alpha(0);
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                Class constantOwner = (Class) ReflectiveLookup.loadClass(constantOwnerSeed,
                        (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 1530,
                        TextUtils.lastIndexOf("", '0', 0) + 19);
                Object[] constantName = new Object[1];
                decodeName((short) 0, 0, 2, constantName);
                // Reaches the API level 30 check when either of two static field values is in
                // available; if neither is, the labelled block is left and that check is skipped.
                sdkCheck: {
                    // get(null) reads a static field, and the boxed value is matched by equals
                    // inside contains.
                    if (!available.contains(constantOwner.getField((String) constantName[0]).get(null))) {
                        int state = guardEven;
                        // (state ^ 0x4b) + ((state & 0x4b) << 1) is state + 0x4b; an even sum
                        // repeats a field lookup and then throws NullPointerException.
                        int next = (state ^ 0x4b) + ((state & 0x4b) << 1);
                        guardOdd = next % 128;
                        if (next % 2 == 0) {
                            long packedPositionForGroupAgain = ExpandableListView.getPackedPositionForGroup(0);
                            Class deadOwner = (Class) ReflectiveLookup.loadClass((char) (packedPositionForGroupAgain < 0L ? -1
                                    : packedPositionForGroupAgain == 0L ? 0 : 1), 1529 - TextUtils.indexOf("", '0', 0, 0),
                                    (ViewConfiguration.getLongPressTimeout() >> 16) + 18);
                            Object[] deadName = new Object[1];
                            decodeName((short) 0, 0, 0, deadName);
                            available.contains(deadOwner.getField((String) deadName[0]).get(null));
                            throw null;
                        }
                        char otherSeed = (char) (TextUtils.indexOf("", '0', 0) + 1);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        Class otherOwner = (Class) ReflectiveLookup.loadClass(otherSeed,
                                (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 1529,
                                17 - (byte) KeyEvent.getModifierMetaStateMask());
                        Object[] otherName = new Object[1];
                        decodeName((short) 0, 0, 0, otherName);
                        if (!available.contains(otherOwner.getField((String) otherName[0]).get(null))) {
                            break sdkCheck;
                        }
                    }
                    // On API level 30 with a match above, slot 1 keeps value and the cached call
                    // receives 0 as its second argument.
                    if (Build.VERSION.SDK_INT == 30) {
                        Object[] sdkResult = new Object[4];
                        int[] inputSlot = new int[1];
                        int[] outputSlot = new int[1];
                        int[] codeSlot = new int[1];
                        sdkResult[0] = inputSlot;
                        inputSlot[0] = value;
                        sdkResult[1] = outputSlot;
                        sdkResult[2] = null;
                        sdkResult[3] = codeSlot;
                        outputSlot[0] = value;
                        int code;
                        try {
                            Object[] args = new Object[3];
                            args[2] = (~(0xea844da8 | value) | ~(0xefb121af | inverted)) * -1808 + 2021369158
                                    + (~(0xfacedff8 | value) | ~(0xfffbb3ff | inverted)) * 904
                                    + (~(value | 0x104ede50) | 0x104a9250 | ~(0x157bb257 | inverted)) * 904;
                            args[1] = 0;
                            args[0] = base;
                            Object method = ReflectiveLookup.methodCache.get(-92680163);
                            if (method == null) {
                                Class owner = (Class) ReflectiveLookup.loadClass((char) KeyEvent.keyCodeFromString(""),
                                        1843 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                        (ViewConfiguration.getTapTimeout() >> 16) + 20);
                                Object[] name = new Object[1];
                                decodeName((short) 0, 0, 0, name);
                                method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                                ReflectiveLookup.methodCache.put(-92680163, method);
                            }
                            code = ((Integer) ((Method) method).invoke(null, args)).intValue();
                        } catch (Throwable t) {
                            failure = t;
                            break failed;
                        }
                        ((int[]) sdkResult[3])[0] = code;
                        return sdkResult;
                    }
                }
                // The labels separate two outcomes: leaving notDetected builds the result with
                // value unchanged and argument 0, leaving detected builds the value XOR 0xA result
                // with argument 16.
                detected: {
                    notDetected: {
                        boolean matches;
                        compared: {
                            long lookupValue;
                            try {
                                // On API level 33 and below a string from a static String-argument
                                // method is compared with a second decoded string; on later levels
                                // a long from a static String-to-Long method is tested
                                // arithmetically.
                                if (Build.VERSION.SDK_INT <= 33) {
                                    char querySeed = (char) (-TextUtils.lastIndexOf("", '0', 0, 0) - 1);
                                    int jumpZero = ViewConfiguration.getJumpTapTimeout() >> 16;
                                    int queryScaled = jumpZero * -559;
                                    int querySum = (0xecac ^ queryScaled) + ((queryScaled & 0xecac) << 1);
                                    int queryLow = ~(inverted ^ jumpZero | inverted & jumpZero) * -560;
                                    int queryTotal = ((querySum | queryLow) << 1) - (queryLow ^ querySum);
                                    int queryMask = jumpZero | 0xffffff93;
                                    int queryHigh = ~(queryMask ^ value | queryMask & value) * -560;
                                    int jumpInverted = ~jumpZero;
                                    int queryNot = ~(jumpInverted ^ 0x6c | jumpInverted & 0x6c);
                                    int queryNone = ~(inverted ^ 0x6c | inverted & 0x6c);
                                    int scrollDefaultDelay = ViewConfiguration.getScrollDefaultDelay();
                                    Object[] queryKey = new Object[1];
                                    function(querySeed, (queryTotal ^ queryHigh) + ((queryHigh & queryTotal) << 1)
                                            - ~((queryNot ^ queryNone | queryNot & queryNone) * 560) - 1,
                                            (scrollDefaultDelay >> 16) + 13, queryKey);
                                    String key = (String) queryKey[0];
                                    Object queryResult;
                                    try {
                                        Object[] args = {key};
                                        // Cached under key 750495215: a static method taking one
                                        // String, invoked with the decoded key.
                                        Object method = ReflectiveLookup.methodCache.get(750495215);
                                        if (method == null) {
                                            Class owner = (Class) ReflectiveLookup.loadClass((char) (15697
                                                    - (byte) KeyEvent.getModifierMetaStateMask()),
                                                    KeyEvent.keyCodeFromString("") + 1642,
                                                    KeyEvent.normalizeMetaState(0) + 18);
                                            Object[] name = new Object[1];
                                            decodeName((short) 0, 0, 1, name);
                                            method = owner.getMethod((String) name[0], String.class);
                                            ReflectiveLookup.methodCache.put(750495215, method);
                                        }
                                        queryResult = ((Method) method).invoke(null, args);
                                    } catch (Throwable t) {
                                        Throwable cause = t.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw t;
                                    }
                                    int threadPriority = android.os.Process.getThreadPriority(0);
                                    int expectedScaled = threadPriority * -1187;
                                    int expectedLow = ~(threadPriority & ~0x14 | threadPriority ^ 0xffffffeb);
                                    int expectedNone = ~(inverted | threadPriority);
                                    int expectedSum = ((expectedScaled | 0x2e7c) << 1) - (expectedScaled ^ 0x2e7c)
                                            - ~((expectedLow & expectedNone | expectedNone ^ expectedLow) * -1188) - 1;
                                    int priorityInverted = ~threadPriority;
                                    int expectedHigh = ~(priorityInverted ^ value | priorityInverted & value);
                                    int expectedNot = ~(inverted ^ 0x14 | inverted & 0x14);
                                    int expectedMixed = (expectedHigh ^ expectedLow | expectedLow & expectedHigh | expectedNot) * 594;
                                    int expectedTotal = (expectedSum & expectedMixed) + (expectedMixed | expectedSum);
                                    int expectedInner = ~(priorityInverted ^ inverted | priorityInverted & inverted);
                                    int expectedOuter = ~(priorityInverted ^ 0x14 | priorityInverted & 0x14);
                                    int expectedMerged = expectedOuter ^ expectedInner | expectedInner & expectedOuter;
                                    int expectedExtra = (expectedMerged ^ expectedNot | expectedMerged & expectedNot) * 594;
                                    char expectedSeed = (char) (((expectedTotal | expectedExtra) << 1)
                                            - (expectedExtra ^ expectedTotal) >> 6);
                                    int red = Color.red(0);
                                    int redScaled = red * 989;
                                    int redLow = ~(inverted | 0xffffff86 | red);
                                    int redHigh = ~(red ^ 0x79 | red & 0x79 | value);
                                    int redTotal = (0xfffe2d7d ^ redScaled) + ((redScaled & ~0x1d282) << 1)
                                            - ~((redLow & redHigh | redLow ^ redHigh) * 988) - 1
                                            - ~((red ^ 0xffffff86 | red & ~0x79) * -988) - 1;
                                    int redInverted = ~red;
                                    int redNot = ~(redInverted ^ 0xffffff86 | redInverted & ~0x79);
                                    int redNone = ~(value & ~0x79 | value ^ 0xffffff86);
                                    int redMerged = redNot ^ redNone | redNot & redNone;
                                    int redMask = red ^ inverted | red & inverted;
                                    int redOuter = ~(redMask ^ 0x79 | redMask & 0x79);
                                    int redExtra = (redMerged ^ redOuter | redMerged & redOuter) * 988;
                                    int alpha = Color.alpha(0);
                                    int alphaScaled = alpha * 141;
                                    int alphaSum = ((alphaScaled | 0xfffffee9) << 1) - (alphaScaled ^ 0xfffffee9)
                                            - ~((value | 1) * 140) - 1;
                                    int alphaNot = ~alpha;
                                    int alphaMask = alphaNot ^ 1 | alphaNot & 1;
                                    int alphaMaskInverted = ~alphaMask;
                                    int alphaNone = ~(inverted ^ 1 | inverted & 1);
                                    int alphaMixed = (alphaMaskInverted ^ alphaNone | alphaMaskInverted & alphaNone) * -280;
                                    int alphaTotal = (alphaSum ^ alphaMixed) + ((alphaSum & alphaMixed) << 1);
                                    int alphaLow = ~(alpha & ~1 | alpha ^ 0xfffffffe);
                                    int alphaHigh = ~(alpha | inverted);
                                    int alphaMerged = alphaHigh ^ alphaLow | alphaLow & alphaHigh;
                                    int alphaOuter = ~(alphaMask ^ value | alphaMask & value);
                                    int alphaExtra = (alphaOuter ^ alphaMerged | alphaMerged & alphaOuter) * 140;
                                    Object[] expected = new Object[1];
                                    function(expectedSeed, (redTotal & redExtra) + (redExtra | redTotal),
                                            ((alphaTotal | alphaExtra) << 1) - (alphaExtra ^ alphaTotal), expected);
                                    // A null query result makes equals throw NullPointerException,
                                    // which the catch of Exception below turns into the
                                    // not-detected outcome, as it does any other Exception from
                                    // either lookup.
                                    matches = queryResult.equals((String) expected[0]);
                                    break compared;
                                }
                                int lookupSeedBase = Color.argb(0, 0, 0, 0);
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                int zoomSign = -(zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                                int zoomInverted = ~zoomSign;
                                int lookupNot = ~(zoomInverted ^ 0xffffffae | zoomInverted & ~0x51);
                                int lookupMask = zoomSign & 0x51 | zoomSign ^ 0x51;
                                int lookupNone = ~(lookupMask ^ value | lookupMask & value);
                                int lookupSum = zoomSign * -755 - 61155 + lookupNot * 1512
                                        + (lookupNot ^ lookupNone | lookupNot & lookupNone) * -756;
                                int lookupHigh = (lookupMask & inverted | lookupMask ^ inverted) * 756;
                                int metaValue = -(byte) KeyEvent.getModifierMetaStateMask();
                                Object[] lookupKey = new Object[1];
                                function((char) (((0xb369 | lookupSeedBase) << 1) - (lookupSeedBase ^ 0xb369)),
                                        (lookupSum ^ lookupHigh) + ((lookupSum & lookupHigh) << 1),
                                        (metaValue & 0x1b) + (metaValue | 0x1b), lookupKey);
                                String key = (String) lookupKey[0];
                                try {
                                    Object[] args = {key};
                                    // Cached under key 2028288649; the Long result is unboxed, so
                                    // a null return throws NullPointerException and is handled
                                    // like any other Exception below.
                                    Object method = ReflectiveLookup.methodCache.get(2028288649);
                                    if (method == null) {
                                        char ownerSeed = (char) (Color.argb(0, 0, 0, 0) + 64511);
                                        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                                        Class owner = (Class) ReflectiveLookup.loadClass(ownerSeed,
                                                (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1)
                                                + 1453, TextUtils.indexOf("", "", 0, 0) + 19);
                                        // The length of nameTable becomes the base argument of
                                        // decodeName, so the starting byte of the decoded name
                                        // depends on it.
                                        byte tableLength = (byte) nameTable.length;
                                        Object[] name = new Object[1];
                                        decodeName((short) 0, 0, tableLength, name);
                                        method = owner.getMethod((String) name[0], String.class);
                                        ReflectiveLookup.methodCache.put(2028288649, method);
                                    }
                                    lookupValue = ((Long) ((Method) method).invoke(null, args)).longValue();
                                } catch (Throwable t) {
                                    Throwable cause = t.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw t;
                                }
                            } catch (Exception ignored) {
                                break notDetected;
                            }
                            // value is widened so the mixing runs in 64 bits, and the terms can
                            // carry into the upper word that the test below reads.
                            long widened = value;
                            long lookupInverted = ~lookupValue;
                            long mixed = 302L * lookupValue + 308832284400L
                                    + ~(lookupValue | 0xffffffffc2a3fa4cL | widened) * -301L
                                    + (~(lookupInverted | widened) | ~(~widened | 0xffffffffc2a3fa4cL)) * -301L
                                    + (~(0x3d5c05b3L | widened) | lookupInverted) * 301L + 1685752353L;
                            // Precedence groups this as ((high word & maskA) | (low word & maskB))
                            // == 1, with both masks derived from value; 1 leads to the detected
                            // outcome, anything else to not detected.
                            if (((int) (mixed >> 32) & (~(0x729530ea | inverted) | 0xc83f8695) * -602 - 2120070211
                                    + (~(0x729530ea | value) | 0x882a8615 | ~(0xcd7fcf95 | inverted)) * -301
                                    + ~(0xc83f8695 | inverted) * 301 | (int) mixed
                                    & (0xeb5aefea | inverted) * 184 + 958919389
                                    + (~(0xcb586da0 | inverted) | 0xea5aaeea) * 184)
                                    == 1) {
                                // (state & 7) + (state | 7) is state + 7, so guardEven becomes
                                // (guardOdd + 7) % 128 before leaving through detected.
                                int state = guardOdd;
                                guardEven = ((state & 7) + (state | 7)) % 128;
                                break detected;
                            }
                            guardEven = (guardOdd + 41) % 128;
                            break notDetected;
                        }
                        // Reached only from the string comparison on API level 33 and below.
                        if (matches) {
                            break detected;
                        }
                    }
                    // Default outcome: slot 1 keeps value and the cached call receives 0 as its
                    // second argument.
                    Object[] defaultResult = new Object[4];
                    int[] inputSlot = new int[1];
                    int[] outputSlot = new int[1];
                    int[] codeSlot = new int[1];
                    defaultResult[0] = inputSlot;
                    inputSlot[0] = value;
                    defaultResult[1] = outputSlot;
                    defaultResult[2] = null;
                    defaultResult[3] = codeSlot;
                    outputSlot[0] = value;
                    int code;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (~(0xedd147f1 | inverted) | 0xd01e407) * -865 + 1751923292
                                + ~(value | 0x122eb80e) * 865
                                + (~(0xd01e407 | inverted) | ~(0x122eb80e | inverted)) * 865;
                        args[1] = 0;
                        args[0] = base;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            char ownerSeed = (char) KeyEvent.getDeadChar(0, 0);
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            long elapsedRealtimeNanosAgain = SystemClock.elapsedRealtimeNanos();
                            Class owner = (Class) ReflectiveLookup.loadClass(ownerSeed,
                                    (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 1842,
                                    (elapsedRealtimeNanosAgain < 0L ? -1 : elapsedRealtimeNanosAgain == 0L ? 0 : 1) + 19);
                            Object[] name = new Object[1];
                            decodeName((short) 0, 0, 0, name);
                            method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        code = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable t) {
                        failure = t;
                        break failed;
                    }
                    ((int[]) defaultResult[3])[0] = code;
                    guardOdd = (guardEven + 43) % 128;
                    return defaultResult;
                }
                // (state ^ 0x67) + ((state & 0x67) << 1) is state + 0x67, so guardEven becomes
                // (guardOdd + 103) % 128.
                int state = guardOdd;
                guardEven = ((state ^ 0x67) + ((state & 0x67) << 1)) % 128;
                Object[] detectedResult = new Object[4];
                int[] inputSlot = new int[1];
                int[] outputSlot = new int[1];
                int[] codeSlot = new int[1];
                detectedResult[0] = inputSlot;
                inputSlot[0] = value;
                detectedResult[1] = outputSlot;
                detectedResult[2] = null;
                detectedResult[3] = codeSlot;
                // value & ~0xA | inverted & 0xA flips bits 1 and 3, giving value XOR 0xA: value 6
                // gives 12 and 12 gives 6.
                outputSlot[0] = value & ~0xa | inverted & 0xa;
                int code;
                try {
                    Object[] args = new Object[3];
                    args[2] = ~(0xdd7f7e99 | inverted) * -783 + 608126719
                            + (~(0xd17a4a90 | inverted) | 0xcc4d7689) * 783;
                    // Second argument 16, as in the bit-2 branch; every other return passes 0.
                    args[1] = 16;
                    args[0] = base;
                    Object method = ReflectiveLookup.methodCache.get(-92680163);
                    if (method == null) {
                        float distance = PointF.length(0.0F, 0.0F);
                        Class owner = (Class) ReflectiveLookup.loadClass((char) (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1),
                                Color.rgb(0, 0, 0) + 16779059, 20 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                        Object[] name = new Object[1];
                        decodeName((short) 0, 0, 0, name);
                        method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(-92680163, method);
                    }
                    code = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable t) {
                    failure = t;
                    break failed;
                }
                ((int[]) detectedResult[3])[0] = code;
                return detectedResult;
            }
            // Shared exit for failures stored in failure: the cause is preferred, so an
            // InvocationTargetException from Method.invoke surfaces as the exception the target
            // threw.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Opaque predicate counters
    private static int guardEven;
    /**
     * Paired with guardEven; each step sets one from the other plus a constant, modulo 128, and
     * several branches test the parity of such a sum. Both are static, so calls on all instances
     * share them.
     */
    private static int guardOdd;
    /**
     * Used only by function, stepped and tested the same way as the guard pair; the static block
     * starts them at 0 and 1.
     */
    private static int decodeGuardEven;
    private static int decodeGuardOdd;
    /**
     * Source characters for function, read at offset + index or index * offset depending on
     * parity.
     */
    private static char[] charTable;
    /**
     * Passed as the third argument of the per-character call in function.
     */
    private static long charKey;
    /**
     * Byte deltas read by decodeName from index 2 * position + 4 upward.
     */
    private static byte[] nameTable;
    private static int nameTableMark;
    /**
     * Byte deltas read by decodeShortName with the same starting index rule.
     */
    private static byte[] shortNameTable;
    private static int shortNameTableMark;

    static {
        // Runs once when the class initializes and assigns both byte tables and all counters
        // before any method can read them.
        initShortNameTable();
        decodeGuardEven = 0;
        decodeGuardOdd = 1;
        initNameTable();
        guardEven = 0;
        guardOdd = 1;
        charTable = new char[]{};
        charKey = 448945417542344308L;
    }

    // Decodes an encoded string from charTable into out[0]
    private static  void function(char seed, int offset, int length, Object[] out) {
        // Two passes over length positions. The first reads charTable at offset + index (odd
        // decodeGuardEven + 21) or index * offset (even), maps the char through a cached static
        // int-to-long method, then through a cached static method taking the mapped value, the
        // index, charKey and seed, and stores the long in values. The second pass narrows each
        // long to a char. A third cached method receiving indexHolder twice is the only code here
        // that can change indexHolder.index, so both loops rely on it to advance; length 0 skips
        // both.
        try {
            IndexHolder indexHolder = new IndexHolder();
            // A negative length throws NegativeArraySizeException here, before any table read.
            long[] values = new long[length];
            indexHolder.index = 0;
            Throwable failure;
            while (true) {
                if (indexHolder.index >= length) {
                    char[] chars = new char[length];
                    indexHolder.index = 0;
                    while (true) {
                        if (indexHolder.index >= length) {
                            String text = new String(chars);
                            // Once the string is built, an odd decodeGuardOdd + 79 throws
                            // ArithmeticException instead of writing out[0]; from decodeGuardOdd 1
                            // the sum 80 is even and the string is stored.
                            int next = decodeGuardOdd + 79;
                            decodeGuardEven = next % 128;
                            if (next % 2 != 0) {
                                throw new ArithmeticException();
                            }
                            out[0] = text;
                            return;
                        }
                        int next = decodeGuardEven + 43;
                        decodeGuardOdd = next % 128;
                        // An even decodeGuardEven + 43 stores the char, runs the advance call and
                        // then throws NullPointerException through throw null, which the outer
                        // handler rethrows.
                        if (next % 2 == 0) {
                            // The cast keeps only the low 16 bits of the decoded long.
                            chars[indexHolder.index] = (char) (int) values[indexHolder.index];
                            try {
                                Object[] args = {indexHolder, indexHolder};
                                Object method = ReflectiveLookup.methodCache.get(-1271829362);
                                if (method == null) {
                                    char ownerSeed = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
                                    int ownerIndex = 1285 - ExpandableListView.getPackedPositionChild(0L);
                                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    Class owner = (Class) ReflectiveLookup.loadClass(ownerSeed, ownerIndex,
                                            28
                                            - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
                                    Object[] name = new Object[1];
                                    decodeShortName(0, (byte) 1, (byte) 0, name);
                                    method = owner.getMethod((String) name[0], Object.class, Object.class);
                                    ReflectiveLookup.methodCache.put(-1271829362, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                failure = t;
                                // This break leaves the second-pass loop, and the break after that
                                // loop then leaves the outer one so the failure is thrown.
                                break;
                            }
                            throw null;
                        }
                        chars[indexHolder.index] = (char) (int) values[indexHolder.index];
                        try {
                            Object[] args = {indexHolder, indexHolder};
                            Object method = ReflectiveLookup.methodCache.get(-1271829362);
                            if (method == null) {
                                Class owner = (Class) ReflectiveLookup.loadClass((char) TextUtils.indexOf("", "", 0),
                                        (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1286,
                                        27 - (ViewConfiguration.getLongPressTimeout() >> 16));
                                Object[] name = new Object[1];
                                decodeShortName(0, (byte) 1, (byte) 0, name);
                                method = owner.getMethod((String) name[0], Object.class, Object.class);
                                ReflectiveLookup.methodCache.put(-1271829362, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            break;
                        }
                    }
                    break;
                }
                int next = decodeGuardEven + 21;
                decodeGuardOdd = next % 128;
                if (next % 2 == 0) {
                    int position = indexHolder.index;
                    // Index times offset; with offset 0 every position reads charTable[0].
                    char encoded = charTable[indexHolder.index * offset];
                    long mapped;
                    try {
                        Object[] args = {(int) encoded};
                        Object method = ReflectiveLookup.methodCache.get(-1686882066);
                        if (method == null) {
                            char ownerSeed = (char) (47456 - android.os.Process.getGidForName(""));
                            int ownerIndex = View.combineMeasuredStates(0, 0) + 1149;
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            Class owner = (Class) ReflectiveLookup.loadClass(ownerSeed, ownerIndex,
                                    (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 18);
                            Object[] name = new Object[1];
                            decodeShortName(0, (byte) 0, (byte) 0, name);
                            method = owner.getMethod((String) name[0], int.class);
                            ReflectiveLookup.methodCache.put(-1686882066, method);
                        }
                        mapped = ((Long) ((Method) method).invoke(null, args)).longValue();
                    } catch (Throwable t) {
                        failure = t;
                        break;
                    }
                    long index = indexHolder.index;
                    long key = charKey;
                    long decoded;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) seed;
                        args[2] = key;
                        args[1] = index;
                        args[0] = mapped;
                        Object method = ReflectiveLookup.methodCache.get(-489853958);
                        if (method == null) {
                            Class owner = (Class) ReflectiveLookup.loadClass((char) (TextUtils.lastIndexOf("", '0', 0) + 58378),
                                    (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1021,
                                    18 - (android.os.Process.myPid() >> 22));
                            Object[] name = new Object[1];
                            decodeShortName(0, (byte) 2, (byte) 0, name);
                            method = owner.getMethod((String) name[0], long.class, long.class, long.class, int.class);
                            ReflectiveLookup.methodCache.put(-489853958, method);
                        }
                        decoded = ((Long) ((Method) method).invoke(null, args)).longValue();
                    } catch (Throwable t) {
                        failure = t;
                        break;
                    }
                    // position was saved before the calls, so the value lands in the slot being
                    // decoded even if a call changed indexHolder.index.
                    values[position] = decoded;
                    try {
                        Object[] args = {indexHolder, indexHolder};
                        Object method = ReflectiveLookup.methodCache.get(-1271829362);
                        if (method == null) {
                            Class owner = (Class) ReflectiveLookup.loadClass((char) (-1 - TextUtils.indexOf("", '0', 0)),
                                    MotionEvent.axisFromString("") + 1287, 26 - MotionEvent.axisFromString(""));
                            Object[] name = new Object[1];
                            decodeShortName(0, (byte) 1, (byte) 0, name);
                            method = owner.getMethod((String) name[0], Object.class, Object.class);
                            ReflectiveLookup.methodCache.put(-1271829362, method);
                        }
                        ((Method) method).invoke(null, args);
                        // Restarts the first pass for the next position; without it the break
                        // below would end decoding.
                        continue;
                    } catch (Throwable t) {
                        failure = t;
                    }
                } else {
                    int position = indexHolder.index;
                    // Reads consecutive characters from offset; offset 10 and length 3 read
                    // charTable[10], [11] and [12].
                    char encoded = charTable[offset + indexHolder.index];
                    long mapped;
                    try {
                        Object[] args = {(int) encoded};
                        Object method = ReflectiveLookup.methodCache.get(-1686882066);
                        if (method == null) {
                            Class owner = (Class) ReflectiveLookup.loadClass((char) (TextUtils.lastIndexOf("", '0', 0, 0) + 47458),
                                    1148 - TextUtils.indexOf("", '0', 0),
                                    (ViewConfiguration.getKeyRepeatDelay() >> 16) + 19);
                            Object[] name = new Object[1];
                            decodeShortName(0, (byte) 0, (byte) 0, name);
                            method = owner.getMethod((String) name[0], int.class);
                            ReflectiveLookup.methodCache.put(-1686882066, method);
                        }
                        mapped = ((Long) ((Method) method).invoke(null, args)).longValue();
                    } catch (Throwable t) {
                        failure = t;
                        break;
                    }
                    long index = indexHolder.index;
                    long key = charKey;
                    long decoded;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) seed;
                        args[2] = key;
                        args[1] = index;
                        args[0] = mapped;
                        Object method = ReflectiveLookup.methodCache.get(-489853958);
                        if (method == null) {
                            char ownerSeed = (char) (58376 - TextUtils.lastIndexOf("", '0'));
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            Class owner = (Class) ReflectiveLookup.loadClass(ownerSeed,
                                    (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 1020,
                                    Color.rgb(0, 0, 0) + 16777234);
                            Object[] name = new Object[1];
                            decodeShortName(0, (byte) 2, (byte) 0, name);
                            method = owner.getMethod((String) name[0], long.class, long.class, long.class, int.class);
                            ReflectiveLookup.methodCache.put(-489853958, method);
                        }
                        decoded = ((Long) ((Method) method).invoke(null, args)).longValue();
                    } catch (Throwable t) {
                        failure = t;
                        break;
                    }
                    values[position] = decoded;
                    try {
                        Object[] args = {indexHolder, indexHolder};
                        Object method = ReflectiveLookup.methodCache.get(-1271829362);
                        if (method == null) {
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            Class owner = (Class) ReflectiveLookup.loadClass((char) (1
                                    - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                                    (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 1285,
                                    27 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
                            Object[] name = new Object[1];
                            decodeShortName(0, (byte) 1, (byte) 0, name);
                            method = owner.getMethod((String) name[0], Object.class, Object.class);
                            ReflectiveLookup.methodCache.put(-1271829362, method);
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable t) {
                        failure = t;
                    }
                }
                // Reached after a failed advance call in the first pass, so failure is set when
                // the throw below runs.
                break;
            }
            // Every failure converges here, throwing the cause when present.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Assigns shortNameTable and its mark; the static block calls it first so decodeShortName sees
     * a non-null table.
     */
    static void initShortNameTable() {
        shortNameTable = new byte[]{};
        shortNameTableMark = 252;
    }

    /**
     * Assigns nameTable and its mark before decodeName can read them.
     */
    static void initNameTable() {
        nameTable = new byte[]{};
        nameTableMark = 127;
    }

    // Decodes a name from nameTable into out[0]
    private static void decodeName(short position, int size, int base, Object[] out) {
        // Builds bytes whose first value is 101 - base, each later one being the previous minus
        // nameTable[index], reading from index 2 * position + 4. The length is 1 - 4 * size, so
        // size must be 0 or negative: size 0 gives one byte and reads no table entry, size -1
        // gives five bytes and reads four entries.
        int index = (position << 1) + 4;
        byte[] table = nameTable;
        int current = 101 - base;
        int span = size << 2;
        byte[] bytes = new byte[1 - span];
        int written;
        // With no table the starting byte becomes index - current and index advances; only size 0
        // then completes without reading the table.
        if (table == null) {
            written = 0;
            current = index - current;
            index++;
        } else {
            written = 0;
        }
        while (true) {
            bytes[written] = (byte) current;
            if (written == 0 - span) {
                // String(byte[], int hibyte) makes each char with high byte 0, so a negative byte
                // becomes a char from 0x80 to 0xFF.
                out[0] = new String(bytes, 0);
                return;
            }
            written++;
            // The subtraction runs in int, and the cast on store keeps the low 8 bits, so each
            // stored byte wraps modulo 256.
            current -= table[index];
            index++;
        }
    }

    // Decodes a name from shortNameTable into out[0]
    private static void decodeShortName(int position, byte base, byte size, Object[] out) {
        // Same scheme as decodeName, starting from base + 71, reading shortNameTable, with length
        // 2 * size + 1. Callers in function pass size 0 with bases 0, 1 and 2, giving three
        // different one-character names without reading the table.
        int last = size << 1;
        int current = base + 71;
        byte[] table = shortNameTable;
        int index = (position << 1) + 4;
        byte[] bytes = new byte[last + 1];
        int written;
        if (table == null) {
            int nextIndex = index;
            nextIndex++;
            written = 0;
            current = -index + current;
            index = nextIndex;
        } else {
            written = 0;
        }
        while (true) {
            bytes[written] = (byte) current;
            if (written == last) {
                out[0] = new String(bytes, 0);
                return;
            }
            byte delta = table[index];
            written++;
            index++;
            current = -delta + current;
        }
    }

    /**
     * Casts to the inferred T and throws; at the call sites T is inferred as RuntimeException, so
     * checked Throwables pass without a throws clause, and because the cast is erased no
     * ClassCastException occurs. It never returns; the RuntimeException return type lets callers
     * write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
