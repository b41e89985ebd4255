/*
 * Receives reader connection events (opened, closed, failed), logs each one, and forwards it to a
 * registered observer, recording unlock statistics along the way. On close or failure, the static
 * dispatch method routes into notifyResult, which either passes a full opening result to
 * handleResult or sends a bare status to reportFailure. Either path builds a timed event, and a
 * second event kind when the session supplies a reporter. The instance flag pending, shared by
 * these paths, stops a second failure report for the same attempt. register must be called before
 * events arrive, because every callback calls the stored observer without a null check.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.lorvotor.api.ble.OpeningResult;
import com.assaabloy.lorvotor.api.ble.OpeningStatus;
import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.Reader;
import com.assaabloy.lorvotor.api.ble.ReaderConnectionCallback;
import com.assaabloy.lorvotor.api.ble.ReaderConnectionListener;
import com.selvarel.aes.DecodeState3;
import com.selvarel.aes.reflect.ReflectionCache;
import com.selbevia.origo.api.OrigoEndpointInfo;
import com.selbevia.origo.api.OrigoLorvoTorException;
import com.selbevia.origo.api.ble.OrigoOpeningStatus;
import com.selbevia.origo.api.ble.OrigoOpeningType;
import com.selbevia.origo.logger.OrigoLogger;
import com.selbevia.origo.statistics.StatisticsEvent;
import com.selbevia.origo.statistics.StatisticsMelEvent;
import com.selbevia.origo.statistics.ble.UnlockEventType;
import com.selbevia.origo.statistics.ble.UnlockFailedTimedEvent;
import com.selbevia.origo.statistics.ble.UnlockFailedTimedMelEvent;
import com.selbevia.origo.statistics.ble.UnlockMelEventType;

import java.lang.reflect.Method;
import java.util.List;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

/**
 * One instance serves one observer at a time. The static state counters are shared by every
 * instance and are always stored modulo 128.
 */
public final class ReaderConnectionHandler implements ReaderConnectionListener
{
    /**
     * Shared core of the close path. It logs, then, unless pending is already set, decides whether
     * the reader belongs to a stored credential description and sends the result to the success
     * reporters or the failure reporters. An exception from any reporter is caught here, so one
     * failed statistics lookup never reaches the connection callback.
     */
    private void handleResult(Reader reader, OpeningResult openingResult, List<String> credentialIds)
    {
        int i = stateC + 25;
        stateD = i % 128;
        if (i % 2 == 0)
        {
            Object[] message = new Object[1];
            decode(Color.alpha(0) + 35, "", message);
            logger.debug(((String) message[0]).intern());
        } else
        {
            Object[] message = new Object[1];
            decode(Color.alpha(0) + 127, "", message);
            logger.debug(((String) message[0]).intern());
        }
        // a failure that was already reported is not reported again
        if (!pending)
        {
            int i2 = stateC + 3;
            stateD = i2 % 128;
            try
            {
                // A null reporter from the session means only the Mel reporters skip their event;
                // the plain reporters check eventSink on their own.
                MelStatisticsReporter event;
                boolean hasEntriesForApp;
                if (i2 % 2 == 0)
                {
                    hasEntriesForApp = hasEntriesFor(reader);
                    pending = false;
                    event = session.scheduleImpl();
                    // Only SUCCESS takes this branch, and the return stops the failure reporters
                    // below from also running. Every other status, including timeouts, falls
                    // through to both failure reporters.
                    if (openingResult.getOpeningStatus() == OpeningStatus.SUCCESS)
                    {
                        reportUnlock(reader, openingResult, credentialIds, hasEntriesForApp);
                        reportUnlockMel(reader, openingResult, credentialIds, event, hasEntriesForApp);
                        return;
                    }
                } else
                {
                    hasEntriesForApp = hasEntriesFor(reader);
                    pending = true;
                    event = session.scheduleImpl();
                    if (openingResult.getOpeningStatus() == OpeningStatus.SUCCESS)
                    {
                        reportUnlock(reader, openingResult, credentialIds, hasEntriesForApp);
                        reportUnlockMel(reader, openingResult, credentialIds, event, hasEntriesForApp);
                        return;
                    }
                }
                reportUnlockFailed(reader, openingResult, credentialIds, hasEntriesForApp);
                reportUnlockFailedMel(reader, openingResult, credentialIds, event, hasEntriesForApp);
            }
            catch (OrigoLorvoTorException exception)
            {
                // The session lookups inside the reporters throw this exception. It is logged with
                // its message and reporting stops, but pending keeps the value set above, so a
                // later result in the same attempt is still suppressed.
                Object[] message = new Object[1];
                decode(127 - (KeyEvent.getMaxKeyCode() >> 16), "", message);
                logger.warn(((String) message[0]).intern(), exception.getMessage());
                return;
            }
        }
        int i3 = stateC + 87;
        stateD = i3 % 128;
        if (i3 % 2 == 0)
            throw new ArithmeticException();
    }

