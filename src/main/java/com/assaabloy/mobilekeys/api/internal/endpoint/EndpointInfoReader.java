/*
 * Reads endpoint information from a Seos secure element and turns it into an EndpointInfo.
 * readEndpointInfo opens a session and hands it to parseEndpointInfo, which runs two get-object
 * commands: one for the endpoint parameters and one for the environment data object. The
 * environment record is checked against the configured Environment and the device region in
 * resolveEnvironment. Error messages are produced by decode, which resolves its round and advance
 * methods reflectively through RuntimeLinker and caches them in RuntimeLinker.methodCache, so
 * later calls skip class loading.
 */
package com.assaabloy.mobilekeys.api.internal.endpoint;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.assaabloy.lorvotor.api.EndpointInfo;
import com.assaabloy.mobilekeys.api.JalbeBexConfiguration;
import com.assaabloy.lorvotor.api.LorvoTor;
import com.assaabloy.lorvotor.api.Region;
import com.assaabloy.mobilekeys.api.internal.EndpointEnvironmentRecord;
import com.assaabloy.mobilekeys.api.internal.EndpointInfoImpl;
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.RuntimeLinker;
import com.assaabloy.mobilekeys.api.internal.endpointprops.StandardEnvironment;
import com.assaabloy.mobilekeys.api.internal.seos.SeosSessionManager;
import com.assaabloy.mobilekeys.api.internal.storage.DeviceSettings;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.assaabloy.mobilekeys.api.internal.util.CommandResultValidator;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementException;
import com.assaabloy.mobilekeys.api.tsm.Environment;
import com.assaabloy.seos.access.Select;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionException;
import com.assaabloy.seos.access.SessionParameters;
import com.assaabloy.seos.access.auth.GenesisPrivacyKeyset;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.commands.Commands;
import com.assaabloy.seos.access.commands.SeosObjects;
import com.assaabloy.seos.access.domain.DataObject;
import com.assaabloy.seos.access.domain.EndpointParameters;
import com.stringcodec.runtime.CharState2;

import java.lang.reflect.Method;

public final class EndpointInfoReader {
    // Table used to rebuild the names of the reflectively resolved decoding methods
    private static byte[] methodNameTable;
    /**
     * These four constants are fixed at class load and feed the key arguments of both half-rounds
     * in decode.
     */
    private static final char secondKeyHigh;
    private static final char secondKeyLow;
    private static final char firstKeyLow;
    private static final char firstKeyHigh;

    static {
        methodNameTable = new byte[]{};
        secondKeyHigh = '\u4626';
        secondKeyLow = '\u2813';
        firstKeyLow = '\uaa17';
        firstKeyHigh = '\u8feb';
    }

    /**
     * Supplies the region and device id, and is also handed to EndpointInfoImpl.
     */
    private final DeviceSettings context;
    private final SeosSessionManager sessionOpener;

    /**
     * May be null; when set, the endpoint's environment code must match its code.
     */
    private final Environment environment;

    public EndpointInfoReader(SeosSessionManager sessionOpener,
                              DeviceSettings context,
                              Environment environment) {
        this.sessionOpener = sessionOpener;
        this.context = context;
        this.environment = environment;
    }

    /**
     * The admin session parameters are tried first; any SessionException from that attempt is
     * swallowed and a second session is opened with an empty Seos selection and a
     * GenesisPrivacyKeyset. A SessionException from the second attempt reaches the caller.
     */
    public final EndpointInfo readEndpointInfo() throws SessionException {
        Session session = null;
        try {
            try {
                session = sessionOpener.openSession(LorvoTor.ADMIN_SESSION_PARAMS);
            } catch (SessionException adminEx) {
                session = sessionOpener.openSession(
                        new SessionParameters.Builder()
                                .setSelection(Select.selectEmptySeos())
                                .setPrivacyKeyset(new GenesisPrivacyKeyset())
                                .build()
                );
            }
            return parseEndpointInfo(session);
        } finally {
            // The null check covers the case where both open attempts threw, so no session exists
            // to close; otherwise the session is closed whether parsing returns or throws.
            if(session != null)
             session.close();
        }
    }

