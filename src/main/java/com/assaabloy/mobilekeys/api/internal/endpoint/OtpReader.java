/*
 * Reads the one-time-password value and counter from one mobile key's applet. Each read selects
 * the key's ADF by its OID with privacy disabled on key 0, opens a session from the injected
 * manager and requests one Seos object. It then validates the result with a message built by
 * decrypt and throws SecureElementException naming the key when no response data arrived. decrypt
 * runs a keystream and a permutation table over the input, calling reflective helpers cached in
 * ReflectionCache.methods whose names come from decodeMethodName. Each read closes the session it
 * opened in a finally block.
 */
package com.assaabloy.mobilekeys.api.internal.endpoint;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import com.assaabloy.lorvotor.api.MobileKey;
import com.assaabloy.mobilekeys.api.internal.ReflectionCache;
import com.assaabloy.mobilekeys.api.internal.seos.SeosSessionManager;
import com.assaabloy.mobilekeys.api.internal.util.CommandResultValidator;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementException;
import com.assaabloy.seos.access.Select;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionException;
import com.assaabloy.seos.access.SessionParameters;
import com.assaabloy.seos.access.auth.DisabledPrivacyKeyset;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.commands.Commands;
import com.assaabloy.seos.access.commands.SeosObjects;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.OtpCounter;
import com.assaabloy.seos.access.domain.OtpValue;
import com.cipher.runtime.CharCursor;

import java.lang.reflect.Method;

public final class OtpReader {
    /**
     * Byte source for decodeMethodName; its length is also used to derive that method's arguments
     * in decrypt.
     */
    private static byte[] methodNameBytes;
    private static int methodNameKey;
    /**
     * charMask, intMask and longMask are each XORed with the same 64-bit constant in decrypt, and
     * the results are folded into every output char.
     */
    private static char charMask;
    private static int intMask;
    private static long longMask;
    /**
     * Supplies one session per read; the read method that opens it also closes it.
     */
    private final SeosSessionManager sessionFactory;
    /**
     * The key whose OID picks the ADF to select and whose string form ends the missing-data
     * message.
     */
    private final MobileKey mobileKey;

    static {
        // Runs before the masks are assigned; decrypt needs both the byte source and the masks.
        initMethodNames();
        charMask = '\u8fa5';
        intMask = -1205157333;
        longMask = -5944033687155064277L;
    }

    public OtpReader(SeosSessionManager sessionFactory, MobileKey mobileKey) {
        this.sessionFactory = sessionFactory;
        this.mobileKey = mobileKey;
    }

