/*
 * Turns a JSON command from the endpoint into the JSON acknowledgement sent back. A poll command
 * sleeps for the requested interval and acknowledges with an empty APDU list. Other commands run
 * their hex APDUs as one offline script through the session manager and return each result as hex.
 * An uninstall command also sets a flag that the next prepare() call consumes by resetting the
 * device settings and clearing the region. finish() stamps the current time under the app id, and
 * subclasses supply the HTTP call through sendRequest.
 */
package com.assaabloy.mobilekeys.api.internal.endpointprops;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.lorvotor.api.LorvoTorCallback;
import com.assaabloy.lorvotor.api.ProgressType;
import com.assaabloy.lorvotor.api.Region;
import com.assaabloy.mobilekeys.api.internal.ReflectionCache;
import com.assaabloy.mobilekeys.api.internal.http.HttpClient;
import com.assaabloy.mobilekeys.api.internal.http.HttpException;
import com.assaabloy.mobilekeys.api.internal.http.HttpResponse;
import com.assaabloy.mobilekeys.api.internal.apdu.ApduCommandList;
import com.assaabloy.mobilekeys.api.internal.apdu.ApduResultBatch;
import com.assaabloy.mobilekeys.api.internal.seos.SeosSessionManager;
import com.assaabloy.mobilekeys.api.internal.statistics.IssueStatistic;
import com.assaabloy.mobilekeys.api.internal.statistics.RevokeStatistic;
import com.assaabloy.mobilekeys.api.internal.statistics.StatisticsCollector;
import com.assaabloy.mobilekeys.api.internal.statistics.UpdateStatistic;
import com.assaabloy.mobilekeys.api.internal.storage.DeviceSettings;
import com.assaabloy.mobilekeys.api.secureelement.AsynchronousUninstallParameters;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementConnection;
import com.assaabloy.mobilekeys.endpointApi.dto.CommandStatus;
import com.assaabloy.mobilekeys.endpointApi.dto.SeosAcknowledgement;
import com.assaabloy.mobilekeys.endpointApi.dto.SeosCommand;
import com.assaabloy.mobilekeys.endpointApi.dto.SeosCommandType;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.decoder.runtime.CharCursor2;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Subclasses implement only sendRequest; parseTarget, prepare and finish are final, so every
 * subclass shares the same command handling and settings bookkeeping.
 */
public abstract class SeosCommandProcessor extends RequestProcessor {
    private final StatisticsCollector statisticsCollector;
    private final SeosSessionManager secureElementManager;
    /**
     * The installation id becomes sessionId, which together with appId is folded into each
     * outgoing command id by protectMessage.
     */
    protected SeosCommandProcessor(String installationId, String appId, DeviceSettings secureElementSession,
                                   HttpClient httpClient, SeosSessionManager secureElementManager,
                                   LorvoTorCallback callback, StatisticsCollector statisticsCollector) {
        super(httpClient, callback);
        this.sessionId = installationId;
        this.appId = appId;
        this.secureElementSession = secureElementSession;
        this.secureElementManager = secureElementManager;
        this.statisticsCollector = statisticsCollector;
    }

    private String sessionId;
    private String appId;
    private final DeviceSettings secureElementSession;
    /**
     * Set in parseTarget when an UNINSTALL command arrives and cleared again in prepare, so the
     * settings reset happens once per uninstall.
     */
    private boolean uninstalling = false;

    // args[0] is the processor whose refresh token is returned
    public static Object readSecureElementId(Object[] args, int token, int negatedToken, int identity) {
        SeosCommandProcessor processor = (SeosCommandProcessor) args[0];
        String refreshToken = null;
        // The id is read from the stored device settings on every call rather than from the
        // sessionId field, so it reflects whatever the settings hold at that moment; the three int
        // arguments are not used.
        refreshToken = processor.secureElementSession.getInstallationId();
        return refreshToken;
    }

