/*
 * Lists the mobile keys on a secure element. It opens an admin session from the injected session
 * manager, runs a list-ADF command and wraps each returned Oid/Metadata pair in a MobileKey. Both
 * public list methods lead to fetchKeys, which passes a flag through as the second argument of
 * Commands.listAdf; listAllKeys gets there through the static invokeListAllKeys with the instance
 * packed into an argument array. Message text for the validator and for exceptions is built at run
 * time by decrypt, whose helper methods are looked up by reflection and memoized in
 * ReflectionCache.methods under fixed integer keys.
 */
package com.assaabloy.mobilekeys.api.internal.endpoint;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.assaabloy.lorvotor.api.MobileKey;
import com.assaabloy.lorvotor.api.LorvoTor;
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.ReflectionCache;
import com.assaabloy.mobilekeys.api.internal.seos.SeosSessionManager;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.assaabloy.mobilekeys.api.internal.util.CommandResultValidator;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementException;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionException;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.commands.Commands;
import com.assaabloy.seos.access.domain.Metadata;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.util.SeosException;
import com.cipher.runtime.DecodeState;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class KeyListLoader {
    /**
     * Byte source read by decodeMethodName when it builds helper method names; assigned by
     * initMethodNames during class initialization.
     */
    private static byte[] methodNameBytes;
    private static int methodNameKey;
    /**
     * Combined by XOR with a constant in decrypt to form the mask applied to every value the first
     * helper returns.
     */
    private static long stringKey;
    /**
     * Source of every session this class opens; each session is closed by fetchKeys.
     */
    private final SeosSessionManager sessionFactory;

    static {
        // Runs before any instance exists, so methodNameBytes is set before decrypt can reach
        // decodeMethodName.
        initMethodNames();
        stringKey = 2465303425075966056L;
    }

    public KeyListLoader(SeosSessionManager sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    /**
     * Expects args[0] to be a KeyListLoader and lists keys with the flag false. Any Throwable,
     * including a checked SessionException, is rethrown unchanged through sneakyThrow rather than
     * wrapped.
     */
    public static Object invokeListAllKeys(Object[] args, int key, int negatedKey, int identity) {
        try {
            KeyListLoader loader = (KeyListLoader) args[0];
            List<MobileKey> keys = loader.fetchKeys(false);
            return keys;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Passes true, which fetchMetadata forwards as the second argument of the list-ADF command.
     */
    public final List<MobileKey> listKeys() throws SessionException {
        return fetchKeys(true);
    }

    @SuppressWarnings("unchecked")
    public final List<MobileKey> listAllKeys() throws SessionException {
        // The cast is unchecked because invokeListAllKeys returns Object; the list it returns is
        // the one built by toLorvoTor.
        return (List<MobileKey>) invokeListAllKeys(new Object[]{this}, -93589839, 93589839,
                System.identityHashCode(this));
    }

    /**
     * Opens a session with the admin parameters, then reads the metadata and converts it within
     * that one session.
     */
    private List<MobileKey> fetchKeys(boolean includePresetKeys) throws SessionException {
        Session session = null;
        try {
            session = sessionFactory.openSession(LorvoTor.ADMIN_SESSION_PARAMS);
            return toLorvoTor(fetchMetadata(session, includePresetKeys));
        } finally {
            // The null check covers openSession throwing before session is assigned; any session
            // that was opened is closed even when listing fails.
            if (session != null) {
                session.close();
            }
        }
    }

    /**
     * A SeosException from the command or the validator becomes a SecureElementException carrying
     * a decoded message and the cause. Any other Exception becomes an ApiException with
     * UNKNOWN_ERROR.
     */
    @SuppressWarnings("unchecked")
    private static Map<Oid, Metadata> fetchMetadata(Session session, boolean omitHiddenKeys) {
        try {
            CommandResult commandResult = session.execute(Commands.listAdf(true, omitHiddenKeys));
            // The decrypt seed is a constant minus this framework call's result, so it is fixed at
            // run time rather than written as a literal.
            int indexOf = TextUtils.indexOf("", '0', 0);
            Object[] message = new Object[1];
            decrypt("", 1888 - indexOf, message);
            // The decoded text is interned and handed to the validator as the message for a failed
            // result.
            CommandResultValidator.validate(commandResult, ((String) message[0]).intern());

            // The response data is cast without a check to a map from key OID to its metadata.
            return (Map<Oid, Metadata>) commandResult.responseData();
        } catch (SeosException e) {
            int keyCode = KeyEvent.keyCodeFromString("");
            Object[] message = new Object[1];
            decrypt("", keyCode + 47251, message);
            throw new SecureElementException(((String) message[0]).intern(), e);
        } catch (Exception e) {
            throw new ApiException(InternalErrorCode.UNKNOWN_ERROR, e);
        }
    }

    /**
     * Builds one MobileKey per map entry in the map's iteration order; an empty map yields an
     * empty list.
     */
    private static List<MobileKey> toLorvoTor(Map<Oid, Metadata> metadata) {
        List<MobileKey> keys = new LinkedList<MobileKey>();

        for (Map.Entry<Oid, Metadata> entry : metadata.entrySet()) {
            keys.add(new MobileKey(entry.getKey(), entry.getValue()));
        }

        return keys;
    }

    // Decodes an encoded message string with reflectively resolved helper methods.
    private static void decrypt(String encrypted, int seed, Object[] out) {
        try {
            char[] chars = encrypted != null ? encrypted.toCharArray() : null;
            DecodeState state = new DecodeState();
            state.seed = seed;
            int length = chars.length;
            long[] decoded = new long[length];
            state.index = 0;
            // Only the helper invoked at the end of each pass advances state.index, so the loop
            // ends only if that helper moves it forward.
            while (state.index < chars.length) {
                int index = state.index;
                char current = chars[state.index];
                long value;
                try {
                    Object[] args = new Object[3];
                    args[2] = state;
                    args[1] = state;
                    args[0] = (int) current;
                    // The method is resolved and cached on the first character only; later
                    // characters reuse the cached Method.
                    Object method = ReflectionCache.methods.get(1877391611);
                    if (method == null) {
                        int classId = 16 - View.MeasureSpec.makeMeasureSpec(0, 0);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        Class<?> type = (Class<?>) ReflectionCache.loadClass(classId,
                                (char) (2173 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                                2391 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                        Object[] name = new Object[1];
                        decodeMethodName(0, (short) -1, 1, name);
                        method = type.getMethod((String) name[0], int.class, Object.class, Object.class);
                        ReflectionCache.methods.put(1877391611, method);
                    }
                    // A null receiver is passed, so the resolved helper must be static; its boxed
                    // Long result is unwrapped here.
                    value = ((Long) ((Method) method).invoke(null, args)).longValue();
                } catch (Throwable t) {
                    // Reflection wraps the helper's exception in an InvocationTargetException, so
                    // the cause is rethrown to surface the helper's own exception.
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                // Each decoded value is XORed with stringKey combined with a fixed constant before
                // it is stored.
                decoded[index] = value ^ (stringKey ^ 0x66bb03b50a682090L);
                try {
                    Object[] args = {state, state};
                    // This cache key is shared with the second pass, so the pass that runs first
                    // resolves the method for both.
                    Object method = ReflectionCache.methods.get(-984381965);
                    if (method == null) {
                        Class<?> type = (Class<?>) ReflectionCache.loadClass(View.resolveSize(0, 0) + 27,
                                (char) View.MeasureSpec.makeMeasureSpec(0, 0), TextUtils.indexOf("", '0', 0, 0) + 1354);
                        Object[] name = new Object[1];
                        decodeMethodName(0, (short) -1, 0, name);
                        method = type.getMethod((String) name[0], Object.class, Object.class);
                        ReflectionCache.methods.put(-984381965, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
            }
            char[] result = new char[length];
            state.index = 0;
            while (state.index < chars.length) {
                // The cast keeps only the low 16 bits of each long as the output char.
                result[state.index] = (char) (int) decoded[state.index];
                try {
                    Object[] args = {state, state};
                    Object method = ReflectionCache.methods.get(-984381965);
                    if (method == null) {
                        Class<?> type = (Class<?>) ReflectionCache.loadClass(
                                27 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                (char) Color.green(0),
                                1353 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                        Object[] name = new Object[1];
                        decodeMethodName(0, (short) -1, 0, name);
                        method = type.getMethod((String) name[0], Object.class, Object.class);
                        ReflectionCache.methods.put(-984381965, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
            }
            out[0] = new String(result);
        } catch (Throwable t) {
            // Rethrows any failure unchanged, so callers of decrypt see the original exception
            // type.
            throw sneakyThrow(t);
        }
    }

    /**
     * Called from the static initializer. It sets the byte source used by decodeMethodName.
     */
    static void initMethodNames() {
        methodNameBytes = new byte[]{};
        methodNameKey = 135;
    }

    // Builds the name of a reflectively invoked helper method.
    @SuppressWarnings("deprecation")
    private static void decodeMethodName(int half, short offset, int variant, Object[] out) {
        // The name has last + 1 bytes. With half 0, last is 0, so one byte is written and the
        // method returns before bytes is ever indexed.
        int last = half << 1;
        int position = offset + 4;
        byte[] bytes = methodNameBytes;
        int value = 114 - variant * 3;
        byte[] decoded = new byte[last + 1];
        int count = -1;
        // With a null byte source, the start value is computed as last minus the variant-based
        // value.
        if (bytes == null) {
            value = last - value;
        }
        while (true) {
            count++;
            decoded[count] = (byte) value;
            position++;
            if (count == last) {
                // The deprecated constructor with high byte 0 maps each byte to a char from 0 to
                // 255.
                out[0] = new String(decoded, 0);
                return;
            }
            // Each later byte subtracts the next entry of bytes, starting at offset + 5.
            value -= bytes[position];
        }
    }

    /**
     * T is inferred as RuntimeException at each call site, so a checked exception passes without a
     * throws clause. The return type lets callers write throw sneakyThrow(t) so the compiler sees
     * that path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
