/*
 * Rebuilds the APDU commands of an offline script into plain chained commands, and provides static
 * helpers that resolve methods by reflection, build strings and method names from seed tables, and
 * run a staged lookup that reports a status. decrypt walks the commands in step with the script's
 * command states. A PseudoRandomAuthentication state yields the session that decryptBody uses on
 * the data gathered from stateless commands, and chainCommand then splits the decrypted body back
 * into packets. decodeString and lookupSecret share ReflectiveLookup.methodCache, keyed by fixed
 * integers, so each reflective method is resolved once and then reused. The static initializer
 * must fill the seed tables before decodeString, decodeFromSeed or decodeFromSeedAlt run, because
 * all three read them.
 */
package com.assaabloy.seos.access;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.assaabloy.mobilekeys.api.internal.ReflectiveLookup;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.commands.Command;
import com.assaabloy.seos.access.commands.PseudoRandomAuthentication;
import com.assaabloy.seos.access.internal.secure.AuthenticationResponse;
import com.assaabloy.seos.access.internal.secure.TlvData;
import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.common.util.IndexCounter;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Each instance holds only its own SeosOfflineScript; every other field is static, so the seed
 * tables, modes and counters are shared by all instances and threads of the class.
 */
public class SeosOfflineScriptParser {

    /**
     * Step table read by decodeFromSeed; class initialization replaces the null declared here with
     * the array set in initSeedBytes.
     */
    private static byte[] seedBytes = null;
    /**
     * Ends as 109 after class initialization, because the static block sets it to 0 and then calls
     * initSeedBytes, which overwrites it; lookupSecret takes seedOffset & 3 (109 & 3 = 1) as the
     * start value for one method name.
     */
    private static int seedOffset;
    /**
     * Step table read by decodeFromSeedAlt; the static block first sets it to null and then
     * initSeedBytesAlt fills it, so that order must be kept.
     */
    private static byte[] seedBytesAlt;
    private static int altSeedValue = 0;

    // Counters stepped alongside the real logic
    private static int cycleCounterB;
    private static int cycleCounterA;
    private static int stateA;
    private static int stateB;

    /**
     * Source table for decodeString: each char is passed through a reflectively resolved method to
     * build the lookup table, so its length bounds every table index that decodeString computes.
     */
    private static char[] keyChars;
    /**
     * Passed to a second reflective method in decodeString, whose int result is subtracted from,
     * or combined with, every char looked up in the table.
     */
    private static int keyInt;
    /**
     * Chooses the key-buffer loop in decodeString, which is checked only after direct mode.
     */
    private static boolean useReverseMode;
    /**
     * decodeString tests this flag first; the static block sets it to true and nothing shown
     * resets it, so the seed-buffer loop is the branch that runs.
     */
    private static boolean useDirectMode;

    /**
     * Built once per parser from the given ScriptParameters; decrypt reads its commandStates list
     * by the same index as the incoming commands.
     */
    private final SeosOfflineScript script;

    static {
        // The order matters: each init method runs after the plain assignment to the same field,
        // so its values are the ones that remain.
        seedOffset = 0;
        seedBytesAlt = null;
        initSeedBytesAlt();
        cycleCounterB = 0;
        cycleCounterA = 1;
        initSeedBytes();
        stateA = 0;
        stateB = 1;
        keyChars = new char[]{};
        keyInt = -834329856;
        useReverseMode = true;
        useDirectMode = true;
    }

    /**
     * Every call to decrypt on this instance uses the command states of the script built here.
     */
    public SeosOfflineScriptParser(ScriptParameters scriptParams){
        this.script = new SeosOfflineScript(scriptParams);
    }

