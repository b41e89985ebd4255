package com.assaabloy.seos.access.apdu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectiveLookup;
import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.BitOperation;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosException;
import com.cipher.state.CipherState2;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Set;

/**
 * An APDU command: header, optional data and optional Le.
 */
public final class ApduCommand {

    private static final int HEADER_CLASS_POSITION = 0;
    private static final int HEADER_INSTRUCTION_POSITION = 1;
    private static final int HEADER_PARAM_ONE_POSITION = 2;
    private static final int HEADER_PARAM_TWO_POSITION = 3;
    private static final int HEADER_COMMAND_LENGTH_POSITION = 4;

    private static final int APDU_HEADER_LENGTH = HEADER_COMMAND_LENGTH_POSITION;

    public static final int DATA_OFFSET = HEADER_COMMAND_LENGTH_POSITION + 1;

    public static final int APDU_DATA_MAX_LENGTH = 255;

    private static final int UNSIGNED_BYTE_MAX_VALUE = 0xFF;

    private static final int HASHCODE_CONSTANT = 31;

    // Tables used to decode reflective member names
    private static byte[] lookupTable;
    private static int lookupSeed;
    private static byte[] methodNameTable;
    private static int methodNameSeed;

    // Counters driving the control flow of the string decoder
    private static int decodeStep;
    private static int decodeBranch;

    // Counters driving the control flow of the instance and factory methods
    private static int branchCount;
    private static int stepCount;

    private static long cipherKey;

    private byte cla;
    private byte ins;

    private byte p1;
    private byte p2;
    private Byte lengthExpected;

    private byte[] data;

    static {
        initMethodNameTable();
        decodeStep = 0;
        decodeBranch = 1;
        initLookupTable();
        branchCount = 0;
        stepCount = 1;
        cipherKey = -5456459161625194286L;
    }

