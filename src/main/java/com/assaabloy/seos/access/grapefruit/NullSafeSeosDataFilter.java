/*
 * Supplies a SeosDataFilter whose filter returns an entry's stored bytes or an empty array. It
 * also supplies a static probe that turns a context, a mask and a wait time into a four-slot
 * result bundle. Class, method and field names for that probe are built at run time by decodeText
 * and by two byte-table decoders. The Methods found are cached in ReflectiveLookup.methodCache
 * under fixed integer keys, so later calls skip both the decoding and the lookup. The static
 * counters cycleCursor, cycleToken, bufferIndex and bufferLimit are shared by every call, stepped
 * modulo 128, and their parity picks some branches. The static initializer must fill both tables
 * before any decoder reads them.
 */
package com.assaabloy.seos.access.grapefruit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectiveLookup;
import com.assaabloy.seos.access.domain.AdfDtoEntry;
import com.codec.state.IndexHolder;

import java.lang.reflect.Method;
import java.util.Set;

/**
 * Holds no instance state: the counters, tables and keys below are static, so every instance and
 * every thread shares and updates the same values.
 */
public class NullSafeSeosDataFilter implements SeosDataFilter {

    /**
     * Delta table read by decodeFromTableA. initCipherA assigns it, and its length also drives the
     * method-name decode in the SDK-above-33 branch of probeAccessState.
     */
    private static byte[] cipherTableA = null;
    private static int cipherOffsetA = 0;
    /**
     * Delta table read by decodeFromTableB, assigned in initCipherB. Its entries are subtracted,
     * not added, as the decoder walks.
     */
    private static byte[] cipherTableB = null;
    private static int cipherOffsetB = 0;
    /**
     * bufferIndex and bufferLimit step the decodeText loop. Each pass sets bufferLimit to
     * (bufferIndex + 105) % 128 and branches on that sum's parity. Each copy pass sets bufferIndex
     * to (bufferLimit + 35) % 128.
     */
    private static int bufferIndex;
    private static int bufferLimit;
    /**
     * cycleCursor and cycleToken are rewritten by filter and at most branch points of
     * probeAccessState. Each update adds a constant to the other counter modulo 128, so each
     * result depends on the order of all earlier calls.
     */
    private static int cycleCursor;
    private static int cycleToken;
    /**
     * Source characters for decodeText. Depending on the step parity, a character is read at
     * seedBase + index or at seedBase >> index, so both must fall inside this array.
     */
    private static char[] charTable;
    /**
     * Fixed 64-bit key passed unchanged as the third argument of the per-character mix call.
     * Changing it changes every string that decodeText yields.
     */
    private static long seedKey;

    static {
        // Runs first so cipherTableB holds an array before any name is decoded through
        // decodeFromTableB. The later counter assignments do not touch the tables.
        initCipherB();
        bufferIndex = 0;
        // bufferIndex 0 with bufferLimit 1: the first decodeText pass computes 0 + 105 = 105,
        // which is odd, so the first character is read at seedBase + index.
        bufferLimit = 1;
        // Fills cipherTableA before probeAccessState can call decodeFromTableA. A probe run before
        // this line would see the initial null and take the null-table start value.
        initCipherA();
        cycleCursor = 0;
        // With cycleToken 1, a first probeAccessState computes entryStep = 1 + 0x59 = 90, even,
        // and sets cycleCursor to 90. If filter runs first, cycleToken becomes 15 and entryStep is
        // 104.
        cycleToken = 1;
        charTable = new char[]{};
        // Read by value on each mix call, never reassigned in this class.
        seedKey = 5250029284474830048L;
    }

    // Returns the entry's value, or an empty array when it has none.
    @Override
    public byte[] filter(AdfDtoEntry entry) {
        // Advances the shared token before the null test, so every call moves the counters
        // whichever way it returns. For example, cycleCursor 0 gives cycleToken 15.
        cycleToken = (cycleCursor + 15) % 128;
        // Calls getValue twice and returns the second result as is, so the caller receives
        // whatever array the entry hands out. A null entry throws NullPointerException here.
        if (entry.getValue() != null) {
            return entry.getValue();
        }
        byte[] empty = new byte[0];
        // Traced from cycleCursor 0: step is 29, cycleToken becomes 29, and 29 is odd, so the
        // zero-length array is returned.
        int step = cycleCursor + 29;
        cycleToken = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return empty;
    }

