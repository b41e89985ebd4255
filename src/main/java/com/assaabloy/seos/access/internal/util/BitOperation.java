/*
 * Provides small helpers for setting, clearing and testing single bits and for narrowing an int to
 * a byte, plus a device probe routine that returns a four-entry result built from reflective calls
 * and file reads. Every public method advances the shared counters rotorA0 and rotorB0, and some
 * branches depend on their parity, so results and control flow depend on earlier calls. Class
 * names, method names and file paths are produced at run time by decodeString, decodeTableA and
 * decodeTableB, and the last two read byte tables that the static initializers store. Reflected
 * methods are looked up once per cache key and then reused through ReflectiveLookup.methodCache.
 * probeDeviceState runs its stages in a fixed order and returns from the first stage whose
 * adjusted flags differ from the input flags.
 */
package com.assaabloy.seos.access.internal.util;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectiveLookup;
import com.cipher.state.CipherState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Method;

/**
 * For setting individual bits in a bitmask.
 */
public final class BitOperation {
    /**
     * Byte table read by decodeTableA; initTableA assigns it from the static initializer, before
     * any decoding can run.
     */
    private static byte[] encodedTableA = null;
    /**
     * Set to 115 (60 + 55) alongside encodedTableA by initTableA.
     */
    private static int tableOffsetA=0;
    /**
     * Byte table read by decodeTableB; initTableB assigns it from the first static initializer.
     */
    private static byte[] encodedTableB = null;
    /**
     * Set to 36 alongside encodedTableB by initTableB.
     */
    private static int tableOffsetB=0;

    // Counters advanced by the string decoder
    private static int rotorA = 0;
    /**
     * decodeString sets rotorA from rotorB and rotorB from rotorA, each reduced % 128; neither
     * value feeds into the decoded characters.
     */
    private static int rotorB = 1;
    // Counters advanced by every call and used in opaque branch conditions
    private static int rotorA0 = 0;
    /**
     * Every update to rotorA0 and rotorB0 takes a non-negative sum % 128, so both stay in 0..127.
     * setBit(int, int, int), isBitSet and the exits of probeDeviceState branch on their parity.
     */
    private static int rotorB0 = 1;

    /**
     * decodeString XORs each of these three keys with the same fixed long and folds all three into
     * every decoded character, so changing any of them changes every decoded string.
     */
    private static long xorKeyLong=1080560914056155102l;
    private static int xorKeyInt=545066974;
    private static char xorKeyChar='\u4496';

    static {
        // Static initializers run in source order, so initTableB runs before initTableA, and both
        // finish before any static method here can be called from outside the class.
        BitOperation.initTableB();

    }

    static {
        initTableA();
    }

    /**
     * The private constructor blocks instantiation; every member is static.
     */
    private BitOperation(){
        // Types with only static methods should not be instantiable
    }

    /**
     * Sets or clears a bit in an int bit mask.
     *
     * @param mask the bit mask
     * @param bitNo the bit to set
     * @param value the new value for the bit
     * @return the new bit mask
     */
    public static int setBit(int mask, int bitNo, boolean value) {
        // The nested calls also write rotorB0 and rotorA0, so the value that remains after this
        // method is the one set just before the return.
        rotorB0 = (rotorA0 + 45) % 128;
        // booleanToBit maps true to 1 and false to 0, and the int overload then sets or clears the
        // bit.
        int result = setBit(mask, bitNo, booleanToBit(value));
        rotorB0 = (rotorA0 + 3) % 128;
        return result;
    }

    /**
     * Sets or clears a bit in a byte bit mask.
     *
     * @param mask the bit mask
     * @param bitNo the bit to set
     * @param value the new value for the bit
     * @return the new bit mask
     */
    public static byte setBit(final byte mask, final int bitNo, final boolean value) {
        // Same counter bookkeeping as the int overload; it has no effect on the returned mask.
        rotorA0 = (rotorB0 + 43) % 128;
        // The byte is sign-extended to int, changed, and narrowed back, keeping only the low 8
        // bits. For example, mask 0x01 with bitNo 7 and true gives int 0x81, which casts to -127.
        // Any bitNo from 8 to 31 changes only bits that the cast discards, so the byte comes back
        // unchanged.
        byte result = (byte) setBit(mask, bitNo, booleanToBit(value));
        rotorB0 = (rotorA0 + 17) % 128;
        return result;
    }

    /**
     * Sets or clears a bit in an int bit mask.
     *
     * @param mask the bit mask
     * @param bitNo the bit to set
     * @param value  0 for clearing the bit, any other value for setting it
     * @return the new bit mask
     */
    public static int setBit(int mask, int bitNo, int value) {
        // Starts from rotorA0; the parity of counter + 79 decides whether the body runs at all.
        int counter = rotorA0;
        int next = counter + 79;
        int nextCounter = next % 128;
        rotorB0 = nextCounter;
        // The rest of the method runs only when rotorA0 + 79 is odd, which means rotorA0 is even.
        // Otherwise throw null raises a NullPointerException.
        if (next % 2 == 0) {
            throw null;
        }
        // Only 0 clears the bit; any other value, negative ones included, sets it.
        if(value == 0) {
            // Because rotorA0 is even here, counter + 61 is odd, so the ternary below picks 1 <<
            // bitNo and the bit is cleared. For example, mask 0b1111 with bitNo 2 gives 0b1011,
            // which is 11.
            counter += 61;
            rotorB0 = counter % 128;
            return mask & ~(counter % 2 == 0 ? 0 : 1 << bitNo);
        }
        // nextCounter still holds (rotorA0 + 79) % 128, so rotorA0 becomes (rotorA0 + 176) % 128.
        nextCounter += 97;
        rotorA0 = nextCounter % 128;
        // Java uses only the low 5 bits of a shift count, so bitNo 32 acts as 0 and bitNo 33 as 1.
        // For example, mask 5 (0b101) with bitNo 1 gives 7.
        return mask | (1 << bitNo);
    }

    /**
     * The narrowing cast keeps the low 8 bits of the int: 200 becomes -56 and 0x1FF becomes -1.
     */
    public static byte asByte(final int aByte) {
        rotorB0 = (rotorA0 + 31) % 128;
        rotorA0 = (rotorB0 + 107) % 128;
        return (byte) aByte;
    }