    /**
     * Returns true only when the store holds at least one description and one of them matches the
     * reader's address. An empty store returns false without any address lookup.
     */
    private static boolean hasEntriesFor(Reader reader)
    {
        List<CredentialDescription> credentialDescriptions = CredentialDescriptionStore.getInstance().getDescriptions();
        if (!credentialDescriptions.isEmpty())
        {
            stateC = (stateD + 69) % 128;
            CredentialDescriptionStore.getInstance();
            boolean found = CredentialDescriptionStore.containsReader(credentialDescriptions, reader.address());
            int i = stateC + 85;
            stateD = i % 128;
            if (i % 2 == 0)
                throw null;
            return found;
        }
        return false;
    }

    /**
     * Builds a success event only when the session gave an event sink at construction. The
     * endpoint info and last authentication info are read from the same session object that
     * handleResult uses. The unique flag is the hasEntriesFor result computed by the caller.
     */
    private void reportUnlock(Reader reader, OpeningResult openingResult, List<String> credentialIds, boolean unique)
        throws OrigoLorvoTorException
    {
        stateC = (stateD + 45) % 128;
        if (eventSink != null)
        {
            UnlockEventType eventType = UnlockEventType.fromOpeningType(openingResult.getOpeningType());
            OrigoEndpointInfo endpointInfo = session.isTerminalPrivacyDisabled().getEndpointInfo();
            com.selbevia.origo.api.isDecoratedIdentitySupported currentSession = session;
            new UnlockSucceededTimedEvent(eventType, reader, credentialIds, endpointInfo, currentSession.isTerminalPrivacyDisabled().getLastAuthenticationInfo(), unique);
            stateD = (stateC + 9) % 128;
        }
    }

    /**
     * Same fields as reportUnlock, but gated on the reporter passed in by handleResult rather than
     * on eventSink, so either event kind can be produced without the other.
     */
    private void reportUnlockMel(Reader reader, OpeningResult openingResult, List<String> credentialIds, MelStatisticsReporter event, boolean unique)
        throws OrigoLorvoTorException
    {
        stateC = (stateD + 33) % 128;
        if (event != null)
        {
            UnlockMelEventType eventType = UnlockMelEventType.fromOpeningType(openingResult.getOpeningType());
            OrigoEndpointInfo endpointInfo = session.isTerminalPrivacyDisabled().getEndpointInfo();
            com.selbevia.origo.api.isDecoratedIdentitySupported currentSession = session;
            new UnlockSucceededTimedMelEvent(eventType, reader, credentialIds, endpointInfo, currentSession.isTerminalPrivacyDisabled().getLastAuthenticationInfo(), unique);
        }
        stateC = (stateD + 33) % 128;
    }