    /**
     * Decodes {@code encoded} with the given key and stores the result in {@code result[0]}.
     */
    private static void decodeString(String encoded, int key, Object[] result) {
        try {
            int step = decodeStep;
            int entry = step + 35;
            decodeBranch = entry % 128;
            if (entry % 2 == 0) {
                throw null;
            }
            Object source;
            if (encoded != null) {
                step += 61;
                decodeBranch = step % 128;
                source = encoded.toCharArray();
            } else {
                source = encoded;
            }
            char[] chars = (char[]) source;
            CipherState2 state = new CipherState2();
            state.key = key;
            int length = chars.length;
            long[] decoded = new long[length];
            state.index = 0;
            Throwable failure;
            while (true) {
                if (state.index >= chars.length) {
                    char[] output = new char[length];
                    state.index = 0;
                    decodeBranch = (decodeStep + 77) % 128;
                    while (true) {
                        if (state.index >= chars.length) {
                            String text = new String(output);
                            decodeBranch = (decodeStep + 65) % 128;
                            result[0] = text;
                            return;
                        }
                        decodeStep = (decodeBranch + 83) % 128;
                        output[state.index] = (char) (int) decoded[state.index];
                        try {
                            Object[] args = {state, state};
                            Object method = ReflectiveLookup.cache.get(839647612);
                            if (method == null) {
                                char selector = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
                                int classIndex = 1006 - (android.os.Process.myPid() >> 22);
                                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                Class target = (Class) ReflectiveLookup.loadClass(selector, classIndex,
                                        (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 14);
                                Object[] name = new Object[1];
                                decodeMethodName((byte) 0, 0, (short) 0, name);
                                method = target.getMethod((String) name[0], Object.class, Object.class);
                                ReflectiveLookup.cache.put(839647612, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            break;
                        }
                    }
                    break;
                }
                int turn = decodeBranch + 69;
                decodeStep = turn % 128;
                if (turn % 2 != 0) {
                    int position = state.index;
                    char symbol = chars[state.index];
                    long value;
                    try {
                        Object[] args = new Object[3];
                        args[2] = state;
                        args[1] = state;
                        args[0] = (int) symbol;
                        Object method = ReflectiveLookup.cache.get(19467782);
                        if (method == null) {
                            char selector = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
                            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                            method = ((Class) ReflectiveLookup.loadClass(selector,
                                    (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 2233,
                                    TextUtils.getTrimmedLength("") + 19))
                                    .getMethod("", int.class, Object.class, Object.class);
                            ReflectiveLookup.cache.put(19467782, method);
                        }
                        value = ((Long) ((Method) method).invoke(null, args)).longValue();
                    } catch (Throwable t) {
                        failure = t;
                        break;
                    }
                    decoded[position] = value | cipherKey ^ 0x2c16bbe08905f4efL;
                    try {
                        Object[] args = {state, state};
                        Object method = ReflectiveLookup.cache.get(839647612);
                        if (method == null) {
                            char selector = (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
                            int classIndex = (android.os.Process.myPid() >> 22) + 1006;
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            Class target = (Class) ReflectiveLookup.loadClass(selector, classIndex,
                                    (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 14);
                            Object[] name = new Object[1];
                            decodeMethodName((byte) 0, 0, (short) 0, name);
                            method = target.getMethod((String) name[0], Object.class, Object.class);
                            ReflectiveLookup.cache.put(839647612, method);
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable t) {
                        failure = t;
                    }
                } else {
                    int position = state.index;
                    char symbol = chars[state.index];
                    long value;
                    try {
                        Object[] args = new Object[3];
                        args[2] = state;
                        args[1] = state;
                        args[0] = (int) symbol;
                        Object method = ReflectiveLookup.cache.get(19467782);
                        if (method == null) {
                            char selector = (char) (-1 - TextUtils.lastIndexOf("", '0', 0));
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            method = ((Class) ReflectiveLookup.loadClass(selector,
                                    (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 2232,
                                    (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 19))
                                    .getMethod("", int.class, Object.class, Object.class);
                            ReflectiveLookup.cache.put(19467782, method);
                        }
                        value = ((Long) ((Method) method).invoke(null, args)).longValue();
                    } catch (Throwable t) {
                        failure = t;
                        break;
                    }
                    decoded[position] = value ^ (cipherKey ^ 0x2c16bbe08905f4efL);
                    try {
                        Object[] args = {state, state};
                        Object method = ReflectiveLookup.cache.get(839647612);
                        if (method == null) {
                            Class target = (Class) ReflectiveLookup.loadClass((char) KeyEvent.getDeadChar(0, 0),
                                    1006 - TextUtils.indexOf("", "", 0), KeyEvent.normalizeMetaState(0) + 15);
                            Object[] name = new Object[1];
                            decodeMethodName((byte) 0, 0, (short) 0, name);
                            method = target.getMethod((String) name[0], Object.class, Object.class);
                            ReflectiveLookup.cache.put(839647612, method);
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable t) {
                        failure = t;
                    }
                }
                break;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public ApduCommand(byte cla, byte ins, byte p1, byte p2, byte[] data, Byte lengthExpected) {
        this.cla = cla;
        this.ins = ins;
        this.p1 = p1;
        this.p2 = p2;
        this.lengthExpected = lengthExpected;
        this.data = ArrayUtils.copy(data);
    }

    public ApduCommand(byte cla, byte ins, byte p1, byte p2, Byte lengthExpected) {
        this(cla, ins, p1, p2, new byte[0], lengthExpected);
    }

    public final void setData(byte[] data) {
        stepCount = (branchCount + 81) % 128;

        this.data = ArrayUtils.copy(data);

        branchCount = (stepCount + 73) % 128;
    }

    public final byte[] getHeader() {
        byte[] toReturn = new FluentOutputStream()
                .write(cla)
                .write(ins)
                .write(p1)
                .write(p2)
                .toByteArray();

        int next = stepCount + 87;
        branchCount = next % 128;

        if (next % 2 != 0) {
            throw null;
        }

        return toReturn;
    }

    public final byte getCla() {
        int next = branchCount + 75;
        stepCount = next % 128;

        byte value = cla;

        if (next % 2 == 0) {
            throw new ArithmeticException();
        }

        return value;
    }

    public final byte getIns() {
        int next = branchCount + 49;
        stepCount = next % 128;

        if (next % 2 == 0) {
            throw null;
        }

        return ins;
    }

    public final byte getP1() {
        int next = branchCount + 63;
        int step = stepCount = next % 128;
        int parity = next % 2;

        if (parity == 0) {
            throw null;
        }

        byte value = p1;
        stepCount = step;

        if (parity == 0) {
            throw null;
        }

        return value;
    }

    public final byte getP2() {
        int next = branchCount + 97;
        stepCount = next % 128;

        byte value = p2;

        if (next % 2 == 0) {
            throw new ArithmeticException();
        }

        return value;
    }

    public final byte[] toBytes() {
        stepCount = (branchCount + 35) % 128;

        byte[] toReturn = toBytes(true);

        branchCount = (stepCount + 25) % 128;

        return toReturn;
    }

    public final byte[] toBytesIgnoreLe() {
        stepCount = (branchCount + 15) % 128;

        return toBytes(false);
    }

    public final String toHexString() {
        stepCount = (branchCount + 19) % 128;

        String toReturn = HexUtils.toHex(toBytes());

        stepCount = (branchCount + 97) % 128;

        return toReturn;
    }

    public final byte[] getData() {
        int next = branchCount + 63;
        stepCount = next % 128;

        if (next % 2 == 0) {
            ArrayUtils.copy(this.data);
            throw null;
        }

        byte[] toReturn = ArrayUtils.copy(this.data);

        int after = stepCount + 51;
        branchCount = after % 128;

        if (after % 2 != 0) {
            throw new ArithmeticException();
        }

        return toReturn;
    }

    public final boolean isSelectAid() {
        int branch = branchCount;
        int next = branch + 37;
        stepCount = next % 128;

        if (next % 2 == 0 ? ins == (byte) 0x09 : ins == (byte) 0xA4) {
            return true;
        }

        branch += 57;
        stepCount = branch % 128;

        if (branch % 2 == 0) {
            throw new ArithmeticException();
        }

        return false;
    }

    public final Byte getLe() {
        int branch = branchCount = (stepCount + 31) % 128;

        Byte toReturn = lengthExpected;

        stepCount = (branch + 47) % 128;

        return toReturn;
    }

    public final boolean isChained() {
        stepCount = (branchCount + 49) % 128;

        boolean toReturn = BitOperation.isBitSet(cla, 4);

        int next = branchCount + 117;
        stepCount = next % 128;

        if (next % 2 == 0) {
            throw null;
        }

        return toReturn;
    }

    public final boolean usesSecureMessaging() {
        branchCount = (stepCount + 59) % 128;

        if (BitOperation.isBitSet(cla, 2)) {
            int next = branchCount + 119;
            stepCount = next % 128;

            if (next % 2 == 0 ? BitOperation.isBitSet(cla, 3) : BitOperation.isBitSet(cla, 3)) {
                return true;
            }
        }

        int next = branchCount + 73;
        stepCount = next % 128;

        if (next % 2 == 0) {
            throw null;
        }

        return false;
    }

    public static ApduCommand parseHexString(String hexCommand) {
        int next = stepCount + 31;
        branchCount = next % 128;

        byte[] commandBytes = HexUtils.toBytes(hexCommand);

        if (next % 2 != 0) {
            parse(commandBytes);
            throw null;
        }

        ApduCommand command = parse(commandBytes);

        int after = branchCount + 65;
        stepCount = after % 128;

        if (after % 2 == 0) {
            throw null;
        }

        return command;
    }

    public static ApduCommand parse(byte[] commandBytes) {
        int step = stepCount;
        int next = step + 25;
        branchCount = next % 128;

        int length;

        if (next % 2 != 0 ? commandBytes.length <= APDU_HEADER_LENGTH : commandBytes.length <= APDU_HEADER_LENGTH + 1) {

            length = 0;

        } else {

            length = commandBytes[HEADER_COMMAND_LENGTH_POSITION] & UNSIGNED_BYTE_MAX_VALUE;

        }

        int totalLength = commandBytes.length;
        int lcLength;

        if (length > 0) {
            step += 31;
            branchCount = step % 128;
            lcLength = 1;
        } else {
            lcLength = 0;
        }

        int actualLength = totalLength - APDU_HEADER_LENGTH - length - lcLength;

        if (actualLength >= 0) {
            int check = branchCount + 93;
            stepCount = check % 128;

            if (check % 2 == 0 ? actualLength <= 1 : actualLength <= 1) {
                byte[] parsedData = new byte[length];

                if (length > 0) {

                    System.arraycopy(commandBytes, DATA_OFFSET, parsedData, 0, length);

                }

                Byte le;

                if (commandBytes.length != 5) {
                    stepCount = (branchCount + 45) % 128;
                    int commandLength = commandBytes.length;
                    length += 6;

                    if (commandLength != length) {
                        le = null;
                    } else {
                        le = commandBytes[commandBytes.length - 1];
                    }
                } else {
                    le = commandBytes[commandBytes.length - 1];
                }

                return new ApduCommand(
                        commandBytes[HEADER_CLASS_POSITION],
                        commandBytes[HEADER_INSTRUCTION_POSITION],
                        commandBytes[HEADER_PARAM_ONE_POSITION],
                        commandBytes[HEADER_PARAM_TWO_POSITION],
                        parsedData,
                        le);
            }
        }

        throw new SeosException("" + HexUtils.toHex(commandBytes));
    }

    @Override
    public final boolean equals(Object o) {
        int next = stepCount + 25;
        int branch = next % 128;
        branchCount = branch;

        if (next % 2 != 0) {
            throw null;
        }

        if (this == o) {
            return true;
        }

        if (o instanceof ApduCommand) {
            branch += 45;
            stepCount = branch % 128;

            if (branch % 2 == 0) {
                this.toHexString().equals(((ApduCommand) o).toHexString());
                throw new ArithmeticException();
            }

            if (this.toHexString().equals(((ApduCommand) o).toHexString())) {
                return true;
            }
        }

        stepCount = (branchCount + 95) % 128;

        return false;
    }

    @Override
    public final int hashCode() {
        int next = branchCount + 17;
        stepCount = next % 128;
        int parity = next % 2;
        int leHash = 0;
        int headerHash;
        int dataHash;

        if (parity == 0) {
            byte cla = this.cla;
            byte ins = this.ins;
            byte p1 = this.p1;
            byte p2 = this.p2;
            headerHash = ((cla % 29 % ins - 111 >> p1) * 115 >>> p2) % 121;
            if (data == null) {
                dataHash = 0;
            } else {
                dataHash = Arrays.hashCode(data);
            }
        } else {
            headerHash = (((this.cla * HASHCODE_CONSTANT + this.ins) * HASHCODE_CONSTANT + this.p1)
                    * HASHCODE_CONSTANT + this.p2) * HASHCODE_CONSTANT;
            if (data == null) {
                dataHash = 0;
            } else {
                dataHash = Arrays.hashCode(data);
            }
        }

        Byte lengthExpected = this.lengthExpected;

        if (lengthExpected != null) {
            stepCount = (branchCount + 117) % 128;
            leHash = lengthExpected.hashCode();
        }

        branchCount = (stepCount + 99) % 128;

        return (headerHash + dataHash) * HASHCODE_CONSTANT + leHash;
    }

    @Override
    public final String toString() {
        stepCount = (branchCount + 71) % 128;

        String toReturn = toHexString();

        int next = branchCount + 67;
        stepCount = next % 128;

        if (next % 2 == 0) {
            throw new ArithmeticException();
        }

        return toReturn;
    }

    public final ApduCommand copyWithoutData(boolean secureMessaging, boolean chained) {
        byte cla = BitOperation.asByte(BitOperation.setBit(
                BitOperation.setBit(BitOperation.setBit((int) this.cla, 2, secureMessaging), 3, secureMessaging),
                4, chained));

        byte ins = this.ins;

        byte p1 = this.p1;

        byte p2 = this.p2;

        Byte lengthExpected = secureMessaging ? Byte.valueOf((byte) 0) : this.lengthExpected;

        return new ApduCommand(cla, ins, p1, p2, lengthExpected);
    }

    private byte[] toBytes(boolean addLe) {
        FluentOutputStream output = new FluentOutputStream().write(cla).write(ins).write(p1).write(p2);

        byte[] data = this.data;

        if (data.length > APDU_DATA_MAX_LENGTH) {

            throw new IllegalStateException("");

        }

        if (data.length > 0) {
            int next = branchCount + 115;
            stepCount = next % 128;

            if (next % 2 == 0) {
                output.write((byte) data.length);
                output.write(this.data);
                throw new ArithmeticException();
            }

            output.write((byte) data.length);
            output.write(this.data);
        }

        if (addLe) {
            Byte lengthExpected = this.lengthExpected;

            if (lengthExpected != null) {
                stepCount = (branchCount + 55) % 128;

                output.write(lengthExpected.byteValue());

                branchCount = (stepCount + 59) % 128;
            }
        }

        return output.toByteArray();
    }

    static void initMethodNameTable() {
        methodNameTable = new byte[]{};
        methodNameSeed = 212;
    }

    /**
     * Inspects the given context and returns four slots: the original value, the possibly
     * adjusted value, an unused slot and the code computed by the reflective check.
     */
    public static Object[] checkContext(Context context, int value, int seed) {
        try {
            int branch = (stepCount + 107) % 128;
            branchCount = branch;
            Integer flaggedValue = 16;
            Integer reportKey = -92680163;
            Integer cleanValue = 0;
            Throwable failure;
            outer: {
                if (context == null) {
                    stepCount = ((branch ^ 0x73) + ((branch & 0x73) << 1)) % 128;
                    Object[] result = new Object[4];
                    int[] original = new int[1];
                    int[] adjusted = new int[1];
                    int[] report = new int[1];
                    result[0] = original;
                    ((int[]) original)[0] = value;
                    result[1] = adjusted;
                    result[2] = null;
                    result[3] = report;
                    ((int[]) adjusted)[0] = value;
                    Object[] outcome = result;
                    int inverted = ~value;
                    int code;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (value | 0xf51203c6) * 614 - 564720558
                                + (~(0xd6e0965b | inverted) | 0x21120184 | ~(0xdc0d6a62 | inverted)) * -1228
                                + (~(inverted | 0xf7f297df) | ~(0xfd1f6be6 | inverted)) * 614;
                        args[1] = cleanValue;
                        args[0] = seed;
                        Object[] callArgs = args;
                        Object method = ReflectiveLookup.cache.get(reportKey);
                        if (method == null) {
                            char selector = (char) TextUtils.indexOf("", "", 0, 0);
                            float maxVolume = AudioTrack.getMaxVolume();
                            Class target = (Class) ReflectiveLookup.loadClass(selector,
                                    (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1842,
                                    (KeyEvent.getMaxKeyCode() >> 16) + 20);
                            Object[] name = new Object[1];
                            decodeName((byte) 0, 0, (byte) 0, name);
                            method = target.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.cache.put(reportKey, method);
                        }
                        code = ((Integer) ((Method) method).invoke(null, callArgs)).intValue();
                    } catch (Throwable t) {
                        failure = t;
                        break outer;
                    }
                    ((int[]) outcome[3])[0] = code;
                    return outcome;
                }
                int inverted;
                Object contextInfo;
                try {
                    int offset = -TextUtils.lastIndexOf("", '0');
                    int scaledOffset = offset * -391;
                    int offsetMask = ~(offset | 0xffffdfef);
                    int valueMask = ~(value & 0x2010 | value ^ 0x2010);
                    int partialKey = ((0xffe793d0 | scaledOffset) << 1) - (scaledOffset ^ 0xffe793d0)
                            - ~((offsetMask & valueMask | offsetMask ^ valueMask) * -196) - 1;
                    int offsetTerm = (offset ^ 0x2010 | offset & 0x2010) * 392;
                    int notOffset = ~offset;
                    int notOffsetMask = ~(notOffset ^ 0xffffdfef | notOffset & ~0x2010);
                    Object[] className = new Object[1];
                    decodeString("",
                            (partialKey ^ offsetTerm) + ((offsetTerm & partialKey) << 1)
                            - ~((valueMask ^ notOffsetMask | valueMask & notOffsetMask) * 196) - 1, className);
                    Class<?> contextClass = Class.forName((String) className[0]);
                    int slop = -(ViewConfiguration.getWindowTouchSlop() >> 8);
                    inverted = ~value;
                    int invertedMask = ~(inverted | 0xffff154c);
                    int slopMask = ~(slop ^ 0xffff154c | slop & ~0xeab3);
                    int notSlop = ~slop;
                    int slopOrValue = ~(notSlop ^ inverted | notSlop & inverted);
                    int combinedMask = slopOrValue ^ 0xffff154c | slopOrValue & ~0xeab3;
                    int slopValueMask = ~(slop ^ value | slop & value);
                    Object[] methodName = new Object[1];
                    decodeString("",
                            slop * 50 - 5828051 - ~((invertedMask ^ slopMask | slopMask & invertedMask) * 98) - 1
                            - ~((combinedMask ^ slopValueMask | slopValueMask & combinedMask) * -49)
                            - 1 - ~((~(~0xeab3 & value | value ^ 0xffff154c) | ~(0xeab3 & slop | slop ^ 0xeab3)) * 49)
                            - 1, methodName);
                    contextInfo = contextClass.getMethod((String) methodName[0], null).invoke(context, null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                Object info = contextInfo;
                float complexValue = TypedValue.complexToFloat(0);
                int floatSign = -(complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1);
                Object[] infoClassName = new Object[1];
                decodeString("",
                        35226 - ~floatSign, infoClassName);
                Class<?> infoClass = Class.forName((String) infoClassName[0]);
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                int degreeSign = -(degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
                int degreeBase = degreeSign * 1773 - 23219745;
                int degreeMask = ~(~degreeSign | 0xffff9982) | ~(value & ~0x667d | value ^ 0xffff9982);
                int invertedOrSign = inverted ^ degreeSign | inverted & degreeSign;
                int notInvertedOrSign = ~(invertedOrSign | 0x667d);
                int maskProduct = (degreeMask ^ notInvertedOrSign | degreeMask & notInvertedOrSign) * 886;
                int partialSum = (degreeBase ^ maskProduct) + ((degreeBase & maskProduct) << 1);
                int notInverted = ~(inverted ^ 0x667d | inverted & 0x667d);
                int signProduct = (degreeSign ^ notInverted | notInverted & degreeSign) * -1772;
                int runningSum = (partialSum ^ signProduct) + ((signProduct & partialSum) << 1);
                int invertedProduct = ~invertedOrSign * 886;
                Object[] fieldName = new Object[1];
                decodeString("", ((runningSum | invertedProduct) << 1) - (invertedProduct ^ runningSum), fieldName);
                Object[] outcome;
                if ((infoClass.getField((String) fieldName[0]).getInt(info) & 2) != 0) {
                    int step = stepCount;
                    branchCount = ((step ^ 0x51) + ((step & 0x51) << 1)) % 128;
                    Object[] result = new Object[4];
                    int[] original = new int[1];
                    int[] adjusted = new int[1];
                    int[] report = new int[1];
                    result[0] = original;
                    ((int[]) original)[0] = value;
                    result[1] = adjusted;
                    result[2] = null;
                    result[3] = report;
                    ((int[]) adjusted)[0] = value & ~1 | inverted & 1;
                    outcome = result;
                    int code;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (~(0xdfff35f9 | value) | 0xd0ac01e0) * 501 + 50449128
                                + ~(0xdfff35f9 | inverted) * 501;
                        args[1] = flaggedValue;
                        args[0] = seed;
                        Object[] callArgs = args;
                        Object method = ReflectiveLookup.cache.get(reportKey);
                        if (method == null) {
                            Class target = (Class) ReflectiveLookup.loadClass(
                                    (char) (ViewConfiguration.getTouchSlop() >> 8),
                                    (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1843,
                                    (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 20);
                            Object[] name = new Object[1];
                            decodeName((byte) 0, 0, (byte) 0, name);
                            method = target.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.cache.put(reportKey, method);
                        }
                        code = ((Integer) ((Method) method).invoke(null, callArgs)).intValue();
                    } catch (Throwable t) {
                        failure = t;
                        break outer;
                    }
                    ((int[]) outcome[3])[0] = code;
                    int branchNow = branchCount;
                    stepCount = ((branchNow ^ 0x6d) + ((branchNow & 0x6d) << 1)) % 128;
                } else {
                    Object[] result = new Object[4];
                    int[] original = new int[1];
                    int[] adjusted = new int[1];
                    int[] report = new int[1];
                    result[0] = original;
                    ((int[]) original)[0] = value;
                    result[1] = adjusted;
                    result[2] = null;
                    result[3] = report;
                    ((int[]) adjusted)[0] = value;
                    outcome = result;
                    int notMasked = ~(0x2898fdc1 | value);
                    int code;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (~(0xd23a2e37 | inverted) | notMasked) * 1150 + 1702664844
                                + (notMasked | ~(0xd767023e | inverted)) * -575
                                + (~(0xd23a2e37 | value) | ~(0x2dc5d1c8 | inverted)) * 575;
                        args[1] = cleanValue;
                        args[0] = seed;
                        Object[] callArgs = args;
                        Object method = ReflectiveLookup.cache.get(reportKey);
                        if (method == null) {
                            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            float maxVolume = AudioTrack.getMaxVolume();
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            Class target = (Class) ReflectiveLookup.loadClass((char) (fraction > 0.0F ? 1
                                    : fraction == 0.0F ? 0 : -1),
                                    (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1842,
                                    (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 19);
                            Object[] name = new Object[1];
                            decodeName((byte) 0, 0, (byte) 0, name);
                            method = target.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.cache.put(reportKey, method);
                        }
                        code = ((Integer) ((Method) method).invoke(null, callArgs)).intValue();
                    } catch (Throwable t) {
                        failure = t;
                        break outer;
                    }
                    ((int[]) outcome[3])[0] = code;
                    int step = stepCount;
                    branchCount = ((step ^ 0xf) + ((step & 0xf) << 1)) % 128;
                }
                if (((int[]) outcome[1])[0] != value) {
                    return outcome;
                }
                Set found;
                try {
                    Object method = ReflectiveLookup.cache.get(-1309175216);
                    if (method == null) {
                        Class target = (Class) ReflectiveLookup.loadClass(
                                (char) (android.os.Process.getGidForName("") + 1),
                                TextUtils.lastIndexOf("", '0', 0, 0) + 1531,
                                18 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                        Object[] name = new Object[1];
                        decodeName((byte) 0, 0, (byte) 0, name);
                        method = target.getMethod((String) name[0], null);
                        ReflectiveLookup.cache.put(-1309175216, method);
                    }
                    found = (Set) ((Method) method).invoke(null, null);
                } catch (Throwable t) {
                    failure = t;
                    break outer;
                }
                Set entries = found;
                char selector = (char) Color.blue(0);
                int classIndex = TextUtils.getTrimmedLength("") + 1530;
                double degrees1 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Class holder = (Class) ReflectiveLookup.loadClass(selector, classIndex,
                        (degrees1 > 0.0 ? 1 : degrees1 == 0.0 ? 0 : -1) + 18);
                Object[] firstField = new Object[1];
                decodeName((byte) 2, 0, (byte) 0, firstField);
                matched: {
                    if (!entries.contains(holder.getField((String) firstField[0]).get(null))) {
                        double degrees2 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        Class otherHolder = (Class) ReflectiveLookup.loadClass((char) (degrees2 > 0.0 ? 1
                                : degrees2 == 0.0 ? 0 : -1),
                                (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 1529,
                                Color.green(0) + 18);
                        Object[] secondField = new Object[1];
                        decodeName((byte) 0, 0, (byte) 0, secondField);
                        if (!entries.contains(otherHolder.getField((String) secondField[0]).get(null))) {
                            break matched;
                        }
                    }
                    if (Build.VERSION.SDK_INT == 30) {
                        int step = stepCount;
                        branchCount = ((step ^ 0x49) + ((step & 0x49) << 1)) % 128;
                        Object[] sdkResult = new Object[4];
                        int[] original = new int[1];
                        int[] adjusted = new int[1];
                        int[] report = new int[1];
                        sdkResult[0] = original;
                        ((int[]) original)[0] = value;
                        sdkResult[1] = adjusted;
                        sdkResult[2] = null;
                        sdkResult[3] = report;
                        ((int[]) adjusted)[0] = value;
                        Object[] sdkOutcome = sdkResult;
                        int code;
                        try {
                            Object[] args = new Object[3];
                            args[2] = (~(value | 0xec9e9878) | (~(0xf771e7f7 | inverted) | 0x3614401)) * -68
                                    - 1328273954 + ~(0xefffdc79 | inverted) * -68
                                    + (~(0x13616787 | inverted) | 0xe771c471) * 68;
                            args[1] = cleanValue;
                            args[0] = seed;
                            Object[] callArgs = args;
                            Object method = ReflectiveLookup.cache.get(reportKey);
                            if (method == null) {
                                Class target = (Class) ReflectiveLookup.loadClass((char) View.MeasureSpec.getMode(0),
                                        (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1843,
                                        Gravity.getAbsoluteGravity(0, 0) + 20);
                                Object[] name = new Object[1];
                                decodeName((byte) 0, 0, (byte) 0, name);
                                method = target.getMethod((String) name[0], int.class, int.class, int.class);
                                ReflectiveLookup.cache.put(reportKey, method);
                            }
                            code = ((Integer) ((Method) method).invoke(null, callArgs)).intValue();
                        } catch (Throwable t) {
                            failure = t;
                            break outer;
                        }
                        ((int[]) sdkOutcome[3])[0] = code;
                        return sdkOutcome;
                    }
                }
                Integer keyForReport;
                Integer valueForReport;
                boolean detected;
                decided: {
                    fallback: {
                        int sdkInt;
                        try {
                            sdkInt = Build.VERSION.SDK_INT;
                        } catch (Exception ex) {
                            keyForReport = reportKey;
                            valueForReport = cleanValue;
                            break fallback;
                        }
                        lookup: {
                            Exception error;
                            if (sdkInt > 33) {
                                int step = stepCount;
                                branchCount = ((step & 0x19) + (step | 0x19)) % 128;
                                String propertyName;
                                try {
                                    int axis = MotionEvent.axisFromString("");
                                    Object[] decoded = new Object[1];
                                    decodeString("",
                                            127 - ~axis, decoded);
                                    propertyName = (String) decoded[0];
                                } catch (Exception ex) {
                                    keyForReport = reportKey;
                                    valueForReport = cleanValue;
                                    break fallback;
                                }
                                long reading;
                                try {
                                    Object[] args = {propertyName};
                                    Object method = ReflectiveLookup.cache.get(2028288649);
                                    if (method == null) {
                                        char propertySelector = (char) (android.os.Process.getGidForName("") + 64512);
                                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                        Class target = (Class) ReflectiveLookup.loadClass(propertySelector,
                                                1455
                                                - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                                19 - KeyEvent.normalizeMetaState(0));
                                        byte tableLength = (byte) lookupTable.length;
                                        byte tableOffset = (byte) (tableLength - 4);
                                        Object[] name = new Object[1];
                                        decodeName(tableLength, tableOffset, (byte) tableOffset, name);
                                        method = target.getMethod((String) name[0], String.class);
                                        ReflectiveLookup.cache.put(2028288649, method);
                                    }
                                    reading = ((Long) ((Method) method).invoke(null, args)).longValue();
                                } catch (Throwable t) {
                                    keyForReport = reportKey;
                                    valueForReport = cleanValue;
                                    try {
                                        Throwable cause = t.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw t;
                                    } catch (Exception ex) {
                                        error = ex;
                                        break lookup;
                                    }
                                }
                                long current = reading;
                                long notCurrent = ~current;
                                long wideValue = value;
                                keyForReport = reportKey;
                                valueForReport = cleanValue;
                                long mixed = -590L * current + -32965843232L + ~(current | 0x351b1a9L) * -1182L
                                        + (~(0x351b1a9L | notCurrent | ~wideValue) | ~(0xfffffffffcae4e56L | current))
                                        * -591L
                                        + (notCurrent | (0x351b1a9L | wideValue)) * 591L + 711996951L;
                                int high = (int) (mixed >> 32) & (~(0x2ffcd238 | inverted) | 0x7a58d81c
                                        | ~(0xd0032dc7 | value))
                                        * -564 + 677859322 + ~(0xfa5bfddf | value) * 1128
                                        + (~(0x7a58d81c | inverted) | 0x2a58d018) * 564;
                                int notMaskedValue = ~(0xa5fcd9d4 | value);
                                int low = (int) mixed & (~(0x5a03262b | value) | 0x458d080 | ~(0xfba72f7e | value))
                                        * -880
                                        + 818884229 + (~(0x5a03262b | inverted) | 0x458d081 | notMaskedValue) * -880
                                        + notMaskedValue * 880;
                                if ((high ^ low | high & low) == 1) {
                                    int stepNow = stepCount;
                                    branchCount = ((stepNow ^ 0x47) + ((stepNow & 0x47) << 1)) % 128;
                                    detected = true;
                                    break decided;
                                }
                            } else {
                                keyForReport = reportKey;
                                valueForReport = cleanValue;
                                String propertyName;
                                try {
                                    int red = Color.red(0);
                                    int scaledRed = red * -1975;
                                    int redBase = (0x35d83 & scaledRed) + (scaledRed | 0x35d83);
                                    int notRed = ~red;
                                    int redMask = ~(notRed | 0xdf);
                                    int valueTerm = (redMask ^ value | redMask & value) * 988;
                                    Object[] decoded = new Object[1];
                                    decodeString("",
                                            ((redBase | valueTerm) << 1) - (redBase ^ valueTerm)
                                            - ~((~(red & inverted | inverted ^ red) | ~(red ^ 0xffffff20 | red & ~0xdf))
                                            * -1976)
                                            - 1 + (~(value | 0xffffff20) | ~(notRed ^ 0xdf | notRed & 0xdf)
                                            | ~(inverted ^ 0xdf | inverted & 0xdf)) * 988, decoded);
                                    propertyName = (String) decoded[0];
                                } catch (Exception ex) {
                                    error = ex;
                                    break lookup;
                                }
                                compare: {
                                    Object property;
                                    Exception compareError;
                                    try {
                                        Object[] args = {propertyName};
                                        Object method = ReflectiveLookup.cache.get(750495215);
                                        if (method == null) {
                                            char propertySelector =
                                                    (char) ((ViewConfiguration.getTouchSlop() >> 8) + 15698);
                                            float complexFloat = TypedValue.complexToFloat(0);
                                            long elapsedRealtime = SystemClock.elapsedRealtime();
                                            Class target = (Class) ReflectiveLookup.loadClass(propertySelector,
                                                    (complexFloat > 0.0F ? 1 : complexFloat == 0.0F ? 0 : -1)
                                                    + 1642,
                                                    (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 17);
                                            Object[] name = new Object[1];
                                            decodeName((byte) 1, 0, (byte) 0, name);
                                            method = target.getMethod((String) name[0], String.class);
                                            ReflectiveLookup.cache.put(750495215, method);
                                        }
                                        property = ((Method) method).invoke(null, args);
                                    } catch (Throwable t) {
                                        try {
                                            Throwable cause = t.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw t;
                                        } catch (Exception ex) {
                                            compareError = ex;
                                            break compare;
                                        }
                                    }
                                    try {
                                        int shift = -TextUtils.lastIndexOf("", '0', 0, 0);
                                        Object[] expected = new Object[1];
                                        decodeString("", (shift ^ 0x7438) + ((shift & 0x7438) << 1), expected);
                                        detected = property.equals((String) expected[0]);
                                        break decided;
                                    } catch (Exception ex) {
                                        compareError = ex;
                                    }
                                }
                            }
                        }
                    }
                    detected = false;
                }
                if (detected) {
                    Object[] detectedResult = new Object[4];
                    int[] original = new int[1];
                    int[] adjusted = new int[1];
                    int[] report = new int[1];
                    detectedResult[0] = original;
                    ((int[]) original)[0] = value;
                    detectedResult[1] = adjusted;
                    detectedResult[2] = null;
                    detectedResult[3] = report;
                    ((int[]) adjusted)[0] = value & ~0xa | inverted & 0xa;
                    Object[] detectedOutcome = detectedResult;
                    int code;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (~(0xc94aee34 | inverted) | 0x635000b | ~(0x31883dc4 | inverted)) * -1136
                                - 2136784554
                                + (~(0xc94aee34 | value) | ~(0x31883dc4 | value) | ~(0xfef7d3fb | inverted)) * -568
                                + (~(value | 0xf9cafff4) | (~(0x36b511cb | inverted) | ~(0xce77c23b | inverted)))
                                * 568;
                        args[1] = flaggedValue;
                        args[0] = seed;
                        Object[] callArgs = args;
                        Object method = ReflectiveLookup.cache.get(keyForReport);
                        if (method == null) {
                            Class target = (Class) ReflectiveLookup.loadClass(
                                    (char) ExpandableListView.getPackedPositionType(0L),
                                    1843 - KeyEvent.getDeadChar(0, 0), Drawable.resolveOpacity(0, 0) + 20);
                            Object[] name = new Object[1];
                            decodeName((byte) 0, 0, (byte) 0, name);
                            method = target.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.cache.put(keyForReport, method);
                        }
                        code = ((Integer) ((Method) method).invoke(null, callArgs)).intValue();
                    } catch (Throwable t) {
                        failure = t;
                        break outer;
                    }
                    ((int[]) detectedOutcome[3])[0] = code;
                    int next = branchCount + 91;
                    stepCount = next % 128;
                    if (next % 2 == 0) {
                        throw null;
                    }
                    return detectedOutcome;
                }
                Object[] finalResult = new Object[4];
                int[] original = new int[1];
                int[] adjusted = new int[1];
                int[] report = new int[1];
                finalResult[0] = original;
                ((int[]) original)[0] = value;
                finalResult[1] = adjusted;
                finalResult[2] = null;
                finalResult[3] = report;
                ((int[]) adjusted)[0] = value;
                Object[] finalOutcome = finalResult;
                int notMasked = ~(0xcd7bc63d | value);
                int code;
                try {
                    Object[] args = new Object[3];
                    args[2] = (0x20042182 | notMasked) * -280 + 1900547310
                            + (notMasked | ~(0x2d5765bb | value)) * 140
                            + (~(value | 0xed7fe7bf) | ~(0xdffbde7d | inverted) | ~(0x3fd77dfb | inverted)) * 140;
                    args[1] = valueForReport;
                    args[0] = seed;
                    Object[] callArgs = args;
                    Object method = ReflectiveLookup.cache.get(keyForReport);
                    if (method == null) {
                        Class target = (Class) ReflectiveLookup.loadClass(
                                (char) (-1 - ExpandableListView.getPackedPositionChild(0L)),
                                Color.argb(0, 0, 0, 0) + 1843, TextUtils.indexOf("", "", 0) + 20);
                        Object[] name = new Object[1];
                        decodeName((byte) 0, 0, (byte) 0, name);
                        method = target.getMethod((String) name[0], int.class, int.class, int.class);
                        ReflectiveLookup.cache.put(keyForReport, method);
                    }
                    code = ((Integer) ((Method) method).invoke(null, callArgs)).intValue();
                } catch (Throwable t) {
                    failure = t;
                    break outer;
                }
                ((int[]) finalOutcome[3])[0] = code;
                return finalOutcome;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    static void initLookupTable() {
        lookupTable = new byte[]{};
        lookupSeed = 40;
    }

    /**
     * Builds a name from {@link #lookupTable} and stores it in {@code result[0]}.
     */
    private static void decodeName(byte base, int start, byte count, Object[] result) {
        int index = start * 3 + 4;
        int length = 1 - count * 3;
        int current = 101 - base;
        byte[] table = lookupTable;
        byte[] output = new byte[length];
        int position;
        if (table == null) {
            int previous = index;
            index++;
            current = previous + length;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            output[position] = (byte) current;
            if (next == length) {
                result[0] = new String(output, 0);
                return;
            }
            byte delta = table[index];
            index++;
            current += delta;
            position = next;
        }
    }

    /**
     * Builds a name from {@link #methodNameTable} and stores it in {@code result[0]}.
     */
    private static void decodeMethodName(byte base, int start, short count, Object[] result) {
        byte[] table = methodNameTable;
        int length = 1 - (count << 1);
        int index = 3 - start * 3;
        byte[] output = new byte[length];
        int position;
        int current;
        if (table == null) {
            current = index - length;
            position = 0;
        } else {
            position = 0;
            current = 74 - (base << 2);
        }
        while (true) {
            int next = position + 1;
            output[position] = (byte) current;
            index++;
            if (next == length) {
                result[0] = new String(output, 0);
                return;
            }
            current -= table[index];
            position = next;
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
