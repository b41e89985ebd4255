/*
 * Builds an NFC configuration with the lorvotor HCE library and exposes it as NfcParameters by
 * forwarding each query to the wrapped NfcConfiguration. Builder collects an optional predicate
 * and a screen-off setting. build installs a predicate that always returns true if none was set,
 * may enable screen-off NFC when the device manufacturer name contains a string decoded at run
 * time, and fixes one transaction with zero back-off. Static counters are updated on each call,
 * and on some parities a method throws instead of returning.
 */
package o;

import android.graphics.Color;
import android.os.Build;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.assaabloy.lorvotor.api.hce.AttemptNfcPredicate;
import com.assaabloy.lorvotor.api.hce.NfcParameters;
import com.assaabloy.lorvotor.api.hce.NfcConfiguration;
import com.selvarel.aes.IndexHolder;
import com.selvarel.aes.cache.ReflectionCache;

import java.lang.reflect.Method;

/**
 * Wraps a built NfcConfiguration and forwards each NfcParameters query to it.
 */
public final class NfcConfigWrapper implements NfcParameters {
    // State for the obfuscated control flow
    private static int stateCounter = 1;
    /**
     * Both counters are static, so they are shared by every instance. Each update keeps them in
     * 0..127 through % 128.
     */
    private static int stateIndex;

    /**
     * Built library configuration that every NfcParameters method delegates to. It is set once, in
     * the constructor.
     */
    private final NfcConfiguration configuration;

    /**
     * Accumulates settings on the library builder. setPredicate and enableScreenOffNfc return this
     * so calls can be chained before build.
     */
    public static final class Builder {
        // State for the obfuscated control flow
        private static int builderIndex;
        /**
         * encodedChars and charKey feed decodeChars. They are assigned only in the static
         * initializer.
         */
        private static int builderCounter;
        private static char[] encodedChars;
        private static long charKey;

        /**
         * Receives the screen-off flag directly, and the predicate, transaction count and back-off
         * in build.
         */
        private final com.assaabloy.lorvotor.api.hce.NfcConfiguration.Builder builder;
        /**
         * Null until setPredicate is called; build replaces a null with DefaultPredicate.
         */
        private AttemptNfcPredicate predicate;

        /**
         * When true, build skips the manufacturer check. Only enableScreenOffNfc sets it, and the
         * value comes from the parity of a counter sum.
         */
        private boolean vm;

        public Builder() {
            this.builder = new com.assaabloy.lorvotor.api.hce.NfcConfiguration.Builder();
            this.predicate = null;
            this.vm = false;
        }

        public final Builder enableScreenOffNfc() {
            // vm follows parity: with builderIndex 0 the sum is 69, which is odd, so vm becomes
            // true; with builderIndex 1 it is 70, so vm becomes false.
            int i = builderIndex + 69;
            builderCounter = i % 128;
            this.vm = i % 2 != 0;
            this.builder.unsafe_setAttemptNfcWithScreenOff(true);
            // With builderCounter just set to 69, the sum is 152, which is even, so the builder is
            // returned. An odd sum throws NullPointerException after screen-off was already set on
            // the library builder.
            int i1 = builderCounter + 83;
            builderIndex = i1 % 128;
            if (i1 % 2 != 0) {
                throw null;
            }
            return this;
        }

        public final Builder setPredicate(AttemptNfcPredicate predicate) {
            // Only the counters and the stored predicate change. Passing null here leaves build to
            // install DefaultPredicate.
            int i = builderIndex = (builderCounter + 109) % 128;
            this.predicate = predicate;
            builderCounter = (i + 25) % 128;
            return this;
        }