    /**
     * Failure counterpart of reportUnlock, also gated on eventSink, that additionally records the
     * opening status.
     */
    private void reportUnlockFailed(Reader reader, OpeningResult openingResult, List<String> credentialIds, boolean unique)
        throws OrigoLorvoTorException
    {
        int i = stateC + 39;
        stateD = i % 128;
        if (i % 2 == 0)
            throw null;
        if (eventSink != null)
        {
            UnlockEventType eventType = UnlockEventType.fromOpeningType(openingResult.getOpeningType());
            // The status is mapped by enum constant name, so every opening status that reaches
            // here needs a constant with the same name in the event's Status enum. Otherwise
            // valueOf throws IllegalArgumentException, which the catch in handleResult does not
            // handle.
            UnlockFailedTimedEvent.Status status = UnlockFailedTimedEvent.Status.valueOf(openingResult.getOpeningStatus().name());
            OrigoEndpointInfo endpointInfo = session.isTerminalPrivacyDisabled().getEndpointInfo();
            com.selbevia.origo.api.isDecoratedIdentitySupported currentSession = session;
            new UnlockFailedTimedEvent(eventType, reader, status, credentialIds, endpointInfo, currentSession.isTerminalPrivacyDisabled().getLastAuthenticationInfo(), unique);
            stateC = (stateD + 65) % 128;
        }
    }

    /**
     * Failure counterpart of reportUnlockMel, with the status mapped by constant name under the
     * same rule as reportUnlockFailed.
     */
    private void reportUnlockFailedMel(Reader reader, OpeningResult openingResult, List<String> credentialIds, MelStatisticsReporter event, boolean unique)
        throws OrigoLorvoTorException
    {
        stateD = (stateC + 93) % 128;
        if (event != null)
        {
            UnlockMelEventType eventType = UnlockMelEventType.fromOpeningType(openingResult.getOpeningType());
            UnlockFailedTimedMelEvent.Status status = UnlockFailedTimedMelEvent.Status.valueOf(openingResult.getOpeningStatus().name());
            OrigoEndpointInfo endpointInfo = session.isTerminalPrivacyDisabled().getEndpointInfo();
            com.selbevia.origo.api.isDecoratedIdentitySupported currentSession = session;
            new UnlockFailedTimedMelEvent(eventType, reader, status, credentialIds, endpointInfo, currentSession.isTerminalPrivacyDisabled().getLastAuthenticationInfo(), unique);
            stateD = (stateC + 11) % 128;
        }
    }

    // Picks notifyResult or reportFailure through an arithmetic predicate over the three int arguments
    private static Object dispatch(Object args[], int first, int second, int hash)
    {
        int notFirst = ~first;
        // Using ~x = -x - 1 and the fact that disjoint bit sets add without carries, the
        // expression reduces to first + second modulo 2^32, so hash does not change the choice.
        // For example, -1002378473 + 1002378473 = 0, which is not 1, so notifyResult runs, while
        // 404636725 + -404636724 = 1 selects reportFailure.
        if (first * -419 + second * 421 + ~(second | hash) * 420 + (second | notFirst) * -420
                + (~(second | ~hash) | ~(notFirst | ~second)) * 420 != 1)
        {
            notifyResult(args);
        } else
        {
            reportFailure(args);
        }
        return null;
    }

    /**
     * Argument slots are handler, reader, opening type, opening status and opening result. A
     * non-null result goes to handleResult. A null result means the call came from
     * onReaderConnectionFailed, and the type and status are forwarded to reportFailure.
     */
    private static Object notifyResult(Object args[])
    {
        ReaderConnectionHandler handler = (ReaderConnectionHandler) args[0];
        Reader reader = (Reader) args[1];
        OpeningType openingType = (OpeningType) args[2];
        OpeningStatus openingStatus = (OpeningStatus) args[3];
        OpeningResult openingResult = (OpeningResult) args[4];
        stateD = (stateC + 85) % 128;
        // Fetched once, so handleResult and the failure path both report the same credential id
        // list.
        List list = (List) CredentialIdSource.currentCredentialIds();
        if (openingResult != null)
        {
            int i = stateC + 27;
            stateD = i % 128;
            if (i % 2 == 0)
            {
                handler.handleResult(reader, openingResult, list);
                throw new ArithmeticException();
            }
            handler.handleResult(reader, openingResult, list);
        } else
        {
            // Slot 4 now carries the credential list instead of the opening result, which is the
            // layout reportFailure reads. The constants sum to 1, so dispatch picks reportFailure.
            dispatch(new Object[] {
                handler, reader, openingType, openingStatus, list
            }, 404636725, -404636724, System.identityHashCode(handler));
        }
        // Runs after either path, handing the session the current wall-clock time in milliseconds.
        handler.session.registerServiceInfoCallback(System.currentTimeMillis());
        int i = stateC + 97;
        stateD = i % 128;
        if (i % 2 == 0)
            throw null;
        return null;
    }

