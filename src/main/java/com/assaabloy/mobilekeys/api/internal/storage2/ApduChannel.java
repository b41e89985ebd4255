/*
 * Wraps a simulated card (CardSimulator) that hosts a Seos file-system applet and a Seos applet,
 * and exposes it as an APDU channel. openSession must run first. It installs the file-system
 * applet with the default key, connects that applet's SecureChannel to the supplied SecretData and
 * CtsCipher listener, then installs the Seos applet under a key chosen by KeyMaterial. Only then
 * is the opened flag set, which readResult, transmit, clearFileSystem and getIdentifier check
 * before touching the transport; while it is unset they throw SecureElementException. close and
 * sendRaw both go through the shared static dispatch, and error messages come from decryptString,
 * which transforms characters through methods found by reflection and cached in ReflectionCache.
 */
package com.assaabloy.mobilekeys.api.internal.storage2;

import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.bridge.core.setMaxEms;
import com.assaabloy.mobilekeys.api.internal.ReflectionCache;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementException;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.util.SeosConstants;
import com.cipher.core.CharState;

import java.io.IOException;
import java.lang.reflect.Method;

import javacard.framework.AID;
import javacard.framework.Shareable;
import o.VaultCardSimulator;
import o.CardSimulator;
import o.CommandApduBytes;
import o.ResponseApdu;
import o.AppletInstaller;

/**
 * Package-private and final; instances are built inside the package with a CtsCipher listener that
 * openSession hands to the file-system applet.
 */
final class ApduChannel {

    /**
     * Table read by decodeName, whose output bytes are a running sum over its entries; it is set
     * by initializetableByte from the static initializer.
     */
    private static byte[] tableBytes = null;
    /**
     * Set to 193, so decryptString's tableOffset & 7 gives 1 as the name start and 0 as the offset
     * and count for the advance method name.
     */
    private static int tableOffset;
    /**
     * Passed as the second argument, together with each character, to the reflectively found
     * transform in decryptString.
     */
    private static int mask;
    private static int decodeSteps;
    private static int decodeParity;
    private static int stepCount;
    private static int stepParity;

    /**
     * Built once from the full SeosConstants arrays (offset 0, length equal to the array length);
     * openSession installs the Seos applet under appletAid and readResult selects it.
     */
    private static final AID appletAid;
    private static final AID fileSystemAid;

    /**
     * Singleton installers handed to transport.install, one for each applet.
     */
    private static final AppletInstaller seosAppletInstaller;
    private static final AppletInstaller fileSystemAppletInstaller;

    /**
     * Set only by openSession after both installs succeed; readResult, transmit, clearFileSystem
     * and getIdentifier throw SecureElementException while it is false.
     */
    private boolean opened;

    private final CardSimulator transport;
    /**
     * Listener handed to the file-system applet's SecureChannel.connect in openSession.
     */
    private final CtsCipher callback;