    /**
     * Collects the data of chained commands without a script state, decrypts their cryptogram with the
     * session of the preceding {@link PseudoRandomAuthentication} and splits the result into chained commands again.
     */
    public List<ApduCommand> decrypt(List<ApduCommand> commands) {
        try {
            // Receives only the rebuilt packets of stateless chains; commands that have a script
            // state are not copied into it.
            List<ApduCommand> apduCommands = new ArrayList<>();

            // Collects the data of one chain across several commands, so that a body split over
            // chained APDUs is decrypted as a whole.
            ByteArrayOutputStream commandOutputStream = new ByteArrayOutputStream();

            int i = 0;
            // Stays null until a PseudoRandomAuthentication state has been handled; until then
            // decryptBody returns the gathered bytes unchanged, so the authentication must come
            // before the commands it protects.
            AuthenticationResponse ar = null;

            while (i < commands.size()) {

                // The same index i addresses both lists, which assumes that the command states
                // line up one to one with the commands; a null state marks a command whose data is
                // gathered and decrypted.
                Command cmd = (Command) script.commandStates().get(i);

                if (cmd == null) {

                    ApduCommand command = commands.get(i);

                    // Appending every segment means that, for example, a chained command carrying
                    // 255 bytes followed by a final command carrying 40 bytes yields one body of
                    // 295 bytes.
                    commandOutputStream.write(command.getData(), 0, command.getData().length);

                    // Only the last command of a chain, the one whose chained flag is false,
                    // triggers decryption; that command also serves as the header template for the
                    // rebuilt packets.
                    if (!command.isChained()) {
                        int counter = stateB + 107;
                        stateA = counter % 128;
                        if (counter % 2 != 0) {
                            byte[] decryptedCommandContent = decryptBody(ar, commandOutputStream, command);
                            // Resetting here keeps the bytes of the chain just handled out of the
                            // body of the next chain.
                            commandOutputStream.reset();
                            apduCommands.addAll(chainCommand(command, decryptedCommandContent));
                            throw null;
                        }
                        // Decrypts the whole gathered chain with the current session, clears the
                        // buffer for the next chain, and appends the re-split packets in order.
                        byte[] decryptedCommandContent = decryptBody(ar, commandOutputStream, command);
                        commandOutputStream.reset();
                        apduCommands.addAll(chainCommand(command, decryptedCommandContent));
                    }
                } else if (cmd instanceof PseudoRandomAuthentication) {
                    ((PseudoRandomAuthentication) cmd).initIfdRandomsFromApduCommand(commands.get(i));
                    // The authentication APDU first seeds the IFD randoms of its state;
                    // parseResponse with a null response then yields the AuthenticationResponse
                    // that later stateless chains are decrypted with. States of any other type are
                    // skipped without output.
                    ar = (AuthenticationResponse) cmd.parseResponse(null);
                }

                i++;
                stateA = (stateB + 61) % 128;
            }
            int counter = stateA + 51;
            stateB = counter % 128;
            if (counter % 2 == 0) {
                throw new ArithmeticException();
            }
            return apduCommands;
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves decrypt unwrapped through rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the gathered body unchanged unless three things hold: the command uses secure
     * messaging, its TLV data contains a CRYPTOGRAM tag, and a session is present.
     */
    private byte[] decryptBody(AuthenticationResponse ar, ByteArrayOutputStream commandOutputStream,
            ApduCommand command) {
        stateA = (stateB + 97) % 128;
        // toByteArray returns a fresh array, so resetting the stream afterwards does not affect
        // the bytes returned here.
        byte[] apduCmdContent = commandOutputStream.toByteArray();
        if (command.usesSecureMessaging()) {
            int counter = stateA + 81;
            stateB = counter % 128;
            if (counter % 2 == 0) {
                TlvData.parse(apduCmdContent).get(TlvData.Tag.CRYPTOGRAM);
                throw null;
            }
            // The body is parsed as TLV only for secure messaging commands; plain commands are
            // never parsed.
            TlvData parsedTagsField = TlvData.parse(apduCmdContent);
            if (parsedTagsField.get(TlvData.Tag.CRYPTOGRAM) != null) {
                stateA = (stateB + 21) % 128;
                if (ar != null) {
                    // A copy of the cryptogram value is passed to the session, and the decrypted
                    // bytes replace the whole body, so any other tags in the TLV are not part of
                    // the result.
                    apduCmdContent = ar.decrypt(ArrayUtils.copy(parsedTagsField.get(TlvData.Tag.CRYPTOGRAM).value));
                    stateB = (stateA + 113) % 128;
                }
            }
        }

        stateA = (stateB + 117) % 128;
        // Reached on every path that does not throw, returning either the decrypted cryptogram or
        // the original gathered bytes.
        return apduCmdContent;
    }

    /**
     * Splits data into packets of at most 255 bytes, each a data-less copy of the given command
     * carrying one packet. For example, 600 bytes give packets of 255, 255 and 90, flagged
     * chained, chained and not chained. Empty data gives an empty list.
     */
    private static List<ApduCommand> chainCommand(ApduCommand command, byte[] data) throws IOException {
        List<ApduCommand> result = new ArrayList<>();

        InputStream is = new ByteArrayInputStream(data);

        while (is.available() > 0) {
            // Each packet takes up to 0xff bytes, the most that a one-byte length field can
            // express.
            int packet_length = Math.min(0xff, is.available());
            byte[] packetData = new byte[packet_length];
            // A ByteArrayInputStream returns everything requested when that much is available, so
            // a short read here would mean the stream no longer matches available().
            if (is.read(packetData, 0, packet_length) != packet_length) {
                throw new IllegalStateException("");
            }
            boolean isChained;
            // Bytes still left after this packet mean more packets follow, so this one is marked
            // as chained; only the last packet is not.
            if (is.available() > 0) {
                stateB = (stateA + 89) % 128;
                isChained = true;
            } else {
                isChained = false;
            }
            // Copies the header of the original command without its data, passing false as the
            // first flag and the computed chaining flag, and then attaches this packet's bytes.
            ApduCommand apduCommand = command.copyWithoutData(false, isChained);
            apduCommand.setData(packetData);
            result.add(apduCommand);

            stateB = (stateA + 55) % 128;
        }

        return result;
    }

    // Decodes an obfuscated string into output[0]
    private static void decodeString(int shift, int[] byteShiftArray, String key, String seedInput, Object[] output) {
        // Builds a mapped char table from keyChars, obtains a mask from keyInt, then produces one
        // char per input element by table lookup. The result is written to output[0], because the
        // method returns nothing. Every reflective step is cached in ReflectiveLookup.methodCache
        // under a fixed key.
        try {
            // A null seedInput or key stays null. The callers shown pass null for both key and
            // byteShiftArray, so only the seed buffer feeds the loop that runs.
            byte[] seedBuffer = (byte[]) (seedInput != null ? seedInput.getBytes("") : seedInput);
            char[] keyBuffer = (char[]) (key != null ? key.toCharArray() : key);
            // Holds the loop index and length; the same object is handed to a reflective method
            // that advances the index, which is why neither loop increments it itself.
            IndexCounter offsetHolder = new IndexCounter();
            char[] resultBuffer = SeosOfflineScriptParser.keyChars;
            Throwable failure;
            // Any reflective failure inside this block stores its Throwable and jumps to the
            // unwrapping code after the block.
            decode: {
                if (resultBuffer != null) {
                    int resultLength = resultBuffer.length;
                    char[] tempBuffer = new char[resultLength];
                    // Maps keyChars char by char through a reflectively resolved static method, so
                    // keyChars itself is left as it was and the loops below read the mapped copy.
                    for (int i = 0; i < resultLength; i++) {
                        cycleCounterB = (cycleCounterA + 19) % 128;
                        char source = resultBuffer[i];
                        char mapped;
                        try {
                            Object[] args = {(int) source};
                            // The method is looked up under 729814081; the class is resolved and
                            // the method fetched only when the cache has no entry, and later calls
                            // reuse the cached Method.
                            Object method = ReflectiveLookup.methodCache.get(729814081);
                            if (method == null) {
                                char classKey = (char) Color.red(0);
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                method = ((Class) ReflectiveLookup.resolveClass(classKey,
                                        (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 478,
                                        52 - TextUtils.indexOf("", '0', 0, 0))).getMethod("", int.class);
                                ReflectiveLookup.methodCache.put(729814081, method);
                            }
                            // The method is static, so it is invoked with a null receiver, and its
                            // boxed Character result is unboxed into the table.
                            mapped = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                        tempBuffer[i] = mapped;
                    }
                    resultBuffer = tempBuffer;
                }

                // keyInt is passed to a second cached method, stored under 1603121196, whose int
                // result becomes the mask applied to every looked-up char.
                int offsetMask = SeosOfflineScriptParser.keyInt;
                int reverseMask;
                try {
                    Object[] args = {offsetMask};
                    Object method = ReflectiveLookup.methodCache.get(1603121196);
                    if (method == null) {
                        char classKey = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 52143);
                        int classOffset = 1736 - KeyEvent.keyCodeFromString("");
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        Class resolvedClass = (Class) ReflectiveLookup.resolveClass(classKey, classOffset,
                                (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 20);
                        Object[] methodName = new Object[1];
                        // The method name comes from decodeFromSeedAlt with count 0, which makes a
                        // one-character name without reading any bytes of seedBytesAlt.
                        decodeFromSeedAlt(-1, 0, (short) 0, methodName);
                        method = resolvedClass.getMethod((String) methodName[0], int.class);
                        ReflectiveLookup.methodCache.put(1603121196, method);
                    }
                    reverseMask = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable e) {
                    failure = e;
                    break decode;
                }

                if (SeosOfflineScriptParser.useDirectMode) {
                    SeosOfflineScriptParser.cycleCounterB = (SeosOfflineScriptParser.cycleCounterA + 101) % 128;
                    // The output has as many chars as the seed has bytes.
                    offsetHolder.length = seedBuffer.length;
                    char[] decoded = new char[offsetHolder.length];
                    offsetHolder.index = 0;
                    // The loop depends on the reflective method, cached under -547433537, to move
                    // offsetHolder.index forward; if that method did not advance it, the loop
                    // would not end.
                    while (offsetHolder.index < offsetHolder.length) {
                        int counter = SeosOfflineScriptParser.cycleCounterB + 71;
                        SeosOfflineScriptParser.cycleCounterA = counter % 128;
                        if (counter % 2 == 0) {
                            decoded[offsetHolder.index] = (char) (resultBuffer[seedBuffer[offsetHolder.length + offsetHolder.index] / shift] / reverseMask);
                            try {
                                Object[] args = {offsetHolder, offsetHolder};
                                Object method = ReflectiveLookup.methodCache.get(-547433537);
                                if (method == null) {
                                    method = ((Class) ReflectiveLookup.resolveClass((char) TextUtils.indexOf("", "", 0, 0),
                                            89 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                            TextUtils.getCapsMode("", 0, 0) + 47))
                                            .getMethod("", Object.class, Object.class);
                                    ReflectiveLookup.methodCache.put(-547433537, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break decode;
                            }
                        } else {
                            // Reads the seed from its end backwards, adds shift to pick a table
                            // entry, and subtracts the mask. For example, with length 3, index 0
                            // reads seedBuffer[2]; a byte of 5 with shift 127 selects table entry
                            // 132, minus reverseMask.
                            decoded[offsetHolder.index] = (char) (resultBuffer[seedBuffer[offsetHolder.length - 1 - offsetHolder.index] + shift] - reverseMask);
                            try {
                                Object[] args = {offsetHolder, offsetHolder};
                                Object method = ReflectiveLookup.methodCache.get(-547433537);
                                if (method == null) {
                                    method = ((Class) ReflectiveLookup.resolveClass((char) View.resolveSizeAndState(0, 0, 0),
                                            89 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                            46 - android.os.Process.getGidForName("")))
                                            .getMethod("", Object.class, Object.class);
                                    ReflectiveLookup.methodCache.put(-547433537, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break decode;
                            }
                        }
                    }
                    // The decoded chars become output[0], and the method returns without reaching
                    // the other modes.
                    String result = new String(decoded);
                    SeosOfflineScriptParser.cycleCounterB = (SeosOfflineScriptParser.cycleCounterA + 25) % 128;
                    output[0] = result;
                    return;
                }

                if (SeosOfflineScriptParser.useReverseMode) {
                    // Same lookup as the odd-counter direct path, but the chars of key are the
                    // indices, read from the end, with shift subtracted instead of added.
                    offsetHolder.length = keyBuffer.length;
                    char[] decoded = new char[offsetHolder.length];
                    offsetHolder.index = 0;
                    while (offsetHolder.index < offsetHolder.length) {
                        decoded[offsetHolder.index] = (char) (resultBuffer[keyBuffer[offsetHolder.length - 1 - offsetHolder.index] - shift] - reverseMask);
                        try {
                            Object[] args = {offsetHolder, offsetHolder};
                            Object method = ReflectiveLookup.methodCache.get(-547433537);
                            if (method == null) {
                                method = ((Class) ReflectiveLookup.resolveClass((char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                        Color.alpha(0) + 89, TextUtils.indexOf("", '0', 0) + 48))
                                        .getMethod("", Object.class, Object.class);
                                ReflectiveLookup.methodCache.put(-547433537, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                    }
                    output[0] = new String(decoded);
                    return;
                }

                // Reached only when both mode flags are false; it indexes the table with elements
                // of byteShiftArray and steps the index itself rather than through the reflective
                // method.
                offsetHolder.length = byteShiftArray.length;
                char[] decoded = new char[offsetHolder.length];
                offsetHolder.index = 0;
                while (offsetHolder.index < offsetHolder.length) {
                    int counter = SeosOfflineScriptParser.cycleCounterB + 115;
                    SeosOfflineScriptParser.cycleCounterA = counter % 128;
                    int index;
                    if (counter % 2 == 0) {
                        decoded[offsetHolder.index] = (char) (resultBuffer[byteShiftArray[(offsetHolder.length >>> 1) % offsetHolder.index] * shift] * reverseMask);
                        index = offsetHolder.index >> 1;
                    } else {
                        decoded[offsetHolder.index] = (char) (resultBuffer[byteShiftArray[offsetHolder.length - 1 - offsetHolder.index] - shift] - reverseMask);
                        index = offsetHolder.index + 1;
                    }
                    offsetHolder.index = index;
                }
                output[0] = new String(decoded);
                return;
            }
            // Method.invoke wraps exceptions thrown by the target in an InvocationTargetException,
            // so the cause is rethrown when there is one and the stored failure itself otherwise.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Runs from the static block after seedBytesAlt has been set to null, leaving the table and
     * altSeedValue at 52.
     */
    static void initSeedBytesAlt() {
        seedBytesAlt = new byte[]{};
        altSeedValue = 52;
    }

    // Runs the reflective environment checks; the result holds {input, status, detail line or null, looked-up value}
    public static Object[] lookupSecret(int input, int startIndex) {
        // Runs the checks in order. First come two named no-argument boolean methods; an exception
        // at this stage leads to a fallback. Next comes a numeric check on a long value, then
        // three files compared line by line. The first stage whose status differs from input
        // returns. Every result array also carries an int, in slot 3, from the method cached under
        // -92680163, called with startIndex, a flag of 16 or 0, and a value mixed from input.
        try {
            SeosOfflineScriptParser.stateB = (SeosOfflineScriptParser.stateA + 73) % 128;
            Throwable failure;
            // check collects reflective failures for unwrapping, resolved marks a result ready for
            // the first status test, and fallback catches exceptions raised while building or
            // testing the two candidates.
            check: {
                Object[] result;
                resolved: {
                    fallback: {
                        String[] candidateKeyNames;
                        int curIndex;
                        Exception error;
                        try {
                            // Since ~x equals -x - 1, the first shift 126 - ~(e) is 127 + e.
                            // TextUtils.indexOf finds no '0' in an empty string and returns -1, so
                            // the second shift is 127 - ~(-1) = 127.
                            candidateKeyNames = new String[2];
                            int edgeSlop = ViewConfiguration.getEdgeSlop();
                            Object[] decoded = new Object[1];
                            decodeString(126 - ~(edgeSlop >> 16), null, null,
                                    "",
                                    decoded);
                            candidateKeyNames[0] = (String) decoded[0];
                            int indexOf = TextUtils.indexOf("", '0', 0);
                            Object[] decoded2 = new Object[1];
                            decodeString(127 - ~indexOf, null, null,
                                    "",
                                    decoded2);
                            candidateKeyNames[1] = (String) decoded2[0];
                            curIndex = 0;
                        } catch (Exception e) {
                            error = e;
                            break fallback;
                        }
                        // Tries the candidate names in order and stops at the first that returns
                        // true; when both return false, curIndex reaches 2 and the unchanged
                        // status is built.
                        while (true) {
                            try {
                                // Both candidates returned false, so the status in slot 1 equals
                                // input and the flag argument is 0.
                                if (curIndex >= 2) {
                                    result = new Object[4];
                                    int[] inputHolder = (int[]) (result[0] = new int[1]);
                                    int[] outputHolder = (int[]) (result[1] = new int[1]);
                                    result[3] = new int[1];
                                    inputHolder[0] = input;
                                    outputHolder[0] = input;
                                    result[2] = null;
                                    int intValue;
                                    try {
                                        Object[] args = new Object[3];
                                        // Only input and constants feed this value, so the same
                                        // input always gives the same third argument.
                                        args[2] = (~(0xfa7aebf6 | ~input) | 0x584002) * -591 - 1893606470
                                                + (0xfa7aebf6 | input) * 591;
                                        args[1] = 0;
                                        args[0] = startIndex;
                                        // Every value lookup in this method shares the cache key
                                        // -92680163, so whichever branch resolves the method first
                                        // fills the cache, and the other branches' class arguments
                                        // matter only while the entry is empty.
                                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                                        if (method == null) {
                                            Class resolvedClass = (Class) ReflectiveLookup.resolveClass((char) View.MeasureSpec.makeMeasureSpec(0, 0),
                                                    Color.rgb(0, 0, 0) + 16779059, TextUtils.indexOf("", "") + 20);
                                            Object[] methodName = new Object[1];
                                            decodeFromSeed((short) 0, (short) -1, 0, methodName);
                                            method = resolvedClass.getMethod((String) methodName[0], int.class, int.class, int.class);
                                            ReflectiveLookup.methodCache.put(-92680163, method);
                                        }
                                        intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                                    } catch (Throwable e) {
                                        // An exception thrown inside this try propagates to the
                                        // catch (Exception) below, which sends control to the
                                        // fallback stage.
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e;
                                    }
                                    ((int[]) result[3])[0] = intValue;
                                    break resolved;
                                }
                            } catch (Exception e) {
                                error = e;
                                break;
                            }
                            int counterB = SeosOfflineScriptParser.stateB;
                            SeosOfflineScriptParser.stateA = (((counterB | 0x6f) << 1) - (counterB ^ 0x6f)) % 128;
                            int notInput;
                            try {
                                // The candidate name comes from the array built above; the class
                                // to query is decoded anew with a shift derived from input.
                                String candidateKeyName = candidateKeyNames[curIndex];
                                int negatedLength = -TextUtils.getTrimmedLength("");
                                int scaledLength = negatedLength * 628;
                                int invertedLow = ~(input ^ 0xffffff80 | input & ~0x7f);
                                notInput = ~input;
                                Object[] decoded = new Object[1];
                                decodeString((scaledLength ^ 0x1378c) + ((scaledLength & 0x1378c) << 1) + (input | 0x7f | ~negatedLength) * -627
                                        + (invertedLow ^ negatedLength | invertedLow & negatedLength) * -627
                                        + (~(negatedLength ^ input | negatedLength & input) | ~(notInput | 0x7f)) * 627,
                                        null, null,
                                        "",
                                        decoded);
                                Class checkClass = Class.forName((String) decoded[0]);
                                // The candidate is looked up as a public no-argument method and
                                // invoked with a null argument array; a false result moves on to
                                // the next candidate.
                                if (!(Boolean) checkClass.getMethod(candidateKeyName).invoke(checkClass, null)) {
                                    curIndex++;
                                    continue;
                                }
                            } catch (Exception e) {
                                error = e;
                                break;
                            }
                            int counterA = SeosOfflineScriptParser.stateA;
                            SeosOfflineScriptParser.stateB = ((counterA & 0x3b) + (counterA | 0x3b)) % 128;
                            try {
                                result = new Object[4];
                                int[] inputHolder = (int[]) (result[0] = new int[1]);
                                int[] outputHolder = (int[]) (result[1] = new int[1]);
                                result[3] = new int[1];
                                inputHolder[0] = input;
                                // (input & ~1) | (~input & 1) flips bit 0, so this equals input ^
                                // 1; for example, input 0x30 gives status 0x31.
                                outputHolder[0] = input & ~1 | notInput & 1;
                                result[2] = null;
                                int intValue;
                                try {
                                    Object[] args = new Object[3];
                                    args[2] = (~(0xcfebdfce | notInput) | 0x10102011 | ~(0x2ae74c2a | notInput)) * -1136 - 2136784554
                                            + (~(0xcfebdfce | input) | ~(0x2ae74c2a | input) | ~(0xf51cb3f5 | notInput)) * -568
                                            + (~(notInput | 0xd518b3d5) | ~(0x30142031 | notInput) | ~(0xefefdfee | input)) * 568;
                                    // Throughout this method, the flag argument is 16 whenever the
                                    // status differs from input and 0 whenever it equals input.
                                    args[1] = 16;
                                    args[0] = startIndex;
                                    Object method = ReflectiveLookup.methodCache.get(-92680163);
                                    if (method == null) {
                                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                        Class resolvedClass = (Class) ReflectiveLookup.resolveClass((char) (1
                                                - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                                                View.MeasureSpec.makeMeasureSpec(0, 0) + 1843,
                                                TextUtils.getCapsMode("", 0, 0) + 20);
                                        Object[] methodName = new Object[1];
                                        decodeFromSeed((short) 0, (short) -1, 0, methodName);
                                        method = resolvedClass.getMethod((String) methodName[0], int.class, int.class, int.class);
                                        ReflectiveLookup.methodCache.put(-92680163, method);
                                    }
                                    intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                ((int[]) result[3])[0] = intValue;
                            } catch (Exception e) {
                                error = e;
                                break;
                            }
                            int counter = SeosOfflineScriptParser.stateA + 33;
                            SeosOfflineScriptParser.stateB = counter % 128;
                            int parity = counter % 2;
                            // A candidate returned true, so the result carrying status input ^ 1
                            // goes straight to the status test.
                            break resolved;
                        }
                    }
                    // Reached after an exception in the candidate stage; the status becomes input
                    // ^ 2, for example 0x30 gives 0x32.
                    int notInput = ~input;
                    result = new Object[4];
                    int[] inputHolder = new int[1];
                    int[] outputHolder = new int[1];
                    int[] valueHolder = new int[1];
                    result[0] = inputHolder;
                    inputHolder[0] = input;
                    result[1] = outputHolder;
                    result[2] = null;
                    result[3] = valueHolder;
                    outputHolder[0] = input & ~2 | notInput & 2;
                    int intValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (~(input | 0x1144ebfd) | 0x6310000) * 336 - 1614696426
                                + (~(0x1671c004 | input) | 0x1042bf9) * -168 + (~(notInput | 0x1671c004) | 0x1144ebfd) * 168;
                        args[1] = 16;
                        args[0] = startIndex;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            Class resolvedClass = (Class) ReflectiveLookup.resolveClass((char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)
                                    - 1), View.resolveSize(0, 0) + 1843, 20 - View.MeasureSpec.getSize(0));
                            Object[] methodName = new Object[1];
                            decodeFromSeed((short) 0, (short) -1, 0, methodName);
                            method = resolvedClass.getMethod((String) methodName[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        // Unlike the candidate stage, a failure here is not handled further: it
                        // goes through check and is rethrown.
                        failure = e;
                        break check;
                    }
                    ((int[]) result[3])[0] = intValue;
                }
                // A status different from input means that a candidate returned true or the
                // fallback ran, so that result is returned; only the case where both candidates
                // returned false goes on to the later checks.
                if (input != ((int[]) result[1])[0]) {
                    int counterB = SeosOfflineScriptParser.stateB;
                    SeosOfflineScriptParser.stateA = ((counterB & 0x63) + (counterB | 0x63)) % 128;
                    return result;
                }
                long longValue;
                try {
                    // A no-argument method returning long, cached under 1080681465. Its name comes
                    // from decodeFromSeed with start 109 & 3 = 1, offset -1 and count 0: a
                    // one-byte name with start value 100, built without reading seedBytes.
                    Object method = ReflectiveLookup.methodCache.get(1080681465);
                    if (method == null) {
                        Class resolvedClass = (Class) ReflectiveLookup.resolveClass((char) (ViewConfiguration.getJumpTapTimeout() >> 16),
                                Color.blue(0) + 2001, View.getDefaultSize(0, 0) + 20);
                        byte nameStart = (byte) (seedOffset & 3);
                        byte nameShift = (byte) -nameStart;
                        Object[] methodName = new Object[1];
                        decodeFromSeed(nameStart, nameShift, (byte) (nameShift + 1), methodName);
                        method = resolvedClass.getMethod((String) methodName[0], null);
                        ReflectiveLookup.methodCache.put(1080681465, method);
                    }
                    longValue = ((Long) ((Method) method).invoke(null, null)).longValue();
                } catch (Throwable e) {
                    failure = e;
                    break check;
                }
                long inputLong = input;
                long maskedLong = 0x10bd4aeaL | ~inputLong;
                // Mixes the long value with input; the 32-bit halves of combined are then each
                // masked by an input-derived constant before the test below.
                long combined = -518L * longValue + 145475606402L + (~maskedLong | longValue) * 519L
                        + (~(maskedLong | longValue) | ~(0xffffffffef42b515L | longValue | inputLong)) * -519L
                        + (~(longValue | inputLong) | 0xffffffffef42b515L) * 519L + 308556472L;
                int notInput = ~input;
                int highMask = 0xb559eaff | notInput;
                int highBits = (int) (combined >> 32) & (~highMask | 0xa0506aab) * -828 + 1754752898 + highMask * -828 + 1898703872;
                int lowBits = (int) combined & (0x982ac15d | input) * -859 + 1271973180
                        + (~(0x982ac15d | notInput) | ~(0xefd53fa7 | input)) * 859 + (~(0xedd51707 | notInput) | 0x20028a0) * 859;
                Object[] checked;
                // (h ^ l | h & l) is h | l, so this branch runs when the two masked halves
                // together equal exactly 1.
                if ((highBits ^ lowBits | highBits & lowBits) == 1) {
                    checked = new Object[4];
                    int[] inputHolder = new int[1];
                    int[] outputHolder = new int[1];
                    int[] valueHolder = new int[1];
                    checked[0] = inputHolder;
                    inputHolder[0] = input;
                    checked[1] = outputHolder;
                    checked[2] = null;
                    checked[3] = valueHolder;
                    // Marks this outcome as input ^ 0xa; for example, 0x30 gives 0x3a.
                    outputHolder[0] = input ^ 0xa;
                    int intValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (0x2e8f81fc | input) * -50 + 846868810 + (~(0xf972fff7 | input) | ~(0x2fefadfd | notInput)) * 50
                                + (~(0x2e8f81fc | notInput) | (~(0x2962adf5 | notInput) | 0xd0105202)) * 50;
                        args[1] = 16;
                        args[0] = startIndex;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            Class resolvedClass = (Class) ReflectiveLookup.resolveClass((char) Color.blue(0), 1843 - Color.alpha(0),
                                    Drawable.resolveOpacity(0, 0) + 20);
                            Object[] methodName = new Object[1];
                            decodeFromSeed((short) 0, (short) -1, 0, methodName);
                            method = resolvedClass.getMethod((String) methodName[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        failure = e;
                        break check;
                    }
                    ((int[]) checked[3])[0] = intValue;
                    int counterB = SeosOfflineScriptParser.stateB;
                    SeosOfflineScriptParser.stateA = (((counterB | 0x49) << 1) - (counterB ^ 0x49)) % 128;
                } else {
                    checked = new Object[4];
                    int[] inputHolder = new int[1];
                    int[] outputHolder = new int[1];
                    int[] valueHolder = new int[1];
                    checked[0] = inputHolder;
                    inputHolder[0] = input;
                    checked[1] = outputHolder;
                    checked[2] = null;
                    checked[3] = valueHolder;
                    // The numeric check passed, so the status stays equal to input and the flag
                    // argument is 0.
                    outputHolder[0] = input;
                    int intValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (~(0xfbb454b7 | notInput) | 0xff1ed741 | ~(0x44bab48 | input)) * -564 - 1949012978
                                + ~(0xff5fff49 | input) * 1128 + (~(0xff1ed741 | notInput) | 0xfb145401) * 564;
                        args[1] = 0;
                        args[0] = startIndex;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            Class resolvedClass = (Class) ReflectiveLookup.resolveClass((char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                    1842 - TextUtils.indexOf("", '0', 0), 68 - AndroidCharacter.getMirror('0'));
                            Object[] methodName = new Object[1];
                            decodeFromSeed((short) 0, (short) -1, 0, methodName);
                            method = resolvedClass.getMethod((String) methodName[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        failure = e;
                        break check;
                    }
                    ((int[]) checked[3])[0] = intValue;
                }
                // As in the first test, a changed status ends the method here; only an unchanged
                // status reaches the file checks.
                if (input != ((int[]) checked[1])[0]) {
                    SeosOfflineScriptParser.stateA = (SeosOfflineScriptParser.stateB + 65) % 128;
                    return checked;
                }
                // firstLine keeps the line read only when it differs from the expected value
                String firstLine;
                lineKept: {
                    lineMatched: {
                        readFailed: {
                            Exception error;
                            try {
                                // The path and the expected first line are both decoded with
                                // shifts derived from platform values and input.
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                Object[] decoded = new Object[1];
                                decodeString((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 126, null, null,
                                        "",
                                        decoded);
                                String path = (String) decoded[0];
                                File file = new File(path);
                                // An unreadable file leaves the try without reading and ends with
                                // firstLine set to null.
                                if (file.canRead()) {
                                    Reader reader = new FileReader(file);
                                    BufferedReader bufferedReader = new BufferedReader(reader);
                                    boolean equals;
                                    try {
                                        // If the file is empty, readLine returns null and the
                                        // equals call throws; the exception is caught below and
                                        // firstLine ends as null.
                                        firstLine = bufferedReader.readLine();
                                        int trimmedLength = TextUtils.getTrimmedLength("");
                                        int scaledLength = trimmedLength * -830;
                                        int lengthTerm = (0x19cc0 & scaledLength) + (scaledLength | 0x19cc0);
                                        int invertedLow = ~(notInput ^ 0xffffff80 | notInput & ~0x7f);
                                        int lengthWithLow = trimmedLength ^ 0x7f | trimmedLength & 0x7f;
                                        int clearedInput = ~(lengthWithLow ^ input | lengthWithLow & input);
                                        int inputTerm = (invertedLow ^ clearedInput | invertedLow & clearedInput) * -831;
                                        int lengthHigh = trimmedLength ^ 0xffffff80 | trimmedLength & ~0x7f;
                                        int notLength = ~trimmedLength;
                                        int notEither = ~(notLength ^ notInput | notLength & notInput);
                                        int notBoth = ~(trimmedLength ^ input | trimmedLength & input);
                                        int combinedMask = notBoth ^ notEither | notBoth & notEither;
                                        int inputHighMask = ~(input ^ 0x7f | input & 0x7f);
                                        Object[] expected = new Object[1];
                                        decodeString((lengthTerm & inputTerm) + (inputTerm | lengthTerm) - ~(~(lengthHigh & input | lengthHigh ^ input) * -1662) - 1
                                                - ~((combinedMask ^ inputHighMask | combinedMask & inputHighMask) * 831) - 1, null, null,
                                                "", expected);
                                        equals = firstLine.equals((String) expected[0]);
                                    } catch (Throwable e) {
                                        // Both the FileReader and its wrapper are closed before
                                        // the exception goes on to the outer catch.
                                        reader.close();
                                        bufferedReader.close();
                                        throw e;
                                    }
                                    // A first line that differs from the expected text is the only
                                    // case in which firstLine keeps a value.
                                    if (!equals) {
                                        reader.close();
                                        bufferedReader.close();
                                        break lineKept;
                                    }
                                    reader.close();
                                    bufferedReader.close();
                                    break lineMatched;
                                }
                            } catch (Exception e) {
                                error = e;
                                break readFailed;
                            }
                            int counter = SeosOfflineScriptParser.stateA + 59;
                            SeosOfflineScriptParser.stateB = counter % 128;
                            if (counter % 2 == 0) {
                                try {
                                    try {
                                        throw null;
                                    } catch (Exception e) {
                                        error = e;
                                    }
                                } catch (Throwable e) {
                                    throw e;
                                }
                            }
                        }
                    }
                    // Reached when the line matched, the file was unreadable, or reading failed.
                    firstLine = null;
                }
                // Checks two further files: the first must be readable and its first line must
                // match before the second file is read. An unreadable first file, a mismatch, or
                // any exception jumps past the lineResult to the default result.
                filesChecked: {
                    filesMatched: {
                        try {
                            char mirror = AndroidCharacter.getMirror('0');
                            int mirrorTerm = mirror * 677 - 53325 + (mirror ^ input | mirror & input | 0xffffffb0) * -676;
                            int mirrorLow = ~(mirror ^ 0xffffffb0 | mirror & ~0x4f);
                            int inputOnly = ~(notInput ^ mirror | notInput & mirror);
                            int lowTerm = (mirrorLow ^ inputOnly | mirrorLow & inputOnly) * 676;
                            int partialSum = (mirrorTerm & lowTerm) + (mirrorTerm | lowTerm);
                            int notMirror = ~mirror;
                            int notMirrorLow = ~(notMirror ^ 0xffffffb0 | notMirror & ~0x4f);
                            int notInputLow = ~(notInput & ~0x4f | notInput ^ 0xffffffb0);
                            int mirrorMask = mirror | 0x4f;
                            int maskTerm = (~(mirrorMask ^ input | mirrorMask & input) | (notMirrorLow ^ notInputLow | notMirrorLow & notInputLow)) * 676;
                            Object[] decoded = new Object[1];
                            // ((a | b) << 1) - (a ^ b) equals a + b, so the shift is partialSum
                            // plus maskTerm.
                            decodeString(((partialSum | maskTerm) << 1) - (maskTerm ^ partialSum), null, null,
                                    "",
                                    decoded);
                            String path = (String) decoded[0];
                            File file = new File(path);
                            if (!file.canRead()) {
                                break filesChecked;
                            }
                            Reader reader = new FileReader(file);
                            BufferedReader bufferedReader = new BufferedReader(reader);
                            boolean equals;
                            try {
                                String line = bufferedReader.readLine();
                                int argb = Color.argb(0, 0, 0, 0);
                                int inputLow = ~(notInput | 0xffffff80);
                                int argbLow = ~(argb ^ 0xffffff80 | argb & ~0x7f);
                                int argbTerm = argb * -244 + 31242 + (inputLow & argbLow | inputLow ^ argbLow) * -245;
                                int inputTerm = ~(input ^ 0xffffff80 | input & ~0x7f) * -245;
                                int clearedLow = ~(input | 0xffffff80);
                                Object[] expected = new Object[1];
                                decodeString(((argbTerm | inputTerm) << 1) - (inputTerm ^ argbTerm) + (argb ^ clearedLow | clearedLow & argb) * 245, null, null,
                                        "", expected);
                                // The finally block closes both readers whether or not the
                                // comparison throws.
                                equals = line.equals((String) expected[0]);
                            } finally {
                                reader.close();
                                bufferedReader.close();
                            }
                            if (!equals) {
                                break filesChecked;
                            }
                            int delay = -(ViewConfiguration.getScrollDefaultDelay() >> 16);
                            int delayTerm = delay * -337 + 43053;
                            int notDelay = ~delay;
                            int neitherBits = ~(notInput & notDelay | notDelay ^ notInput);
                            int delayLow = ~(delay & ~0x7f | delay ^ 0xffffff80);
                            int mixTerm = (delayLow ^ neitherBits | neitherBits & delayLow | ~(delay ^ input | delay & input)) * -338;
                            // The same add-by-bits identity holds here and on the next sums, so
                            // the shift is the plain total of the terms.
                            int firstSum = ((delayTerm | mixTerm) << 1) - (delayTerm ^ mixTerm);
                            int highTerm = ~(notDelay ^ 0x7f | notDelay & 0x7f) * 338;
                            int secondSum = ((firstSum | highTerm) << 1) - (highTerm ^ firstSum);
                            int delayMask = delay ^ 0x7f | delay & 0x7f;
                            int lastTerm = (~(delayMask ^ input | delayMask & input) | neitherBits) * 338;
                            Object[] decodedSecond = new Object[1];
                            decodeString((secondSum ^ lastTerm) + ((lastTerm & secondSum) << 1), null, null,
                                    "",
                                    decodedSecond);
                            String secondPath = (String) decodedSecond[0];
                            File secondFile = new File(secondPath);
                            // The second file is read only after the first has matched; if both
                            // match, control leaves filesMatched and goes on to the line test
                            // below.
                            if (secondFile.canRead()) {
                                Reader secondReader = new FileReader(secondFile);
                                BufferedReader secondBufferedReader = new BufferedReader(secondReader);
                                boolean secondEquals;
                                try {
                                    String secondLine = secondBufferedReader.readLine();
                                    int gidForName = android.os.Process.getGidForName("");
                                    int gidTerm = gidForName * -381;
                                    int notGid = ~gidForName;
                                    int inputCleared = ~(input | 0x80);
                                    int notGidCleared = ~(notGid & 0x80 | notGid ^ 0x80);
                                    int notInputCleared = ~(notInput & 0x80 | notInput ^ 0x80);
                                    Object[] expected = new Object[1];
                                    decodeString((gidTerm ^ 0x6000) + ((gidTerm & 0x6000) << 1) - ~(notGid * -191) - 1
                                            + (gidForName ^ inputCleared | gidForName & inputCleared) * 191
                                            + (notGidCleared & notInputCleared | notGidCleared ^ notInputCleared) * 191, null, null, "", expected);
                                    secondEquals = secondLine.equals((String) expected[0]);
                                } finally {
                                    secondReader.close();
                                    secondBufferedReader.close();
                                }
                                if (secondEquals) {
                                    break filesMatched;
                                }
                                break filesChecked;
                            }
                        } catch (Exception e) {
                            break filesChecked;
                        }
                        int counter = SeosOfflineScriptParser.stateA + 107;
                        SeosOfflineScriptParser.stateB = counter % 128;
                        if (counter % 2 != 0) {
                            break filesChecked;
                        }
                    }
                    // The line result is returned only when the first file's line was kept as a
                    // mismatch; it carries that line in slot 2 and status input ^ 0x14, for
                    // example 0x30 gives 0x24.
                    if (firstLine != null) {
                        Object[] lineResult = new Object[4];
                        int[] inputHolder = new int[1];
                        int[] outputHolder = new int[1];
                        int[] valueHolder = new int[1];
                        lineResult[0] = inputHolder;
                        inputHolder[0] = input;
                        lineResult[1] = outputHolder;
                        lineResult[2] = firstLine;
                        lineResult[3] = valueHolder;
                        outputHolder[0] = input ^ 0x14;
                        int intValue;
                        try {
                            Object[] args = new Object[3];
                            args[2] = (~(0xd3b14852 | input) | 0x84e1409) * 345 + 197335024
                                    + (~(notInput | 0xd3b14852) | 0xd0900850) * 345 + ~(input | 0xf7b1ebf6) * 345;
                            args[1] = 16;
                            args[0] = startIndex;
                            Object method = ReflectiveLookup.methodCache.get(-92680163);
                            if (method == null) {
                                Class resolvedClass = (Class) ReflectiveLookup.resolveClass((char) Color.argb(0, 0, 0, 0),
                                        (ViewConfiguration.getJumpTapTimeout() >> 16) + 1843,
                                        TextUtils.getOffsetAfter("", 0) + 20);
                                Object[] methodName = new Object[1];
                                decodeFromSeed((short) 0, (short) -1, 0, methodName);
                                method = resolvedClass.getMethod((String) methodName[0], int.class, int.class, int.class);
                                ReflectiveLookup.methodCache.put(-92680163, method);
                            }
                            intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                        } catch (Throwable e) {
                            failure = e;
                            break check;
                        }
                        ((int[]) lineResult[3])[0] = intValue;
                        return lineResult;
                    }
                }
                // Default outcome, used when no stage changed the status: status equals input,
                // slot 2 is null and the flag argument is 0.
                Object[] defaultResult = new Object[4];
                int[] inputHolder = new int[1];
                int[] outputHolder = new int[1];
                int[] valueHolder = new int[1];
                defaultResult[0] = inputHolder;
                inputHolder[0] = input;
                defaultResult[1] = outputHolder;
                defaultResult[2] = null;
                defaultResult[3] = valueHolder;
                outputHolder[0] = input;
                int maskedInput = ~(0xdba29bda | notInput);
                int intValue;
                try {
                    Object[] args = new Object[3];
                    args[2] = (0xd22083d2 | maskedInput) * -970 + 762396522 + (maskedInput | 0x9821808) * 970;
                    args[1] = 0;
                    args[0] = startIndex;
                    Object method = ReflectiveLookup.methodCache.get(-92680163);
                    if (method == null) {
                        float maxVolume = AudioTrack.getMaxVolume();
                        Class resolvedClass = (Class) ReflectiveLookup.resolveClass((char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1),
                                (ViewConfiguration.getEdgeSlop() >> 16) + 1843, 20 - TextUtils.getTrimmedLength(""));
                        Object[] methodName = new Object[1];
                        decodeFromSeed((short) 0, (short) -1, 0, methodName);
                        method = resolvedClass.getMethod((String) methodName[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(-92680163, method);
                    }
                    intValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable e) {
                    failure = e;
                    break check;
                }
                ((int[]) defaultResult[3])[0] = intValue;
                return defaultResult;
            }
            // Every path that stored a failure and broke out of check arrives here; the cause is
            // unwrapped as in decodeString.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Runs from the static block after seedOffset has been set to 0, so 109 is the value that
     * remains.
     */
    static void initSeedBytes() {
        seedBytes = new byte[]{};
        seedOffset = 109;
    }

    // Builds a method name from seedBytes into output[0]
    private static void decodeFromSeed(short start, short offset, int count, Object[] output) {
        // Writes length bytes: the first is 101 - start, and each later byte adds the next seed
        // byte. The result is turned into a String, one char per byte, and written to output[0].
        // For example, start 0, offset -1 and count 0 give one byte of value 101 without reading
        // the seed.
        byte[] seed = seedBytes;
        int value = 101 - start;
        // Two bytes per count plus one, so count 0 means a single byte and count 2 means five.
        int length = (count << 1) + 1;
        // The position is advanced before each read, so the first seed byte used is at offset + 5;
        // an offset of -1 starts at index 4.
        int position = offset + 4;
        byte[] decoded = new byte[length];
        int written;
        // With no table, the start value becomes position + length instead of 101 - start.
        if (seed == null) {
            written = 0;
            value = position + length;
        } else {
            written = 0;
        }
        while (true) {
            int next = written + 1;
            decoded[written] = (byte) value;
            position++;
            if (next == length) {
                // The String(byte[], int) constructor with a high byte of 0 gives each char the
                // unsigned value of its byte.
                output[0] = new String(decoded, 0);
                return;
            }
            byte step = seed[position];
            written = next;
            // The running value is an int, but only its low byte is stored in each slot.
            value += step;
        }
    }

    // Builds a method name from seedBytesAlt into output[0]
    private static void decodeFromSeedAlt(int offset, int count, short start, Object[] output) {
        // Like decodeFromSeed, but it starts at 76 - 2 * start and subtracts each seed byte
        // instead of adding it. The length is 1 - 2 * count, so count 0 gives one byte and count
        // -2 gives five. The call in decodeString yields one byte of value 76.
        byte[] seed = seedBytesAlt;
        int position = offset + 4;
        int value = 76 - (start << 1);
        int length = 1 - (count << 1);
        byte[] decoded = new byte[length];
        int written;
        if (seed == null) {
            // With no table, the start value is negated and the length added to it.
            value = -value + length;
            written = 0;
        } else {
            written = 0;
        }
        while (true) {
            int next = written + 1;
            decoded[written] = (byte) value;
            position++;
            if (next == length) {
                output[0] = new String(decoded, 0);
                return;
            }
            // Subtracts the seed byte at the advanced position; as in decodeFromSeed, the first
            // byte read is at offset + 5.
            value = -seed[position] + value;
            written = next;
        }
    }

    /**
     * The unchecked cast to T is erased, so the original Throwable is thrown as it is, checked or
     * not, with its own stack trace; the RuntimeException return type lets callers write throw
     * rethrow(x), so the compiler treats that path as ending.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
