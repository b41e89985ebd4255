/*
 * Exposes one twist-and-go opening trigger from the BLE API as both the manual and the general
 * opening trigger, and forwards enable requests to it. Each constructor first builds an SLF4J
 * logger whose name comes from decodeString at runtime. It then either stores an injected trigger
 * or creates the inner ClosestReaderTrigger bound to this instance. ClosestReaderTrigger asks the
 * base class for the closest candidate, logs decoded text with the candidate's description or a
 * decoded fallback, and returns that candidate's reader or null. The decoding helpers resolve
 * static methods by reflection and cache each Method in ReflectionCache under a fixed integer key.
 * The static counters flowCounter and flowState are shared by every instance and rewritten modulo
 * 128 by most methods.
 */
package internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.assaabloy.lorvotor.api.ble.OpeningTrigger;
import com.assaabloy.lorvotor.api.ble.Reader;
import com.selvarel.aes.DecodeState;
import com.selvarel.aes.KeyStreamState;
import com.selvarel.aes.reflect.ReflectionCache;
import com.selbevia.origo.logger.OrigoLogger;

import java.lang.reflect.Method;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

public final class OpeningTriggerHolder extends OpeningTriggerBase {
    /**
     * Set to an empty array by the static initializer; buildMethodName only tests it for null,
     * which picks one of two byte bases.
     */
    private static byte[] decodeTable = null;
    // Branch counters updated on each call.
    private static int flowCounter;
    private static int flowState;
    /**
     * XORed with a fixed constant to seed DecodeState.prepare, and also passed unchanged as the
     * third argument of each per-character reflective call in decodeString.
     */
    private static long decodeKey;
    /**
     * Package-visible so the inner ClosestReaderTrigger can log through its owner reference.
     */
    final Logger logger;
    private final com.assaabloy.lorvotor.api.ble.TwistAndGoOpeningTrigger trigger;

    static {
        // Must run before any constructor, because the constructors call decodeString, which calls
        // buildMethodName, and that reads decodeTable.
        initDecodeTable();
        flowCounter = 0;
        flowState = 1;
        decodeKey = 6049791060980314059L;
    }

    @Override
    public final com.assaabloy.lorvotor.api.ble.ManualOpeningTrigger manualOpeningTrigger() {
        // Counter updates wrap into 0..127; for example, with the initial flowState of 1 this
        // stores (1 + 47) % 128 = 48.
        flowCounter = (flowState + 47) % 128;
        // Returns the same wrapped object that openingTrigger returns, so both views share its
        // enabled state.
        com.assaabloy.lorvotor.api.ble.TwistAndGoOpeningTrigger trigger2 = getTrigger();
        flowState = (flowCounter + 113) % 128;
        return trigger2;
    }