    @Override
    protected final RequestTarget parseTarget(String responseBody) throws RequestException {
        SeosCommand seosCommand = new Gson().fromJson(responseBody, SeosCommand.class);

        // Progress is reported before any work, so polls and failing commands also produce a
        // progress event.
        notifyProgress(ProgressType.fromCommandType(seosCommand.getSeosCommandType()));

        // The raw command id is combined with sessionId and appId; this combined value, not the
        // raw id, goes into every RequestTarget and into the uninstall parameters.
        String commandId = protectMessage(seosCommand.getCommandId());
        if(seosCommand.getSeosCommandType() == SeosCommandType.POLL) {
            // Polls return below without touching the secure element or recordStatistics, so they
            // are never counted.
            sleepMillis(seosCommand.getPollIntervalMillis());
            SeosAcknowledgement seosAcknowledgement = new SeosAcknowledgement()
                    .withCommandStatus(CommandStatus.OK)
                    .withResponseApdus(Collections.emptyList());

            String seosAcknowledgementBody = new Gson().toJson(seosAcknowledgement);
            return new RequestTarget(seosAcknowledgementBody, commandId, getSecureElementId());
        }

        List<String> commandApdus = seosCommand.getSnmpApdus();

        ApduCommandList apduCommandBatch = new ApduCommandList();
        // Order is kept, so the i-th response APDU below answers the i-th command APDU.
        for (String commandApdu : commandApdus) {
            ApduCommand apduCommand = ApduCommand.parseHexString(commandApdu);
            apduCommandBatch.commands.add(apduCommand);
        }

        ApduResultBatch commandBatchResult = secureElementManager.executeOfflineScript(apduCommandBatch);
        SeosAcknowledgement seosAcknowledgement = new SeosAcknowledgement()
                .withCommandStatus(CommandStatus.OK);

        List<String> responseApdus = new ArrayList<>();
        for (ApduResult apduResult : commandBatchResult.results) {
            responseApdus.add(apduResult.toHexString());
        }
        // withResponseApdus returns the acknowledgement to use, hence the reassignment.
        seosAcknowledgement = seosAcknowledgement.withResponseApdus(responseApdus);

        if(seosCommand.getSeosCommandType() == SeosCommandType.UNINSTALL) {
            // The flag is set before the uninstall runs, so prepare still resets the settings even
            // if the uninstall fails or throws.
            uninstalling = true;
            // The acknowledgement built so far (status OK plus response APDUs) is handed over with
            // the command id for use when the uninstall finishes asynchronously.
            Object[] uninstallArgs = {secureElementManager,
                    new AsynchronousUninstallParameters(commandId, new Gson().toJson(seosAcknowledgement))};
            SecureElementConnection.UninstallResult uninstallResult = (SecureElementConnection.UninstallResult) SeosSessionManager
                    .invokeUninstall(uninstallArgs, -1681943060, 1681943060, System.identityHashCode(secureElementManager));
            // An asynchronous uninstall aborts with a RequestException: no acknowledgement is
            // returned here and no statistic is recorded.
            if(uninstallResult == SecureElementConnection.UninstallResult.ASYNCHRONOUS) {
                Object[] message = new Object[1];
                decodeString(126 - TextUtils.lastIndexOf("", '0', 0, 0), null, null, "", message);
                throw new RequestException(((String) message[0]).intern());
            }
            // Any other non-OK result still sends the acknowledgement, only with status FAILED.
            if(uninstallResult != SecureElementConnection.UninstallResult.OK)
                seosAcknowledgement.setCommandStatus(CommandStatus.FAILED);
        }
        // Reached only for non-poll commands that did not throw.
        recordStatistics(seosCommand.getSeosCommandType());
        String seosAcknowledgementBody = new Gson().toJson(seosAcknowledgement);
        return new RequestTarget(seosAcknowledgementBody, commandId, getSecureElementId());
    }