    /**
     * The byte is sign-extended before the shift, so for a negative value any bitNumber from 8 to
     * 31 reads 1. For example, -128 >> 9 is -1, and -1 & 1 is 1.
     */
    public static boolean isBitSet(final byte value, final int bitNumber) {
        // next is rotorB0 + 15, so the parity test below passes only when rotorB0 is odd.
        int next = rotorB0 + 15;
        int counter = next % 128;
        rotorA0 = counter;
        // true requires both the parity test and the bit to be set; in every other case the method
        // falls through to false.
        if (next % 2 == 0 && (value >> bitNumber & 0x1) != 0) {
            return true;
        }
        counter += 97;
        rotorB0 = counter % 128;
        return false;
    }

    /**
     * Returns 1 for true and 0 for false, advancing both counters on the way.
     */
    private static int booleanToBit(final boolean value) {
        int counter = (rotorB0 + 85) % 128;
        rotorA0 = counter;
        if (value) {
            // This rotorB0 write is replaced two lines later, before the method returns.
            rotorB0 = (counter + 105) % 128;
            counter += 57;
            rotorB0 = counter % 128;
            return 1;
        }
        counter += 89;
        rotorB0 = counter % 128;
        return 0;
    }

    /**
     * Writes one decoded string into out[0], one character for each character of encodedText. A
     * copy of the key and a copy of the table are mixed step by step through reflected static
     * methods that all act on a shared CipherState. The seed and tableAdjust change the key and
     * table copies before the loop, so the same texts decode differently under a different seed or
     * adjustment.
     */
    private static void decodeString(char seed,String keyText,String tableText,String encodedText,int tableAdjust,Object[] out)
    {
        // The whole body sits in one try block, so any failure, including checked exceptions from
        // reflection, leaves through rethrow as the same throwable.
        try {
            char[] encoded=null;
            // A null keyText, tableText or encodedText leaves its array null. The first use of
            // that array then throws a NullPointerException, which reaches the caller through
            // rethrow.
            if(encodedText!=null) encoded=encodedText.toCharArray();
            char[] table=null;
            if(tableText!=null) table=tableText.toCharArray();
            char[] key=null;
            if(keyText!=null) {
                rotorA = (rotorB + 83) % 128;
                key=keyText.toCharArray();
            }
            // state.index is the loop position. The reflected calls receive state and may read or
            // update its fields, including state.current, which is read further down.
            CipherState state=new CipherState();
            int keyLength=key.length;
            char[] keyCopy=new char[keyLength];
            int tableLength=table.length;
            char[] tableCopy=new char[tableLength];
            // The loop writes into keyCopy and tableCopy; the two steps below need at least one
            // key character and at least three table characters, or they throw
            // ArrayIndexOutOfBoundsException.
            System.arraycopy(key,0,keyCopy,0,keyLength);
            System.arraycopy(table,0,tableCopy,0,tableLength);
            // XORing the seed into the first key character makes the output depend on the seed.
            keyCopy[0]^=seed;
            // char arithmetic wraps modulo 65536, so any int adjustment is reduced to its low 16
            // bits.
            tableCopy[2]+=(char) tableAdjust;
            int length=encoded.length;
            char[] decoded=new char[length];
            state.index=0;
            while(state.index<length)
            {
                // Updates rotorB once per output character; decoding does not read it.
                rotorB = (rotorA + 93) % 128;
                try {
                    // Each reflected Method is taken from the cache first. On a miss it is looked
                    // up and stored under a fixed int key, so later decodes skip loadClass and the
                    // name decoding.
                    Object indexMethod = ReflectiveLookup.methodCache.get(-2147178761);
                    if (indexMethod == null) {
                        // The loadClass arguments combine fixed numbers with platform calls on
                        // fixed inputs; View.getDefaultSize(0, 0) returns 0 here.
                        Class<?> indexClass = (Class<?>) ReflectiveLookup.loadClass((char) (android.os.Process.myPid() >> 22),
                                View.getDefaultSize(0, 0) + 1378,
                                19 - (ViewConfiguration.getLongPressTimeout() >> 16));
                        Object[] methodName = new Object[1];
                        // The three lookups pass different bases (2, 0 and 1) to decodeTableB, so
                        // each one gets a different method name.
                        decodeTableB((short) 0, 0, (byte) 2, methodName);
                        indexMethod = indexClass.getMethod((String) methodName[0], Object.class);
                        ReflectiveLookup.methodCache.put(-2147178761, indexMethod);
                    }
                    // tableIndex selects a table character, so it must fall inside tableCopy or
                    // the access throws.
                    int tableIndex = (Integer) ((Method) indexMethod).invoke(null, new Object[]{state});
                    Object keyIndexMethod = ReflectiveLookup.methodCache.get(-1346553599);
                    if (keyIndexMethod == null) {
                        // ImageFormat.getBitsPerPixel(0) returns -1 for the unknown format, so the
                        // first argument is 0, and Color.red(0) is 0, so the third argument is 18.
                        Class<?> keyIndexClass = (Class<?>) ReflectiveLookup.loadClass((char) (ImageFormat.getBitsPerPixel(0) + 1),
                                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1530, 18 - Color.red(0));
                        Object[] methodName = new Object[1];
                        decodeTableB((short) 0, 0, (byte) 0, methodName);
                        keyIndexMethod = keyIndexClass.getMethod((String) methodName[0], Object.class);
                        ReflectiveLookup.methodCache.put(-1346553599, keyIndexMethod);
                    }
                    // keyIndex is used to index both keyCopy and tableCopy further down, so it
                    // must be valid for both arrays.
                    int keyIndex = (Integer) ((Method) keyIndexMethod).invoke(null, new Object[]{state});

                    // The key character cycles over positions 0 to 3. A key shorter than four
                    // characters fails once state.index % 4 reaches its length.
                    char keyChar= keyCopy[(state.index)%4];
                    char tableChar= tableCopy[tableIndex];
                    Object stepMethod = ReflectiveLookup.methodCache.get(-1500492389);
                    if (stepMethod == null) {
                        long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        Class<?> stepClass = (Class<?>) ReflectiveLookup.loadClass((char) (1
                                - (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1)),
                                2021 - Drawable.resolveOpacity(0, 0), View.getDefaultSize(0, 0) + 20);
                        Object[] methodName = new Object[1];
                        decodeTableB((short) 0, 0, (byte) 1, methodName);
                        stepMethod = stepClass.getMethod((String) methodName[0], Object.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(-1500492389, stepMethod);
                    }
                    ((Method) stepMethod).invoke(null, new Object[]{state, keyChar * 32718, (int) tableChar});

                    char swapKeyChar= keyCopy[keyIndex];
                    char swapTableChar= tableCopy[tableIndex];
                    Object mixMethod = ReflectiveLookup.methodCache.get(-1551595854);
                    if (mixMethod == null) {
                        mixMethod = ((Class<?>) ReflectiveLookup.loadClass((char) View.resolveSize(0, 0), 2195 - Color.red(0),
                                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 19))
                                .getMethod("", int.class, int.class);
                        ReflectiveLookup.methodCache.put(-1551595854, mixMethod);
                    }
                    // The mixed character is written back into tableCopy, so later steps see the
                    // updated table rather than the original one.
                    char mixed = (Character) ((Method) mixMethod).invoke(null, new Object[]{swapKeyChar * 32718, (int) swapTableChar});
                    tableCopy[keyIndex] = mixed;
                    // The key slot takes state.current as the reflected calls leave it, which
                    // makes the key evolve with every character.
                    keyCopy[keyIndex]=state.current;
                    int position = state.index;
                    char encodedChar = encoded[state.index];
                    // The output character is the updated key slot XORed with the encoded
                    // character and with the three key fields, each XORed with the same long. The
                    // cast keeps the low 16 bits.
                    decoded[position]=(char) (int) (keyCopy[keyIndex] ^ encodedChar ^ (xorKeyLong ^ 0xefeec6d207d0fdeL)
                            ^ (int) (xorKeyInt ^ 0xefeec6d207d0fdeL) ^ (char) (int) (xorKeyChar ^ 0xefeec6d207d0fdeL));
                    // Advancing state.index moves the loop forward and also changes the key
                    // position used for the next character.
                    state.index++;
                } catch (Throwable t) {
                    // Method.invoke wraps an exception thrown by the target in
                    // InvocationTargetException. Rethrowing getCause() passes the target's own
                    // exception upward, while failures that have no cause are rethrown as they
                    // are.
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
            }
            // out[0] is assigned only after every character decodes; on any failure it keeps its
            // previous value.
            out[0]=new String(decoded);
        } catch (Throwable throwable) {
            // rethrow lets checked throwables escape a method that declares none; the throw
            // keyword satisfies the compiler.
            throw rethrow(throwable);
        }
    }

    /**
     * Builds a string of 1 - 2 * length bytes into out[0]. The first byte is 100 + base, and each
     * later byte subtracts the next table byte, reading from index 4 - 3 * offset onward.
     */
    private static void decodeTableA(int offset, int length, int base, Object[] out) {
        byte[] table = encodedTableA;
        // For length 0 the array holds one byte and the table is never read. Length -1 gives three
        // bytes, and length 1 gives size -1, which throws NegativeArraySizeException.
        int span=(length<<1);
        int value=100+base;
        int position=4-offset*3;
        byte[] data = new byte[1-span];
        int count=0;
        // Without a table, the start value is reduced by the start position and reading begins one
        // entry later.
        if (table==null) {
            value=value-position;
            position++;
        }
        // The loop stores a byte before testing the end, so the last stored byte is never followed
        // by a table read.
        while(true){
            data[count]= (byte) value;
            if (count==0-span) break;
            // The subtraction runs in int and is narrowed by the (byte) cast on the next store, so
            // it wraps within -128..127.
            value=value-(table[position++]);
            count++;

        }
        // new String(byte[], int hibyte) builds each char as (hibyte << 8) | (b & 0xff). With
        // hibyte 0, bytes map to chars 0 to 255 without any charset.
        out[0]=new String(data, 0);
    }

    /**
     * Called from the static initializer; calling it again stores a fresh array from the same
     * literal and the same offset.
     */
    static void initTableA() {
        byte[] encodedData = { };

        encodedTableA = encodedData;
        // The offset is 115.
        tableOffsetA = 60+55;
    }

    /**
     * Builds a string of length * 3 + 1 bytes into out[0]. The first byte is 114 + base, and each
     * later byte subtracts table bytes read from index offset * 3 + 4 onward.
     */
    private static void decodeTableB(short length, int offset, byte base, Object[] out) {
        int last=length*3;
        byte[] table = encodedTableB;
        int value= 114 + base;
        int position=(offset*3)+4;
        byte[] data = new byte[last+1];
        int count=0;
        // Without a table, the start value becomes the start position minus the start value, and
        // reading begins one entry later.
        if (table==null) {
            value=position-value;
            position++;
        }
        // Unlike decodeTableA, count is advanced before the table read, but the result is the
        // same: length 0 stores one byte and never touches the table.
        while(true){
            data[count]= (byte) value;
            if (count==last) break;
            count++;
            value = value - (table[position++]);

        }
        // Each byte b becomes char b & 0xff, because hibyte is 0.
        out[0]=new String(data, 0);

    }

    /**
     * Runs first among the static initializers, so encodedTableB is assigned before encodedTableA.
     */
    static void initTableB() {
        byte[] encodedData = {  };

        encodedTableB = encodedData;
        // The offset is 36.
        tableOffsetB = 36;
    }

    /**
     * Runs the environment probes and returns four entries: the given flags, the adjusted flags,
     * the line read by the first file probe or null, and the result of the final check call.
     * The int entries are each wrapped in a one-element array.
     */
    public static Object[] probeDeviceState(int flags, int code) {
        try {
            // The pattern (flags & ~m) | (inverted & m) equals flags ^ m, which is how each branch
            // toggles its own bit set. For example, flags 4 with m 1 gives 5.
            int inverted = ~flags;
            int counter = rotorB0;
            // (c ^ k) + ((c & k) << 1) equals c + k, so this is (rotorB0 + 0x7d) % 128. The same
            // shape computes sums throughout this method.
            rotorA0 = ((counter ^ 0x7d) + ((counter & 0x7d) << 1)) % 128;
            Object[] result;
            // break resolved skips the fallback result and goes straight to the flags comparison.
            // break fallback skips the hit section and builds the fallback result.
            resolved: {
                fallback: {
                    try {
                        // Two method names are decoded up front; the loop calls each one on a
                        // class whose name it decodes on every pass.
                        String[] probeMethods = new String[2];
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        // currentThreadTimeMillis is never negative, so this sign is 1, and the
                        // seed sum below is 0x8c9d + 1.
                        int threadTimeSign = threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1;
                        Object[] firstName = new Object[1];
                        decodeString((char) ((0x8c9d ^ threadTimeSign) + ((threadTimeSign & 0x8c9d) << 1)), "", "", "",
                                -2003933649 - ~TextUtils.indexOf("", '0', 0), firstName);
                        probeMethods[0] = (String) firstName[0];
                        int lastIndex = -TextUtils.lastIndexOf("", '0', 0, 0);
                        Object[] secondName = new Object[1];
                        decodeString((char) ((lastIndex & 0x753b) + (lastIndex | 0x753b)), "", "", "",
                                KeyEvent.getMaxKeyCode() >> 16, secondName);
                        probeMethods[1] = (String) secondName[0];
                        int probeIndex = 0;
                        // Reaching index 2 means neither probe returned true.
                        while (true) {
                            if (probeIndex >= 2) {
                                // No probe reported a hit
                                result = new Object[4];
                                // The no-hit result keeps flags unchanged in both entries and
                                // passes 0 as the check call's second argument; every
                                // changed-flags result passes 16.
                                result[0] = new int[]{flags};
                                result[1] = new int[]{flags};
                                result[2] = null;
                                // The third argument depends only on flags; every check site
                                // computes it from its own constants.
                                Object[] checkArgs = {code, 0, (~(0xe4deb3ff | flags) | 0x204e2007) * -756 - 1976050778
                                        + (0xe4deb3ff | ~flags) * 756};
                                int checkResult;
                                try {
                                    // All seven check sites share cache key -92680163, so
                                    // whichever site runs first performs the lookup and the others
                                    // reuse that Method.
                                    Object checkMethod = ReflectiveLookup.methodCache.get(-92680163);
                                    if (checkMethod == null) {
                                        char classSeed = (char) (-1 - TextUtils.indexOf("", '0', 0));
                                        int classId = (ViewConfiguration.getPressedStateDuration() >> 16) + 1843;
                                        long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                                        Class<?> checkClass = (Class<?>) ReflectiveLookup.loadClass(classSeed, classId,
                                                (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1) + 20);
                                        Object[] methodName = new Object[1];
                                        // Every check site names the method with decodeTableA(0,
                                        // 0, 1), while the clock lookup uses base 0.
                                        decodeTableA(0, 0, 1, methodName);
                                        checkMethod = checkClass.getMethod((String) methodName[0], int.class, int.class, int.class);
                                        ReflectiveLookup.methodCache.put(-92680163, checkMethod);
                                    }
                                    // The null receiver means the check method must be static; the
                                    // Integer result is unboxed.
                                    checkResult = (Integer) ((Method) checkMethod).invoke(null, checkArgs);
                                } catch (Throwable t) {
                                    Throwable cause = t.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw t;
                                }
                                result[3] = new int[]{checkResult};
                                // Any exception up to this point is still inside the probe try
                                // block, so it sends control to the fallback result instead.
                                break resolved;
                            }
                            String probeMethod = probeMethods[probeIndex];
                            // The class name seed depends on flags, so different flags decode to a
                            // different class name.
                            int fadingEdge = ViewConfiguration.getFadingEdgeLength() >> 16;
                            int edgeMask = ~(fadingEdge | 0xffff6103);
                            int flagMask = ~(0x9efc ^ inverted | inverted & 0x9efc);
                            int edgeInverted = ~fadingEdge;
                            int nameSeedHigh = fadingEdge * -1939 + 39519700 + (edgeMask ^ flagMask | edgeMask & flagMask) * -970
                                    + ~(0x9efc | edgeInverted) * 1940;
                            int nameSeedLow = (~(edgeInverted ^ 0xffff6103 | edgeInverted & ~0x9efc) | flagMask) * 970;
                            Object[] className = new Object[1];
                            decodeString((char) ((nameSeedHigh & nameSeedLow) + (nameSeedLow | nameSeedHigh)), "", "", "",
                                    TextUtils.indexOf("", "", 0, 0), className);
                            // An unknown class throws ClassNotFoundException, which is caught
                            // below and leads to the fallback result.
                            Class<?> probeClass = Class.forName((String) className[0]);
                            // getMethod finds only a public method with no parameters. For a
                            // static method the receiver is ignored, and a null return would fail
                            // on unboxing and also lead to the fallback.
                            if ((Boolean) probeClass.getMethod(probeMethod).invoke(probeClass, (Object[]) null)) {
                                break;
                            }
                            // For indexes 0 and 1 the mask clears nothing, so this is just
                            // probeIndex + 1.
                            probeIndex = (probeIndex & ~0x36) + 1;
                        }
                    } catch (Exception e) {
                        // Only Exception is caught here; an Error escapes to the outer catch and
                        // is rethrown.
                        break fallback;
                    }
                    // A probe reported a hit
                    int hitCounter = rotorA0;
                    // Reached only when a probe returned true.
                    rotorB0 = ((hitCounter ^ 9) + ((hitCounter & 9) << 1)) % 128;
                    try {
                        result = new Object[4];
                        result[0] = new int[]{flags};
                        // Toggles bit 0: flags 6 becomes 7, and 7 becomes 6.
                        result[1] = new int[]{flags & ~1 | inverted & 1};
                        result[2] = null;
                        // The second argument is 16 because the flags were changed.
                        Object[] checkArgs = {code, 16, (~(0x21bd042 | inverted) | 0xf8b75bb6 | ~(0xfde42fbd | flags)) * -564 + 1406930838
                                + ~(0xfdf77fbf | flags) * 1128 + (~(inverted | 0xf8b75bb6) | 0x135002) * 564};
                        int checkResult;
                        try {
                            Object checkMethod = ReflectiveLookup.methodCache.get(-92680163);
                            if (checkMethod == null) {
                                long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                Class<?> checkClass = (Class<?>) ReflectiveLookup.loadClass((char) (1
                                        - (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1)),
                                        (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 1843,
                                        ExpandableListView.getPackedPositionGroup(0L) + 20);
                                Object[] methodName = new Object[1];
                                decodeTableA(0, 0, 1, methodName);
                                checkMethod = checkClass.getMethod((String) methodName[0], int.class, int.class, int.class);
                                ReflectiveLookup.methodCache.put(-92680163, checkMethod);
                            }
                            checkResult = (Integer) ((Method) checkMethod).invoke(null, checkArgs);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        result[3] = new int[]{checkResult};
                        break resolved;
                    } catch (Exception e) {
                        // Continues with the fallback result
                    }
                }
                // Fallback when probing failed
                result = new Object[4];
                result[0] = new int[]{flags};
                // ~(flags & 2) & (flags | 2) equals flags ^ 2, so flags 1 becomes 3 and 3 becomes
                // 1.
                result[1] = new int[]{~(flags & 2) & (flags | 2)};
                result[2] = null;
                Object[] checkArgs = {code, 16, (~(0xff5edef9 | flags) | 0xf00202c0) * 501 + 367513992 + ~(0xff5edef9 | ~flags) * 501};
                int checkResult;
                try {
                    Object checkMethod = ReflectiveLookup.methodCache.get(-92680163);
                    if (checkMethod == null) {
                        Class<?> checkClass = (Class<?>) ReflectiveLookup.loadClass((char) TextUtils.indexOf("", "", 0, 0),
                                1843 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                20 - View.getDefaultSize(0, 0));
                        Object[] methodName = new Object[1];
                        decodeTableA(0, 0, 1, methodName);
                        checkMethod = checkClass.getMethod((String) methodName[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(-92680163, checkMethod);
                    }
                    checkResult = (Integer) ((Method) checkMethod).invoke(null, checkArgs);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                result[3] = new int[]{checkResult};
            }
            // The hit and fallback results always differ from flags and return here. The no-hit
            // result is discarded, although its check call has already run, and probing continues.
            if (flags != ((int[]) result[1])[0]) {
                int exitCounter = rotorA0;
                int next = ((exitCounter | 0x75) << 1) - (exitCounter ^ 0x75);
                rotorB0 = next % 128;
                // Returns only when rotorA0 + 0x75 is odd, which means rotorA0 is even; otherwise
                // throw null raises a NullPointerException.
                if (next % 2 == 0) {
                    throw null;
                }
                return result;
            }

            long clockValue;
            try {
                // The clock method has its own cache key and takes no arguments; its Long result
                // is unboxed.
                Object clockMethod = ReflectiveLookup.methodCache.get(1080681465);
                if (clockMethod == null) {
                    long uptime = SystemClock.uptimeMillis();
                    Class<?> clockClass = (Class<?>) ReflectiveLookup.loadClass((char) (1 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1)),
                            2000 - TextUtils.indexOf("", '0'), 20 - View.MeasureSpec.getMode(0));
                    Object[] methodName = new Object[1];
                    decodeTableA(0, 0, 0, methodName);
                    // Class.getMethod treats null parameter types as no parameters.
                    clockMethod = clockClass.getMethod((String) methodName[0], (Class<?>[]) null);
                    ReflectiveLookup.methodCache.put(1080681465, clockMethod);
                }
                clockValue = (Long) ((Method) clockMethod).invoke(null, (Object[]) null);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            // flags is sign-extended to long before it is mixed with the clock value.
            long wideFlags = flags;
            long clockInverted = ~clockValue;
            // mixed combines the clock value and flags in long arithmetic, where overflow wraps
            // silently.
            long mixed = 845969287L + (302L * clockValue + 245476126200L
                    + ~(clockValue | 0xffffffffcf3a7046L | wideFlags) * -301L
                    + (~(clockInverted | wideFlags) | ~(~wideFlags | 0xffffffffcf3a7046L)) * -301L
                    + (~(0x30c58fb9L | wideFlags) | clockInverted) * 301L);
            Object[] secondResult;
            // The high and low 32 bits of mixed are each ANDed with an expression built only from
            // flags, and the two are ORed; the branch is taken only when the result is exactly 1.
            if (((int) (mixed >> 32) & ~(0x4d2864ab | flags) * 420 - 883890354 + (~(0x4d2864ab | inverted) | 0x80060ab) * 420
                    | (int) mixed & ~(0xfffbfafa | flags) * 623 - 1485254934 + (0xaa214040 | inverted) * -623
                    + (~(0xffe3c872 | flags) | 0x40505 | ~(0xaa3972c8 | flags)) * 623) == 1) {
                int branchCounter = rotorB0;
                // (c & k) + (c | k) equals c + k, so this is (rotorB0 + 0x7b) % 128.
                rotorA0 = ((branchCounter & 0x7b) + (branchCounter | 0x7b)) % 128;
                secondResult = new Object[4];
                secondResult[0] = new int[]{flags};
                // Toggles bits 1 and 3 (mask 0xa): flags 0 becomes 10, and 10 becomes 0.
                secondResult[1] = new int[]{flags & ~0xa | inverted & 0xa};
                secondResult[2] = null;
                Object[] checkArgs = {code, 16, (0xf7bfdfde | inverted) * -490 + 938131758 + (~(0x3bbcdde | flags) | 0xf4041200) * 490
                        - 222683708};
                int checkResult;
                try {
                    Object checkMethod = ReflectiveLookup.methodCache.get(-92680163);
                    if (checkMethod == null) {
                        Class<?> checkClass = (Class<?>) ReflectiveLookup.loadClass((char) Drawable.resolveOpacity(0, 0),
                                1842 - TextUtils.indexOf("", '0', 0), ImageFormat.getBitsPerPixel(0) + 21);
                        Object[] methodName = new Object[1];
                        decodeTableA(0, 0, 1, methodName);
                        checkMethod = checkClass.getMethod((String) methodName[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(-92680163, checkMethod);
                    }
                    checkResult = (Integer) ((Method) checkMethod).invoke(null, checkArgs);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                secondResult[3] = new int[]{checkResult};
                rotorA0 = (rotorB0 + 81) % 128;
            } else {
                // In the other branch flags stay unchanged and the check call's second argument is
                // 0.
                secondResult = new Object[4];
                secondResult[0] = new int[]{flags};
                secondResult[1] = new int[]{flags};
                secondResult[2] = null;
                int flagMask = ~(0x2e3bacd7 | flags);
                Object[] checkArgs = {code, 0, (0xd0c00328 | flagMask) * -814 - 1127052259
                        + (flagMask | (~(0x290ed8d0 | inverted) | 0x280a88d0)) * 407
                        + (~(0xd1c45328 | flags) | 0x280a88d0 | ~(0xd6f1272f | flags)) * 407};
                int checkResult;
                try {
                    Object checkMethod = ReflectiveLookup.methodCache.get(-92680163);
                    if (checkMethod == null) {
                        Class<?> checkClass = (Class<?>) ReflectiveLookup.loadClass((char) (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                TextUtils.getCapsMode("", 0, 0) + 1843,
                                (ViewConfiguration.getTouchSlop() >> 8) + 20);
                        Object[] methodName = new Object[1];
                        decodeTableA(0, 0, 1, methodName);
                        checkMethod = checkClass.getMethod((String) methodName[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(-92680163, checkMethod);
                    }
                    checkResult = (Integer) ((Method) checkMethod).invoke(null, checkArgs);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                secondResult[3] = new int[]{checkResult};
            }
            // Returns the clock-stage result only when its bits were toggled, subject to the same
            // parity exit as the first stage.
            if (flags != ((int[]) secondResult[1])[0]) {
                int exitCounter = rotorA0;
                int next = ((exitCounter | 0x73) << 1) - (exitCounter ^ 0x73);
                int nextCounter = next % 128;
                rotorB0 = nextCounter;
                if (next % 2 == 0) {
                    throw null;
                }
                nextCounter += 61;
                rotorA0 = nextCounter % 128;
                return secondResult;
            }

            // The line is kept only when it differs from the expected content
            String line;
            // The line from the first file is kept only when it differs from its decoded expected
            // value. When it matches, the file is unreadable, or reading fails, line ends up null.
            keepLine: {
                discardLine: {
                    try {
                        int keyCode = KeyEvent.keyCodeFromString("");
                        int keyScaled = keyCode * -445;
                        int keyInverted = ~keyCode;
                        int keyMask = ~(keyInverted ^ 0xffff4f36 | keyInverted & ~0xb0c9);
                        int keySum = (0xfeccb29b ^ keyScaled) + ((keyScaled & 0xfeccb29b) << 1)
                                + (~(inverted & ~0xb0c9 | inverted ^ 0xffff4f36) | keyMask) * 446;
                        int keyBits = keyCode ^ 0xffff4f36 | keyCode & ~0xb0c9;
                        int keyTerm = (~(keyBits ^ flags | keyBits & flags) | ~(0xb0c9 & keyInverted | keyInverted ^ 0xb0c9)) * 446;
                        int keySeed = (keySum ^ keyTerm) + ((keyTerm & keySum) << 1);
                        int keyOffset = keyMask * 446;
                        // The meta-state mask is narrowed to a byte before it feeds the decode
                        // adjustment.
                        byte metaMask = (byte) KeyEvent.getModifierMetaStateMask();
                        Object[] firstPath = new Object[1];
                        decodeString((char) ((keySeed ^ keyOffset) + ((keySeed & keyOffset) << 1)), "", "", "",
                                -1 - metaMask, firstPath);
                        File firstFile = new File((String) firstPath[0]);
                        // If the file cannot be read, control leaves the try block, updates
                        // rotorA0, and sets line to null.
                        if (firstFile.canRead()) {
                            Reader firstReader = new FileReader(firstFile);
                            BufferedReader firstLineReader = new BufferedReader(firstReader);
                            boolean firstMatches;
                            try {
                                // readLine returns null for an empty file. The equals call below
                                // then throws a NullPointerException, which closes the readers and
                                // ends in discardLine.
                                line = firstLineReader.readLine();
                                int emptyIndex = TextUtils.indexOf("", "");
                                int emptyInverted = ~emptyIndex;
                                int seedBase = emptyIndex * -159 - 6636501 + (emptyInverted ^ 0xa30b | emptyInverted & 0xa30b) * 160
                                        + (~(inverted ^ emptyIndex | inverted & emptyIndex) | ~(0xa30b ^ emptyIndex | emptyIndex & 0xa30b)) * -160;
                                int flagBits = ~(0xffff5cf4 | inverted);
                                int seedTail = (emptyIndex ^ flagBits | emptyIndex & flagBits) * 160;
                                char expectedSeed = (char) ((seedBase ^ seedTail) + ((seedTail & seedBase) << 1));
                                int negSize = -View.getDefaultSize(0, 0);
                                int sizeScaled = negSize * -958;
                                int sizeSum = (0xca3b9ee8 ^ sizeScaled) + ((sizeScaled & 0xca3b9ee8) << 1);
                                int flagMask = ~(inverted ^ 0x7943670b | inverted & 0x7943670b);
                                int sizeInverted = ~negSize;
                                int sizeFlagMask = ~(sizeInverted ^ flags | sizeInverted & flags);
                                int maskTerm = (flagMask ^ sizeFlagMask | sizeFlagMask & flagMask | ~(inverted ^ negSize | inverted & negSize)) * 959;
                                int partialSum = (sizeSum ^ maskTerm) + ((maskTerm & sizeSum) << 1);
                                int sizeTerm = ~(0x86bc98f4 | negSize) * -959;
                                int offsetBase = (partialSum ^ sizeTerm) + ((sizeTerm & partialSum) << 1);
                                int offsetTail = (~(sizeInverted ^ inverted | sizeInverted & inverted) | ~(0x7943670b ^ flags | flags & 0x7943670b)
                                        | ~(negSize ^ flags | negSize & flags)) * 959;
                                Object[] firstExpected = new Object[1];
                                decodeString(expectedSeed, "", "", "",
                                        (offsetBase ^ offsetTail) + ((offsetTail & offsetBase) << 1), firstExpected);
                                firstMatches = line.equals((String) firstExpected[0]);
                            } catch (Throwable t) {
                                // The readers are closed before the failure is rethrown, so a
                                // failed comparison does not leave the file open.
                                firstReader.close();
                                firstLineReader.close();
                                throw t;
                            }
                            firstReader.close();
                            firstLineReader.close();
                            // A mismatch jumps past the null assignment and keeps line; a match
                            // jumps to it and clears line.
                            if (!firstMatches) {
                                break keepLine;
                            }
                            break discardLine;
                        }
                    } catch (Exception e) {
                        break discardLine;
                    }
                    // Reached only when the first file is not readable.
                    rotorA0 = (rotorB0 + 121) % 128;
                }
                line = null;
            }

            // break secondCheck goes straight to the final result. Unreadable second and third
            // files instead take separate counter steps (+33 and +115) before reaching it.
            secondCheck: {
                int counterStep;
                adjustCounter: {
                    secondUnreadable: {
                        thirdUnreadable: {
                            try {
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                int frictionSign = scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1;
                                // (a & b) + (a | b) equals a + b, so the path seed is 0x768 plus
                                // the sign of the scroll friction.
                                char pathSeed = (char) ((frictionSign & 0x768) + (frictionSign | 0x768));
                                int measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                                int specScaled = measureSpec * 371;
                                int specSum = (0x1a86ee44 ^ specScaled) + ((specScaled & 0x1a86ee44) << 1);
                                int flagMask = ~(inverted ^ 0x459f0853 | inverted & 0x459f0853);
                                int specInverted = ~measureSpec;
                                int specFlagMask = ~(specInverted ^ flags | specInverted & flags);
                                int maskTerm = (flagMask ^ specFlagMask | flagMask & specFlagMask) * -370;
                                int partialSum = (specSum ^ maskTerm) + ((specSum & maskTerm) << 1);
                                int crossMask = ~(0x459f0853 ^ flags | flags & 0x459f0853) | ~(inverted & specInverted | specInverted ^ inverted);
                                int specMask = ~(measureSpec ^ 0xba60f7ac | 0xba60f7ac & measureSpec);
                                int crossTerm = (crossMask ^ specMask | crossMask & specMask) * -370;
                                int offsetBase = (partialSum ^ crossTerm) + ((crossTerm & partialSum) << 1);
                                int offsetTail = specMask * 370;
                                Object[] secondPath = new Object[1];
                                decodeString(pathSeed, "", "",
                                        "",
                                        ((offsetBase | offsetTail) << 1) - (offsetTail ^ offsetBase), secondPath);
                                File secondFile = new File((String) secondPath[0]);
                                // An unreadable second file only adjusts rotorB0 before the final
                                // result.
                                if (!secondFile.canRead()) {
                                    break secondUnreadable;
                                }
                                Reader secondReader = new FileReader(secondFile);
                                BufferedReader secondLineReader = new BufferedReader(secondReader);
                                boolean secondMatches;
                                try {
                                    // A null line makes the equals call throw. The finally block
                                    // closes the readers, and the exception is caught below,
                                    // leading to the final result.
                                    String secondLine = secondLineReader.readLine();
                                    int priority = android.os.Process.getThreadPriority(0);
                                    int priorityScaled = priority * -344;
                                    int priorityInverted = ~priority;
                                    int priorityMask = priorityInverted & ~0x14 | priorityInverted ^ 0xffffffeb;
                                    int priorityMaskInverted = ~priorityMask;
                                    int flagBits = ~(flags ^ 0xffffffeb | flags & ~0x14);
                                    int prioritySum = (priorityScaled & ~0x1adf) + (priorityScaled | 0xffffe520)
                                            + (priorityMaskInverted & flagBits | priorityMaskInverted ^ flagBits) * 345;
                                    int invertedBits = ~(inverted & ~0x14 | inverted ^ 0xffffffeb);
                                    int priorityBits = ~(priorityInverted ^ 0x14 | priorityInverted & 0x14);
                                    int bitsTerm = (priorityBits ^ invertedBits | priorityBits & invertedBits) * 345;
                                    int emptyIndex = TextUtils.indexOf("", "", 0, 0);
                                    int emptyMask = ~(0xeefc764b & emptyIndex | 0xeefc764b ^ emptyIndex);
                                    int emptyInverted = ~emptyIndex;
                                    int emptyBits = emptyInverted ^ 0x110389b4 | emptyInverted & 0x110389b4;
                                    int emptyFlagMask = ~(emptyBits ^ flags | emptyBits & flags);
                                    int emptyBase = emptyIndex * -500 - 988345232
                                            - ~((emptyMask ^ emptyFlagMask | emptyMask & emptyFlagMask) * 501) - 1;
                                    int emptyTerm = ~(0xeefc764b | emptyInverted) * 1002;
                                    int emptyCross = emptyInverted ^ inverted | emptyInverted & inverted;
                                    Object[] secondExpected = new Object[1];
                                    // The shift binds more loosely than the additions, so the
                                    // whole sum is shifted right by 6 before it is subtracted from
                                    // 4741.
                                    decodeString((char) (4741 - ((prioritySum & bitsTerm) + (prioritySum | bitsTerm)
                                            + ~(priorityMask & flags | priorityMask ^ flags) * 345 >> 6)),
                                            "", "", "",
                                            (emptyBase ^ emptyTerm) + ((emptyBase & emptyTerm) << 1)
                                            + ~(emptyCross & 0x110389b4 | emptyCross ^ 0x110389b4) * 501, secondExpected);
                                    secondMatches = secondLine.equals((String) secondExpected[0]);
                                } finally {
                                    secondReader.close();
                                    secondLineReader.close();
                                }
                                // A mismatch on the second file skips the third file and goes to
                                // the final result.
                                if (!secondMatches) {
                                    break secondCheck;
                                }
                                long threadTime = SystemClock.currentThreadTimeMillis();
                                int threadSign = threadTime < -1L ? -1
                                        : threadTime == -1L ? 0 : 1;
                                int threadScaled = threadSign * 46;
                                int flagsAgain = ~inverted;
                                int threadSum = (threadScaled ^ 0xffffffd2) + ((threadScaled & ~0x2d) << 1)
                                        - ~((flagsAgain & threadSign | flagsAgain ^ threadSign) * -90) - 1;
                                int threadInverted = ~threadSign;
                                int threadTerm = (~(threadInverted | threadSign) | inverted) * -45;
                                int threadFlagMask = ~(threadInverted | flags);
                                int threadCross = ~(threadSign ^ inverted | threadSign & inverted);
                                long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                                Object[] thirdPath = new Object[1];
                                decodeString((char) ((threadSum & threadTerm) + (threadTerm | threadSum)
                                        + (threadCross ^ threadFlagMask | threadCross & threadFlagMask) * 45),
                                        "", "",
                                        "",
                                        packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1,
                                        thirdPath);
                                File thirdFile = new File((String) thirdPath[0]);
                                // An unreadable third file takes the +115 counter step and then
                                // the final result.
                                if (!thirdFile.canRead()) {
                                    break thirdUnreadable;
                                }
                                Reader thirdReader = new FileReader(thirdFile);
                                BufferedReader thirdLineReader = new BufferedReader(thirdReader);
                                boolean thirdMatches;
                                try {
                                    String thirdLine = thirdLineReader.readLine();
                                    long uptime = SystemClock.uptimeMillis();
                                    // 4739 - ~s equals 4740 + s, and uptime is positive, so the
                                    // seed is 4741.
                                    char expectedSeed = (char) (4739 - ~(uptime < 0L ? -1 : uptime == 0L ? 0 : 1));
                                    long packedAgain = ExpandableListView.getPackedPositionForGroup(0);
                                    Object[] thirdExpected = new Object[1];
                                    decodeString(expectedSeed, "", "", "",
                                            (packedAgain < 0L ? -1
                                            : packedAgain == 0L ? 0 : 1) + 285444532, thirdExpected);
                                    thirdMatches = thirdLine.equals((String) thirdExpected[0]);
                                } finally {
                                    thirdReader.close();
                                    thirdLineReader.close();
                                }
                                if (!thirdMatches) {
                                    break secondCheck;
                                }
                            } catch (Exception e) {
                                break secondCheck;
                            }
                            // Reached only when both the second and the third file matched their
                            // expected lines.
                            int hitCounter = rotorB0;
                            rotorA0 = ((hitCounter & 3) + (hitCounter | 3)) % 128;
                            // A result that carries the line is returned only when the first
                            // file's line was kept; otherwise the method falls to the final
                            // result.
                            if (line != null) {
                                hitCounter += 7;
                                rotorA0 = hitCounter % 128;
                                Object[] lineResult = new Object[4];
                                lineResult[0] = new int[]{flags};
                                // Toggles bits 2 and 4 (mask 0x14): flags 0 becomes 20, and 20
                                // becomes 0.
                                lineResult[1] = new int[]{flags & ~0x14 | inverted & 0x14};
                                lineResult[2] = line;
                                Object[] checkArgs = {code, 16, (0xff75ed3d | flags) * -627 - 1309139272
                                        + (~(0xb9e3edb | flags) | 0x10cb12e2) * -627
                                        + (~(flags | 0x10cb12e2) | ~(0xf461c124 | inverted)) * 627};
                                int checkResult;
                                try {
                                    Object checkMethod = ReflectiveLookup.methodCache.get(-92680163);
                                    if (checkMethod == null) {
                                        char classSeed = (char) Color.alpha(0);
                                        long elapsed = SystemClock.elapsedRealtimeNanos();
                                        Class<?> checkClass = (Class<?>) ReflectiveLookup.loadClass(classSeed,
                                                1844 - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1),
                                                20 - View.MeasureSpec.getMode(0));
                                        Object[] methodName = new Object[1];
                                        decodeTableA(0, 0, 1, methodName);
                                        checkMethod = checkClass.getMethod((String) methodName[0], int.class, int.class, int.class);
                                        ReflectiveLookup.methodCache.put(-92680163, checkMethod);
                                    }
                                    checkResult = (Integer) ((Method) checkMethod).invoke(null, checkArgs);
                                } catch (Throwable t) {
                                    Throwable cause = t.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw t;
                                }
                                lineResult[3] = new int[]{checkResult};
                                // This is the only return whose third entry can be non-null.
                                return lineResult;
                            }
                            break secondCheck;
                        }
                        // Taken when the third file is unreadable.
                        counterStep = rotorA0 + 115;
                        break adjustCounter;
                    }
                    counterStep = rotorA0 + 33;
                }
                // rotorB0 gets the counter step from whichever unreadable file was hit.
                rotorB0 = counterStep % 128;
            }

            // The default result: flags unchanged in both entries, no line, and 0 as the check
            // call's second argument.
            Object[] finalResult = new Object[4];
            finalResult[0] = new int[]{flags};
            finalResult[1] = new int[]{flags};
            finalResult[2] = null;
            int flagMask = ~(0x3100fc3d | flags);
            Object[] checkArgs = {code, 0, (~(0xc9d22fbb | inverted) | flagMask) * 1150 + 1702664844
                    + (flagMask | ~(0xceff03c2 | inverted)) * -575
                    + (~(flags | 0xc9d22fbb) | ~(0x362dd044 | inverted)) * 575};
            int checkResult;
            try {
                Object checkMethod = ReflectiveLookup.methodCache.get(-92680163);
                if (checkMethod == null) {
                    // The class argument is axisFromString("") + 1, added to fixed values like
                    // those at the other check sites.
                    char classSeed = (char) (MotionEvent.axisFromString("") + 1);
                    long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    float pointLength = PointF.length(0.0F, 0.0F);
                    Class<?> checkClass = (Class<?>) ReflectiveLookup.loadClass(classSeed,
                            1842 - (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1),
                            20 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
                    Object[] methodName = new Object[1];
                    decodeTableA(0, 0, 1, methodName);
                    checkMethod = checkClass.getMethod((String) methodName[0], int.class, int.class, int.class);
                    ReflectiveLookup.methodCache.put(-92680163, checkMethod);
                }
                checkResult = (Integer) ((Method) checkMethod).invoke(null, checkArgs);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            finalResult[3] = new int[]{checkResult};
            // Every return path puts the input flags in entry 0 and the check result in entry 3.
            return finalResult;
        } catch (Throwable throwable) {
            // Any Throwable, including Errors and the causes unwrapped from reflection, leaves
            // through rethrow unchanged.
            throw rethrow(throwable);
        }
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is, even
        // a checked one. The return type lets callers write throw rethrow(t) so that the compiler
        // sees the statement as terminating.
        throw (T) thrown;
    }
}