    @Override
    public final OpeningTrigger openingTrigger() {
        int i = flowState + 11;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            getTrigger();
            throw null;
        }
        com.assaabloy.lorvotor.api.ble.TwistAndGoOpeningTrigger trigger2 = getTrigger();
        flowState = (flowCounter + 7) % 128;
        return trigger2;
    }

    /**
     * Builds the logger before the trigger, because the inner trigger reads owner.logger whenever
     * getClosestReader runs.
     */
    public OpeningTriggerHolder(Context context) {
        ILoggerFactory loggerFactory = OrigoLogger.getLoggerFactory();
        StringBuilder sb = new StringBuilder();
        long currentThreadTimeMillis = android.os.SystemClock.currentThreadTimeMillis();
        Object[] objArr = new Object[1];
        // The seed is the sign of the thread CPU time mapped to -1, 0 or 1 by the nested
        // conditional.
        decodeString("",
                currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1, objArr);
        // decodeString returns its text through objArr[0]; the text is interned and used as the
        // logger name.
        this.logger = loggerFactory.getLogger(sb.append(((String) objArr[0]).intern()).append("").toString());
        // The inner class captures this holder as its outer instance.
        this.trigger = new ClosestReaderTrigger(context);
    }

    /**
     * Package-private entry point that wraps a caller-supplied trigger in place of the
     * closest-reader implementation.
     */
    OpeningTriggerHolder(com.assaabloy.lorvotor.api.ble.TwistAndGoOpeningTrigger twistAndGoOpeningTrigger) {
        ILoggerFactory loggerFactory = OrigoLogger.getLoggerFactory();
        StringBuilder sb = new StringBuilder();
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        Object[] objArr = new Object[1];
        // View.MeasureSpec.makeMeasureSpec(0, 0) packs size 0 with mode 0 and gives 0, so the seed
        // passed here is 1.
        decodeString("", 1 - makeMeasureSpec, objArr);
        this.logger = loggerFactory.getLogger(sb.append(((String) objArr[0]).intern()).append("").toString());
        this.trigger = twistAndGoOpeningTrigger;
    }

    /**
     * Reads flowCounter once at entry; the second write to flowState replaces the first, so only
     * (counter + 121) % 128 remains.
     */
    private com.assaabloy.lorvotor.api.ble.TwistAndGoOpeningTrigger getTrigger() {
        int counter = OpeningTriggerHolder.flowCounter;
        flowState = (counter + 109) % 128;
        com.assaabloy.lorvotor.api.ble.TwistAndGoOpeningTrigger twistAndGoOpeningTrigger = this.trigger;
        flowState = (counter + 121) % 128;
        return twistAndGoOpeningTrigger;
    }

    @Override
    public final void setTriggerEnabled(boolean enabled) {
        flowCounter = (flowState + 9) % 128;
        // Because both accessors hand out this same object, disabling here affects both the manual
        // and the general trigger.
        this.trigger.setEnabled(enabled);
        flowCounter = (flowState + 49) % 128;
    }

    /** Decodes {@code encoded} with the given seed and stores the result in {@code result[0]}. */
    private static void decodeString(String encoded, int seed, Object[] result) {
        // Any failure, including a checked one from reflection, leaves through rethrow without a
        // throws clause.
        try {
            int step = 75 % 128;
            int parity = 75 % 2;
            char[] chars = encoded.toCharArray();
            DecodeState state = new DecodeState();
            // The prepared array holds four leading key characters followed by the payload; the
            // loop starts at index 4 so the key block is never overwritten.
            char[] decoded = DecodeState.prepare(decodeKey ^ 0xcd71567a2f11457aL, chars, seed);
            state.position = 4;
            int nextStep = 91 % 128;
            // The loop body never increments state.position itself, so it ends only when the
            // second reflective call, which receives state, moves position to the end.
            while (state.position < decoded.length) {
                state.offset = state.position - 4;
                int position = state.position;
                // Each payload character is XORed with one key character picked by position % 4;
                // for example, position 6 mixes with decoded[2].
                long mixed = decoded[state.position] ^ decoded[state.position % 4];
                long offset = state.offset;
                long key = decodeKey;
                Throwable failure;
                invocation: {
                    char charValue;
                    try {
                        Object[] arguments = new Object[3];
                        arguments[2] = key;
                        arguments[1] = offset;
                        arguments[0] = mixed;
                        // Looks up the cached Method first; on a miss the class is loaded, the
                        // name is built, and the Method is stored, so later characters and calls
                        // skip the lookup.
                        Object method = ReflectionCache.methods.get(1220892650);
                        if (method == null) {
                            Class decoderClass = (Class) ReflectionCache.loadClass(456 - TextUtils.indexOf("", '0', 0),
                                    (char) TextUtils.getOffsetAfter("", 0), View.resolveSize(0, 0) + 18);
                            Object[] name = new Object[1];
                            buildMethodName((short) 1, name);
                            method = decoderClass.getMethod((String) name[0], long.class, long.class, long.class);
                            ReflectionCache.methods.put(1220892650, method);
                        }
                        // A null receiver means a static method; the boxed Character result is
                        // unboxed and replaces the payload character in place.
                        charValue = (Character) ((Method) method).invoke(null, arguments);
                    } catch (Throwable throwable) {
                        failure = throwable;
                        // Leaving the labeled block jumps straight to the shared failure handling
                        // after it.
                        break invocation;
                    }
                    decoded[position] = charValue;
                    try {
                        Object[] arguments = {state, state};
                        Object method = ReflectionCache.methods.get(-534790397);
                        if (method == null) {
                            Class decoderClass = (Class) ReflectionCache.loadClass(AndroidCharacter.getMirror('0') + 751,
                                    (char) (Color.green(0) + 62996), TextUtils.indexOf("", "", 0) + 19);
                            Object[] name = new Object[1];
                            buildMethodName((short) 0, name);
                            method = decoderClass.getMethod((String) name[0], Object.class, Object.class);
                            ReflectionCache.methods.put(-534790397, method);
                        }
                        ((Method) method).invoke(null, arguments);
                        // On success, continue goes to the next loop test and skips the failure
                        // handling below.
                        continue;
                    } catch (Throwable throwable) {
                        failure = throwable;
                    }
                }
                // Method.invoke wraps exceptions thrown inside the target in
                // InvocationTargetException; throwing the cause surfaces the target's own
                // exception, and otherwise the reflective failure is thrown as is.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // Drops the four key characters; this needs the prepared array to hold at least four
            // characters, or the String constructor throws.
            result[0] = new String(decoded, 4, decoded.length - 4);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static void initDecodeTable() {
        decodeTable = new byte[]{};
    }

    /** Builds a one-character reflective method name into {@code result[0]}. */
    private static void buildMethodName(short index, Object[] result) {
        // Each step of index moves the byte value down by 2.
        int shift = index << 1;
        byte[] bytes = {(byte) (decodeTable == null ? 102 - shift : 106 - shift)};
        // The deprecated String(byte[], hibyte) constructor with hibyte 0 turns each byte into the
        // char with the same low eight bits.
        result[0] = new String(bytes, 0);
    }

    /** Throws a checked throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so any Throwable passes through; the RuntimeException
        // return type lets callers write throw rethrow(t) so the compiler sees the path end.
        throw (T) thrown;
    }

    /**
     * Trigger implementation that resolves the nearest reader through the base class and logs what
     * it found through its owner's logger.
     */
    final class ClosestReaderTrigger extends com.assaabloy.lorvotor.api.ble.TwistAndGoOpeningTrigger {
        private static byte[] nameBytes = null;
        private static int nameMask;
        private static int loopCounter;
        private static int readerCounter;
        private static int readerState;
        private static long maskLong;
        private static int maskInt;
        private static char maskChar;
        /**
         * Explicit copy of the outer instance, set in the constructor and used only to reach the
         * owner's logger.
         */
        private OpeningTriggerHolder owner;

        static {
            nameMask = 0;
            // Runs after nameMask is set to 0 and sets it to 239, so 239 is the value every later
            // read sees.
            initNameBytes();
            loopCounter = 1;
            readerCounter = 0;
            readerState = 1;
            // The three mask fields are each XORed with the same constant in decodeMessage and
            // folded into every output character.
            maskLong = 6358594925356423589L;
            maskInt = 1329584652;
            maskChar = '\uda0c';
        }

        public ClosestReaderTrigger(Context context) {
            super(context);
            owner = OpeningTriggerHolder.this;
        }

        @Override
        public final Reader getClosestReader() {
            // May return null when no candidate is found; both later branches handle that case.
            ReaderCandidate candidate = OpeningTriggerBase.findClosestCandidate();
            Logger ownerLogger = owner.logger;
            int maximumDrawingCacheSize = ViewConfiguration.getMaximumDrawingCacheSize();
            char mask = (char) (View.getDefaultSize(0, 0) + 699);
            Object[] objArr = new Object[1];
            // Decodes the log message used as the first argument to logger.info.
            decodeMessage((maximumDrawingCacheSize >> 24) - 725187850, mask,
                    "",
                    "", "", objArr);
            String str = ((String) objArr[0]).intern();
            String str2;
            if (candidate != null) {
                int i = readerCounter + 7;
                readerState = i % 128;
                if (i % 2 == 0) {
                    candidate.describe();
                    throw null;
                }
                // The candidate's description becomes the argument logged with the decoded
                // message.
                str2 = candidate.describe();
                readerCounter = (readerState + 123) % 128;
            } else {
                int scrollBarSize = ViewConfiguration.getScrollBarSize();
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                // The mask is shifted by the sign of the process CPU time, giving one of three
                // values around 27897.
                char detailMask = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 27897);
                Object[] objArr2 = new Object[1];
                decodeMessage(scrollBarSize >> 8, detailMask, "", "",
                        "", objArr2);
                str2 = ((String) objArr2[0]).intern();
            }
            // SLF4J's two-argument info substitutes str2 into the message text str.
            ownerLogger.info(str, str2);
            if (candidate != null) {
                // Returns the reader of the same candidate that was logged; with no candidate the
                // caller receives null.
                return candidate.getReader();
            }
            return null;
        }

        /** Decodes {@code encoded} with the given key material and stores the result in {@code result[0]}. */
        private static void decodeMessage(int shift, char mask, String encoded, String keyText, String seedText,
                                          Object[] result) {
            // Before the loop, the first seed character is XORed with mask and the third key
            // character is raised by shift. This requires seedText to hold at least one character
            // and keyText at least three, or array indexing throws.
            try {
                char[] seedChars = seedText.toCharArray();
                int step = (loopCounter + 113) % 128;
                char[] keyChars = keyText.toCharArray();
                char[] encodedChars = encoded.toCharArray();
                KeyStreamState state = new KeyStreamState();
                int seedLength = seedChars.length;
                char[] seed = new char[seedLength];
                int keyLength = keyChars.length;
                char[] key = new char[keyLength];
                System.arraycopy(seedChars, 0, seed, 0, seedLength);
                System.arraycopy(keyChars, 0, key, 0, keyLength);
                seed[0] ^= mask;
                key[2] += (char) shift;
                int length = encodedChars.length;
                char[] decoded = new char[length];
                state.index = 0;
                // Unlike decodeString, this loop advances state.index itself at the end of each
                // pass.
                while (state.index < length) {
                    int nextStep = (loopCounter + 69) % 128;
                    Throwable failure;
                    invocation: {
                        int keyIndex;
                        int seedIndex;
                        try {
                            Object[] arguments = {state};
                            Object method = ReflectionCache.methods.get(-2069634031);
                            if (method == null) {
                                int classId = 1167 - TextUtils.lastIndexOf("", '0', 0);
                                long elapsedRealtime = android.os.SystemClock.elapsedRealtime();
                                Class helperClass = (Class) ReflectionCache.loadClass(classId,
                                        (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 20567),
                                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 20);
                                Object[] name = new Object[1];
                                buildName((short) 52, (byte) 0, (short) 0, name);
                                method = helperClass.getMethod((String) name[0], Object.class);
                                ReflectionCache.methods.put(-2069634031, method);
                            }
                            // The first two reflective calls take only state and return the key
                            // and seed positions used in this pass.
                            keyIndex = ((Integer) ((Method) method).invoke(null, arguments)).intValue();
                            Object[] secondArguments = {state};
                            Object secondMethod = ReflectionCache.methods.get(1994579840);
                            if (secondMethod == null) {
                                Class helperClass = (Class) ReflectionCache.loadClass(222 - TextUtils.lastIndexOf("", '0'),
                                        (char) (TextUtils.getOffsetAfter("", 0) + 20426),
                                        (byte) KeyEvent.getModifierMetaStateMask() + 20);
                                // With nameMask 239, 239 & 2 gives a base of 2 and an offset of 0.
                                byte nameBase = (byte) (nameMask & 2);
                                byte nameOffset = (byte) (nameBase - 2);
                                Object[] name = new Object[1];
                                buildName(nameBase, nameOffset, nameOffset, name);
                                secondMethod = helperClass.getMethod((String) name[0], Object.class);
                                ReflectionCache.methods.put(1994579840, secondMethod);
                            }
                            seedIndex = ((Integer) ((Method) secondMethod).invoke(null, secondArguments)).intValue();
                        } catch (Throwable throwable) {
                            failure = throwable;
                            break invocation;
                        }
                        // Seed characters are taken in rotation by index % 4, so the seed array
                        // must hold at least four characters.
                        char seedChar = seed[state.index % 4];
                        char keyChar = key[keyIndex];
                        try {
                            Object[] arguments = new Object[3];
                            arguments[2] = (int) keyChar;
                            // The seed character is scaled by 32718 and passed with the key
                            // character to a method that updates state in place.
                            arguments[1] = seedChar * 32718;
                            arguments[0] = state;
                            Object method = ReflectionCache.methods.get(-1257556987);
                            if (method == null) {
                                float minVolume = AudioTrack.getMinVolume();
                                Class helperClass = (Class) ReflectionCache.loadClass(
                                        1089 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                        (char) (59737 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)),
                                        (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 20);
                                Object[] name = new Object[1];
                                buildName((short) 0, (byte) 0, (short) 0, name);
                                method = helperClass.getMethod((String) name[0], Object.class, int.class, int.class);
                                ReflectionCache.methods.put(-1257556987, method);
                            }
                            ((Method) method).invoke(null, arguments);
                        } catch (Throwable throwable) {
                            failure = throwable;
                            break invocation;
                        }
                        // Both values are read before the writes below, so the mix uses the seed
                        // character as it was before this pass.
                        char mixedSeed = seed[seedIndex];
                        char mixedKey = key[keyIndex];
                        char charValue;
                        try {
                            Object[] arguments = new Object[2];
                            arguments[1] = (int) mixedKey;
                            arguments[0] = mixedSeed * 32718;
                            Object method = ReflectionCache.methods.get(298658696);
                            if (method == null) {
                                Class helperClass = (Class) ReflectionCache.loadClass(931 - ImageFormat.getBitsPerPixel(0),
                                        (char) TextUtils.indexOf("", "", 0), View.resolveSizeAndState(0, 0, 0) + 19);
                                // Here 239 & 3 gives a base of 3 and an offset of 0.
                                byte nameBase = (byte) (nameMask & 3);
                                byte nameOffset = (byte) (nameBase - 3);
                                Object[] name = new Object[1];
                                buildName(nameBase, nameOffset, nameOffset, name);
                                method = helperClass.getMethod((String) name[0], int.class, int.class);
                                ReflectionCache.methods.put(298658696, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, arguments);
                        } catch (Throwable throwable) {
                            failure = throwable;
                            break invocation;
                        }
                        // The mixed result is written back into the key, and the seed slot takes
                        // state.current, which is read after the third call has updated state.
                        key[seedIndex] = charValue;
                        seed[seedIndex] = state.current;
                        int index = state.index;
                        char encodedChar = encodedChars[state.index];
                        // The output character is the fresh seed character XOR the input character
                        // XOR the three unmasked fields; the casts keep only the low 16 bits.
                        decoded[index] = (char) (int) (seed[seedIndex] ^ encodedChar ^ (maskLong ^ 0x602424d04f3fda0cL)
                                ^ (int) (maskInt ^ 0x602424d04f3fda0cL)
                                ^ (char) (int) (maskChar ^ 0x602424d04f3fda0cL));
                        state.index++;
                        continue;
                    }
                    // Same unwrapping as in decodeString, so the invoked method's own exception
                    // reaches the caller.
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                // Every output character matches the input position one to one, so the result has
                // the same length as encoded.
                result[0] = new String(decoded);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        /**
         * Sets the empty table and the final nameMask value of 239.
         */
        static void initNameBytes() {
            nameBytes = new byte[]{};
            nameMask = 239;
        }

        /** Builds a reflective method name from {@link #nameBytes} into {@code result[0]}. */
        private static void buildName(short base, byte offset, short count, Object[] result) {
            // The table starts at offset * 4 + 4, the first byte is base + 65, and the length is 1
            // - count * 4, so count 0 gives a single byte and a positive count gives a negative
            // array size.
            int tableIndex = (offset << 2) + 4;
            int value = base + 65;
            int size = 1 - (count << 2);
            byte[] table = nameBytes;
            byte[] bytes = new byte[size];
            int position;
            // Without a table, the first byte is raised by size and the table index moves forward
            // by one.
            if (table == null) {
                value += size;
                tableIndex++;
                position = 0;
            } else {
                position = 0;
            }
            while (true) {
                int next = position + 1;
                bytes[position] = (byte) value;
                // With size 1 the method returns after writing the first byte and never indexes
                // the table, so the empty nameBytes array is never read.
                if (next == size) {
                    result[0] = new String(bytes, 0);
                    return;
                }
                value += table[tableIndex];
                tableIndex++;
                position = next;
            }
        }
    }
}