    /**
     * Returns the OTP value in its formatted string form. A SessionException from opening or
     * running the session propagates after the session is closed.
     */
    public final String readOtpValue() throws SessionException {
        Session session = null;
        try {
            // Selects the key's ADF with extended select and uses a disabled privacy keyset on key
            // 0; readOtpCounter builds the same parameters.
            SessionParameters sessionParams = new SessionParameters.Builder()
                    .setSelection(Select.extendedSelectAdf(mobileKey.getIdentifier().oid()))
                    .setPrivacyKeyset(new DisabledPrivacyKeyset(KeyNumber.KEY_0))
                    .build();

            session = sessionFactory.openSession(sessionParams);
            CommandResult commandResult = session.execute(Commands.getSeosObject(SeosObjects.OTP_VALUE));

            char mask = (char) (TextUtils.lastIndexOf("", '0') + 1);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Object[] failure = new Object[1];
            // The seed adds the sign of elapsedRealtime, giving -1, 0 or 1, to a fixed constant.
            decrypt(mask, (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1216812158,
                    "", "", "\0\0\0\0", failure);
            CommandResultValidator.validate(commandResult, ((String) failure[0]).intern());

            // A result can pass validation yet carry no data. In that case a decoded prefix plus
            // the key's string form becomes the exception message.
            if (!commandResult.hasResponseData()) {
                char prefixMask = (char) (43890 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                char mirror = AndroidCharacter.getMirror('0');
                Object[] prefix = new Object[1];
                decrypt(prefixMask, -831188672 - mirror, "", "", "\0\0\0\0", prefix);
                String message = ((String) prefix[0]).intern() + mobileKey;
                throw new SecureElementException(message);
            }

            // The response is assumed to be an OtpValue; any other type raises a
            // ClassCastException.
            OtpValue otpValue = (OtpValue) commandResult.responseData();
            return otpValue.formatted();
        }
        finally {
            if(session != null) {
                session.close();
            }
        }
    }

    /**
     * Mirrors readOtpValue but requests the OTP counter object and returns its counter as a long.
     */
    public final long readOtpCounter() throws SessionException {
        Session session = null;
        try {
            SessionParameters sessionParams = new SessionParameters.Builder()
                    .setSelection(Select.extendedSelectAdf(mobileKey.getIdentifier().oid()))
                    .setPrivacyKeyset(new DisabledPrivacyKeyset(KeyNumber.KEY_0))
                    .build();

            session = sessionFactory.openSession(sessionParams);
            CommandResult commandResult = session.execute(Commands.getSeosObject(SeosObjects.OTP_COUNTER_VALUE));

            // The mask and seed come from shifted framework timeouts, so they are fixed at run
            // time rather than written as literals.
            char mask = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
            int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
            Object[] failure = new Object[1];
            decrypt(mask, -1216812157 - (doubleTapTimeout >> 16), "", "", "\0\0\0\0", failure);
            CommandResultValidator.validate(commandResult, ((String) failure[0]).intern());

            if (!commandResult.hasResponseData()) {
                // The missing-data message is built the same way as in readOtpValue but with its
                // own mask and seed.
                char prefixMask = (char) (43890 - Drawable.resolveOpacity(0, 0));
                int combineMeasuredStates = View.combineMeasuredStates(0, 0);
                Object[] prefix = new Object[1];
                decrypt(prefixMask, -831188720 - combineMeasuredStates, "", "", "\0\0\0\0", prefix);
                String message = ((String) prefix[0]).intern() + mobileKey;
                throw new SecureElementException(message);
            }

            // The response is cast to OtpCounter without a check.
            OtpCounter otpCounter = (OtpCounter) commandResult.responseData();
            return otpCounter.counter();
        }
        finally {
            if(session != null) {
                session.close();
            }
        }
    }

    // Decodes an encoded message string with reflectively resolved helper methods.
    private static void decrypt(char keyMask, int tableOffset, String data, String key, String table,
                                Object[] out) {
        try {
            char[] tableChars = table != null ? table.toCharArray() : null;
            char[] keyChars = key != null ? key.toCharArray() : null;
            char[] dataChars = data != null ? data.toCharArray() : null;
            CharCursor cursor = new CharCursor();
            int keyLength = keyChars.length;
            char[] keyStream = new char[keyLength];
            int tableLength = tableChars.length;
            char[] permutation = new char[tableLength];
            System.arraycopy(keyChars, 0, keyStream, 0, keyLength);
            System.arraycopy(tableChars, 0, permutation, 0, tableLength);
            keyStream[0] ^= keyMask;
            permutation[2] += (char) tableOffset;
            int dataLength = dataChars.length;
            char[] result = new char[dataLength];
            cursor.index = 0;
            // Unlike the KeyListLoader version, this loop advances cursor.index itself at its end,
            // once per data char.
            while (cursor.index < dataLength) {
                int first;
                int second;
                try {
                    Object[] args = {cursor};
                    // Two cached helpers read the cursor and return the indices first and second,
                    // which later select the permutation and keystream entries.
                    Object method = ReflectionCache.methods.get(1641904989);
                    if (method == null) {
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        Class<?> type = (Class<?>) ReflectionCache.loadClass(27
                                - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                (char) (ViewConfiguration.getJumpTapTimeout() >> 16),
                                1598 - (ViewConfiguration.getScrollBarSize() >> 8));
                        Object[] name = new Object[1];
                        decodeMethodName((short) 7, (byte) 0, (short) 0, name);
                        method = type.getMethod((String) name[0], Object.class);
                        ReflectionCache.methods.put(1641904989, method);
                    }
                    first = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    Object[] args1 = {cursor};
                    Object method1 = ReflectionCache.methods.get(-952959489);
                    if (method1 == null) {
                        Class<?> type = (Class<?>) ReflectionCache.loadClass(View.combineMeasuredStates(0, 0) + 19,
                                (char) (39339 - (ViewConfiguration.getTapTimeout() >> 16)),
                                1698 - (android.os.Process.myTid() >> 22));
                        // The method-name arguments come from the length of methodNameBytes and
                        // that length minus four.
                        byte base = (byte) methodNameBytes.length;
                        byte shifted = (byte) (base - 4);
                        Object[] name = new Object[1];
                        decodeMethodName(base, shifted, shifted, name);
                        method1 = type.getMethod((String) name[0], Object.class);
                        ReflectionCache.methods.put(-952959489, method1);
                    }
                    second = ((Integer) ((Method) method1).invoke(null, args1)).intValue();
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                // The keystream index cycles modulo 4. For example, the data char at index 5 uses
                // keyStream[1].
                char keyChar = keyStream[cursor.index % 4];
                char tableChar = permutation[first];
                try {
                    // This helper receives the cursor, the key char times 32718 and the table
                    // char. Its return value is not used, so any effect must be on the cursor.
                    Object[] args = new Object[3];
                    args[2] = (int) tableChar;
                    args[1] = keyChar * 32718;
                    args[0] = cursor;
                    Object method = ReflectionCache.methods.get(1115183693);
                    if (method == null) {
                        int classId = Color.green(0) + 17;
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        method = ((Class<?>) ReflectionCache.loadClass(classId,
                                (char) (55332 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)),
                                (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)
                                + 962)).getMethod("", Object.class, int.class, int.class);
                        ReflectionCache.methods.put(1115183693, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                // The swap reads keyStream[second] and permutation[first]; the helper's char
                // result replaces permutation[second].
                char swapKeyChar = keyStream[second];
                char swapTableChar = permutation[first];
                char swapped;
                try {
                    Object[] args = new Object[2];
                    args[1] = (int) swapTableChar;
                    args[0] = swapKeyChar * 32718;
                    Object method = ReflectionCache.methods.get(1215030181);
                    if (method == null) {
                        int classId = 19 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                        char classKey = (char) (34938 - (android.os.Process.myPid() >> 22));
                        float complexToFloat = TypedValue.complexToFloat(0);
                        Class<?> type = (Class<?>) ReflectionCache.loadClass(classId, classKey,
                                (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 2292);
                        Object[] name = new Object[1];
                        decodeMethodName((short) 0, (byte) 0, (short) 0, name);
                        method = type.getMethod((String) name[0], int.class, int.class);
                        ReflectionCache.methods.put(1215030181, method);
                    }
                    // The helper returns a boxed Character, which is unboxed into swapped.
                    swapped = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                permutation[second] = swapped;
                // keyStream[second] takes the cursor's current value, so later characters see the
                // updated keystream.
                keyStream[second] = cursor.value;
                int index = cursor.index;
                char dataChar = dataChars[cursor.index];
                // The combined 64-bit masks are narrowed through int to char, so only their low 16
                // bits affect the output char.
                result[index] = (char) (int) (keyStream[second] ^ dataChar ^ (longMask ^ 0xad828cdab82ac22bL)
                        ^ (int) (intMask ^ 0xad828cdab82ac22bL) ^ (char) (int) (charMask ^ 0xad828cdab82ac22bL));
                cursor.index++;
            }
            out[0] = new String(result);
        } catch (Throwable t) {
            // Rethrows any failure, including an exception unwrapped from a helper, without
            // wrapping.
            throw sneakyThrow(t);
        }
    }

    /**
     * Called from the static initializer. It sets the byte source used by decodeMethodName.
     */
    static void initMethodNames() {
        methodNameBytes = new byte[]{};
        methodNameKey = 66;
    }

    // Builds the name of a reflectively invoked helper method.
    @SuppressWarnings("deprecation")
    private static void decodeMethodName(short base, byte halfLength, short start, Object[] out) {
        byte[] bytes = methodNameBytes;
        // Reading starts at start * 4 + 4, and the name is 2 * halfLength + 1 bytes long. With
        // halfLength 0, one byte with value 119 - base is written and the method returns before
        // bytes is indexed.
        int position = (start << 2) + 4;
        int length = (halfLength << 1) + 1;
        int value = 119 - base;
        byte[] decoded = new byte[length];
        int count = 0;
        // With a null byte source, the start value is lowered by position and reading begins one
        // byte later.
        if (bytes == null) {
            value -= position;
            position++;
        }
        while (true) {
            int next = count + 1;
            decoded[count] = (byte) value;
            if (next == length) {
                out[0] = new String(decoded, 0);
                return;
            }
            // Each further byte subtracts the next entry of bytes from the running value, and
            // position advances with it.
            value -= bytes[position];
            position++;
            count = next;
        }
    }

    /**
     * T is inferred as RuntimeException at each call site, so checked exceptions escape without
     * being declared, and callers can write throw sneakyThrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