    static {
        tableOffset = 0;
        // initializetableByte and initialize must run before decryptString or decodeName can read
        // tableBytes, tableOffset or mask.
        initializetableByte();
        decodeSteps = 0;
        decodeParity = 1;
        stepCount = 0;
        stepParity = 1;
        initialize();
        MotionEvent.axisFromString("");
        TextUtils.indexOf("", "", 0, 0);
        ViewConfiguration.getTapTimeout();
        appletAid = new AID(SeosConstants.getSeosAppletAid(), (short) 0, (byte) SeosConstants.getSeosAppletAid().length);
        fileSystemAid = new AID(SeosConstants.getSeosFileSystemAppletAid(), (short) 0, (byte) SeosConstants.getSeosFileSystemAppletAid().length);
        seosAppletInstaller = SeosAppletInstaller.INSTANCE;
        fileSystemAppletInstaller = FileSystemAppletInstaller.INSTANCE;
        int step = stepCount + 75;
        stepParity = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    ApduChannel(CtsCipher smDataTransferListener) {
        // Uses a new VaultCardSimulator as the transport; the private constructor below accepts
        // any CardSimulator.
        this(new VaultCardSimulator(), smDataTransferListener);
    }

    private ApduChannel(CardSimulator transport, CtsCipher smDataTransferListener) {
        this.transport = transport;
        callback = smDataTransferListener;
    }

    final void close() {
        // Selector and complement sum to 0, so dispatch takes the closeQuietly branch with this
        // channel as args[0].
        dispatch(new Object[]{this}, 631653990, -631653990, System.identityHashCode(this));
    }

    // The mixed bitwise arithmetic selects between channel creation and closing.
    public static Object dispatch(Object[] args, int selector, int complement, int noise) {
        // The comparison expression reduces to selector + complement: bit by bit the three masked
        // terms add up to x + y whatever noise holds, and -344(x + y) + 345(x + y) = x + y.
        int notSelector = ~selector;
        int notComplement = ~complement;
        int eitherNot = notSelector | notComplement;
        Object outcome;
        if (selector * -344 + complement * -344 + (~eitherNot | ~(notSelector | noise)) * 345 + (~(selector | notComplement) | ~(~noise | notSelector)) * 345 + ~(eitherNot | noise) * 345 != 1) {
            // Taken for any sum other than 1; args[0] must then be an ApduChannel.
            outcome = closeQuietly(args);
        } else {
            // Taken for a sum of exactly 1, as sendRaw passes (-20759388 + 20759389); args must be
            // byte[], Short, Byte in that order or the casts throw ClassCastException.
            byte[] data = (byte[]) args[0];
            Number number = (Short) args[1];
            Byte b = (Byte) args[2];
            stepParity = (stepCount + 25) % 128;
            // Forwards the buffer and the unboxed offset to SecureChannel.createChannel; this
            // branch returns null.
            SecureChannel.createChannel(data, number.shortValue());
            stepCount = (stepParity + 9) % 128;
            outcome = null;
        }
        return outcome;
    }

    static void writeRaw(byte[] data, Short offset, Byte length) {
        stepCount = (stepParity + 15) % 128;
        // Passes the buffer and unboxed offset on to setMaxEms.setMaxEms.
        setMaxEms.setMaxEms(data, offset.shortValue());
        stepCount = (stepParity + 45) % 128;
    }

    static void sendRaw(byte[] data, Short offset, Byte length) {
        // The wall-clock time only fills the noise argument; the selector pair sums to 1, so
        // dispatch reaches SecureChannel.createChannel.
        dispatch(new Object[]{data, offset, length}, -20759388, 20759389, (int) System.currentTimeMillis());
    }

    private static Object closeQuietly(Object[] args) {
        ApduChannel channel = (ApduChannel) args[0];
        int step = stepCount + 33;
        stepParity = step % 128;
        if (step % 2 == 0) {
            channel.transport.reset();
            throw null;
        }
        // Resetting the transport is the effect of close; dispatch returns null from this path.
        channel.transport.reset();
        int next = stepParity + 17;
        stepCount = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return null;
    }

    final void openSession(KeyMaterial keyMaterial, SecretData secretData) {
        stepParity = (stepCount + 59) % 128;
        // The file-system applet is installed first, with the default key, so that the findAid
        // lookup on the next line can find it.
        transport.install(fileSystemAid, fileSystemAppletInstaller, KeyMaterial.getDefaultKey(), (byte) KeyMaterial.getDefaultKey().length);
        ((SecureChannel) transport.applet(transport.findAid(SeosConstants.getSeosFileSystemAppletAid(), (byte) SeosConstants.getSeosFileSystemAppletAid().length))).connect(secretData, callback);
        // The Seos applet key is chosen by KeyMaterial from the Boolean that
        // SecretData.dispatchBlocks returns for this secret.
        byte[] key = keyMaterial.getKey((Boolean) SecretData.dispatchBlocks(new Object[]{secretData}, 722550241, -722550241, System.identityHashCode(secretData)));
        transport.install(appletAid, seosAppletInstaller, key, (byte) key.length);
        // Set last, so if any install or the connect throws, the channel stays unopened.
        opened = true;
        int step = stepCount + 39;
        stepParity = step % 128;
        if (step % 2 == 0) {
            throw new ArithmeticException();
        }
    }

    final boolean isOpen() {
        int step = stepParity = (stepCount + 23) % 128;
        boolean isOpened = this.opened;
        int next = step + 23;
        stepCount = next % 128;
        if (next % 2 != 0) {
            throw new ArithmeticException();
        }
        return isOpened;
    }

    final ApduResult readResult() {
        stepCount = (stepParity + 103) % 128;
        if (opened) {
            // Selects the Seos applet on the simulator and wraps the raw response bytes in an
            // ApduResult.
            ResponseApdu response = transport.select(appletAid);
            ApduResult result = new ApduResult(response.bytes());
            stepParity = (stepCount + 15) % 128;
            return result;
        }
        int tapTimeout = ViewConfiguration.getTapTimeout();
        int threadPriority = android.os.Process.getThreadPriority(0);
        int touchSlop = ViewConfiguration.getTouchSlop();
        Object[] message = new Object[1];
        // Not open: the exception message is produced by decryptString from arguments computed out
        // of platform queries.
        decryptString((tapTimeout >> 16) + 21, 16 - (threadPriority + 20 >> 6), "", (touchSlop >> 8) + 254, true, message);
        throw new SecureElementException(((String) message[0]).intern());
    }

    final ApduResult transmit(ApduCommand apduCommand) throws IOException {
        stepParity = (stepCount + 71) % 128;
        if (opened) {
            // Serializes the command to bytes for the simulator and wraps its reply in an
            // ApduResult.
            ResponseApdu response = transport.transmit(new CommandApduBytes(apduCommand.toBytes()));
            ApduResult result = new ApduResult(response.bytes());
            stepCount = (stepParity + 17) % 128;
            return result;
        }
        int keyCode = KeyEvent.keyCodeFromString("");
        int threadId = android.os.Process.myTid();
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        Object[] message = new Object[1];
        decryptString(keyCode + 21, 16 - (threadId >> 22), "", (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 254, true, message);
        throw new SecureElementException(((String) message[0]).intern());
    }

    final void clearFileSystem() throws IOException {
        int step = stepCount + 85;
        stepParity = step % 128;
        if (step % 2 == 0) {
            throw new ArithmeticException();
        }
        if (opened) {
            // readResult selects the Seos applet before the clear and initialize commands are
            // sent; the file system is reinitialized with KeyMaterial's key material, then the
            // transport is reset.
            readResult();
            transmit(SeosApduFactory.clearFileSystemCommand());
            transmit(SeosApduFactory.initializeFileSystemCommand(KeyMaterial.getInstance().getKeyMaterial()));
            transport.reset();
            stepParity = (stepCount + 25) % 128;
            return;
        }
        int packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L);
        int indexOf = TextUtils.indexOf("", '0');
        int offsetAfter = TextUtils.getOffsetAfter("", 0);
        Object[] message = new Object[1];
        decryptString(21 - packedPositionGroup, 15 - indexOf, "", 254 - offsetAfter, true, message);
        throw new SecureElementException(((String) message[0]).intern());
    }

    final Shareable getIdentifier() {
        int step = stepCount + 87;
        stepParity = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        if (opened) {
            // Returns the installed file-system applet object itself as a Shareable; the cast
            // throws if that applet does not implement it.
            AID fileSystemApplet = transport.findAid(SeosConstants.getSeosFileSystemAppletAid(), (byte) SeosConstants.getSeosFileSystemAppletAid().length);
            Shareable identifier = (Shareable) transport.applet(fileSystemApplet);
            stepCount = (stepParity + 9) % 128;
            return identifier;
        }
        int indexOf = TextUtils.indexOf("", "", 0, 0);
        int lastIndexOf = TextUtils.lastIndexOf("", '0');
        byte metaStateMask = (byte) KeyEvent.getModifierMetaStateMask();
        Object[] message = new Object[1];
        decryptString(indexOf + 21, 15 - lastIndexOf, "", metaStateMask + 255, true, message);
        throw new SecureElementException(((String) message[0]).intern());
    }

    final void setKeyFormat(byte b) {
        stepCount = (stepParity + 13) % 128;
        // Forwards the byte unchanged to the transport's setProtocol.
        this.transport.setProtocol(b);
        int step = stepCount + 125;
        stepParity = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    static void initializetableByte() {
        // Leaves tableBytes non-null and tableOffset at 193 for the later name lookups.
        tableBytes = new byte[]{};
        tableOffset = 193;
    }

    static void initialize() {
        mask = -2108025916;
    }

    // Builds a reflective method name from the byte table.
    private static void decodeName(byte start, byte offset, byte count, Object[] result) {
        byte[] table = tableBytes;
        int position = 3 - (offset << 1);
        int lengthBits = count << 2;
        int value = (start << 2) + 67;
        byte[] name = new byte[1 - lengthBits];
        int last = 0 - lengthBits;
        int index;
        if (table == null) {
            value += position;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            name[index] = (byte) value;
            if (index == last) {
                // new String(bytes, 0) takes each byte as a char's low eight bits with a zero high
                // byte.
                result[0] = new String(name, 0);
                return;
            }
            byte next = table[position];
            index++;
            value += next;
        }
    }

    /**
     * Builds a string of the given length: each char is base plus the matching input char, passed
     * with mask through a reflectively loaded static (int, int) method. The buffer is then rotated
     * left by rotation and, if reverse is set, reversed. Any failure, or its cause when it has
     * one, is rethrown unchecked.
     */
    private static void decryptString(int length, int rotation, String encoded, int base, boolean reverse, Object[] result) {
        try {
            Object source;
            if (encoded != null) {
                decodeParity = (decodeSteps + 101) % 128;
                source = encoded.toCharArray();
                decodeSteps = (decodeParity + 85) % 128;
            } else {
                source = encoded;
            }
            char[] input = (char[]) source;
            CharState characterIterator = new CharState();
            char[] output = new char[length];
            characterIterator.index = 0;
            Throwable failure;
            decode:
            while (true) {
                // All characters are done, so rotation and reversal are applied and the result is
                // published.
                if (characterIterator.index >= length) {
                    if (rotation > 0) {
                        decodeSteps = (decodeParity + 61) % 128;
                        characterIterator.shift = rotation;
                        char[] copy = new char[length];
                        System.arraycopy(output, 0, copy, 0, length);
                        // Left rotation by shift: with length 5 and shift 2, positions 0-1 move to
                        // 3-4 and positions 2-4 move to 0-2, so abcde becomes cdeab.
                        System.arraycopy(copy, 0, output, length - characterIterator.shift, characterIterator.shift);
                        System.arraycopy(copy, characterIterator.shift, output, 0, length - characterIterator.shift);
                    }
                    if (reverse) {
                        char[] reversed = new char[length];
                        characterIterator.index = 0;
                        while (characterIterator.index < length) {
                            // Mirrors output into reversed; the index is moved forward by the
                            // reflective advance call below, not by an increment here.
                            reversed[characterIterator.index] = output[length - characterIterator.index - 1];
                            try {
                                Object[] advanceArgs = {characterIterator, characterIterator};
                                // The advance method is looked up once by class and name, then
                                // served from ReflectionCache.methodCache under a fixed key.
                                Object advance = ReflectionCache.methodCache.get(1731284441);
                                if (advance == null) {
                                    Class advanceClass = (Class) ReflectionCache.loadClass((ViewConfiguration.getScrollDefaultDelay() >> 16) + 20, (char) (41179 - TextUtils.indexOf("", '0')), TextUtils.lastIndexOf("", '0') + 2175);
                                    byte nameStart = (byte) (tableOffset & 7);
                                    byte nameOffset = (byte) (nameStart - 1);
                                    Object[] name = new Object[1];
                                    decodeName(nameStart, nameOffset, nameOffset, name);
                                    advance = advanceClass.getMethod((String) name[0], Object.class, Object.class);
                                    ReflectionCache.methodCache.put(1731284441, advance);
                                }
                                ((Method) advance).invoke(null, advanceArgs);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                            decodeSteps = (decodeParity + 123) % 128;
                        }
                        output = reversed;
                    }
                    result[0] = new String(output);
                    return;
                }
                decodeParity = (decodeSteps + 99) % 128;
                characterIterator.current = input[characterIterator.index];
                // Adds base to the input char before the transform; the char cast keeps only the
                // low 16 bits.
                output[characterIterator.index] = (char) (base + characterIterator.current);
                int position = characterIterator.index;
                char encodedChar = output[position];
                int maskValue = mask;
                char decodedChar;
                try {
                    Object[] encodeArgs = new Object[2];
                    encodeArgs[1] = maskValue;
                    encodeArgs[0] = (int) encodedChar;
                    // The transform method is cached under its own key, separate from the advance
                    // method's.
                    Object encodeMethod = ReflectionCache.methodCache.get(95367814);
                    if (encodeMethod == null) {
                        int classLength = (android.os.Process.myPid() >> 22) + 19;
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        Class encodeClass = (Class) ReflectionCache.loadClass(classLength,
                                (char) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 17366),
                                (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 2018);
                        Object[] name = new Object[1];
                        decodeName((byte) 0, (byte) 0, (byte) 0, name);
                        encodeMethod = encodeClass.getMethod((String) name[0], int.class, int.class);
                        ReflectionCache.methodCache.put(95367814, encodeMethod);
                    }
                    // The transform's result is unboxed as a Character and replaces the
                    // provisional char at this position.
                    decodedChar = (Character) ((Method) encodeMethod).invoke(null, encodeArgs);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break;
                }
                output[position] = decodedChar;
                try {
                    Object[] advanceArgs = {characterIterator, characterIterator};
                    Object advance = ReflectionCache.methodCache.get(1731284441);
                    if (advance == null) {
                        int classLength = 20 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                        char classKey = (char) (41180 - Color.red(0));
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        Class advanceClass = (Class) ReflectionCache.loadClass(classLength, classKey,
                                2175 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                        byte nameStart = (byte) (tableOffset & 7);
                        byte nameOffset = (byte) (nameStart - 1);
                        Object[] name = new Object[1];
                        decodeName(nameStart, nameOffset, nameOffset, name);
                        advance = advanceClass.getMethod((String) name[0], Object.class, Object.class);
                        ReflectionCache.methodCache.put(1731284441, advance);
                    }
                    ((Method) advance).invoke(null, advanceArgs);
                    // The advance call is what moves characterIterator.index forward; without it
                    // the loop would keep rewriting the same position.
                    continue;
                } catch (Throwable thrown) {
                    failure = thrown;
                }
                break;
            }
            // Method.invoke wraps errors from the called method in InvocationTargetException, so
            // the cause is thrown in preference to the wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // rethrow lets checked throwables leave this method without a throws clause.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast erases to Throwable, so the original throwable propagates unchanged;
        // the RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