    // Reflective methods are resolved once and cached in ReflectiveLookup.methodCache by a numeric key.
    private static void decodeText(char control, int seedBase, int length, Object[] returnBank) {
        try {
            // The holder is the only loop cursor. Its index changes only through the reflective
            // advance call, which receives the holder in both argument slots, so both loops end
            // only if that call moves index toward length.
            IndexHolder holder = new IndexHolder();
            long[] longBank = new long[length];
            holder.index = 0;
            Throwable failure;
            // The label lets the copy-phase catch exit both loops at once. Every failure leaves
            // with failure set and reaches the cause-unwrapping code after the loop.
            decode: while (true) {
                // Reaching length switches to the copy phase. The same holder is reset to 0 and
                // reused as the copy cursor.
                if (holder.index >= length) {
                    char[] chars = new char[length];
                    holder.index = 0;
                    while (holder.index < length) {
                        // The narrowing cast keeps only the low 16 bits of each mixed value, so
                        // for example 65601 becomes char 65. Values above 0xFFFF wrap.
                        chars[holder.index] = (char) (int) longBank[holder.index];
                        try {
                            Object[] advanceArgs = {holder, holder};
                            // The advance Method is cached under -1271829362. Three call sites
                            // fill this key with different resolveClass arguments, and whichever
                            // runs first supplies the Method that every later call reuses.
                            Object advanceMethod = ReflectiveLookup.methodCache.get(-1271829362);
                            if (advanceMethod == null) {
                                char hostKey = (char) (-1 - ImageFormat.getBitsPerPixel(0));
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                Class hostClass = (Class) ReflectiveLookup.resolveClass(hostKey,
                                        1286 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                        (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 27);
                                Object[] nameHolder = new Object[1];
                                // With half 0, decodeFromTableB returns a one-character name built
                                // only from its base argument without reading the table, so base 1
                                // always yields the same advance-method name.
                                decodeFromTableB((byte) 0, -1, 1, nameHolder);
                                // getMethod looks for a public method taking two Object parameters
                                // on the resolved class. invoke with a null receiver then requires
                                // it to be static.
                                advanceMethod = hostClass.getMethod((String) nameHolder[0], Object.class, Object.class);
                                ReflectiveLookup.methodCache.put(-1271829362, advanceMethod);
                            }
                            ((Method) advanceMethod).invoke(null, advanceArgs);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                        // Runs once per copied character. It moves bufferIndex from bufferLimit,
                        // so the parity seen by the next decodeText call depends on how many
                        // characters this call copied.
                        bufferIndex = (bufferLimit + 35) % 128;
                    }
                    returnBank[0] = new String(chars);
                    return;
                }
                // Sets bufferLimit to (bufferIndex + 105) % 128, keeping the value in 0 to 127,
                // and uses the sum's parity to choose how charTable is indexed. For example,
                // bufferIndex 35 gives 140, even, so the shift form is used.
                int step = bufferIndex + 105;
                bufferLimit = step % 128;
                if (step % 2 == 0) {
                    // Saves the slot before any reflective call, so the decoded value is stored at
                    // the index read even if a call changes holder.index.
                    int position = holder.index;
                    // Uses the index as a right-shift amount. For example, seedBase 40 at index 2
                    // reads charTable[10]. Java takes the shift count modulo 32, so indexes from
                    // 32 upward wrap the shift.
                    char encoded = charTable[seedBase >> holder.index];
                    long charValue;
                    try {
                        Object[] charArgs = {(int) encoded};
                        // The char-to-long Method is cached under -1686882066. base 0 in
                        // decodeFromTableB picks its one-character name, and getMethod requires a
                        // single int parameter.
                        Object charMethod = ReflectiveLookup.methodCache.get(-1686882066);
                        if (charMethod == null) {
                            char hostKey = (char) (Color.blue(0) + 47457);
                            int hostIndex = 1197 - AndroidCharacter.getMirror('0');
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            Class hostClass = (Class) ReflectiveLookup.resolveClass(hostKey, hostIndex,
                                    (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 18);
                            Object[] nameHolder = new Object[1];
                            decodeFromTableB((byte) 0, -1, 0, nameHolder);
                            charMethod = hostClass.getMethod((String) nameHolder[0], int.class);
                            ReflectiveLookup.methodCache.put(-1686882066, charMethod);
                        }
                        // The boxed Long result is unboxed. A null or non-Long return throws and
                        // is captured as failure.
                        charValue = ((Long) ((Method) charMethod).invoke(null, charArgs)).longValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    long currentIndex = holder.index;
                    long key = seedKey;
                    long decoded;
                    try {
                        // Arguments fill slots 3 down to 0 but are passed in order charValue,
                        // index, seedKey, control, matching the long, long, long, int parameter
                        // list looked up below.
                        Object[] mixArgs = new Object[4];
                        mixArgs[3] = (int) control;
                        mixArgs[2] = key;
                        mixArgs[1] = currentIndex;
                        mixArgs[0] = charValue;
                        // The mix Method is cached under -489853958 and named through
                        // decodeFromTableB with base 2. Both parity branches share this cache
                        // slot.
                        Object mixMethod = ReflectiveLookup.methodCache.get(-489853958);
                        if (mixMethod == null) {
                            char hostKey = (char) (58377 - Color.red(0));
                            float minVolume = AudioTrack.getMinVolume();
                            Class hostClass = (Class) ReflectiveLookup.resolveClass(hostKey,
                                    1021 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                    TextUtils.indexOf("", "", 0, 0) + 18);
                            Object[] nameHolder = new Object[1];
                            decodeFromTableB((byte) 0, -1, 2, nameHolder);
                            mixMethod = hostClass.getMethod((String) nameHolder[0], long.class, long.class, long.class, int.class);
                            ReflectiveLookup.methodCache.put(-489853958, mixMethod);
                        }
                        decoded = ((Long) ((Method) mixMethod).invoke(null, mixArgs)).longValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    // Stores the fully mixed value. Nothing is narrowed until the copy phase, so
                    // the long keeps all its bits in longBank.
                    longBank[position] = decoded;
                    try {
                        Object[] advanceArgs = {holder, holder};
                        Object advanceMethod = ReflectiveLookup.methodCache.get(-1271829362);
                        if (advanceMethod == null) {
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            Class hostClass = (Class) ReflectiveLookup.resolveClass((char) (complexToFraction > 0.0F ? 1
                                    : complexToFraction == 0.0F ? 0 : -1), (android.os.Process.myTid() >> 22) + 1286,
                                    TextUtils.lastIndexOf("", '0', 0, 0) + 28);
                            Object[] nameHolder = new Object[1];
                            decodeFromTableB((byte) 0, -1, 1, nameHolder);
                            advanceMethod = hostClass.getMethod((String) nameHolder[0], Object.class, Object.class);
                            ReflectiveLookup.methodCache.put(-1271829362, advanceMethod);
                        }
                        ((Method) advanceMethod).invoke(null, advanceArgs);
                        // Restarts the outer loop so the next character is chosen by a fresh
                        // parity step. Only a thrown call falls past this to the break below.
                        continue;
                    } catch (Throwable thrown) {
                        failure = thrown;
                    }
                } else {
                    // Odd-step branch: the same char, mix and advance sequence as the even branch,
                    // but it reads charTable[seedBase + index]. For example, seedBase 40 at index
                    // 2 reads charTable[42].
                    int position = holder.index;
                    char encoded = charTable[seedBase + holder.index];
                    long charValue;
                    try {
                        Object[] charArgs = {(int) encoded};
                        Object charMethod = ReflectiveLookup.methodCache.get(-1686882066);
                        if (charMethod == null) {
                            // A different resolveClass expression than the even branch. It only
                            // matters when this branch is the first to miss the cache for
                            // -1686882066.
                            Class hostClass = (Class) ReflectiveLookup.resolveClass((char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16)
                                    + 47457), 1149 - View.getDefaultSize(0, 0), TextUtils.getOffsetAfter("", 0) + 19);
                            Object[] nameHolder = new Object[1];
                            decodeFromTableB((byte) 0, -1, 0, nameHolder);
                            charMethod = hostClass.getMethod((String) nameHolder[0], int.class);
                            ReflectiveLookup.methodCache.put(-1686882066, charMethod);
                        }
                        charValue = ((Long) ((Method) charMethod).invoke(null, charArgs)).longValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    long currentIndex = holder.index;
                    long key = seedKey;
                    long decoded;
                    try {
                        Object[] mixArgs = new Object[4];
                        mixArgs[3] = (int) control;
                        mixArgs[2] = key;
                        mixArgs[1] = currentIndex;
                        mixArgs[0] = charValue;
                        Object mixMethod = ReflectiveLookup.methodCache.get(-489853958);
                        if (mixMethod == null) {
                            // resolveClass arguments for the mix host differ from the even branch,
                            // but both store into the same -489853958 slot, so only the first miss
                            // decides the Method used.
                            Class hostClass = (Class) ReflectiveLookup.resolveClass((char) (Color.blue(0) + 58377),
                                    TextUtils.lastIndexOf("", '0') + 1022, 17 - TextUtils.lastIndexOf("", '0', 0, 0));
                            Object[] nameHolder = new Object[1];
                            decodeFromTableB((byte) 0, -1, 2, nameHolder);
                            mixMethod = hostClass.getMethod((String) nameHolder[0], long.class, long.class, long.class, int.class);
                            ReflectiveLookup.methodCache.put(-489853958, mixMethod);
                        }
                        decoded = ((Long) ((Method) mixMethod).invoke(null, mixArgs)).longValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    // Writes through the saved position, as the even branch does, so the slot
                    // stays tied to the character read.
                    longBank[position] = decoded;
                    try {
                        Object[] advanceArgs = {holder, holder};
                        Object advanceMethod = ReflectiveLookup.methodCache.get(-1271829362);
                        if (advanceMethod == null) {
                            Class hostClass = (Class) ReflectiveLookup.resolveClass((char) (-1 - ImageFormat.getBitsPerPixel(0)),
                                    ExpandableListView.getPackedPositionType(0L) + 1286,
                                    75 - AndroidCharacter.getMirror('0'));
                            Object[] nameHolder = new Object[1];
                            decodeFromTableB((byte) 0, -1, 1, nameHolder);
                            advanceMethod = hostClass.getMethod((String) nameHolder[0], Object.class, Object.class);
                            ReflectiveLookup.methodCache.put(-1271829362, advanceMethod);
                        }
                        ((Method) advanceMethod).invoke(null, advanceArgs);
                        continue;
                    } catch (Throwable thrown) {
                        failure = thrown;
                    }
                }
                // Reached only when an advance call threw in either branch. failure is set, and
                // the loop ends to rethrow it.
                break;
            }
            // invoke wraps exceptions thrown by the called method in InvocationTargetException.
            // Throwing the cause surfaces the callee's own exception, and failures with no cause
            // are rethrown as they are.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // Sends every Throwable, checked or not, out through rethrowUnchecked, so decodeText
            // needs no throws clause. The leading throw ends this path for the language's flow
            // checks.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Assigns the delta table used by decodeFromTableB and its offset. The static initializer
     * calls it before any decode runs.
     */
    static void initCipherB() {
        cipherTableB = new byte[]{};
        cipherOffsetB = 154;
    }

    /**
     * Returns Object[4]: slot 0 is an int[1] holding skipMask, slot 1 an int[1] result mask, slot
     * 2 null, and slot 3 an int[1] code from a reflective int, int, int method. ctx may be null,
     * which takes a short path. Otherwise the mask is set by a reflectively read int field, then
     * set membership, SDK level and a property or numeric check. Any failure is unwrapped and
     * rethrown unchecked.
     */
    public static Object[] probeAccessState(Context ctx, int skipMask, int waitTime) {
        try {
            int entryToken = cycleToken;
            // (a & b) + (a | b) equals a + b, so entryStep is cycleToken + 0x59. For example,
            // token 15 gives 104 and cycleCursor 104.
            int entryStep = (entryToken & 0x59) + (entryToken | 0x59);
            int entryCursor = entryStep % 128;
            cycleCursor = entryCursor;
            if (entryStep % 2 != 0) {
                throw null;
            }
            Throwable failure;
            // Every reflective compute or set lookup that fails sets failure and breaks to the
            // unwrapping code after this block. Other lookups rethrow their cause in place.
            fail: {
                // With no context there is nothing to inspect. The bundle keeps resultMask equal
                // to skipMask and takes its code from the compute call with second argument 0.
                if (ctx == null) {
                    entryCursor += 25;
                    cycleToken = entryCursor % 128;
                    Object[] bundle = new Object[4];
                    int[] maskHolder = new int[1];
                    int[] resultMask = new int[1];
                    int[] resultCode = new int[1];
                    bundle[0] = maskHolder;
                    maskHolder[0] = skipMask;
                    bundle[1] = resultMask;
                    bundle[2] = null;
                    bundle[3] = resultCode;
                    resultMask[0] = skipMask;
                    int invertedMask = ~skipMask;
                    int code;
                    try {
                        Object[] computeArgs = new Object[3];
                        // The third argument mixes skipMask with fixed constants by NOT/OR terms
                        // and multiplies. int arithmetic wraps modulo 2^32, so overflow is part of
                        // the value, and a different skipMask gives a different argument.
                        computeArgs[2] = (~(0xe59a6531 | skipMask) | 0x1538c6c7) * -318 + 736758874
                                + (~(0x1538c6c7 | skipMask) | ~(0xfae7bbfe | invertedMask)) * 318
                                + (~(skipMask | 0xfae7bbfe) | ~(invertedMask | 0x1f7ddecf)) * 318;
                        computeArgs[1] = 0;
                        computeArgs[0] = waitTime;
                        // All six compute call sites share cache key -92680163. Each site has its
                        // own resolveClass arguments, but only the first miss decides which Method
                        // is stored.
                        Object computeMethod = ReflectiveLookup.methodCache.get(-92680163);
                        if (computeMethod == null) {
                            Class hostClass = (Class) ReflectiveLookup.resolveClass((char) (ViewConfiguration.getTouchSlop() >> 8),
                                    Drawable.resolveOpacity(0, 0) + 1843,
                                    20 - (ViewConfiguration.getFadingEdgeLength() >> 16));
                            Object[] methodNameHolder = new Object[1];
                            // Base 0, shift 0 and half 0 make decodeFromTableA return a
                            // one-character name without touching the table. Every call with these
                            // three arguments yields the same name, and it is reused for the
                            // compute method, the set method and two fields.
                            decodeFromTableA((byte) 0, (byte) 0, 0, methodNameHolder);
                            computeMethod = hostClass.getMethod((String) methodNameHolder[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, computeMethod);
                        }
                        // Stores the code returned by the static three-int method. Casting a
                        // non-Integer result throws and is routed to failure.
                        code = ((Integer) ((Method) computeMethod).invoke(null, computeArgs)).intValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break fail;
                    }
                    ((int[]) bundle[3])[0] = code;
                    int exitToken = cycleToken;
                    // ((a | b) << 1) - (a ^ b) also equals a + b, so exitStep is cycleToken + 0x6f
                    // and cycleCursor keeps that sum modulo 128.
                    int exitStep = ((exitToken | 0x6f) << 1) - (exitToken ^ 0x6f);
                    cycleCursor = exitStep % 128;
                    if (exitStep % 2 != 0) {
                        throw new ArithmeticException();
                    }
                    return bundle;
                }
                // Chained assignment: cycleCursor becomes (entryToken + 0xb) % 128, then
                // cycleToken becomes (cycleCursor + 123) % 128. For example, entryToken 1 gives
                // cycleCursor 12 and cycleToken 7.
                cycleToken = ((cycleCursor = ((entryToken & 0xb) + (entryToken | 0xb)) % 128) + 123) % 128;
                int invertedMask;
                Object contextInfo;
                try {
                    char classKey = (char) Color.red(0);
                    int windowTouchSlop = ViewConfiguration.getWindowTouchSlop();
                    int delayShift = -(ViewConfiguration.getScrollDefaultDelay() >> 16);
                    Object[] classNameHolder = new Object[1];
                    // The length argument ((d | 0x17) << 1) - (d ^ 0x17) is d + 23, with d derived
                    // from a platform delay shifted right by 16 and negated.
                    decodeText(classKey, windowTouchSlop >> 8, ((delayShift | 0x17) << 1) - (delayShift ^ 0x17), classNameHolder);
                    // Class.forName on the decoded name. A wrong decode surfaces here as
                    // ClassNotFoundException, which the catch below rethrows.
                    Class<?> contextClass = Class.forName((String) classNameHolder[0]);
                    int notFound = -TextUtils.indexOf("", '0');
                    int scaledNotFound = notFound * 960;
                    invertedMask = ~skipMask;
                    int highMaskNor = ~(0xffff71a7 ^ invertedMask | invertedMask & ~0x8e58);
                    int notFoundNorSkip = ~(notFound | skipMask);
                    // The decode key and offset for the method name combine skipMask and
                    // invertedMask with constants. The same ctx type can therefore decode a
                    // different name when skipMask changes.
                    int methodKeyBase = (scaledNotFound & 0xfbd61708) + (scaledNotFound | 0xfbd61708)
                            + (notFoundNorSkip & highMaskNor | highMaskNor ^ notFoundNorSkip) * 959;
                    int skipNorHigh = ~(0xffff71a7 | skipMask);
                    int notFoundNorMask = ~(notFound & invertedMask | invertedMask ^ notFound);
                    int flingShift = ViewConfiguration.getMaximumFlingVelocity() >> 16;
                    int methodOffsetBase = flingShift * -494 - 11362 - ~(~(flingShift ^ 0x17 | flingShift & 0x17) * -495) - 1
                            - ~((flingShift | invertedMask) * 495) - 1;
                    int notFling = ~flingShift;
                    int methodOffsetTail = (~(invertedMask ^ flingShift | flingShift & invertedMask)
                            | ~(notFling ^ 0xffffffe8 | notFling & ~0x17)) * 495;
                    int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                    Object[] methodNameHolder = new Object[1];
                    decodeText((char) ((methodKeyBase & 0x2153f67) + (methodKeyBase | 0x2153f67)
                                    - ~((skipNorHigh & notFoundNorMask | skipNorHigh ^ notFoundNorMask) * 959) - 1),
                            (methodOffsetBase ^ methodOffsetTail) + ((methodOffsetTail & methodOffsetBase) << 1),
                            makeMeasureSpec + 18, methodNameHolder);
                    // Passing null as the argument array calls a method with no parameters on ctx.
                    // Its return value, contextInfo, is the object whose int field is read below.
                    contextInfo = contextClass.getMethod((String) methodNameHolder[0], null).invoke(ctx, null);
                } catch (Throwable thrown) {
                    // Unwraps InvocationTargetException so the outer handler rethrows the callee's
                    // exception rather than the reflective wrapper.
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                int lastIndex = -TextUtils.lastIndexOf("", '0');
                int scaledIndex = lastIndex * 714;
                // (a ^ b) + ((a & b) << 1) is again a + b, so keyBase is scaledIndex + 0x2c8.
                int keyBase = (scaledIndex ^ 0x2c8) + ((scaledIndex & 0x2c8) << 1);
                int notIndex = ~lastIndex;
                int indexNorMask = ~(notIndex & invertedMask | notIndex ^ invertedMask);
                // ~(x | ~x) is 0 for every x, so combined on the next line always equals
                // indexNorMask.
                int allZero = ~(notIndex | ~notIndex);
                int combined = allZero ^ indexNorMask | allZero & indexNorMask;
                int indexNorSkip = ~(lastIndex & skipMask | lastIndex ^ skipMask);
                int mixTerm = (combined ^ indexNorSkip | combined & indexNorSkip) * -713;
                int keySum = (keyBase ^ mixTerm) + ((mixTerm & keyBase) << 1) + indexNorSkip * 1426;
                int maskTerm = ~invertedMask * 713;
                // The char cast keeps only the low 16 bits of the wrapped int sum, so keys
                // differing by multiples of 65536 decode alike.
                char infoKey = (char) ((keySum ^ maskTerm) + ((maskTerm & keySum) << 1));
                int sizeState = -View.resolveSizeAndState(0, 0, 0);
                int scaledSize = sizeState * 868;
                int offsetBase = (0x8b04 ^ scaledSize) + ((scaledSize & 0x8b04) << 1);
                int notSize = ~sizeState;
                int sizeNorMask = ~(notSize ^ invertedMask | notSize & invertedMask);
                int maskNorConst = ~(invertedMask ^ 0xffffffd6 | invertedMask & ~0x29);
                int norTerm = (sizeNorMask ^ maskNorConst | sizeNorMask & maskNorConst) * -867;
                int offsetSum = (offsetBase & norTerm) + (offsetBase | norTerm);
                int sizeOrConst = notSize ^ 0xffffffd6 | notSize & ~0x29;
                int notSizeOrConst = ~sizeOrConst;
                int sizeNorSkip = ~(notSize & skipMask | notSize ^ skipMask);
                int joined = notSizeOrConst & sizeNorSkip | sizeNorSkip ^ notSizeOrConst;
                int skipNorConst = ~(skipMask | 0xffffffd6);
                int doubleTerm = (joined & skipNorConst | joined ^ skipNorConst) * -1734;
                int offsetPartial = ((offsetSum | doubleTerm) << 1) - (doubleTerm ^ offsetSum);
                int constNorMask = ~(sizeOrConst & invertedMask | sizeOrConst ^ invertedMask);
                int sizeWithConst = notSize ^ 0x29 | notSize & 0x29;
                int constNorSkip = ~(sizeWithConst ^ skipMask | sizeWithConst & skipMask);
                int rawOrConst = sizeState ^ 0xffffffd6 | sizeState & ~0x29;
                int tailTerm = (~(rawOrConst ^ skipMask | rawOrConst & skipMask)
                        | (constNorMask ^ constNorSkip | constNorSkip & constNorMask)) * 867;
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                Object[] infoNameHolder = new Object[1];
                // The offset uses the same OR-shift-minus-XOR identity, so it is offsetPartial +
                // tailTerm. The length adds 35 to the sign of a packed position.
                decodeText(infoKey, ((offsetPartial | tailTerm) << 1) - (tailTerm ^ offsetPartial),
                        (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 35, infoNameHolder);
                Class<?> infoClass = Class.forName((String) infoNameHolder[0]);
                // The field-name key comes from keyCodeFromString on an empty string, and the
                // offset (indexOf & 0x4c) + (indexOf | 0x4c) is indexOf + 0x4c.
                char fieldKey = (char) KeyEvent.keyCodeFromString("");
                int indexOf = TextUtils.indexOf("", '0', 0);
                int keyShift = -(KeyEvent.getMaxKeyCode() >> 16);
                int scaledShift = keyShift * -432;
                int lengthBase = (scaledShift ^ 0x87a) + ((scaledShift & 0x87a) << 1);
                int notShift = ~keyShift;
                int lengthTerm = ~(notShift ^ invertedMask | notShift & invertedMask | 5) * 433;
                Object[] fieldNameHolder = new Object[1];
                decodeText(fieldKey, (indexOf & 0x4c) + (indexOf | 0x4c),
                        (lengthBase & lengthTerm) + (lengthBase | lengthTerm) + (~(skipMask | 0xfffffffa) | notShift) * -433
                        - ~((~(keyShift & 5 | keyShift ^ 5) | ~(notShift & skipMask | notShift ^ skipMask)) * 433) - 1,
                        fieldNameHolder);
                Object[] resultBundle;
                // Bit 0x2 of the resolved int field selects the toggled result mask.
                if ((infoClass.getField((String) fieldNameHolder[0]).getInt(contextInfo) & 2) != 0) {
                    // cycleCursor is assigned twice from the same token, and the second value,
                    // (token + 1) % 128, is the one kept. For example, token 7 leaves 8.
                    int debugToken = cycleToken;
                    cycleCursor = (((debugToken | 9) << 1) - (debugToken ^ 9)) % 128;
                    cycleCursor = (((debugToken | 1) << 1) - (debugToken ^ 1)) % 128;
                    resultBundle = new Object[4];
                    int[] maskHolder = new int[1];
                    int[] resultMask = new int[1];
                    int[] resultCode = new int[1];
                    resultBundle[0] = maskHolder;
                    maskHolder[0] = skipMask;
                    resultBundle[1] = resultMask;
                    resultBundle[2] = null;
                    resultBundle[3] = resultCode;
                    // ~(s & 1) & (s | 1) is s ^ 1. For example, skipMask 6 gives 7 and 7 gives 6.
                    // The mask always differs from skipMask, so this bundle is returned by the
                    // check after the branches.
                    resultMask[0] = ~(skipMask & 1) & (skipMask | 1);
                    int code;
                    try {
                        Object[] computeArgs = new Object[3];
                        computeArgs[2] = (~(0x3350ddca | skipMask) | 0x3004c0a) * -502 - 1642121186
                                + ~(0x3b7dfddb | invertedMask) * -502
                                + (~(0xc7824e2e | skipMask) | 0x3350ddca) * 502;
                        // The second compute argument is 16 here and 0 in the branch below.
                        computeArgs[1] = 16;
                        computeArgs[0] = waitTime;
                        Object computeMethod = ReflectiveLookup.methodCache.get(-92680163);
                        if (computeMethod == null) {
                            Class hostClass = (Class) ReflectiveLookup.resolveClass((char) ExpandableListView.getPackedPositionType(0L),
                                    Color.argb(0, 0, 0, 0) + 1843, KeyEvent.normalizeMetaState(0) + 20);
                            Object[] methodNameHolder = new Object[1];
                            decodeFromTableA((byte) 0, (byte) 0, 0, methodNameHolder);
                            computeMethod = hostClass.getMethod((String) methodNameHolder[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, computeMethod);
                        }
                        code = ((Integer) ((Method) computeMethod).invoke(null, computeArgs)).intValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break fail;
                    }
                    ((int[]) resultBundle[3])[0] = code;
                } else {
                    // Clear-bit path: the result mask stays equal to skipMask, so the code
                    // continues past the early return to the set-membership checks.
                    cycleToken = (cycleCursor + 93) % 128;
                    resultBundle = new Object[4];
                    int[] maskHolder = new int[1];
                    int[] resultMask = new int[1];
                    int[] resultCode = new int[1];
                    resultBundle[0] = maskHolder;
                    maskHolder[0] = skipMask;
                    resultBundle[1] = resultMask;
                    resultBundle[2] = null;
                    resultBundle[3] = resultCode;
                    resultMask[0] = skipMask;
                    int code;
                    try {
                        Object[] computeArgs = new Object[3];
                        computeArgs[2] = (~(0x4eb23d1 | invertedMask) | 0xfb144c0a) * 529 - 1227949938
                                + (~(0x4eb23d1 | skipMask) | 0xffbe4fca) * 529;
                        computeArgs[1] = 0;
                        computeArgs[0] = waitTime;
                        Object computeMethod = ReflectiveLookup.methodCache.get(-92680163);
                        if (computeMethod == null) {
                            Class hostClass = (Class) ReflectiveLookup.resolveClass((char) ExpandableListView.getPackedPositionType(0L),
                                    1843 - (ViewConfiguration.getTapTimeout() >> 16),
                                    TextUtils.indexOf("", '0', 0, 0) + 21);
                            Object[] methodNameHolder = new Object[1];
                            decodeFromTableA((byte) 0, (byte) 0, 0, methodNameHolder);
                            computeMethod = hostClass.getMethod((String) methodNameHolder[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, computeMethod);
                        }
                        code = ((Integer) ((Method) computeMethod).invoke(null, computeArgs)).intValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break fail;
                    }
                    ((int[]) resultBundle[3])[0] = code;
                }
                // Returns early only when a branch changed the mask, which only the bit-set branch
                // does. An unchanged mask falls through to further checks, and the bundle just
                // built is discarded.
                if (((int[]) resultBundle[1])[0] != skipMask) {
                    return resultBundle;
                }
                Set valueSet;
                try {
                    // Resolves a static no-argument method returning a Set, cached under
                    // -1309175216. Its name comes from the same one-character decode as the
                    // compute method, but on a different host class.
                    Object setMethod = ReflectiveLookup.methodCache.get(-1309175216);
                    if (setMethod == null) {
                        Class hostClass = (Class) ReflectiveLookup.resolveClass((char) (android.os.Process.myPid() >> 22),
                                1530 - Color.argb(0, 0, 0, 0), 18 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                        Object[] methodNameHolder = new Object[1];
                        decodeFromTableA((byte) 0, (byte) 0, 0, methodNameHolder);
                        setMethod = hostClass.getMethod((String) methodNameHolder[0], null);
                        ReflectiveLookup.methodCache.put(-1309175216, setMethod);
                    }
                    valueSet = (Set) ((Method) setMethod).invoke(null, null);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break fail;
                }
                Class modeClass = (Class) ReflectiveLookup.resolveClass((char) (-1 - android.os.Process.getGidForName("")),
                        1530 - (KeyEvent.getMaxKeyCode() >> 16), 18 - (ViewConfiguration.getLongPressTimeout() >> 16));
                Object[] modeNameHolder = new Object[1];
                // Base 2 gives a different one-character field name than base 0. The field is
                // static, so get(null) reads it.
                decodeFromTableA((byte) 2, (byte) 0, 0, modeNameHolder);
                checked: {
                    // If the first field's value is in the set, control skips ahead to the SDK 30
                    // test. Otherwise a second field value gets a chance before the SDK test is
                    // skipped.
                    if (!valueSet.contains(modeClass.getField((String) modeNameHolder[0]).get(null))) {
                        // Sets cycleCursor to (cycleToken + 49) % 128. Only an even checkStep
                        // reaches the second field test.
                        int checkStep = cycleToken + 49;
                        cycleCursor = checkStep % 128;
                        if (checkStep % 2 != 0) {
                            Class fallbackClass = (Class) ReflectiveLookup.resolveClass((char) ExpandableListView.getPackedPositionGroup(0L),
                                    1530 - View.resolveSizeAndState(0, 0, 0),
                                    (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 18);
                            Object[] fallbackNameHolder = new Object[1];
                            decodeFromTableA((byte) 0, (byte) 0, 0, fallbackNameHolder);
                            valueSet.contains(fallbackClass.getField((String) fallbackNameHolder[0]).get(null));
                            throw null;
                        }
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        Class secondClass = (Class) ReflectiveLookup.resolveClass((char) (convertQuartSecToDecDegrees > 0.0 ? 1
                                        : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                                1530 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                17 - (byte) KeyEvent.getModifierMetaStateMask());
                        Object[] secondNameHolder = new Object[1];
                        decodeFromTableA((byte) 0, (byte) 0, 0, secondNameHolder);
                        // If neither value is in the set, break checked skips the SDK 30 bundle
                        // and goes on to the flag decision.
                        if (!valueSet.contains(secondClass.getField((String) secondNameHolder[0]).get(null))) {
                            break checked;
                        }
                    }
                    // Exactly API level 30 and a value found in the set: returns a bundle with the
                    // mask unchanged and its own compute argument.
                    if (Build.VERSION.SDK_INT == 30) {
                        cycleCursor = (cycleToken + 7) % 128;
                        Object[] bundle = new Object[4];
                        int[] maskHolder = new int[1];
                        int[] resultMask = new int[1];
                        int[] resultCode = new int[1];
                        bundle[0] = maskHolder;
                        maskHolder[0] = skipMask;
                        bundle[1] = resultMask;
                        bundle[2] = null;
                        bundle[3] = resultCode;
                        resultMask[0] = skipMask;
                        // Computed once so both the first and last terms of the argument
                        // expression use the same NOR of invertedMask with a fixed constant.
                        int sdkMaskNor = ~(0xdd662795 | invertedMask);
                        int code;
                        try {
                            Object[] computeArgs = new Object[3];
                            computeArgs[2] = (~(0x2299d86a | skipMask) | ~(0x27c6ac71 | invertedMask) | sdkMaskNor) * -516 + 446761110
                                    + (~(skipMask | 0xfab9dbee) | ~(0xdd7f779f | invertedMask)) * 516
                                    + (0x22808860 | sdkMaskNor) * 516;
                            computeArgs[1] = 0;
                            computeArgs[0] = waitTime;
                            Object computeMethod = ReflectiveLookup.methodCache.get(-92680163);
                            if (computeMethod == null) {
                                Class hostClass = (Class) ReflectiveLookup.resolveClass((char) KeyEvent.keyCodeFromString(""),
                                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 1843,
                                        20 - TextUtils.getOffsetBefore("", 0));
                                Object[] methodNameHolder = new Object[1];
                                decodeFromTableA((byte) 0, (byte) 0, 0, methodNameHolder);
                                computeMethod = hostClass.getMethod((String) methodNameHolder[0], int.class, int.class, int.class);
                                ReflectiveLookup.methodCache.put(-92680163, computeMethod);
                            }
                            code = ((Integer) ((Method) computeMethod).invoke(null, computeArgs)).intValue();
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break fail;
                        }
                        ((int[]) bundle[3])[0] = code;
                        return bundle;
                    }
                }
                boolean flagged;
                // The nested labels carry the decision. Leaving decided keeps the flagged value
                // just set, while leaving notFlagged falls to flagged = false.
                decided: {
                    notFlagged: {
                        // Catches Exception only. An Error from the reflective lookups, or a
                        // non-Exception cause rethrown below, escapes this block and reaches the
                        // outer handler.
                        try {
                            // Up to API level 33 the test compares a decoded property-style
                            // string. Above 33 it tests a numeric lookup instead.
                            if (Build.VERSION.SDK_INT <= 33) {
                                int packedPositionType = ExpandableListView.getPackedPositionType(0L);
                                // propertyKey is packedPositionType + 0x34a7 by the
                                // OR-shift-minus-XOR identity.
                                char propertyKey = (char) (((packedPositionType | 0x34a7) << 1) - (packedPositionType ^ 0x34a7));
                                int barShift = ViewConfiguration.getScrollBarSize() >> 8;
                                int maskOrBarConst = invertedMask ^ 0xffffff93 | invertedMask & ~0x6c;
                                int barOrConst = barShift ^ 0x6c | barShift & 0x6c;
                                int propOffsetBase = barShift * 989 - 106596
                                        - ~((~(maskOrBarConst ^ barShift | maskOrBarConst & barShift)
                                        | ~(barOrConst ^ skipMask | barOrConst & skipMask)) * 988) - 1;
                                int barTerm = (barShift ^ 0xffffff93 | barShift & ~0x6c) * -988;
                                int notBar = ~barShift;
                                int notBarNorConst = ~(notBar ^ 0xffffff93 | notBar & ~0x6c);
                                int skipNorBarConst = ~(skipMask & ~0x6c | skipMask ^ 0xffffff93);
                                int barJoined = notBarNorConst ^ skipNorBarConst | notBarNorConst & skipNorBarConst;
                                int barOrMask = barShift | invertedMask;
                                int barMaskNor = ~(barOrMask ^ 0x6c | barOrMask & 0x6c);
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                Object[] propertyNameHolder = new Object[1];
                                decodeText(propertyKey, (propOffsetBase ^ barTerm) + ((barTerm & propOffsetBase) << 1)
                                                - ~((barMaskNor ^ barJoined | barMaskNor & barJoined) * 988) - 1,
                                        12 - ~(packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                        propertyNameHolder);
                                String propertyName = (String) propertyNameHolder[0];
                                Object propertyValue;
                                try {
                                    Object[] lookupArgs = {propertyName};
                                    // A static String-to-Object method cached under 750495215,
                                    // named by the one-character decode with base 1.
                                    Object lookupMethod = ReflectiveLookup.methodCache.get(750495215);
                                    if (lookupMethod == null) {
                                        Class hostClass = (Class) ReflectiveLookup.resolveClass((char) (15698
                                                        - (ViewConfiguration.getWindowTouchSlop() >> 8)),
                                                -16775574 - Color.rgb(0, 0, 0),
                                                18 - (ViewConfiguration.getTouchSlop() >> 8));
                                        Object[] methodNameHolder = new Object[1];
                                        decodeFromTableA((byte) 1, (byte) 0, 0, methodNameHolder);
                                        lookupMethod = hostClass.getMethod((String) methodNameHolder[0], String.class);
                                        ReflectiveLookup.methodCache.put(750495215, lookupMethod);
                                    }
                                    propertyValue = ((Method) lookupMethod).invoke(null, lookupArgs);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                int drawShift = -(ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                                int drawBase = drawShift * -500 - 16593500;
                                int drawNorConst = ~(0xffff7e5c | drawShift);
                                int notDraw = ~drawShift;
                                int drawOrConst = 0x81a3 ^ notDraw | 0x81a3 & notDraw;
                                int drawNorSkip = ~(drawOrConst ^ skipMask | drawOrConst & skipMask);
                                int drawTerm = (drawNorConst ^ drawNorSkip | drawNorConst & drawNorSkip) * 501;
                                int drawSum = (drawBase ^ drawTerm) + ((drawBase & drawTerm) << 1) + ~(0xffff7e5c | notDraw) * 1002;
                                int drawTail = ~(notDraw | invertedMask | 0x81a3) * 501;
                                char expectedKey = (char) (((drawSum | drawTail) << 1) - (drawTail ^ drawSum));
                                int absoluteGravity = Gravity.getAbsoluteGravity(0, 0);
                                int gravityScaled = absoluteGravity * -515;
                                int skipNorGravityConst = ~(skipMask & ~0x79 | skipMask ^ 0xffffff86);
                                int maskNorGravity = ~(invertedMask ^ absoluteGravity | invertedMask & absoluteGravity);
                                int gravityJoined = skipNorGravityConst ^ maskNorGravity | skipNorGravityConst & maskNorGravity;
                                int maskNorGravityConst = ~(invertedMask ^ 0x79 | invertedMask & 0x79);
                                int notGravity = ~absoluteGravity;
                                int gravityOrConst = notGravity ^ 0xffffff86 | notGravity & ~0x79;
                                int gravityNorSkip = ~(gravityOrConst ^ skipMask | gravityOrConst & skipMask);
                                int gravityOrMask = notGravity ^ invertedMask | notGravity & invertedMask;
                                int gravityMaskNor = ~(gravityOrMask ^ 0x79 | gravityOrMask & 0x79);
                                int gravitySum = (0xf45d & gravityScaled) + (gravityScaled | 0xf45d)
                                        + (gravityJoined & maskNorGravityConst | gravityJoined ^ maskNorGravityConst) * -516
                                        - ~((gravityNorSkip & gravityMaskNor | gravityNorSkip ^ gravityMaskNor) * 516) - 1;
                                int notGravityNor = ~(notGravity | 0x79);
                                int maskNorGravityLow = ~(invertedMask | 0x79);
                                int gravityTail = (notGravityNor ^ maskNorGravityLow | notGravityNor & maskNorGravityLow) * 516;
                                int expectedLength = -TextUtils.indexOf("", '0', 0, 0);
                                Object[] expectedHolder = new Object[1];
                                decodeText(expectedKey, (gravitySum ^ gravityTail) + ((gravityTail & gravitySum) << 1),
                                        expectedLength, expectedHolder);
                                // A null propertyValue throws NullPointerException here. The catch
                                // below turns it into not flagged, as it does any lookup
                                // Exception.
                                flagged = propertyValue.equals((String) expectedHolder[0]);
                                break decided;
                            }
                            // Above API level 33, a decoded name is passed to a static
                            // String-to-long method, and the long is checked arithmetically.
                            char levelKey = (char) (34900 - TextUtils.indexOf("", '0'));
                            long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                            int childSign = -(childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1);
                            int childScaled = childSign * -495;
                            int levelBase = (~0x98c0 & childScaled) + (childScaled | 0xffff673f);
                            int notChild = ~childSign;
                            int childNorConst = ~(notChild ^ 0xffffffb0 | notChild & ~0x4f);
                            int childNorSkip = ~(notChild ^ skipMask | notChild & skipMask);
                            int childJoined = childNorSkip ^ childNorConst | childNorConst & childNorSkip;
                            int childTerm = childJoined * 992;
                            int levelSum = (levelBase ^ childTerm) + ((levelBase & childTerm) << 1);
                            int childOrMask = childSign ^ invertedMask | childSign & invertedMask;
                            int childMaskNor = ~(childOrMask ^ 0x4f | childOrMask & 0x4f);
                            int levelTail = (childMaskNor ^ childJoined | childMaskNor & childJoined) * -496;
                            int rgb = Color.rgb(0, 0, 0);
                            Object[] levelNameHolder = new Object[1];
                            decodeText(levelKey, (levelSum ^ levelTail) + ((levelTail & levelSum) << 1)
                                            - ~((skipMask ^ 0x4f | skipMask & 0x4f) * 496) - 1,
                                    -16777188 - rgb, levelNameHolder);
                            String levelName = (String) levelNameHolder[0];
                            long levelValue;
                            try {
                                Object[] lookupArgs = {levelName};
                                Object lookupMethod = ReflectiveLookup.methodCache.get(2028288649);
                                if (lookupMethod == null) {
                                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    Class hostClass = (Class) ReflectiveLookup.resolveClass((char) (64511
                                                    - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)),
                                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 1453,
                                            (ViewConfiguration.getTapTimeout() >> 16) + 19);
                                    // The decode arguments depend on the table's length. For
                                    // example, a length of 4 gives shift 0 and half 0, which
                                    // yields a one-byte name.
                                    byte tableLength = (byte) cipherTableA.length;
                                    byte tableShift = (byte) (tableLength - 4);
                                    Object[] methodNameHolder = new Object[1];
                                    decodeFromTableA(tableLength, tableShift, tableShift, methodNameHolder);
                                    lookupMethod = hostClass.getMethod((String) methodNameHolder[0], String.class);
                                    ReflectiveLookup.methodCache.put(2028288649, lookupMethod);
                                }
                                levelValue = ((Long) ((Method) lookupMethod).invoke(null, lookupArgs)).longValue();
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            long skipValue = skipMask;
                            long skipNorWide = ~(skipValue | 0xffffffffe4bf1ed0L);
                            long notLevel = ~levelValue;
                            long notSkipValue = ~skipValue;
                            // Combines the looked-up long with skipMask widened to long, using
                            // NOT/OR terms and multipliers in 64-bit arithmetic that wraps on
                            // overflow.
                            long mixed = -139L * levelValue + 64470386403L
                                    + (~(levelValue | 0xffffffffe4bf1ed0L) | skipNorWide) * -280L
                                    + (~(notLevel | skipValue) | skipNorWide) * 140L
                                    + (~(0x1b40e12fL | (notLevel | notSkipValue))
                                    | (~(levelValue | (0xffffffffe4bf1ed0L | notSkipValue))
                                    | ~(notLevel | 0xffffffffe4bf1ed0L | skipValue)))
                                    * 140L + 199074622L;
                            // & binds looser than * and +, so the high 32 bits are masked by the
                            // whole arithmetic expression after it, not by the first term alone.
                            int highPart = (int) (mixed >> 32)
                                    & ~(0xffbbffd7 | invertedMask) * 130 - 1902166954
                                    + (~(0xffbbffd7 | skipMask) | 0x52010202) * 130;
                            // The low 32 bits are masked the same way, by the full expression to
                            // the right of &.
                            int lowPart = (int) mixed & (0xb7faf7ef | skipMask) * -381 + 1461236214
                                    + (~(0xb1c85125 | invertedMask) | 0xb6baf7ea) * 381 + 796721104;
                            // (h ^ l) | (h & l) equals h | l, so the flag is set only when the OR
                            // of the two masked halves is exactly 1.
                            if ((highPart ^ lowPart | highPart & lowPart) != 1) {
                                break notFlagged;
                            }
                        } catch (Exception ignored) {
                            break notFlagged;
                        }
                        int flagToken = cycleToken;
                        // (t & 0x3f) + (t | 0x3f) is t + 63. For example, token 70 gives
                        // cycleCursor 5.
                        cycleCursor = ((flagToken & 0x3f) + (flagToken | 0x3f)) % 128;
                        flagged = true;
                        break decided;
                    }
                    flagged = false;
                }
                // The double negation leaves flagged unchanged.
                if (!!flagged) {
                    Object[] bundle = new Object[4];
                    int[] maskHolder = new int[1];
                    int[] resultMask = new int[1];
                    int[] resultCode = new int[1];
                    bundle[0] = maskHolder;
                    maskHolder[0] = skipMask;
                    bundle[1] = resultMask;
                    bundle[2] = null;
                    bundle[3] = resultCode;
                    // (s & ~0xa) | (~s & 0xa) flips bits 0x2 and 0x8 of skipMask. For example, 0
                    // gives 10 and 10 gives 0.
                    resultMask[0] = skipMask & ~0xa | invertedMask & 0xa;
                    int code;
                    try {
                        Object[] computeArgs = new Object[3];
                        computeArgs[2] = (~(skipMask | 0x38cd764b) | 0x3208004) * 305 + 798323086
                                + (~(0x38cd764b | invertedMask) | 0x33a0a244) * 305;
                        // Uses 16 as the second compute argument, as the bit-set branch does, with
                        // its own third-argument mix.
                        computeArgs[1] = 16;
                        computeArgs[0] = waitTime;
                        Object computeMethod = ReflectiveLookup.methodCache.get(-92680163);
                        if (computeMethod == null) {
                            float minVolume = AudioTrack.getMinVolume();
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            Class hostClass = (Class) ReflectiveLookup.resolveClass((char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                    (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 1842,
                                    View.getDefaultSize(0, 0) + 20);
                            Object[] methodNameHolder = new Object[1];
                            decodeFromTableA((byte) 0, (byte) 0, 0, methodNameHolder);
                            computeMethod = hostClass.getMethod((String) methodNameHolder[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, computeMethod);
                        }
                        code = ((Integer) ((Method) computeMethod).invoke(null, computeArgs)).intValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break fail;
                    }
                    ((int[]) bundle[3])[0] = code;
                    return bundle;
                }
                // Default outcome: the mask stays equal to skipMask and the code comes from a
                // fourth third-argument expression with second argument 0.
                Object[] bundle = new Object[4];
                int[] maskHolder = new int[1];
                int[] resultMask = new int[1];
                int[] resultCode = new int[1];
                bundle[0] = maskHolder;
                maskHolder[0] = skipMask;
                bundle[1] = resultMask;
                bundle[2] = null;
                bundle[3] = resultCode;
                resultMask[0] = skipMask;
                int code;
                try {
                    Object[] computeArgs = new Object[3];
                    computeArgs[2] = (~(0x36189188 | invertedMask) | ~(0xc4ba9a70 | skipMask)) * 1900 - 791542334
                            + (~(0x3b45658f | invertedMask) | ~(0xc9e76e77 | skipMask)) * -950
                            + (~(skipMask | 0x3b45658f) | ~(0xc9e76e77 | invertedMask)) * 950;
                    computeArgs[1] = 0;
                    computeArgs[0] = waitTime;
                    Object computeMethod = ReflectiveLookup.methodCache.get(-92680163);
                    if (computeMethod == null) {
                        char hostKey = (char) KeyEvent.normalizeMetaState(0);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        Class hostClass = (Class) ReflectiveLookup.resolveClass(hostKey,
                                1844 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                (byte) KeyEvent.getModifierMetaStateMask() + 21);
                        Object[] methodNameHolder = new Object[1];
                        decodeFromTableA((byte) 0, (byte) 0, 0, methodNameHolder);
                        computeMethod = hostClass.getMethod((String) methodNameHolder[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(-92680163, computeMethod);
                    }
                    code = ((Integer) ((Method) computeMethod).invoke(null, computeArgs)).intValue();
                } catch (Throwable thrown) {
                    failure = thrown;
                    break fail;
                }
                ((int[]) bundle[3])[0] = code;
                return bundle;
            }
            // Collects failures from every compute and set call in the fail block, unwrapping
            // InvocationTargetException to its cause when one exists.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // Rethrows without wrapping, so checked exceptions reach the caller even though no
            // throws clause is declared.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Assigns the table for decodeFromTableA and its offset. It is called from the static
     * initializer after initCipherB.
     */
    static void initCipherA() {
        cipherTableA = new byte[]{};
        cipherOffsetA = 148;
    }

    /**
     * Writes 1 - 2 * half bytes: half 0 gives 1 byte, half -1 gives 3, and a positive half gives a
     * negative size and throws. The first byte comes from base. Each later byte adds
     * table[cursor], with cursor pre-incremented from 3 - 4 * shift. For shift 0 and half -1 it
     * reads table[4] and table[5], then returns.
     */
    private static void decodeFromTableA(byte base, byte shift, int half, Object[] returnBank) {
        int cursor = 3 - (shift << 2);
        int value = 101 - base;
        int doubled = half << 1;
        byte[] table = cipherTableA;
        byte[] out = new byte[1 - doubled];
        int last = 0 - doubled;
        int count;
        // A null table replaces the starting value with last + cursor. With half 0 the loop
        // returns before any table read, so no element is accessed.
        if (table == null) {
            value = last + cursor;
            count = 0;
        } else {
            count = 0;
        }
        while (true) {
            cursor++;
            out[count] = (byte) value;
            int next = count + 1;
            // last is the final index, -2 * half. The loop returns right after writing it, so the
            // table is read once fewer than the number of bytes written.
            if (count == last) {
                // String(byte[], int hibyte) makes each char (hibyte << 8) | (b & 0xff). With
                // hibyte 0 every byte maps to a char from 0 to 255 with no charset involved.
                returnBank[0] = new String(out, 0);
                return;
            }
            value += table[cursor];
            count = next;
        }
    }

    /**
     * Writes 2 * half + 1 bytes, starting from base + 71, and subtracts table[cursor] after each
     * byte, with cursor pre-incremented from start + 4. For half 1 and start -1 it reads table[4]
     * and table[5]. For half 0 it returns after one byte, so the result depends only on base.
     */
    private static void decodeFromTableB(byte half, int start, int base, Object[] returnBank) {
        byte[] table = cipherTableB;
        int value = base + 71;
        int length = (half << 1) + 1;
        int cursor = start + 4;
        byte[] out = new byte[length];
        int count;
        // With a null table the start value becomes cursor - length. As in the A decoder, half 0
        // never reads the table.
        if (table == null) {
            count = 0;
            value = cursor + -length;
        } else {
            count = 0;
        }
        while (true) {
            int next = count + 1;
            cursor++;
            out[count] = (byte) value;
            // Ends once next reaches length, before the table read, so only length - 1 deltas are
            // consumed.
            if (next == length) {
                returnBank[0] = new String(out, 0);
                return;
            }
            byte delta = table[cursor];
            count = next;
            value += -delta;
        }
    }

    /**
     * Casts to the type variable T, which has no effect once types are erased, so the throwable
     * propagates unchecked. The RuntimeException return type lets callers write throw
     * rethrowUnchecked(x) to end a path.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable2) throws T {
        throw (T) throwable2;
    }

}