    /**
     * Reports a failed opening that has no OpeningResult, using the type and status from the
     * failure callback. It does nothing when pending is already set.
     */
    private static Object reportFailure(Object args[])
    {
        ReaderConnectionHandler handler = (ReaderConnectionHandler) args[0];
        Reader reader = (Reader) args[1];
        OpeningType openingType = (OpeningType) args[2];
        OpeningStatus openingStatus = (OpeningStatus) args[3];
        List list = (List) args[4];
        int counter = stateC;
        stateD = (counter + 45) % 128;
        if (!handler.pending)
        {
            counter += 121;
            stateD = counter % 128;
            try
            {
                boolean hasEntriesForApp = hasEntriesFor(reader);
                // Set before any event is built, so an exception thrown later still leaves the
                // attempt marked as reported.
                handler.pending = true;
                int i = stateC + 57;
                stateD = i % 128;
                if (i % 2 == 0)
                    throw new NullPointerException();
                if (handler.eventSink != null)
                {
                    UnlockEventType eventType = UnlockEventType.fromOpeningType(openingType);
                    UnlockFailedTimedEvent.Status status = UnlockFailedTimedEvent.Status.valueOf(openingStatus.name());
                    OrigoEndpointInfo endpointInfo = handler.session.isTerminalPrivacyDisabled().getEndpointInfo();
                    com.selbevia.origo.api.isDecoratedIdentitySupported currentSession = handler.session;
                    new UnlockFailedTimedEvent(eventType, reader, status, list, endpointInfo, currentSession.isTerminalPrivacyDisabled().getLastAuthenticationInfo(), hasEntriesForApp);
                    stateC = (stateD + 97) % 128;
                }
                stateD = (stateC + 57) % 128;
                // The reporter is fetched from the session again here rather than passed in, and
                // the second event kind is built only when it is non-null. The status is mapped by
                // name, as in reportUnlockFailed.
                if (handler.session.scheduleImpl() != null)
                {
                    UnlockMelEventType eventType = UnlockMelEventType.fromOpeningType(openingType);
                    UnlockFailedTimedMelEvent.Status status = UnlockFailedTimedMelEvent.Status.valueOf(openingStatus.name());
                    OrigoEndpointInfo endpointInfo = handler.session.isTerminalPrivacyDisabled().getEndpointInfo();
                    com.selbevia.origo.api.isDecoratedIdentitySupported currentSession = handler.session;
                    new UnlockFailedTimedMelEvent(eventType, reader, status, list, endpointInfo, currentSession.isTerminalPrivacyDisabled().getLastAuthenticationInfo(), hasEntriesForApp);
                }
                int i1 = stateD + 85;
                stateC = i1 % 128;
                if (i1 % 2 != 0)
                    throw new NullPointerException();
            }
            catch (OrigoLorvoTorException exception)
            {
                Object[] message = new Object[1];
                decode(127 - Color.alpha(0), "", message);
                handler.logger.warn(((String) message[0]).intern(), exception.getMessage());
                return null;
            }
        }
        return null;
    }