    /**
     * Interruption just ends the wait early and the acknowledgement is still sent; a negative
     * interval makes Thread.sleep throw IllegalArgumentException, which is not caught here.
     */
    private static void sleepMillis(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // interrupted
        }
    }

    @Override
    protected final void finish() {
        // Records when the last request for this app id completed, as epoch milliseconds.
        secureElementSession.putLong(appId, System.currentTimeMillis());
    }

    @Override
    protected final void prepare() {
        // Does nothing unless the previous parseTarget handled an uninstall.
        if (uninstalling) {
            secureElementSession.reset();
            secureElementSession.setRegion((Region) null);
            uninstalling = false;
        }
    }

    private void recordStatistics(SeosCommandType seosCommandType) {
        // Types other than these four, such as POLL, record nothing; a null type would throw
        // NullPointerException at the switch.
        switch (seosCommandType) {
            case ISSUE:
                statisticsCollector.record(new IssueStatistic());
                break;
            case UPDATE:
                statisticsCollector.record(new UpdateStatistic());
                break;
            case REVOKE:
                statisticsCollector.record(new RevokeStatistic());
                break;
            case UNINSTALL:
                statisticsCollector.recordUninstall();
                break;
        }
    }

    // Decodes an obfuscated string from bytes, chars or codes into out[0]
    private static void decodeString(int offset, int[] codes, String chars, String bytes, Object[] out) {
        // Builds the text in three steps: each alphabet char and the key are first mapped through
        // reflected static methods, then each output char is alphabet[input code adjusted by
        // offset] minus the mapped key, reading the input from its last element backwards. Any
        // failure breaks out to the rethrow at the end.
        try {
            byte[] byteCodes = bytes != null ? bytes.getBytes("ISO-8859-1") : null;
            char[] charCodes = chars != null ? chars.toCharArray() : null;
            CharCursor2 cursor = new CharCursor2();
            char[] alphabet = decodeAlphabet;
            Throwable failure;
            decode: {
                if (alphabet != null) {
                    int length = alphabet.length;
                    char[] decodedAlphabet = new char[length];
                    for (int index = 0; index < length; index++) {
                        char value = alphabet[index];
                        char charValue;
                        try {
                            Object[] args = {(int) value};
                            // Reflected methods are cached under fixed integer keys in
                            // ReflectionCache.methodCache, so resolution happens only on the first
                            // call.
                            Object method = ReflectionCache.methodCache.get(476874031);
                            if (method == null) {
                                method = ((Class<?>) ReflectionCache.resolveClass(17 - Gravity.getAbsoluteGravity(0, 0),
                                        (char) (Color.green(0) + 39837),
                                        911 - (ViewConfiguration.getTouchSlop() >> 8))).getMethod("", int.class);
                                ReflectionCache.methodCache.put(476874031, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            failure = error;
                            break decode;
                        }
                        decodedAlphabet[index] = charValue;
                    }
                    alphabet = decodedAlphabet;
                }

                int key = decodeKey;
                int keyValue;
                try {
                    Object[] args = {key};
                    Object method = ReflectionCache.methodCache.get(84440876);
                    if (method == null) {
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                        Class<?> owner = (Class<?>) ReflectionCache.resolveClass((scrollFriction > 0.0F ? 1
                                : scrollFriction == 0.0F ? 0 : -1) + 19,
                                (char) (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                                View.MeasureSpec.getMode(0) + 2252);
                        // With nameSeed at 235, seed is 235 & 5 = 1 and length is 0, so decodeName
                        // builds a one-byte name and reads no key bytes.
                        byte seed = (byte) (nameSeed & 5);
                        byte length = (byte) (seed - 1);
                        Object[] name = new Object[1];
                        decodeName(seed, length, length, name);
                        method = owner.getMethod((String) name[0], int.class);
                        ReflectionCache.methodCache.put(84440876, method);
                    }
                    keyValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable error) {
                    failure = error;
                    break decode;
                }

                // Checked before the char source, so while both flags are true the byte branch is
                // the one taken.
                if (decodeFromBytes) {
                    cursor.length = byteCodes.length;
                    char[] result = new char[cursor.length];
                    cursor.index = 0;
                    // The loop has no increment of its own; it ends only because the reflected
                    // method invoked with the cursor moves cursor.index forward.
                    while (cursor.index < cursor.length) {
                        // Output position i reads input position length-1-i, e.g. with 3 bytes
                        // result[0] comes from byteCodes[2]; Java bytes are signed, so values
                        // above 127 arrive negative before offset is added.
                        result[cursor.index] = (char) (alphabet[byteCodes[cursor.length - 1 - cursor.index] + offset] - keyValue);
                        try {
                            Object[] args = {cursor, cursor};
                            Object method = ReflectionCache.methodCache.get(-79246954);
                            if (method == null) {
                                Class<?> owner = (Class<?>) ReflectionCache.resolveClass(19 - Color.red(0),
                                        (char) (TextUtils.indexOf("", '0', 0) + 1),
                                        (ViewConfiguration.getKeyRepeatDelay() >> 16) + 2233);
                                Object[] name = new Object[1];
                                decodeName((short) 0, (byte) 0, 0, name);
                                method = owner.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methodCache.put(-79246954, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            failure = error;
                            break decode;
                        }
                    }
                    out[0] = new String(result);
                    return;
                }

                if (decodeFromChars) {
                    cursor.length = charCodes.length;
                    char[] result = new char[cursor.length];
                    cursor.index = 0;
                    while (cursor.index < cursor.length) {
                        // Unlike the byte branch, the offset is subtracted here.
                        result[cursor.index] = (char) (alphabet[charCodes[cursor.length - 1 - cursor.index] - offset] - keyValue);
                        try {
                            Object[] args = {cursor, cursor};
                            Object method = ReflectionCache.methodCache.get(-79246954);
                            if (method == null) {
                                Class<?> owner = (Class<?>) ReflectionCache.resolveClass(18
                                        - TextUtils.lastIndexOf("", '0'), (char) View.resolveSizeAndState(0, 0, 0),
                                        Color.rgb(0, 0, 0) + 16779449);
                                Object[] name = new Object[1];
                                decodeName((short) 0, (byte) 0, 0, name);
                                method = owner.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methodCache.put(-79246954, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            failure = error;
                            break decode;
                        }
                    }
                    out[0] = new String(result);
                    return;
                }

                // Fallback when neither flag is set; the only branch that advances the cursor
                // itself.
                cursor.length = codes.length;
                char[] result = new char[cursor.length];
                cursor.index = 0;
                while (cursor.index < cursor.length) {
                    result[cursor.index] = (char) (alphabet[codes[cursor.length - 1 - cursor.index] - offset] - keyValue);
                    cursor.index++;
                }
                out[0] = new String(result);
                return;
            }
            // Method.invoke wraps errors in InvocationTargetException, so one level of cause is
            // unwrapped to surface the real exception.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // Rethrows the original Throwable as is, checked ones included, without declaring
            // them.
            throw rethrowUnchecked(thrown);
        }
    }


    protected final String getSessionId() {
        String x= sessionId;
        return x;
    }

    protected final String getAppId() {
        String x=appId;
        return x;
    }

    /** The endpoint token the session request is sent with: the one its acknowledgements carry. */
    protected final String getToken() {
        return getSecureElementId();
    }

    /**
     * The triple is formatted by RequestFactory from the session id, app id and command id, in
     * that order.
     */
    private String protectMessage(String commandId) {
        String protectedMessageString = RequestFactory.formatTriple(sessionId, appId, commandId);
        return protectedMessageString;
    }


/**
 * Set to an empty array by initStaticFields, so any name longer than one byte would read past its
 * end.
 */
private static byte[] nameKey;
    protected final String getSecureElementId(){
        // Passes itself as args[0]; the trailing ints are ignored by readSecureElementId.
        return (String) readSecureElementId(new Object[]{this}, -32847725, 32847725, System.identityHashCode(this));
    }

    // Decodes a method name from nameKey into out[0]
    private static void decodeName(short seed, byte length, int start, Object[] out) {
        // Output is length*4+1 bytes: the first is seed*2+97 and each later byte subtracts the
        // next key byte, starting at key index start*3+4. With length 0 the loop writes one byte
        // and returns before touching key.
        int position = start * 3 + 4;
        byte[] key = nameKey;
        int value = (seed << 1) + 97;
        int size = (length << 2) + 1;
        byte[] decoded = new byte[size];
        int index = 0;
        // When no key exists, the first byte is size - position instead and reading starts one
        // place later.
        if (key == null) {
            value = size - position;
            position++;
        }
        while (true) {
            decoded[index] = (byte) value;
            if (++index == size) {
                // The hibyte constructor maps each byte to a char in 0 to 255 with a zero high
                // byte.
                out[0] = new String(decoded, 0);
                return;
            }
            byte delta = key[position];
            position++;
            value -= delta;
        }
    }

    /**
     * Run from the static block after the initializer on nameSeed below, so nameSeed ends up 235,
     * not 0.
     */
    static void initStaticFields() {
        nameKey = new byte[]{};
        nameSeed = 235;
    }
    private static int nameSeed = 0;
    static { initStaticFields(); }
    /**
     * Both flags start true and nothing here changes them, so decodeString always takes the byte
     * branch.
     */
    private static boolean decodeFromChars = true;
    private static boolean decodeFromBytes = true;
    private static char[] decodeAlphabet = new char[]{};
    private static int decodeKey = -1530612160;

    @Override
    protected abstract HttpResponse sendRequest(HttpClient httpClient) throws HttpException;

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