    private EndpointInfo parseEndpointInfo(Session session) {
        CommandResult result = session.execute(Commands.getSeosObject(SeosObjects.ENDPOINT_PARAMETERS));
        CommandResultValidator.validate(result,
                decode("", 17 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern());

        // These defaults are what reach EndpointInfoImpl when the environment data object has no
        // response data.
        EndpointEnvironmentRecord ehs = EndpointEnvironmentRecord.EMPTY;
        Environment envIdent = null;

        CommandResult dataObjectResult = session.execute(
                Commands.getSeosObject(SeosObjects.dataObject(EndpointEnvironmentRecord.DATA_OBJECT_TAG)));
        CommandResultValidator.validate(dataObjectResult,
                decode("", 14 - TextUtils.lastIndexOf("", '0', 0)).intern());

        if (dataObjectResult.hasResponseData()) {
            ehs = EndpointEnvironmentRecord.fromSeosData(((DataObject) dataObjectResult.responseData()).seosData());
            // Falls back to the configured default region when the device settings hold none.
            Region serviceRegion = context.getRegion();
            if (serviceRegion == null) {
                serviceRegion = JalbeBexConfiguration.DEFAULT_REGION;
            }
            envIdent = resolveEnvironment(ehs, serviceRegion);
        }

        // The endpoint-parameters result is only checked for data after the second command has
        // run, so both commands are sent before this failure.
        if (!result.hasResponseData()) {
            throw new SecureElementException(decode("", TextUtils.indexOf("", "") + 39).intern());
        }

        return new EndpointInfoImpl(
                ehs,
                envIdent,
                (EndpointParameters) result.responseData(),
                session.selectionResult(),
                context.getDeviceId(),
                context);
    }

    // Decodes an obfuscated string literal two characters at a time, using
    // 16 rounds of a reflectively resolved round function per block.
    private static String decode(String encoded, int length) {
        try {
            char[] input = encoded != null ? encoded.toCharArray() : null;
            CharState2 state = new CharState2();
            // Each pass reads input[index] and input[index + 1], so the input is consumed in
            // two-character blocks and output has the same length as the input; the final String
            // keeps only the first length characters.
            char[] output = new char[input.length];
            state.index = 0;
            char[] block = new char[2];
            while (state.index < input.length) {
                block[0] = input[state.index];
                block[1] = input[state.index + 1];
                // sum falls by 40503 after each round in int arithmetic, so round 0 uses 58224 and
                // round 1 uses 17721.
                int sum = 58224;
                try {
                    for (int round = 0; round < 16; round++) {
                        char right = block[1];
                        char left = block[0];
                        // The cast to int and then to char keeps only the low 16 bits of the XOR
                        // result.
                        char firstKey = (char) (int) (firstKeyLow ^ 0x9ed78108e16b784dL);
                        Object[] firstArgs = new Object[4];
                        firstArgs[3] = (int) firstKeyHigh;
                        // Argument slots: [0] is the other half, [1] mixes the shifted half with
                        // the key and sum, [2] is the half shifted right by 5, [3] is the high
                        // key.
                        firstArgs[2] = left >>> 5;
                        firstArgs[1] = ((left << 4) + firstKey) ^ (left + sum);
                        firstArgs[0] = (int) right;
                        // On a cache miss the owning class is loaded by RuntimeLinker.loadClass
                        // with ids computed from platform calls, and the static four-int method is
                        // looked up and stored; both half-rounds share this cache key, so the
                        // second lookup normally hits.
                        Object roundFunction = RuntimeLinker.methodCache.get(-101114578);
                        if (roundFunction == null) {
                            int classId = 19 - ImageFormat.getBitsPerPixel(0);
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            Class<?> owner = (Class<?>) RuntimeLinker.loadClass(classId,
                                    (char) ((globalActionKeyTimeout < 0L ? -1
                                    : globalActionKeyTimeout == 0L ? 0 : 1) + 54226),
                                    2076 - KeyEvent.normalizeMetaState(0));
                            roundFunction = owner.getMethod(methodName((byte) 0, 0, (byte) 0),
                                    int.class, int.class, int.class, int.class);
                            RuntimeLinker.methodCache.put(-101114578, roundFunction);
                        }
                        // invoke is called with a null receiver because the method is static; its
                        // boxed Character result is unboxed into the right half.
                        char newRight = (Character) ((Method) roundFunction).invoke(null, firstArgs);
                        block[1] = newRight;

                        // The second half-round is built from the updated right half, so block[1]
                        // must be written before these arguments are computed.
                        char currentLeft = block[0];
                        char secondKey = (char) (int) (secondKeyLow ^ 0x9ed78108e16b784dL);
                        Object[] secondArgs = new Object[4];
                        secondArgs[3] = (int) secondKeyHigh;
                        secondArgs[2] = newRight >>> 5;
                        secondArgs[1] = ((newRight << 4) + secondKey) ^ (newRight + sum);
                        secondArgs[0] = (int) currentLeft;
                        roundFunction = RuntimeLinker.methodCache.get(-101114578);
                        if (roundFunction == null) {
                            int classId = KeyEvent.normalizeMetaState(0) + 20;
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            Class<?> owner = (Class<?>) RuntimeLinker.loadClass(classId,
                                    (char) (54228 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                                    2076 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                            roundFunction = owner.getMethod(methodName((byte) 0, 0, (byte) 0),
                                    int.class, int.class, int.class, int.class);
                            RuntimeLinker.methodCache.put(-101114578, roundFunction);
                        }
                        block[0] = (Character) ((Method) roundFunction).invoke(null, secondArgs);
                        sum -= 40503;
                    }
                    // The transformed block goes back to the same two positions it was read from.
                    output[state.index] = block[0];
                    output[state.index + 1] = block[1];

                    // advances the state to the next block
                    Object[] advanceArgs = {state, state};
                    // Nothing else in the loop changes state.index, so the loop depends on this
                    // reflected call to move to the next block.
                    Object advance = RuntimeLinker.methodCache.get(1321191496);
                    if (advance == null) {
                        int classId = 19 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                        char classKey = (char) (-16713930 - Color.rgb(0, 0, 0));
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        Class<?> owner = (Class<?>) RuntimeLinker.loadClass(classId, classKey,
                                (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)
                                + 2135);
                        advance = owner.getMethod(methodName((byte) 0, 0, (byte) 1), Object.class, Object.class);
                        RuntimeLinker.methodCache.put(1321191496, advance);
                    }
                    ((Method) advance).invoke(null, advanceArgs);
                } catch (Throwable failure) {
                    // A reflected call wraps what its target throws, so the cause is rethrown when
                    // present to surface the target's own exception.
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
            }
            return new String(output, 0, length);
        } catch (Throwable undeclared) {
            // Lets checked throwables leave decode without a throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Every call in this class passes lengthSeed 0, so last is 0, bytes holds one byte, and the
     * loop stores value once and returns a one-character string without reading the table; for
     * example startSeed 1 gives value 100 - 2 = 98.
     */
    private static String methodName(byte offsetSeed, int lengthSeed, byte startSeed) {
        int value = 100 - (startSeed << 1);
        int last = lengthSeed << 2;
        byte[] table = methodNameTable;
        int position = 3 - (offsetSeed << 1);
        byte[] bytes = new byte[last + 1];
        int index;
        // Only when the table is null does value come from last - position instead of startSeed.
        if (table == null) {
            index = 0;
            value = last - position;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) value;
            if (index == last) {
                return new String(bytes, 0);
            }
            position++;
            byte delta = table[position];
            index++;
            value -= delta;
        }
    }

    /**
     * The cast to T is unchecked and erased, so the compiler asks for no checked declaration; the
     * RuntimeException return type lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Rules: a configured environment whose code differs from the record's code is rejected; with
     * no configured environment, code 4 is rejected; any other code maps through
     * StandardEnvironment.fromCode with the region. For example, configured null and record code 2
     * gives fromCode(2, region), while configured code 4 and record code 4 returns the configured
     * object.
     */
    private Environment resolveEnvironment(EndpointEnvironmentRecord record, Region serviceRegion) {
        int envIdfr = record.environmentCode();
        if (environment != null && environment.code() != envIdfr) {
            throw new ApiException(InternalErrorCode.ENDPOINT_ERROR,
                    decode("", 92 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern());
        }

        // environment code 4 is only accepted together with an explicitly configured environment
        if (environment == null && envIdfr == 4) {
            throw new ApiException(
                    InternalErrorCode.ENDPOINT_ERROR,
                    decode("", Color.blue(0) + 82).intern());
        }

        if (envIdfr != 4) {
            // With a configured environment and a matching code other than 4, this returns the
            // standard environment for that code rather than the configured object.
            return StandardEnvironment.fromCode(record.environmentCode(), serviceRegion);
        }
        return environment;
    }
}