    // Decodes an encoded string through the shuffled char table into outputArray[0]
    private static void decode(int keyOffset, String encodedText, Object outputArray[])
    {
        try
        {
            // Builds a string in three steps. First, each char of the static table is mapped
            // through a reflected int-to-char method. Next, an integer is derived from magicKey
            // through a second reflected method. Finally, the input bytes are read from last to
            // first, each one selecting a table entry shifted by keyOffset, minus that integer.
            // The result goes into outputArray[0], and any failure is rethrown unchecked.
            int i1 = stateA + 41;
            stateB = i1 % 128;
            if (i1 % 2 == 0)
                throw new ArithmeticException();
            byte byteBuffer[] = encodedText.getBytes("");
            DecodeState3 decodeState = new DecodeState3();
            char charSlice[] = charBuffer;
            Throwable failure;
            decoding:
            {
                if (charSlice != null)
                {
                    // Works on a new array, so the static charBuffer itself is never changed; each
                    // call repeats this mapping.
                    int length = charSlice.length;
                    char newSlice[] = new char[length];
                    for (int index = 0; index < length; index++)
                    {
                        char current = charSlice[index];
                        char charValue;
                        try
                        {
                            Object[] callArgs = {(int) current};
                            // Method objects are cached under fixed integer keys in a static map.
                            // The class load and getMethod lookup therefore run only when the key
                            // is absent.
                            Object method = ReflectionCache.methodCache.get(-280034451);
                            if (method == null)
                            {
                                int classIndex = 643 - (ViewConfiguration.getTapTimeout() >> 16);
                                char classKey = (char) (61315 - (ViewConfiguration.getEdgeSlop() >> 16));
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                Class type = (Class) ReflectionCache.loadClass(classIndex, classKey,
                                        19 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                                Object[] name = new Object[1];
                                methodName(0, name);
                                method = type.getMethod((String) name[0], int.class);
                                ReflectionCache.methodCache.put(-280034451, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, callArgs);
                        }
                        catch (Throwable thrown)
                        {
                            failure = thrown;
                            break decoding;
                        }
                        newSlice[index] = charValue;
                    }
                    stateB = (stateA + 97) % 128;
                    charSlice = newSlice;
                }
                // The integer derived from magicKey is subtracted from every table entry chosen in
                // the loop below.
                int seed = magicKey;
                int iterationCount;
                try
                {
                    Object[] callArgs = {seed};
                    Object method = ReflectionCache.methodCache.get(1151508501);
                    if (method == null)
                    {
                        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                        Class type = (Class) ReflectionCache.loadClass(1050
                                - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                                (char) (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                View.MeasureSpec.getSize(0) + 19);
                        Object[] name = new Object[1];
                        methodName(1, name);
                        method = type.getMethod((String) name[0], int.class);
                        ReflectionCache.methodCache.put(1151508501, method);
                    }
                    iterationCount = ((Integer) ((Method) method).invoke(null, callArgs)).intValue();
                }
                catch (Throwable thrown)
                {
                    failure = thrown;
                    break decoding;
                }
                if (sNanotime)
                {
                    stateA = (stateB + 115) % 128;
                    decodeState.count = byteBuffer.length;
                    char resultBuffer[] = new char[decodeState.count];
                    decodeState.index = 0;
                    // Nothing in this loop body writes decodeState.index directly, so the loop
                    // only ends because the reflected call, given decodeState twice, moves the
                    // index forward.
                    while (decodeState.index < decodeState.count)
                    {
                        // Output position index takes input byte count - 1 - index, which reverses
                        // the byte order. For example, with 3 bytes, output 0 uses byte 2 and
                        // output 2 uses byte 0. The byte plus keyOffset must fall inside the
                        // table.
                        resultBuffer[decodeState.index] = (char) (charSlice[byteBuffer[decodeState.count - 1 - decodeState.index] + keyOffset] - iterationCount);
                        try
                        {
                            Object[] callArgs = {decodeState, decodeState};
                            Object method = ReflectionCache.methodCache.get(1185647564);
                            if (method == null)
                            {
                                int classIndex = 1069 - TextUtils.getTrimmedLength("");
                                float complexToFloat = TypedValue.complexToFloat(0);
                                Class type = (Class) ReflectionCache.loadClass(classIndex,
                                        (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                        Color.blue(0) + 20);
                                Object[] name = new Object[1];
                                methodName(2, name);
                                method = type.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methodCache.put(1185647564, method);
                            }
                            ((Method) method).invoke(null, callArgs);
                        }
                        catch (Throwable thrown)
                        {
                            failure = thrown;
                            break decoding;
                        }
                    }
                    outputArray[0] = new String(resultBuffer);
                    return;
                }
                if (!needsPadding)
                    throw null;
                throw null;
            }
            // Method.invoke wraps exceptions from the called method, so when a cause exists, the
            // cause is thrown instead of the wrapper.
            Throwable cause = failure.getCause();
            if (cause != null)
                throw cause;
            throw failure;
        }
        catch (Throwable thrown)
        {
            // Passes any throwable, checked or not, out of decode without declaring it.
            throw rethrow(thrown);
        }
    }

    /**
     * The logger name comes from decode, followed by an empty append. The session is obtained from
     * a static factory, and the connection callback is built from the supplied context.
     */
    public ReaderConnectionHandler(Context context)
    {
        ILoggerFactory loggerFactory = OrigoLogger.getLoggerFactory();
        StringBuilder builder = new StringBuilder();
        int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
        Object[] name = new Object[1];
        decode((doubleTapTimeout >> 16) + 127, "", name);
        logger = loggerFactory.getLogger(builder.append(((String) name[0]).intern()).append("").toString());
        pending = false;
        session = com.selbevia.origo.api.isDecoratedIdentitySupported.setIconSize();
        connectionCallback = new ReaderConnectionCallback(context);
        // Read after session is assigned, because it comes from that session. A null value
        // disables every plain timed event in this class.
        eventSink = session.ConfigurationSynchronizationUtils();
    }

    /**
     * The observer is stored before the receiver is registered, so an event delivered right after
     * registration finds it set.
     */
    public final void register(ReaderConnectionObserver observer)
    {
        stateC = (stateD + 57) % 128;
        callback = observer;
        connectionCallback.registerReceiver(this);
        int i = stateD + 7;
        stateC = i % 128;
        if (i % 2 != 0)
            throw null;
    }

    /**
     * Clears the observer first, then stops receiving events from the connection callback.
     */
    public final void unregister()
    {
        int i = stateC + 79;
        stateD = i % 128;
        int parity = i % 2;
        callback = null;
        if (parity == 0)
        {
            connectionCallback.unregisterReceiver();
            throw new ArithmeticException();
        }
        connectionCallback.unregisterReceiver();
    }

    @Override
    public final void onReaderConnectionOpened(Reader reader, OpeningType openingType)
    {
        // Logs the reader address and opening type, may set a session flag, and then tells the
        // observer that a connection opened.
        Logger log = logger;
        int rgb = Color.rgb(0, 0, 0);
        Object[] message = new Object[1];
        decode(-16777089 - rgb, "", message);
        String s = ((String) message[0]).intern();
        String address;
        // A null reader is logged with an empty address, but it is still passed on to
        // ReaderInfoFactory below.
        if (reader != null)
        {
            stateD = (stateC + 53) % 128;
            address = reader.address();
        } else
        {
            address = "";
        }
        log.debug(s, address, openingType);
        com.selbevia.origo.api.isDecoratedIdentitySupported currentSession = session;
        int i = com.selbevia.origo.api.isDecoratedIdentitySupported.setIconSize_3 + 57;
        com.selbevia.origo.api.isDecoratedIdentitySupported.createTranslationAppearAnimator_3 = i % 128;
        if (i % 2 == 0)
            throw null;
        // setMaxEms(true) is called only when the session's ConfigurationSynchronizationUtils flag
        // is false. The close and fail handlers call setMaxEms(false) unconditionally.
        if (!currentSession.ConfigurationSynchronizationUtils)
        {
            session.setMaxEms(true);
            if (eventSink != null)
            {
                StatisticsEvent.EventType unlockType = StatisticsEvent.EventType.UNLOCK;
                StatisticsEvent.EventType unlockFailedType = StatisticsEvent.EventType.UNLOCK_FAILED;
            }
            if (session.scheduleImpl() != null)
            {
                int i1 = stateD + 27;
                stateC = i1 % 128;
                if (i1 % 2 != 0)
                {
                    StatisticsMelEvent.EventType unlockType = StatisticsMelEvent.EventType.UNLOCK;
                    StatisticsMelEvent.EventType unlockFailedType = StatisticsMelEvent.EventType.UNLOCK_FAILED;
                    throw null;
                }
                StatisticsMelEvent.EventType unlockType = StatisticsMelEvent.EventType.UNLOCK;
                StatisticsMelEvent.EventType unlockFailedType = StatisticsMelEvent.EventType.UNLOCK_FAILED;
            }
        }
        // The reader is wrapped through ReaderInfoFactory and the opening type is mapped to the
        // API type. callback must already be set by register.
        callback.onConnectionOpened((ReaderInfo) ReaderInfoFactory.create(new Object[] {
            reader
        }), OrigoOpeningType.openingType(openingType));
    }

    @Override
    public final void onReaderConnectionClosed(Reader reader, OpeningResult openingResult)
    {
        // Logs the close, records statistics through dispatch when the session flag is set, resets
        // the session through setMaxEms(false), and reports the result to the observer.
        int i = stateC + 1;
        stateD = i % 128;
        int parity = i % 2;
        String address = "";
        Logger log;
        String s;
        if (parity == 0)
        {
            log = logger;
            int capsMode = TextUtils.getCapsMode("", 0, 0);
            Object[] message = new Object[1];
            decode(22 >>> capsMode, "", message);
            s = ((String) message[0]).intern();
            if (reader != null)
                address = reader.address();
        } else
        {
            log = logger;
            int capsMode = TextUtils.getCapsMode("", 0, 0);
            Object[] message = new Object[1];
            decode(capsMode + 127, "", message);
            s = ((String) message[0]).intern();
            if (reader != null)
                address = reader.address();
        }
        // openingResult is dereferenced here without a check, so a null result makes this handler
        // throw before the observer is notified.
        log.debug(s, address, openingResult.getOpeningType());
        com.selbevia.origo.api.isDecoratedIdentitySupported currentSession = session;
        int i2 = com.selbevia.origo.api.isDecoratedIdentitySupported.setIconSize_3 + 57;
        com.selbevia.origo.api.isDecoratedIdentitySupported.createTranslationAppearAnimator_3 = i2 % 128;
        if (i2 % 2 == 0)
            throw null;
        // Statistics for a closed connection are recorded only while the session's
        // ConfigurationSynchronizationUtils flag is true.
        if (currentSession.ConfigurationSynchronizationUtils)
        {
            int j = stateD + 45;
            stateC = j % 128;
            if (j % 2 != 0)
            {
                pending = true;
                // The constants sum to 0, so dispatch calls notifyResult. With a non-null result,
                // that reaches handleResult, and pending has just been set so that handleResult's
                // check sees it.
                dispatch(new Object[] {
                    this, reader, null, null, openingResult
                }, -1002378473, 1002378473, System.identityHashCode(this));
            } else
            {
                pending = false;
                dispatch(new Object[] {
                    this, reader, null, null, openingResult
                }, -1002378473, 1002378473, System.identityHashCode(this));
            }
            stateD = (stateC + 21) % 128;
        }
        // Runs after any statistics work and before the observer is told, whether or not the flag
        // was set.
        session.setMaxEms(false);
        callback.onConnectionClosed((ReaderInfo) ReaderInfoFactory.create(new Object[] {
            reader
        }), new ReaderOpeningResult(openingResult));
    }

    @Override
    public final void onReaderConnectionFailed(Reader reader, OpeningType openingType, OpeningStatus openingStatus)
    {
        // Logs the failure, then reports it to statistics only when enough time has passed and the
        // status is one that counts.
        Logger log = logger;
        int combinedStates = View.combineMeasuredStates(0, 0);
        Object[] message = new Object[1];
        decode(combinedStates + 127, "", message);
        log.debug(((String) message[0]).intern(), reader != null ? reader.address() : "", openingStatus);
        long now = System.currentTimeMillis();
        com.selbevia.origo.api.isDecoratedIdentitySupported currentSession = session;
        int i = com.selbevia.origo.api.isDecoratedIdentitySupported.createTranslationAppearAnimator_3 = (com.selbevia.origo.api.isDecoratedIdentitySupported.setIconSize_3
                + 25) % 128;
        long lastEventTime = currentSession.setViewTopMarginAndGravity;
        int i1 = i + 117;
        com.selbevia.origo.api.isDecoratedIdentitySupported.setIconSize_3 = i1 % 128;
        if (i1 % 2 != 0)
            throw new ArithmeticException();
        // Failures within 2000 ms of the session's stored time are not reported. For example, with
        // a stored time of 1000 and now at 2500, the difference is 1500, so no report is made; at
        // 3001, the difference is 2001, so pending is cleared and the status check runs.
        if (now - lastEventTime > 2000L)
        {
            pending = false;
            int i2 = stateC + 97;
            stateD = i2 % 128;
            if (i2 % 2 == 0)
            {
                OpeningStatus.TIMED_OUT.equals(openingStatus);
                throw new ArithmeticException();
            }
            // TIMED_OUT, BUSY and OUT_OF_RANGE never produce a failure event; every other status
            // goes on to dispatch.
            if (!OpeningStatus.TIMED_OUT.equals(openingStatus))
            {
                stateD = (stateC + 83) % 128;
                if (!OpeningStatus.BUSY.equals(openingStatus) && !OpeningStatus.OUT_OF_RANGE.equals(openingStatus))
                {
                    int i3 = stateC + 15;
                    int i4 = i3 % 128;
                    stateD = i4;
                    if (i3 % 2 == 0)
                        throw null;
                    i4 += 59;
                    stateC = i4 % 128;
                    // The constants sum to 0, so dispatch calls notifyResult. The null fifth slot
                    // sends it on to reportFailure, and pending was cleared just above so that
                    // report is not suppressed.
                    dispatch(new Object[] {
                        this, reader, openingType, openingStatus, null
                    }, -1002378473, 1002378473, System.identityHashCode(this));
                }
            }
        }
        // Unlike the close path, the observer is notified before setMaxEms(false). The type and
        // status are mapped to their API equivalents.
        callback.onConnectionFailed((ReaderInfo) ReaderInfoFactory.create(new Object[] {
            reader
        }), OrigoOpeningType.openingType(openingType), OrigoOpeningStatus.openingStatus(openingStatus));
        session.setMaxEms(false);
        int i2 = stateD + 97;
        stateC = i2 % 128;
        if (i2 % 2 != 0)
            throw null;
    }

    // Builds the one-letter name of a reflected method
    private static void methodName(int index, Object outputArray[])
    {
        // Uses 120 - index when keyBytes is set and 119 - index otherwise. new String(bytes, 0)
        // uses 0 as the high byte, so the char equals the byte value.
        byte bytes[] = {(byte) (keyBytes == null ? 119 - index : 120 - index)};
        outputArray[0] = new String(bytes, 0);
    }

    /**
     * Because generic type parameters are erased, the cast does nothing at runtime, and a checked
     * throwable escapes without a throws clause. The RuntimeException return type only lets
     * callers write throw rethrow(x).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    /**
     * keyBytes() runs first, so the table is set before any later call to methodName checks it.
     */
    static 
    {
        keyBytes();
        stateA = 0;
        stateB = 1;
        stateC = 0;
        stateD = 1;
        charBuffer = new char[] {};
        magicKey = 1412743367;
        needsPadding = true;
        sNanotime = true;
    }

    /**
     * Null until register is called and null again after unregister; all three connection
     * callbacks call it directly.
     */
    private ReaderConnectionObserver callback;
    private final ReaderConnectionCallback connectionCallback;
    private final com.selbevia.origo.api.isDecoratedIdentitySupported session;
    private final Logger logger;
    /**
     * Taken from the session once at construction. When it is null, only the Mel event kind can be
     * produced.
     */
    private final RippleDrawableCompat eventSink;
    /**
     * Marks that the current attempt's outcome has been reported or claimed.
     * onReaderConnectionClosed sets it before dispatch, and onReaderConnectionFailed clears it
     * after 2000 ms.
     */
    private boolean pending;
    /**
     * stateA and stateB are used only inside decode; stateC and stateD are shared by every other
     * method.
     */
    private static int stateA;
    private static int stateB;
    private static int stateC;
    private static int stateD;
    private static byte keyBytes[];
    /**
     * Source table that decode maps char by char on each call; decode writes only to a copy.
     */
    private static char charBuffer[];
    /**
     * Input to the second reflected method in decode, whose result is subtracted from each
     * selected table entry.
     */
    private static int magicKey;
    private static boolean needsPadding;
    private static boolean sNanotime;

    /**
     * Assigns a new non-null array, which makes methodName use its 120 - index branch.
     */
    static void keyBytes()
    {
        keyBytes = new byte[] {

        };
    }
}