        public final NfcConfigWrapper build() {
            com.assaabloy.lorvotor.api.hce.NfcConfiguration.Builder builder = this.builder;
            AttemptNfcPredicate predicate = this.predicate;
            // A caller-supplied predicate is kept, but an odd counter sum here throws before it is
            // installed.
            if (predicate != null) {
                int i = builderCounter + 95;
                builderIndex = i % 128;
                if (i % 2 != 0) {
                    throw null;
                }
            } else {
                // Without a caller predicate, NFC is always attempted.
                predicate = new DefaultPredicate();
            }
            builder.setAttemptNfcPredicate(predicate);
            // The manufacturer check runs only when vm is false. It can switch screen-off NFC on
            // but never off.
            if (!this.vm) {
                builderIndex = (builderCounter + 51) % 128;
                String manufacturer = Build.MANUFACTURER;
                if (manufacturer != null) {
                    // Certain manufacturers get screen-off NFC enabled automatically
                    String lowerManufacturer = manufacturer.toLowerCase();
                    // These three platform-derived values give the start index into encodedChars,
                    // the key passed to the mixing step, and, through mask + 8, the number of
                    // characters decoded.
                    int offset = TextUtils.indexOf("", "", 0, 0);
                    char key = (char) (42010 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                    byte mask = (byte) KeyEvent.getModifierMetaStateMask();
                    Object[] decoded = new Object[1];
                    decodeChars(offset, key, mask + 8, decoded);
                    // The substring test runs against the lowercased manufacturer name. intern
                    // returns the canonical instance of the decoded string.
                    if (lowerManufacturer.contains(((String) decoded[0]).intern())) {
                        this.builder.unsafe_setAttemptNfcWithScreenOff(true);
                        builderCounter = (builderIndex + 57) % 128;
                    }
                }
            }
            // The count of 1 and back-off of 0 are fixed here with no Builder setter to change
            // them. Timeout is not set, so it is whatever the library builder supplies.
            NfcConfiguration nativeConfiguration = this.builder
                    .setNumberOfNfcTransactionsNeeded(1)
                    .setTransactionBackOff(0).build();
            // A null from the library build yields null, never a wrapper around null.
            return nativeConfiguration == null ? null : new NfcConfigWrapper(nativeConfiguration);
        }

        static {
            // Runs first so that keyBytes is non-null before decodeString is ever called.
            initKeyBytes();
            builderIndex = 0;
            builderCounter = 1;
            encodedChars = new char[]{'\u054d', '\u7730', '\ue18d', '\u5200', '\uccf7', '\u397b', '\uabc3'};
            charKey = 1392300037101507403L;
        }

        // Decodes a string from encodedChars through reflectively resolved helpers.
        private static void decodeChars(int offset, char key, int length, Object[] out) {
            try {
                IndexHolder counter = new IndexHolder();
                // Holds one mixed number per output character. The first loop fills it and the
                // second turns each entry into a char.
                long[] values = new long[length];
                counter.index = 0;
                Throwable failure;
                while (true) {
                    // Each pass of the first loop handles one position. It reads the encoded char,
                    // transforms it through a reflected one-argument method, mixes the result with
                    // charKey, the position and key, stores it, then advances the counter through
                    // a reflected two-argument method.
                    if (counter.index >= length) {
                        char[] chars = new char[length];
                        counter.index = 0;
                        while (true) {
                            if (counter.index >= length) {
                                out[0] = new String(chars);
                                return;
                            }
                            chars[counter.index] = (char) (int) values[counter.index];
                            try {
                                Object[] args = {counter, counter};
                                // Resolved Method objects are cached under fixed integer keys, so
                                // class resolution and name decoding happen only on first use.
                                Object method = ReflectionCache.cache.get(814823435);
                                if (method == null) {
                                    Class clazz = (Class) ReflectionCache.resolveClass(Color.argb(0, 0, 0, 0) + 913,
                                            (char) View.MeasureSpec.getMode(0), 19 - Color.argb(0, 0, 0, 0));
                                    Object[] name = new Object[1];
                                    decodeString((byte) 0, name);
                                    method = clazz.getMethod((String) name[0], Object.class, Object.class);
                                    ReflectionCache.cache.put(814823435, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                // Any reflection failure leaves the loops. The code after them
                                // throws the failure's cause if it has one, which unwraps
                                // InvocationTargetException, and otherwise throws the failure
                                // itself.
                                failure = e;
                                break;
                            }
                        }
                        break;
                    }
                    // Records the position being processed before the reflected calls, which all
                    // share the same counter holder.
                    int slot = counter.index;
                    char encoded = encodedChars[offset + counter.index];
                    long longValue;
                    try {
                        Object[] args = {(int) encoded};
                        Object method = ReflectionCache.cache.get(1162888625);
                        if (method == null) {
                            Class clazz = (Class) ReflectionCache.resolveClass(187 - (android.os.Process.myTid() >> 22),
                                    (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                    18 - View.getDefaultSize(0, 0));
                            Object[] name = new Object[1];
                            decodeString((byte) 1, name);
                            method = clazz.getMethod((String) name[0], int.class);
                            ReflectionCache.cache.put(1162888625, method);
                        }
                        longValue = ((Long) ((Method) method).invoke(null, args)).longValue();
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                    long position = counter.index;
                    long currentKey = charKey;
                    long mixed;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = currentKey;
                        args[1] = position;
                        args[0] = longValue;
                        Object method = ReflectionCache.cache.get(12241941);
                        if (method == null) {
                            method = ((Class) ReflectionCache.resolveClass(1270 - AndroidCharacter.getMirror('0'),
                                    (char) Color.red(0), 38 - KeyEvent.getDeadChar(0, 0)))
                                    .getMethod("g", long.class, long.class, long.class, int.class);
                            ReflectionCache.cache.put(12241941, method);
                        }
                        mixed = ((Long) ((Method) method).invoke(null, args)).longValue();
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                    values[slot] = mixed;
                    try {
                        Object[] args = {counter, counter};
                        Object method = ReflectionCache.cache.get(814823435);
                        if (method == null) {
                            Class clazz = (Class) ReflectionCache.resolveClass(913 - View.resolveSizeAndState(0, 0, 0),
                                    (char) TextUtils.indexOf("", "", 0, 0),
                                    19 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                            Object[] name = new Object[1];
                            decodeString((byte) 0, name);
                            method = clazz.getMethod((String) name[0], Object.class, Object.class);
                            ReflectionCache.cache.put(814823435, method);
                        }
                        ((Method) method).invoke(null, args);
                        // The loop relies on the reflected call to advance counter.index; without
                        // that step the same position would be processed again.
                        continue;
                    } catch (Throwable e) {
                        failure = e;
                    }
                    break;
                }
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            } catch (Throwable thrown) {
                // rethrow passes every throwable on unchanged, including checked ones, without
                // wrapping it.
                throw rethrow(thrown);
            }
        }

        static void initKeyBytes() {
            // decodeString only tests whether keyBytes is null; it does not read the contents.
            keyBytes = new byte[]{112, -102, 6, 45};
        }

        // Builds the one-character name of a reflectively looked-up method.
        private static void decodeString(byte b, Object[] objArr) {
            // The single byte is 105 - 4·b when keyBytes is set (b = 0 gives 105, b = 1 gives
            // 101), and 4 otherwise. String(byte[], int) uses 0 as the high byte, so each char
            // equals the byte value.
            byte[] data = {(byte) (keyBytes != null ? 105 - (b << 2) : 4)};
            objArr[0] = new String(data, 0);
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The unchecked cast to T lets a checked exception escape methods that do not declare
            // it.
            throw (T) thrown;
        }

        private static byte[] keyBytes;
    }

    /**
     * Fallback that build installs when no predicate was set.
     */
    static final class DefaultPredicate implements AttemptNfcPredicate {

        @Override
        public final boolean attemptNfc() {
            return Boolean.TRUE;
        }
    }

    /**
     * Package-private, so instances come from Builder.build, which never passes a null
     * configuration.
     */
    NfcConfigWrapper(NfcConfiguration nfcConfiguration) {
        this.configuration = nfcConfiguration;
    }

    @Override
    public final boolean attemptNfcWithScreenOff() {
        int r2 = stateCounter;
        // (r2 & 15) + (r2 | 15) equals r2 + 15. From the initial stateCounter of 1 that is 16,
        // which is even, so the value is returned. An odd sum throws ArithmeticException after the
        // query has run.
        int i = (r2 & 15) + (r2 | 15);
        stateIndex = i % 128;
        boolean destroy = this.configuration.attemptNfcWithScreenOff();
        if (i % 2 != 0) {
            throw new ArithmeticException();
        }
        return destroy;
    }


    /**
     * The predicate of the wrapped configuration; Builder.build() always installs one.
     */
    private AttemptNfcPredicate fetchPredicate() {
        stateIndex = (stateCounter + 35) % 128;
        AttemptNfcPredicate ok = this.configuration.attemptNfcPredicate();
        int p3 = stateIndex;
        // (p3 ^ 9) + ((p3 & 9) << 1) equals p3 + 9, so stateCounter becomes (stateIndex + 9) %
        // 128.
        stateCounter = ((p3 ^ 9) + ((p3 & 9) << 1)) % 128;
        return ok;
    }

    @Override
    public final AttemptNfcPredicate attemptNfcPredicate() {
        int i2 = stateCounter;
        // ((i2 | 100) << 1) - (i2 ^ 100) equals i2 + 100, so i is i2 + 99. With stateCounter 1
        // that gives 100, which is even, and the predicate is fetched once and returned. An odd
        // value fetches it and then throws NullPointerException.
        int i = ((i2 | 100) << 1) - (i2 ^ 100) - 1;
        stateIndex = i % 128;
        if (i % 2 != 0) {
            fetchPredicate();
            throw null;
        }
        return fetchPredicate();
    }

    @Override
    public final int timeout() {
        int i = stateIndex;
        // This reduces to i + 5, and the second update reduces to i2 + 95. Neither result is
        // tested, so timeout always returns the library value.
        stateCounter = ((((i & 5) | (i ^ 5)) << 1) - (i ^ 5)) % 128;
        int count = this.configuration.timeout();
        int i2 = stateIndex;
        stateCounter = (((i2 | 95) << 1) - (i2 ^ 95)) % 128;
        return count;
    }

    @Override
    public final int numberOfNfcTransactionsNeeded() {
        int i = stateIndex + 71;
        stateCounter = i % 128;
        // Here an even sum throws. With stateIndex 0 the sum is 71, which is odd, so the count is
        // returned.
        if (i % 2 == 0) {
            this.configuration.numberOfNfcTransactionsNeeded();
            throw null;
        }
        return this.configuration.numberOfNfcTransactionsNeeded();
    }

    @Override
    public final int transactionBackOff() {
        int i = stateCounter;
        // Reduces to i + 115. With stateCounter 1 that gives 116, which is even, so the back-off
        // is returned.
        int i2 = ((i | 115) << 1) - (i ^ 115);
        stateIndex = i2 % 128;
        int uc = this.configuration.transactionBackOff();
        if (i2 % 2 != 0) {
            throw new ArithmeticException();
        }
        return uc;
    }
}
