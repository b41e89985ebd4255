/*
 * Wraps one ApduConnection and keeps at most one current Session. readAlgorithmInfo reuses that
 * session's selection result or runs its own selection exchange. establishSession,
 * establishCardSession and resumeSession refuse to start while an open session exists, select the
 * Seos AID when the connection asks for it, delegate to a new SessionImpl, and only then store it
 * as the current session. close shuts the current session and, when the connection implements
 * Closeable, the connection itself. The static helpers rebuild strings and member names from
 * shifted, mapped, table-substituted or byte-stepped data and resolve methods reflectively,
 * caching each Method in ReflectiveLookup.methodCache under a fixed int key; probeReaderObjects
 * uses them to compare values reached through a Context against two expected objects. Four static
 * counters are advanced modulo 128 by the instance methods and the two decoders, and they are
 * shared by all instances without synchronization.
 */
package com.assaabloy.seos.access;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectiveLookup;
import com.assaabloy.seos.access.auth.GenesisPrivacyKeyset;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.commands.SelectionCommands;
import com.assaabloy.seos.access.crypto.SessionEstablishmentResult;
import com.assaabloy.seos.access.domain.AlgorithmInfo;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.util.SeosException;
import com.decoding.state.DecodeState;
import com.decoding.state.TableDecodeState;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * Holds one connection and the most recently established or resumed session. None of its methods
 * synchronize, and the static counters below are shared by every instance.
 */
public class SeosConnection {

    /**
     * Byte source for buildKeyName, which subtracts one entry per output byte. initKeyBytes
     * replaces it during class initialization, and probeReaderObjects reads its first entry as the
     * seed for each name it builds.
     */
    private static byte[] keyBytes = null;
    private static int keyValue = 0;
    /**
     * Byte source for buildLookupName, which adds one entry per output byte after the first;
     * initDataBytes assigns it.
     */
    private static byte[] dataBytes = null;
    /**
     * Set to 195 by initDataBytes, which overrides the 0 assigned just before it in the static
     * block. decodeWithTable keeps only the bits of this value under mask 5 to seed a lookup name.
     */
    private static int dataValue;
    /**
     * decodeCounter and decodeStep are a pair that the two decoding helpers keep recomputing from
     * each other modulo 128, so both stay in 0..127. Their parity picks between branches in those
     * helpers.
     */
    private static int decodeCounter;
    private static int decodeStep;
    /**
     * callCounter and callStep play the same role for the instance methods. Each assignment sets
     * one of them to the other plus a constant, modulo 128.
     */
    private static int callCounter;
    private static int callStep;
    /**
     * Passed unchanged as the second int argument of the per-character mapper in decodeChars.
     */
    private static int seedValue;
    /**
     * Substitution table for decodeWithTable, read as rows of width charKeyVal, with the entry at
     * (row, column) stored at row * width + column.
     */
    private static char[] tableChars;
    /**
     * Mapped through the same one-argument method as the table entries to give charKeyVal, which
     * is both the table width and the modulus for column shifts.
     */
    private static char charKey;

    static {
        // initDataBytes overwrites this with 195 on the next line. If the two lines were swapped,
        // dataValue would be left at 0.
        dataValue = 0;
        initDataBytes();
        decodeCounter = 0;
        decodeStep = 1;
        // Runs during class initialization, so keyBytes is set before any static helper or
        // instance method can read it.
        initKeyBytes();
        callCounter = 0;
        callStep = 1;
        seedValue = -1860099804;
        // With an empty array, tableLength is 0 in decodeWithTable and its per-entry mapping loop
        // produces an empty copy.
        tableChars = new char[]{};
        charKey = '\u52e7';
    }

    /**
     * Null until the first successful establish or resume, and replaced by each later success.
     * close() closes the session without clearing this field, so readAlgorithmInfo still answers
     * from a closed session's selection result afterwards.
     */
    private Session currentSession;
    /**
     * Shared by every SessionImpl this object creates, including the temporary one in
     * readAlgorithmInfo.
     */
    private final ApduConnection apduConnection;

    /**
     * The connection is stored without a null check, and no session exists until one is
     * established or resumed.
     */
    public SeosConnection(ApduConnection apduConnection) {
        this.apduConnection = apduConnection;
    }

    /**
     * Query the Seos terminal for algorithm information.
     *
     * @return The algorithm information.
     */
    public AlgorithmInfo readAlgorithmInfo() {
        // Each instance method moves the shared call counters before its real work; the modulo
        // keeps them in 0..127.
        callCounter = (callStep + 3) % 128;
        // Read once into a local, so the null test and the use below see the same reference.
        Session currentSession = this.currentSession;
        // Any stored session answers here, open or closed, so this branch sends no APDU.
        if (currentSession != null) {
            SelectionResult psr = currentSession.selectionResult();
            return psr.algorithmInfo();
        } else {
            // A throwaway session without secure messaging, used only for the selection exchange.
            // It is never stored in currentSession, so this call does not affect the open-session
            // check in establishSession or resumeSession.
            SessionImpl session = new SessionImpl(apduConnection, false);
            // The AID is selected only when the connection asks for it. Short-circuit evaluation
            // means no command is sent when it does not. A non-SUCCESS status aborts before the
            // privacy selection is tried.
            if (apduConnection.requiresSelectAid()
                    && session.execute(SelectionCommands.selectSeosByAID()).status() != CommandResult.Status.SUCCESS) {
                throw new SeosException("");
            }

            // Builds a new GenesisPrivacyKeyset on every call. On success, the response of this
            // selection carries the algorithm information.
            CommandResult cr = session.execute(SelectionCommands.selectGdfWithPrivacy(new GenesisPrivacyKeyset()));
            if (cr.status() == CommandResult.Status.SUCCESS) {
                int counter = callCounter + 3;
                callStep = counter % 128;
                if (counter % 2 == 0) {
                    cr.hasResponseData();
                    throw null;
                }
                // A SUCCESS status alone is not enough. Without response data there is no
                // SelectionResult to read, and control falls through to the exception below.
                if (cr.hasResponseData()) {
                    // responseData is cast to SelectionResult, so this line relies on the privacy
                    // selection command producing that type.
                    SelectionResult selectionResult = (SelectionResult) cr.responseData();
                    return selectionResult.algorithmInfo();
                }
            }

            // Reached for a non-SUCCESS status and for a SUCCESS without response data. The
            // message is empty in both cases, so callers cannot tell them apart from the exception
            // alone.
            throw new SeosException("");
        }
    }

    /**
     * Resumes a previously established session.
     *
     * @param selectionResult     The result of the earlier selection.
     * @param establishmentResult The result of the earlier session establishment.
     * @param secureMessaging     Whether secure messaging is used.
     * @return The resumed session.
     */
    public Session resumeSession(SelectionResult selectionResult, SessionEstablishmentResult establishmentResult,
                                 boolean secureMessaging) {
        int counter = callCounter + 51;
        callStep = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        // Only an open session blocks a resume; a null or already closed current session is
        // replaced.
        Session currentSession = this.currentSession;
        if (currentSession != null && currentSession.isOpen())
            throw new IllegalStateException("");

        // The same secureMessaging flag configures the new session here and is passed again to
        // resumeSession below.
        SessionImpl session = new SessionImpl(apduConnection, secureMessaging);
        // When required, the Seos AID is selected on the new session first. verifyCommandResult
        // turns a failed select into a SessionException in the SELECT_SEOS phase.
        if (apduConnection.requiresSelectAid()){
            int selectCounter = callCounter + 89;
            callStep = selectCounter % 128;
            if (selectCounter % 2 == 0) {
                verifyCommandResult(session.execute(SelectionCommands.selectSeosByAID()), "");
                throw null;
            }
            verifyCommandResult(session.execute(SelectionCommands.selectSeosByAID()), "");
        }

        // Hands the earlier selection and establishment results to the new session, which does the
        // resumption work.
        session.resumeSession(selectionResult, establishmentResult, secureMessaging);

        // Stored only after resumeSession returns normally. An exception above leaves the previous
        // currentSession untouched.
        this.currentSession = session;
        return session;
    }

    /**
     * Closes the session and, if it is closeable, the APDU connection.
     */
    public void close() {
        int counter = callCounter + 103;
        callStep = counter % 128;
        if (counter % 2 == 0) {
            currentSession.close();
            throw new ArithmeticException();
        }
        // The session is closed but the reference is kept.
        if (currentSession != null) {
            currentSession.close();
        }
        // Only connections that implement Closeable are closed; other connection types are left
        // open by this method.
        if (apduConnection instanceof Closeable) {
            int closeCounter = callStep + 85;
            callCounter = closeCounter % 128;
            int parity = closeCounter % 2;
            try {
                if (parity == 0) {
                    ((Closeable) apduConnection).close();
                    return;
                }
                ((Closeable) apduConnection).close();
            } catch (IOException e) {
                // Wraps the checked IOException so that close() declares no checked exceptions.
                throw new RuntimeException(e);
            }
            throw new ArithmeticException();
        }
    }

    /**
     * Method to establish card session
     */
    public Session establishSession(SessionParameters sessionParameters) {
        // Delegates with no AKE parameters, so secure messaging depends only on
        // sessionParameters.isRequireSecureMessaging().
        callCounter = (callStep + 3) % 128;
        Session session = establishSession(sessionParameters, null);
        callCounter = (callStep + 119) % 128;
        return session;
    }

    /**
     * Method to establish card session
     */
    private Session establishSession(SessionParameters sessionParameters, TerminalAkeParameters ake) {
        // Only an open current session blocks establishment, and this check runs before any
        // command is sent.
        Session currentSession = this.currentSession;
        if (currentSession != null && currentSession.isOpen())
            throw new IllegalStateException("");

        // Either the parameters or the mere presence of AKE parameters turn secure messaging on.
        // For example, isRequireSecureMessaging() false with a non-null ake still gives true,
        // while false with a null ake gives false.
        boolean secureMesasingActivated = sessionParameters.isRequireSecureMessaging() || ake != null;
        SessionImpl session = new SessionImpl(apduConnection, secureMesasingActivated);
        // The AID is selected on the new session before establishment. A failed select stops here
        // with a SessionException and leaves currentSession unchanged.
        if (apduConnection.requiresSelectAid()) {
            verifyCommandResult(session.execute(SelectionCommands.selectSeosByAID()), "");
        }

        // SessionImpl does the whole exchange. This class only decides secure messaging and the
        // select step.
        session.establishSession(sessionParameters, ake);
        // Assigned only after establishSession returns normally, so a failed establishment keeps
        // the previous session reference.
        this.currentSession = session;
        return session;
    }

    /**
     * Method to establish card session with authentication
     *
     * @param ake authentication parameters
     * @return active card session
     */
    Session establishCardSession(TerminalAkeParameters ake) {
        // Package-private entry for authenticated sessions. The session parameters come from the
        // AKE object itself, and because ake is non-null the private overload always turns secure
        // messaging on. A null ake fails on getCardSessionParameters before the open-session
        // check.
        int counter = callCounter + 117;
        callStep = counter % 128;
        if (counter % 2 == 0) {
            establishSession(ake.getCardSessionParameters(), ake);
            throw new ArithmeticException();
        }
        Session session = establishSession(ake.getCardSessionParameters(), ake);
        callStep = (callCounter + 31) % 128;
        return session;
    }

    /**
     * Checks one command result and reports failure as a SessionException in the SELECT_SEOS phase
     * with the given message. The catch below rethrows everything through rethrowUnchecked, so
     * callers get that SessionException as the same object, not wrapped.
     */
    private void verifyCommandResult(CommandResult commandResult, String message) {
        try {
            int counter = callStep + 47;
            callCounter = counter % 128;
            if (counter % 2 != 0) {
                commandResult.status();
                CommandResult.Status expected = CommandResult.Status.SUCCESS;
                throw null;
            }
            // Only SUCCESS passes. Every caller uses this right after selectSeosByAID, so any
            // other status is reported as a failed Seos selection.
            if (commandResult.status() != CommandResult.Status.SUCCESS) {
                throw new SessionException(SessionException.Phase.SELECT_SEOS, message);
            }
            int checkCounter = callCounter + 31;
            callStep = checkCounter % 128;
            if (checkCounter % 2 == 0) {
                throw new ArithmeticException();
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    // Shifts each input char, maps it through a reflectively resolved method,
    // then rotates and optionally reverses the result.
    private static void decodeChars(int length, int seedOffset, boolean reverse, String input, int offset, Object[] output) {
        // Runs in order: shift and map every input char, rotate left by offset when offset is
        // positive, reverse when asked, then publish the string in output[0], so output needs at
        // least one slot. A failing reflective call ends the loop through the labelled break, and
        // its underlying exception is rethrown.
        try {
            int step = (decodeStep + 89) % 128;
            decodeCounter = step;
            char[] inputChars;

            // A null input is accepted here, but only length 0 can then succeed, since the first
            // loop step reads inputChars.
            if (input != null) {
                step += 31;
                decodeStep = step % 128;
                if (step % 2 == 0) {
                    throw new ArithmeticException();
                }
                inputChars = input.toCharArray();
            } else {
                inputChars = null;
            }

            // DecodeState carries the loop index and the current char, and it is handed to the
            // reflectively invoked advance method as both of its arguments.
            DecodeState helper = new DecodeState();
            // The output always has exactly length chars. Input chars beyond length are ignored,
            // and an input shorter than length fails with an index error that is rethrown.
            char[] decodedChars = new char[length];

            helper.index = 0;
            Throwable failure;
            decode:
            while (true) {
                // The loop ends only when helper.index reaches length. Inside this loop, only the
                // advance method called after each char can change that index.
                if (helper.index >= length) {
                    // Rotate output if needed
                    if (offset > 0) {
                        decodeCounter = (decodeStep + 71) % 128;
                        helper.offset = offset;

                        // The temporary copy is needed because both arraycopy calls write into
                        // decodedChars while reading the order from before the rotation.
                        char[] temp = new char[length];
                        System.arraycopy(decodedChars, 0, temp, 0, length);
                        System.arraycopy(temp, 0, decodedChars, length - helper.offset, helper.offset);
                        System.arraycopy(temp, helper.offset, decodedChars, 0, length - helper.offset);
                    }

                    // Reverse char array if flag set
                    if (reverse) {
                        // Reversal fills a new array so that writes cannot disturb the chars still
                        // to be read from decodedChars.
                        char[] finalChars = new char[length];
                        // Reset because the main loop left the index at length.
                        helper.index = 0;
                        while (helper.index < length) {
                            int reverseStep = decodeCounter + 109;
                            decodeStep = reverseStep % 128;
                            if (reverseStep % 2 == 0) {
                                finalChars[helper.index] = decodedChars[length / helper.index];
                                try {
                                    Object[] advanceArgs = {helper, helper};
                                    Object advance = ReflectiveLookup.methodCache.get(-1591734987);
                                    if (advance == null) {
                                        char classKey = (char) (1202 - (android.os.Process.myTid() >> 22));
                                        float firstFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                        float secondFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                        advance = ((Class) ReflectiveLookup.resolveClass(classKey,
                                                (firstFraction > 0.0F ? 1 : firstFraction == 0.0F ? 0 : -1) + 292,
                                                (secondFraction > 0.0F ? 1 : secondFraction == 0.0F ? 0 : -1) + 47))
                                                .getMethod("", Object.class, Object.class);
                                        ReflectiveLookup.methodCache.put(-1591734987, advance);
                                    }
                                    ((Method) advance).invoke(null, advanceArgs);
                                } catch (Throwable t) {
                                    failure = t;
                                    break decode;
                                }
                            } else {
                                // Position i receives the char from length - i - 1; for length 4,
                                // indices 0..3 take chars 3, 2, 1 and 0.
                                finalChars[helper.index] = decodedChars[length - helper.index - 1];
                                try {
                                    Object[] advanceArgs = {helper, helper};
                                    Object advance = ReflectiveLookup.methodCache.get(-1591734987);
                                    if (advance == null) {
                                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                        long uptimeMillis = SystemClock.uptimeMillis();
                                        advance = ((Class) ReflectiveLookup.resolveClass((char) (1203
                                                        - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                                                (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 291,
                                                (ViewConfiguration.getWindowTouchSlop() >> 8) + 47))
                                                .getMethod("", Object.class, Object.class);
                                        ReflectiveLookup.methodCache.put(-1591734987, advance);
                                    }
                                    ((Method) advance).invoke(null, advanceArgs);
                                } catch (Throwable t) {
                                    failure = t;
                                    break decode;
                                }
                            }
                        }

                        decodedChars = finalChars;
                    }

                    // The string is built after rotation and reversal, so those steps act on
                    // mapped chars, not on the raw input.
                    String result = new String(decodedChars);
                    int resultStep = decodeStep + 53;
                    decodeCounter = resultStep % 128;
                    if (resultStep % 2 != 0) {
                        throw null;
                    }
                    // Only output[0] is written, and callers read the decoded string from there.
                    output[0] = result;
                    return;
                }

                decodeStep = (decodeCounter + 121) % 128;
                helper.current = inputChars[helper.index];
                // The shift is done in int arithmetic and cast back to char, so it wraps modulo
                // 65536; input char 0xFFFF with seedOffset 2 becomes 0x0001.
                decodedChars[helper.index] = (char) (seedOffset + helper.current);

                int idx = helper.index;
                char currentChar = decodedChars[idx];
                int seed = seedValue;
                char charResult;

                try {
                    // Slot 0 holds the shifted char as an int and slot 1 holds seedValue. The
                    // mapper's Character result replaces the shifted value at the same index.
                    Object[] params = new Object[2];
                    params[1] = seed;
                    params[0] = (int) currentChar;
                    // The mapper is resolved only while the cache has no entry under this key.
                    // After that the cached Method is reused and the class lookup arguments are
                    // not computed again.
                    Object mapper = ReflectiveLookup.methodCache.get(-1321112134);
                    if (mapper == null) {
                        mapper = ((Class) ReflectiveLookup.resolveClass((char) KeyEvent.keyCodeFromString(""),
                                Color.alpha(0) + 990,
                                (ViewConfiguration.getPressedStateDuration() >> 16) + 16))
                                .getMethod("", int.class, int.class);
                        ReflectiveLookup.methodCache.put(-1321112134, mapper);
                    }
                    // Method.invoke wraps any exception thrown by the target, and the failure path
                    // after the loop unwraps it through getCause.
                    charResult = (Character) ((Method) mapper).invoke(null, params);
                } catch (Throwable t) {
                    failure = t;
                    break;
                }

                decodedChars[idx] = charResult;

                try {
                    // The advance method gets the same DecodeState twice, and the loop continues
                    // from whatever index it leaves there.
                    Object[] advanceArgs = {helper, helper};
                    Object advance = ReflectiveLookup.methodCache.get(-1591734987);
                    if (advance == null) {
                        advance = ((Class) ReflectiveLookup.resolveClass((char) (1202 - TextUtils.indexOf("", "")),
                                292 - Gravity.getAbsoluteGravity(0, 0),
                                (android.os.Process.getThreadPriority(0) + 20 >> 6) + 47))
                                .getMethod("", Object.class, Object.class);
                        ReflectiveLookup.methodCache.put(-1591734987, advance);
                    }
                    ((Method) advance).invoke(null, advanceArgs);
                    continue;
                } catch (Throwable t) {
                    failure = t;
                }
                // Reached only when the advance call failed, because the continue above skips this
                // break on success.
                break;
            }
            // Wrappers such as the one from Method.invoke are peeled one level so the caller sees
            // the underlying exception; a failure without a cause is thrown as is.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    // Decodes a string pairwise against a substitution table, then XORs every char.
    private static void decodeWithTable(int length, String input, byte seed, Object[] output) {
        // Maps a private copy of the table and the key through one cached one-argument method,
        // then decodes the input two chars at a time by table position. A lone trailing char and
        // any pair of equal chars are only shifted by seed. Finally every char is XORed with
        // 0x359a and the string is stored in output[0].
        try {
            char[] inputChars = null;

            // A null input leaves inputChars null, so only length 0 avoids a NullPointerException
            // further down.
            if (input != null) {
                inputChars = input.toCharArray();
            }

            TableDecodeState helper = new TableDecodeState();
            // The static table is read once into a local. Only this local is replaced by the
            // mapped version, so tableChars itself is never changed here.
            char[] tableCharsCopy = tableChars;
            Throwable failure;
            decode:
            {
                if (tableCharsCopy != null) {
                    int tableLength = tableCharsCopy.length;
                    // Each entry is mapped into a new array of the same length, so positions keep
                    // matching row * width + column.
                    char[] newTableChars = new char[tableLength];
                    for (int idx = 0; idx < tableLength; idx++) {
                        int step = decodeStep + 95;
                        decodeCounter = step % 128;
                        if (step % 2 != 0) {
                            char entry = tableCharsCopy[idx];
                            char mapped;
                            try {
                                Object[] params = {(int) entry};
                                Object mapper = ReflectiveLookup.methodCache.get(162923692);
                                if (mapper == null) {
                                    mapper = ((Class) ReflectiveLookup.resolveClass(
                                            (char) (TextUtils.indexOf("", '0', 0, 0) + 58212),
                                            840 - (android.os.Process.myPid() >> 22), 16 - View.resolveSize(0, 0)))
                                            .getMethod("", int.class);
                                    ReflectiveLookup.methodCache.put(162923692, mapper);
                                }
                                mapped = (Character) ((Method) mapper).invoke(null, params);
                            } catch (Throwable t) {
                                failure = t;
                                break decode;
                            }
                            newTableChars[idx] = mapped;
                            throw new ArithmeticException();
                        }
                        char entry = tableCharsCopy[idx];
                        char mapped;
                        try {
                            Object[] params = {(int) entry};
                            Object mapper = ReflectiveLookup.methodCache.get(162923692);
                            if (mapper == null) {
                                mapper = ((Class) ReflectiveLookup.resolveClass(
                                        (char) (ImageFormat.getBitsPerPixel(0) + 58212),
                                        840 - TextUtils.getCapsMode("", 0, 0), 16 - View.resolveSizeAndState(0, 0, 0)))
                                        .getMethod("", int.class);
                                ReflectiveLookup.methodCache.put(162923692, mapper);
                            }
                            mapped = (Character) ((Method) mapper).invoke(null, params);
                        } catch (Throwable t) {
                            failure = t;
                            break decode;
                        }
                        // The mapped char replaces the table entry at the same index.
                        newTableChars[idx] = mapped;
                    }

                    tableCharsCopy = newTableChars;
                }

                // charKeyVal is the mapped charKey. It is the row width of the table and the
                // modulus used when columns wrap.
                char key = charKey;
                char charKeyVal;
                try {
                    Object[] params = {(int) key};
                    Object mapper = ReflectiveLookup.methodCache.get(162923692);
                    if (mapper == null) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        mapper = ((Class) ReflectiveLookup.resolveClass(
                                (char) (58212 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                                839 - android.os.Process.getGidForName(""), Drawable.resolveOpacity(0, 0) + 16))
                                .getMethod("", int.class);
                        ReflectiveLookup.methodCache.put(162923692, mapper);
                    }
                    charKeyVal = (Character) ((Method) mapper).invoke(null, params);
                } catch (Throwable t) {
                    failure = t;
                    break decode;
                }

                // The output has exactly length chars; unlike decodeChars, this method does no
                // rotation or reversal.
                char[] decodedChars = new char[length];
                int pairLength;
                // An odd length leaves one unpaired char at the end, which is only shifted by
                // seed. For length 5, the pairs are (0,1) and (2,3), and index 4 becomes input[4]
                // - seed.
                if (length % 2 != 0) {
                    pairLength = length - 1;
                    // The byte seed is subtracted in int arithmetic and the result is cast back
                    // into char range, so a negative seed adds instead.
                    decodedChars[pairLength] = (char) (inputChars[pairLength] - seed);
                    decodeCounter = (decodeStep + 3) % 128;
                } else {
                    pairLength = length;
                }

                // Pairs are processed only when at least two chars are paired, so lengths 0 and 1
                // go straight to the XOR pass.
                if (pairLength > 1) {
                    int step = decodeCounter + 1;
                    decodeStep = step % 128;
                    if (step % 2 == 0) {
                        helper.index = 1;
                    } else {
                        helper.index = 0;
                    }
                    while (helper.index < pairLength) {
                        int pairStep = decodeCounter + 97;
                        decodeStep = pairStep % 128;
                        pair:
                        {
                            if (pairStep % 2 == 0) {
                                helper.firstChar = inputChars[helper.index];
                                helper.secondChar = inputChars[helper.index >>> 1];
                                if (helper.firstChar == helper.secondChar) {
                                    decodedChars[helper.index] = (char) (helper.firstChar - seed);
                                    decodedChars[helper.index + 1] = (char) (helper.secondChar - seed);
                                    break pair;
                                }
                            } else {
                                // Ordinary pair: the chars at index and index + 1.
                                helper.firstChar = inputChars[helper.index];
                                helper.secondChar = inputChars[helper.index + 1];
                                // Two equal chars are both shifted by seed, and the table lookup
                                // is skipped for that pair.
                                if (helper.firstChar == helper.secondChar) {
                                    decodedChars[helper.index] = (char) (helper.firstChar - seed);
                                    decodedChars[helper.index + 1] = (char) (helper.secondChar - seed);
                                    break pair;
                                }
                            }

                            int column;
                            try {
                                // The locator receives the helper and the width in a fixed slot
                                // order, with ints at slots 2, 5, 8 and 11. This order must match
                                // the parameter types given to getMethod below, or the method is
                                // not found.
                                Object[] params = new Object[13];
                                params[12] = helper;
                                params[11] = (int) charKeyVal;
                                params[10] = helper;
                                params[9] = helper;
                                params[8] = (int) charKeyVal;
                                params[7] = helper;
                                params[6] = helper;
                                params[5] = (int) charKeyVal;
                                params[4] = helper;
                                params[3] = helper;
                                params[2] = (int) charKeyVal;
                                params[1] = helper;
                                params[0] = helper;
                                Object locator = ReflectiveLookup.methodCache.get(1649662992);
                                if (locator == null) {
                                    Class type = (Class) ReflectiveLookup.resolveClass(
                                            (char) (ViewConfiguration.getFadingEdgeLength() >> 16),
                                            1286 - Gravity.getAbsoluteGravity(0, 0), Color.argb(0, 0, 0, 0) + 27);
                                    Object[] methodName = new Object[1];
                                    // With start 0, buildLookupName produces a one-byte name from
                                    // its initial value alone, without reading dataBytes.
                                    buildLookupName((short) 0, 0, -1, methodName);
                                    locator = type.getMethod((String) methodName[0], Object.class, Object.class, int.class,
                                            Object.class, Object.class, int.class, Object.class, Object.class,
                                            int.class, Object.class, Object.class, int.class, Object.class);
                                    ReflectiveLookup.methodCache.put(1649662992, locator);
                                }
                                // Returns the column for this pair as an Integer. The row and
                                // column fields of helper are read below without being assigned in
                                // this method, so they come from this call, which receives helper.
                                column = ((Integer) ((Method) locator).invoke(null, params)).intValue();
                            } catch (Throwable t) {
                                failure = t;
                                break decode;
                            }

                            // Three cases follow: same column, same row, or neither. In the
                            // same-column case, the first char comes from a position returned by a
                            // second locator call and the second from (secondRow, secondColumn).
                            if (column == helper.secondColumn) {
                                int position;
                                try {
                                    Object[] params = new Object[11];
                                    params[10] = helper;
                                    params[9] = (int) charKeyVal;
                                    params[8] = helper;
                                    params[7] = (int) charKeyVal;
                                    params[6] = (int) charKeyVal;
                                    params[5] = helper;
                                    params[4] = helper;
                                    params[3] = (int) charKeyVal;
                                    params[2] = (int) charKeyVal;
                                    params[1] = helper;
                                    params[0] = helper;
                                    Object locator = ReflectiveLookup.methodCache.get(2123651890);
                                    if (locator == null) {
                                        Class type = (Class) ReflectiveLookup.resolveClass(
                                                (char) KeyEvent.normalizeMetaState(0),
                                                Color.blue(0) + 1006, 15 - (ViewConfiguration.getTapTimeout() >> 16));
                                        // Only bits 0 and 2 of dataValue survive the mask, so
                                        // nameBase is 0, 1, 4 or 5. The start and end arguments
                                        // follow by subtracting one, then one again.
                                        byte nameBase = (byte) (dataValue & 5);
                                        byte nameStart = (byte) (nameBase - 1);
                                        Object[] methodName = new Object[1];
                                        buildLookupName(nameBase, nameStart, (byte) (nameStart - 1), methodName);
                                        locator = type.getMethod((String) methodName[0], Object.class, Object.class,
                                                int.class, int.class, Object.class, Object.class, int.class, int.class,
                                                Object.class, int.class, Object.class);
                                        ReflectiveLookup.methodCache.put(2123651890, locator);
                                    }
                                    position = ((Integer) ((Method) locator).invoke(null, params)).intValue();
                                } catch (Throwable t) {
                                    failure = t;
                                    break decode;
                                }
                                int secondRow = helper.secondRow;
                                int secondColumn = helper.secondColumn;
                                // position indexes tableCharsCopy directly, so the locator must
                                // return a value below the table length.
                                decodedChars[helper.index] = tableCharsCopy[position];
                                decodedChars[helper.index + 1] = tableCharsCopy[secondRow * charKeyVal + secondColumn];
                            } else if (helper.firstRow == helper.secondRow) {
                                // Adding the width before subtracting one keeps the operand
                                // non-negative, so % never yields a negative column.
                                helper.firstColumn = (helper.firstColumn + charKeyVal - 1) % charKeyVal;
                                helper.secondColumn = (helper.secondColumn + charKeyVal - 1) % charKeyVal;
                                int firstRow = helper.firstRow;
                                int firstColumn = helper.firstColumn;
                                int secondRow = helper.secondRow;
                                int secondColumn = helper.secondColumn;
                                decodedChars[helper.index] = tableCharsCopy[firstRow * charKeyVal + firstColumn];
                                decodedChars[helper.index + 1] = tableCharsCopy[secondRow * charKeyVal + secondColumn];
                            } else {
                                // Neither row nor column shared: the two chars swap columns and
                                // keep their rows. With width 5, (1, 2) and (3, 4) decode to the
                                // entries at 1*5+4 = 9 and 3*5+2 = 17.
                                int firstRow = helper.firstRow;
                                int secondColumn = helper.secondColumn;
                                int secondRow = helper.secondRow;
                                int firstColumn = helper.firstColumn;
                                decodedChars[helper.index] = tableCharsCopy[firstRow * charKeyVal + secondColumn];
                                decodedChars[helper.index + 1] = tableCharsCopy[secondRow * charKeyVal + firstColumn];
                            }
                        }
                        // Advances by a whole pair. pairLength already excludes the last index of
                        // an odd length, so index + 1 stays inside the input.
                        helper.index += 2;
                    }
                }

                // The XOR covers every char, including a lone trailing char and equal pairs; for
                // example 0x359b becomes 0x0001.
                for (int idx = 0; idx < length; idx++) {
                    decodeStep = (decodeCounter + 13) % 128;
                    decodedChars[idx] ^= 0x359a;
                }

                // The string goes into output[0]. A failing reflective call instead leaves the
                // block through break decode and is rethrown below after its cause is unwrapped.
                output[0] = new String(decodedChars);
                return;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Called from the static initializer. It replaces dataBytes with an empty array and sets
     * dataValue, so calling it again later resets both.
     */
    static void initDataBytes() {
        dataBytes = new byte[]{};
        dataValue = 195;
    }

    // Returns four result slots; the last one is filled by a reflectively resolved method whose
    // arguments depend on whether a value read through the context matches one of two expected values.
    public static Object[] probeReaderObjects(Context context, int flag, int index) {
        // Each return path has the same layout. Slot 0 is an int[1] holding flag, slot 1 an
        // int[1], slot 2 null, and slot 3 an int[1] holding the int returned by the three-int
        // method cached under methodKey. Between paths, only slot 1's value and the second and
        // third arguments of that call differ.
        try {
            // All three paths look up, and if needed store, the same method under this key, so
            // whichever path runs first resolves it for the others.
            Integer methodKey = -92680163;
            // Second argument of the three-int call on the null-context and fallback paths; a
            // match passes 16 instead.
            Integer initialValue = 0;
            Throwable failure;
            probe:
            {
                // Without a context nothing can be inspected, so the whole comparison is skipped
                // and the default layout is returned directly.
                if (context == null) {
                    Object[] result = new Object[4];
                    int[] first = new int[1];
                    int[] second = new int[1];
                    int[] third = new int[1];
                    result[0] = first;
                    first[0] = flag;
                    result[1] = second;
                    result[2] = null;
                    result[3] = third;
                    // Slot 1 equals flag on this path, as it does in the fallback.
                    second[0] = flag;
                    int value;
                    try {
                        Object[] params = new Object[3];
                        params[2] = (~(0x358c417f | flag) | 0x3ab91586) * -366 - 1755831546
                                + (~(flag | 0x3fbd55ff) | 0x30880106) * 366;
                        params[1] = initialValue;
                        params[0] = index;
                        Object method = ReflectiveLookup.methodCache.get(methodKey);
                        if (method == null) {
                            float complexToFloat = TypedValue.complexToFloat(0);
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            Class type = (Class) ReflectiveLookup.resolveClass(
                                    (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                    1844 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                                    19 - TextUtils.indexOf("", '0'));
                            // The first keyBytes entry is passed to buildKeyName as start, length
                            // and end alike.
                            byte nameSeed = keyBytes[0];
                            Object[] methodName = new Object[1];
                            buildKeyName(nameSeed, nameSeed, nameSeed, methodName);
                            method = type.getMethod((String) methodName[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(methodKey, method);
                        }
                        // The Integer result goes into slot 3. A failure here leaves through break
                        // probe and is rethrown after its cause is unwrapped.
                        value = ((Integer) ((Method) method).invoke(null, params)).intValue();
                    } catch (Throwable t) {
                        failure = t;
                        break probe;
                    }
                    ((int[]) result[3])[0] = value;
                    return result;
                }
                // Failures inside this block and the nested check block are stored but never
                // rethrown. Both labels end in the fallback path below, so an exception during
                // inspection yields the default result.
                collect:
                {
                    int invertedFlag;
                    Object[] expectedValues;
                    String firstArgument;
                    Throwable collectFailure;
                    try {
                        // These platform calls take fixed empty or zero inputs. Together with
                        // flag, they feed bitwise expressions that compute the length and offset
                        // arguments for the decoders.
                        int lengthBase = -TextUtils.indexOf("", '0', 0);
                        int lastIndexSign = -TextUtils.lastIndexOf("", '0');
                        int scaledSign = lastIndexSign * -1965 + 263712 + (lastIndexSign | 0xfffffef3) * 983;
                        int invertedSign = ~lastIndexSign;
                        invertedFlag = ~flag;
                        int flagMask = ~(invertedFlag | 0xfffffef3);
                        int maskTerm = (invertedSign ^ flagMask | flagMask & invertedSign) * -983;
                        int combinedMask = ~(invertedSign & invertedFlag | invertedSign ^ invertedFlag);
                        int constantMask = ~(invertedSign & 0x10c | invertedSign ^ 0x10c);
                        int maximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
                        Object[] className = new Object[1];
                        // The arguments rely on identities such as ((a | b) << 1) - (a ^ b) = a +
                        // b and (a & b) + (a | b) = a + b, so each one is a plain sum written in
                        // bitwise form. For example, ((x | 0x25) << 1) - (x ^ 0x25) equals x + 37.
                        decodeChars(((lengthBase | 0x25) << 1) - (lengthBase ^ 0x25),
                                ((scaledSign | maskTerm) << 1) - (maskTerm ^ scaledSign)
                                        - ~((combinedMask & constantMask | combinedMask ^ constantMask) * 983) - 1, true,
                                "",
                                21 - (maximumFlingVelocity >> 16), className);
                        // A two-element array of the decoded class holds the expected values.
                        // Storing an object of an incompatible type into it would throw
                        // ArrayStoreException.
                        expectedValues = (Object[]) Array.newInstance(Class.forName((String) className[0]), 2);
                        int blue = Color.blue(0);
                        int blueScaled = blue * -1965 + 30504;
                        int blueTerm = (blue ^ 0xffffffe0 | blue & ~0x1f) * 983;
                        int blueSum = (blueScaled ^ blueTerm) + ((blueScaled & blueTerm) << 1);
                        int invertedBlue = ~blue;
                        int flagLowBits = ~(invertedFlag ^ 0xffffffe0 | invertedFlag & ~0x1f);
                        int lowBitsTerm = (flagLowBits & invertedBlue | invertedBlue ^ flagLowBits) * -983;
                        int blueFlagMask = ~(invertedBlue & invertedFlag | invertedBlue ^ invertedFlag);
                        int blueLowMask = ~(invertedBlue ^ 0x1f | invertedBlue & 0x1f);
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        int nanosSign = elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1;
                        int nanosScaled = nanosSign * -464;
                        int nanosBase = (nanosScaled ^ 0xfffeaae2) + ((nanosScaled & ~0x1551d) << 1);
                        int invertedNanosSign = ~nanosSign;
                        int flagBits = flag ^ 0x5e | flag & 0x5e;
                        int invertedFlagBits = ~flagBits;
                        int bitsTerm = (invertedNanosSign ^ invertedFlagBits | invertedFlagBits & invertedNanosSign) * -465;
                        int seedSum = (nanosBase ^ bitsTerm) + ((nanosBase & bitsTerm) << 1);
                        int seedTerm = (~(invertedNanosSign & flag | invertedNanosSign ^ flag) | 0x5e) * 930;
                        Object[] decoded = new Object[1];
                        // (a ^ b) + ((a & b) << 1) is another way of writing a + b, used here for
                        // the length argument.
                        decodeWithTable((blueSum ^ lowBitsTerm) + ((lowBitsTerm & blueSum) << 1)
                                        + (blueLowMask ^ blueFlagMask | blueFlagMask & blueLowMask) * 983,
                                "",
                                (byte) (((seedSum | seedTerm) << 1) - (seedSum ^ seedTerm)
                                        - ~((invertedNanosSign & flagBits | invertedNanosSign ^ flagBits) * 465) - 1), decoded);
                        // The decoded string becomes the only constructor argument of the first
                        // expected object.
                        firstArgument = (String) decoded[0];
                    } catch (Throwable t) {
                        collectFailure = t;
                        break collect;
                    }
                    check:
                    {
                        Object firstObject;
                        Throwable checkFailure;
                        try {
                            Object[] arguments = {firstArgument};
                            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            int degreesSign = -(convertQuartSecToDecDegrees > 0.0 ? 1
                                    : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
                            int offsetBefore = TextUtils.getOffsetBefore("", 0);
                            int keyCodeFromString = KeyEvent.keyCodeFromString("");
                            Object[] className = new Object[1];
                            decodeChars(((degreesSign | 0x26) << 1) - (degreesSign ^ 0x26),
                                    (offsetBefore & 0x10d) + (offsetBefore | 0x10d), true,
                                    "",
                                    20 - ~keyCodeFromString, className);
                            // The expected object is built through the declared constructor of the
                            // decoded class that takes one String.
                            firstObject = Class.forName((String) className[0]).getDeclaredConstructor(String.class)
                                    .newInstance(arguments);
                        } catch (Throwable t) {
                            // A reflective construction failure arrives wrapped. The inner try
                            // throws the cause, or the original if there is none, only to store it
                            // in checkFailure and leave the check block, so the method returns the
                            // fallback result.
                            try {
                                Throwable cause = t.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw t;
                            } catch (Throwable unwrapped) {
                                checkFailure = unwrapped;
                                break check;
                            }
                        }
                        String secondArgument;
                        try {
                            // Slot 0 is filled before the second object is built. If anything
                            // below fails, the partly filled array is simply left behind when the
                            // fallback result is built.
                            expectedValues[0] = firstObject;
                            int packedPositionChild = ExpandableListView.getPackedPositionChild(0L);
                            int keySign = -KeyEvent.keyCodeFromString("");
                            int keyScaled = keySign * 765 - 7635;
                            int flagKeyMask = ~(invertedFlag ^ keySign | invertedFlag & keySign);
                            int maskTerm = (flagKeyMask ^ 5 | flagKeyMask & 5) * 764;
                            int partialSum = (keyScaled & maskTerm) + (keyScaled | maskTerm);
                            int invertedKey = ~keySign;
                            int keyLowMask = ~(invertedKey ^ 5 | invertedKey & 5);
                            int flagLowMask = ~(invertedFlag ^ 5 | invertedFlag & 5);
                            int lowMaskTerm = (keyLowMask ^ flagLowMask | keyLowMask & flagLowMask) * -1528;
                            int seedBase = ((partialSum | lowMaskTerm) << 1) - (lowMaskTerm ^ partialSum);
                            int keyHighMask = ~(invertedKey | 5);
                            int keyBits = ~(keySign & ~5 | keySign ^ 0xfffffffa);
                            int combinedBits = keyBits ^ keyHighMask | keyBits & keyHighMask;
                            int seedTerm = (combinedBits ^ flagKeyMask | combinedBits & flagKeyMask) * 764;
                            Object[] decoded = new Object[1];
                            // (p & 0x20) + (p | 0x20) is p + 32, so the length here is
                            // ExpandableListView.getPackedPositionChild(0L) plus 32.
                            decodeWithTable((packedPositionChild & 0x20) + (packedPositionChild | 0x20),
                                    "",
                                    (byte) ((seedBase ^ seedTerm) + ((seedTerm & seedBase) << 1)), decoded);
                            secondArgument = (String) decoded[0];
                        } catch (Throwable t) {
                            collectFailure = t;
                            break collect;
                        }
                        Object secondObject;
                        try {
                            Object[] arguments = {secondArgument};
                            int defaultSize = View.getDefaultSize(0, 0);
                            int indexSign = -TextUtils.indexOf("", "", 0);
                            int indexScaled = indexSign * -464;
                            int invertedIndex = ~indexSign;
                            int flagBits = flag ^ 0x10d | flag & 0x10d;
                            int invertedFlagBits = ~flagBits;
                            int flagIndexMask = ~(invertedIndex ^ flag | invertedIndex & flag);
                            int offsetBase = (indexScaled ^ 0xfffc2fd3) + ((indexScaled & ~0x3d02c) << 1)
                                    + (invertedFlagBits & invertedIndex | invertedFlagBits ^ invertedIndex) * -465
                                    + (flagIndexMask & 0x10d | flagIndexMask ^ 0x10d) * 930;
                            int offsetTerm = (invertedIndex ^ flagBits | invertedIndex & flagBits) * 465;
                            int green = Color.green(0);
                            Object[] className = new Object[1];
                            decodeChars(((defaultSize | 0x26) << 1) - (defaultSize ^ 0x26),
                                    (offsetBase & offsetTerm) + (offsetTerm | offsetBase), true,
                                    "",
                                    20 - ~green, className);
                            secondObject = Class.forName((String) className[0]).getDeclaredConstructor(String.class)
                                    .newInstance(arguments);
                        } catch (Throwable t) {
                            try {
                                Throwable cause = t.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw t;
                            } catch (Throwable unwrapped) {
                                checkFailure = unwrapped;
                                break check;
                            }
                        }
                        try {
                            expectedValues[1] = secondObject;
                        } catch (Throwable t) {
                            collectFailure = t;
                            break collect;
                        }
                        Object receiver;
                        try {
                            float complexToFloat = TypedValue.complexToFloat(0);
                            int indexOf = TextUtils.indexOf("", '0', 0);
                            Object[] typeName = new Object[1];
                            decodeWithTable(23 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                    "",
                                    (byte) ((indexOf & 0x7d) + (indexOf | 0x7d)), typeName);
                            // The type name is decoded at runtime. The no-argument method found on
                            // it is invoked on the caller's context, and its result is the
                            // receiver of the two-argument call further down.
                            Class<?> contextType = Class.forName((String) typeName[0]);
                            int edgeSign = -(ViewConfiguration.getEdgeSlop() >> 16);
                            int slopSign = -(ViewConfiguration.getWindowTouchSlop() >> 8);
                            int slopScaled = slopSign * 165 - 45314;
                            int flagMask = ~(invertedFlag ^ 0x116 | invertedFlag & 0x116);
                            int maskTerm = (flagMask ^ slopSign | flagMask & slopSign) * -328;
                            int offsetBase = ((slopScaled | maskTerm) << 1) - (slopScaled ^ maskTerm)
                                    - ~((slopSign ^ flag | slopSign & flag) * 164) - 1;
                            int slopBits = ~(~slopSign | 0xfffffee9) | ~(flag & ~0x116 | flag ^ 0xfffffee9);
                            int slopFlagBits = slopSign ^ invertedFlag | slopSign & invertedFlag;
                            int slopMask = ~(slopFlagBits ^ 0x116 | slopFlagBits & 0x116);
                            int offsetTerm = (slopMask ^ slopBits | slopMask & slopBits) * 164;
                            int resolveSizeAndState = View.resolveSizeAndState(0, 0, 0);
                            Object[] methodName = new Object[1];
                            decodeChars((edgeSign & 0x11) + (edgeSign | 0x11),
                                    (offsetBase ^ offsetTerm) + ((offsetTerm & offsetBase) << 1), true,
                                    "",
                                    (resolveSizeAndState & 9) + (resolveSizeAndState | 9), methodName);
                            // Passing null as the parameter types to getMethod and as the
                            // arguments to invoke selects and calls a method with no parameters.
                            receiver = contextType.getMethod((String) methodName[0], null).invoke(context, null);
                        } catch (Throwable t) {
                            try {
                                Throwable cause = t.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw t;
                            } catch (Throwable unwrapped) {
                                checkFailure = unwrapped;
                                break check;
                            }
                        }
                        Object lookupName;
                        try {
                            int axisFromString = MotionEvent.axisFromString("");
                            int pidBits = android.os.Process.myPid() >> 22;
                            Object[] typeName = new Object[1];
                            decodeWithTable((axisFromString & 0x18) + (axisFromString | 0x18),
                                    "",
                                    (byte) ((pidBits & 0x7c) + (pidBits | 0x7c)), typeName);
                            Class<?> contextType = Class.forName((String) typeName[0]);
                            int alpha = Color.alpha(0);
                            int scrollDefaultDelay = ViewConfiguration.getScrollDefaultDelay();
                            float pointLength = PointF.length(0.0F, 0.0F);
                            int lengthSign = -(pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
                            Object[] methodName = new Object[1];
                            decodeChars(13 - ~alpha, (scrollDefaultDelay >> 16) + 277, true,
                                    "",
                                    (lengthSign & 8) + (lengthSign | 8), methodName);
                            // A second no-argument method on the context supplies the first
                            // argument of the next call, which must be a String because that
                            // method is looked up with a String parameter.
                            lookupName = contextType.getMethod((String) methodName[0], null).invoke(context, null);
                        } catch (Throwable t) {
                            try {
                                Throwable cause = t.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw t;
                            } catch (Throwable unwrapped) {
                                checkFailure = unwrapped;
                                break check;
                            }
                        }
                        Object details;
                        try {
                            Object[] arguments = new Object[2];
                            // The int argument is fixed at 64, and the other comes from the
                            // context call above.
                            arguments[1] = 64;
                            arguments[0] = lookupName;
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            int timeoutSign = -(globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                            int childSign = -ExpandableListView.getPackedPositionChild(0L);
                            Object[] typeName = new Object[1];
                            decodeWithTable(((timeoutSign | 0x22) << 1) - (timeoutSign ^ 0x22),
                                    "",
                                    (byte) ((childSign ^ 0x3b) + ((childSign & 0x3b) << 1)), typeName);
                            Class<?> receiverType = Class.forName((String) typeName[0]);
                            int priorityBits = android.os.Process.getThreadPriority(0) + 20 >> 6;
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            int realtimeSign = elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1;
                            Object[] methodName = new Object[1];
                            decodeWithTable(((priorityBits | 0xe) << 1) - (priorityBits ^ 0xe),
                                    "",
                                    (byte) (((realtimeSign | 0x43) << 1) - (realtimeSign ^ 0x43)), methodName);
                            // The method is looked up on the decoded type with parameters (String,
                            // int) and invoked on the object obtained from the context.
                            details = receiverType.getMethod((String) methodName[0], String.class, int.class)
                                    .invoke(receiver, arguments);
                        } catch (Throwable t) {
                            try {
                                Throwable cause = t.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw t;
                            } catch (Throwable unwrapped) {
                                checkFailure = unwrapped;
                                break check;
                            }
                        }
                        int entryIndex;
                        Object[] entries;
                        int entryCount;
                        try {
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            int resolveSizeAndState = View.resolveSizeAndState(0, 0, 0);
                            int durationBits = ViewConfiguration.getPressedStateDuration() >> 16;
                            Object[] typeName = new Object[1];
                            decodeChars(29 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                                    resolveSizeAndState + 275, false,
                                    "",
                                    (durationBits & 7) + (durationBits | 7), typeName);
                            // This class name is decoded without reversal, unlike most other names
                            // in this method.
                            Class<?> detailsType = Class.forName((String) typeName[0]);
                            int repeatSign = -(ViewConfiguration.getKeyRepeatTimeout() >> 16);
                            int repeatScaled = repeatSign * -500;
                            int repeatMask = ~(repeatSign ^ 0xfffffff5 | repeatSign & ~0xa);
                            int invertedRepeat = ~repeatSign;
                            int repeatBits = invertedRepeat | 0xa;
                            int flagRepeatMask = ~(repeatBits & flag | repeatBits ^ flag);
                            int lengthBase = ((repeatScaled | 0xffffec78) << 1) - (repeatScaled ^ 0xffffec78)
                                    - ~((repeatMask ^ flagRepeatMask | repeatMask & flagRepeatMask) * 501) - 1;
                            int lengthTerm = ~(invertedRepeat & ~0xa | invertedRepeat ^ 0xfffffff5) * 1002;
                            int repeatFlagBits = invertedRepeat & invertedFlag | invertedRepeat ^ invertedFlag;
                            float minVolume = AudioTrack.getMinVolume();
                            byte volumeSeed = (byte) (2 - ~-(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                            Object[] fieldName = new Object[1];
                            decodeWithTable((lengthBase & lengthTerm) + (lengthTerm | lengthBase)
                                            - ~(~(repeatFlagBits ^ 0xa | repeatFlagBits & 0xa) * 501) - 1,
                                    "", volumeSeed, fieldName);
                            // entries is read from a public field of the returned object and must
                            // be an Object array. An empty array ends the entry loop at once and
                            // leads to the fallback.
                            entries = (Object[]) detailsType.getField((String) fieldName[0]).get(details);
                            // The count is captured once, so the loop walks the array length as it
                            // was when read.
                            entryCount = entries.length;
                            entryIndex = 0;
                        } catch (Throwable t) {
                            collectFailure = t;
                            break collect;
                        }
                        entriesLoop:
                        while (entryIndex < entryCount) {
                            Object entry;
                            String factoryArgument;
                            try {
                                entry = entries[entryIndex];
                                int offsetBefore = TextUtils.getOffsetBefore("", 0);
                                long uptimeMillis = SystemClock.uptimeMillis();
                                int uptimeSign = -(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                                Object[] decoded = new Object[1];
                                decodeWithTable(5 - offsetBefore, "",
                                        (byte) (((uptimeSign | 0x71) << 1) - (uptimeSign ^ 0x71)),
                                        decoded);
                                factoryArgument = (String) decoded[0];
                            } catch (Throwable t) {
                                collectFailure = t;
                                break;
                            }
                            Object factory;
                            try {
                                Object[] arguments = {factoryArgument};
                                int mirrorSign = -AndroidCharacter.getMirror('0');
                                int mirrorScaled = mirrorSign * 465 - 39355;
                                int flagMask = ~(invertedFlag ^ 0xffffffaa | invertedFlag & ~0x55);
                                int mirrorMask = ~(mirrorSign | 0xffffffaa);
                                int mirrorBits = flagMask ^ mirrorMask | flagMask & mirrorMask;
                                int flagMirrorMask = ~(invertedFlag ^ mirrorSign | invertedFlag & mirrorSign);
                                int lengthTerm = (mirrorBits ^ flagMirrorMask | flagMirrorMask & mirrorBits) * 464;
                                int flagOrMirror = ~mirrorSign | flag;
                                int lengthBase = (mirrorScaled & lengthTerm) + (mirrorScaled | lengthTerm)
                                        - ~((flagOrMirror & ~0x55 | flagOrMirror ^ 0xffffffaa) * -464) - 1;
                                int lengthExtra = (mirrorMask | ~(mirrorSign ^ flag | mirrorSign & flag)) * 464;
                                int keyCodeBits = KeyEvent.getMaxKeyCode() >> 16;
                                int deadCharSign = -KeyEvent.getDeadChar(0, 0);
                                Object[] typeName = new Object[1];
                                decodeChars((lengthBase ^ lengthExtra) + ((lengthExtra & lengthBase) << 1),
                                        (keyCodeBits ^ 0x116) + ((keyCodeBits & 0x116) << 1), false,
                                        "",
                                        ((deadCharSign | 0x23) << 1) - (deadCharSign ^ 0x23), typeName);
                                // The factory class is decoded without reversal, and its static
                                // lookup method is resolved by name below.
                                Class<?> factoryType = Class.forName((String) typeName[0]);
                                int lastIndexOf = TextUtils.lastIndexOf("", '0');
                                int indexScaled = lastIndexOf * 569;
                                int invertedIndex = ~lastIndexOf;
                                int indexBits = invertedIndex | 0xfffffff3;
                                int indexMask = ~indexBits;
                                int indexFlagMask = ~(invertedIndex ^ invertedFlag | invertedIndex & invertedFlag);
                                int combinedMask = indexMask ^ indexFlagMask | indexMask & indexFlagMask;
                                int flagLowMask = ~(invertedFlag ^ 0xfffffff3 | invertedFlag & ~0xc);
                                int partialLength = (indexScaled ^ 0x1aac) + ((indexScaled & 0x1aac) << 1)
                                        - ~((combinedMask & flagLowMask | combinedMask ^ flagLowMask) * -1136)
                                        - 1;
                                int flagIndexMask = ~(invertedIndex | flag);
                                int flagLowBits = ~(flag ^ 0xfffffff3 | flag & ~0xc);
                                int lowBitsMask = flagIndexMask & flagLowBits | flagIndexMask ^ flagLowBits;
                                int flagIndexBits = invertedFlag ^ lastIndexOf | lastIndexOf & invertedFlag;
                                int flagIndexHigh = ~(flagIndexBits | 0xc);
                                int lowTerm = (lowBitsMask & flagIndexHigh | lowBitsMask ^ flagIndexHigh) * -568;
                                int lengthSum = (partialLength & lowTerm) + (lowTerm | partialLength);
                                int invertedFlagIndex = ~flagIndexBits;
                                int flagHighMask = ~(invertedFlag | 0xc);
                                int highBits = invertedFlagIndex ^ flagHighMask | invertedFlagIndex & flagHighMask;
                                int indexFlagBits = ~(indexBits & flag | indexBits ^ flag);
                                int highTerm = (highBits ^ indexFlagBits | highBits & indexFlagBits) * 568;
                                int cacheSign = -(ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                                Object[] methodName = new Object[1];
                                decodeWithTable((lengthSum ^ highTerm) + ((highTerm & lengthSum) << 1), "",
                                        (byte) ((cacheSign ^ 1) + ((cacheSign & 1) << 1)), methodName);
                                // The factory comes from a static method taking one String, which
                                // is why invoke gets a null receiver.
                                factory = factoryType.getMethod((String) methodName[0], String.class).invoke(null, arguments);
                            } catch (Throwable t) {
                                try {
                                    Throwable cause = t.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw t;
                                } catch (Throwable unwrapped) {
                                    checkFailure = unwrapped;
                                    break;
                                }
                            }
                            byte[] entryBytes;
                            try {
                                int modeSign = -View.MeasureSpec.getMode(0);
                                int lastIndexOf = TextUtils.lastIndexOf("", '0');
                                int indexScaled = lastIndexOf * 141 - 7784;
                                int invertedIndex = ~lastIndexOf;
                                int indexMask = ~(invertedIndex ^ 0x38 | invertedIndex & 0x38);
                                int flagIndexMask = ~(invertedIndex ^ flag | invertedIndex & flag);
                                int maskTerm = (indexMask & flagIndexMask | indexMask ^ flagIndexMask) * -280;
                                int flagMask = ~(flag ^ 0xffffffc7 | flag & ~0x38);
                                int seedBase = ((indexScaled | maskTerm) << 1) - (indexScaled ^ maskTerm)
                                        + (flagIndexMask ^ flagMask | flagIndexMask & flagMask) * 140;
                                int indexFlagBits = ~(invertedIndex ^ 0xffffffc7 | invertedIndex & ~0x38 | flag);
                                int indexInvertedFlag = invertedIndex & invertedFlag | invertedIndex ^ invertedFlag;
                                int combinedMask = ~(indexInvertedFlag ^ 0x38 | indexInvertedFlag & 0x38);
                                int combinedBits = indexFlagBits ^ combinedMask | indexFlagBits & combinedMask;
                                int invertedFlagBits = invertedFlag & ~0x38 | invertedFlag ^ 0xffffffc7;
                                int lastIndexMask = ~(lastIndexOf ^ invertedFlagBits | invertedFlagBits & lastIndexOf);
                                int seedTerm = (combinedBits ^ lastIndexMask | combinedBits & lastIndexMask) * 140;
                                Object[] typeName = new Object[1];
                                decodeWithTable((modeSign & 0x1c) + (modeSign | 0x1c),
                                        "",
                                        (byte) (((seedBase | seedTerm) << 1) - (seedTerm ^ seedBase)), typeName);
                                // The entry's class is decoded from the table and looked up by
                                // name to find the method that yields its bytes.
                                Class<?> entryType = Class.forName((String) typeName[0]);
                                int packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L);
                                int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
                                int axisFromString = MotionEvent.axisFromString("");
                                Object[] methodName = new Object[1];
                                decodeChars(10 - ~packedPositionGroup, (doubleTapTimeout >> 16) + 281, true,
                                        "", axisFromString + 6,
                                        methodName);
                                // The entry's bytes come from a no-argument method invoked on the
                                // entry itself.
                                entryBytes = (byte[]) entryType.getMethod((String) methodName[0], null).invoke(entry, null);
                            } catch (Throwable t) {
                                try {
                                    Throwable cause = t.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw t;
                                } catch (Throwable unwrapped) {
                                    checkFailure = unwrapped;
                                    break;
                                }
                            }
                            ByteArrayInputStream stream;
                            try {
                                // A new stream is created for each entry so the factory's
                                // InputStream-based method can read that entry's bytes.
                                stream = new ByteArrayInputStream(entryBytes);
                            } catch (Throwable t) {
                                checkFailure = t;
                                break;
                            }
                            Object parsed;
                            try {
                                Object[] arguments = {stream};
                                int trimmedSign = -TextUtils.getTrimmedLength("");
                                byte metaMask = (byte) KeyEvent.getModifierMetaStateMask();
                                int typeSign = -ExpandableListView.getPackedPositionType(0L);
                                int typeFlagBits = typeSign ^ flag | typeSign & flag;
                                int offsetBase = typeSign * 677 - 23625
                                        - ~((typeFlagBits ^ 0xffffffdc | typeFlagBits & ~0x23) * -676) - 1
                                        + (~(typeSign | 0xffffffdc) | ~(invertedFlag ^ typeSign | invertedFlag & typeSign)) * 676;
                                int invertedType = ~typeSign;
                                int typeMask = ~(invertedType ^ 0xffffffdc | invertedType & ~0x23);
                                int flagMask = ~(invertedFlag ^ 0xffffffdc | invertedFlag & ~0x23);
                                int combinedMask = typeMask ^ flagMask | typeMask & flagMask;
                                int typeBits = typeSign ^ 0x23 | typeSign & 0x23;
                                int typeFlagMask = ~(typeBits ^ flag | typeBits & flag);
                                int offsetTerm = (typeFlagMask ^ combinedMask | typeFlagMask & combinedMask) * 676;
                                Object[] typeName = new Object[1];
                                decodeChars((trimmedSign & 0x25) + (trimmedSign | 0x25), (metaMask & 0x117) + (metaMask | 0x117),
                                        false,
                                        "",
                                        ((offsetBase | offsetTerm) << 1) - (offsetTerm ^ offsetBase), typeName);
                                // The parsing type is decoded separately from the factory class
                                // found earlier, and the parse method is looked up on it.
                                Class<?> factoryType = Class.forName((String) typeName[0]);
                                int groupSign = -ExpandableListView.getPackedPositionGroup(0L);
                                int indexSign = -TextUtils.indexOf("", "");
                                int threadPriority = android.os.Process.getThreadPriority(0);
                                int priorityScaled = threadPriority * 517;
                                int priorityBase = (priorityScaled & ~0x283b) + (priorityScaled | 0xffffd7c4);
                                int invertedPriority = ~threadPriority;
                                int priorityFlagBits = ~(invertedPriority ^ flag | invertedPriority & flag)
                                        | ~(invertedFlag ^ 0x14 | invertedFlag & 0x14);
                                int flagPriorityMask = ~(invertedFlag | threadPriority);
                                int priorityTerm = (priorityFlagBits & flagPriorityMask | priorityFlagBits ^ flagPriorityMask) * -516;
                                int prioritySum = (priorityBase ^ priorityTerm) + ((priorityBase & priorityTerm) << 1);
                                int priorityBits = invertedPriority ^ 0xffffffeb | invertedPriority & ~0x14;
                                int priorityMask = ~(priorityBits ^ flag | priorityBits & flag);
                                int highMask = ~(invertedFlag | 0xffffffeb | threadPriority);
                                int maskTerm = (priorityMask ^ highMask | priorityMask & highMask) * 516;
                                int maskSum = (prioritySum ^ maskTerm) + ((maskTerm & prioritySum) << 1);
                                int lowTerm = (~(threadPriority ^ 0xffffffeb | threadPriority & ~0x14) | flagPriorityMask) * 516;
                                int shiftedSign = -((maskSum & lowTerm) + (lowTerm | maskSum) >> 6);
                                int shiftedScaled = shiftedSign * 503;
                                int shiftedBase = ((shiftedScaled | 0x1794) << 1) - (shiftedScaled ^ 0x1794);
                                int shiftedTerm = (shiftedSign | 0xc) * -502;
                                int shiftedSum = (shiftedBase ^ shiftedTerm) + ((shiftedTerm & shiftedBase) << 1);
                                int invertedShifted = ~shiftedSign;
                                int shiftedFlagBits = invertedShifted & invertedFlag | invertedShifted ^ invertedFlag;
                                int shiftedMask = ~(invertedShifted ^ 0xfffffff3 | invertedShifted & ~0xc) | ~shiftedFlagBits;
                                int shiftedFlagMask = ~(shiftedSign & 0xc | shiftedSign ^ 0xc | flag);
                                int combinedTerm = (shiftedMask ^ shiftedFlagMask | shiftedMask & shiftedFlagMask) * -502;
                                int offsetSum = (shiftedSum & combinedTerm) + (combinedTerm | shiftedSum);
                                int offsetExtra = (shiftedFlagMask | ~(shiftedFlagBits & 0xc | shiftedFlagBits ^ 0xc)) * 502;
                                Object[] methodName = new Object[1];
                                decodeChars(18 - ~groupSign, (indexSign & 0x119) + (indexSign | 0x119), true,
                                        "",
                                        (offsetSum ^ offsetExtra) + ((offsetExtra & offsetSum) << 1), methodName);
                                // The parse method is invoked on the factory object with the
                                // stream as its only argument.
                                parsed = factoryType.getMethod((String) methodName[0], InputStream.class)
                                        .invoke(factory, arguments);
                            } catch (Throwable t) {
                                try {
                                    Throwable cause = t.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw t;
                                } catch (Throwable unwrapped) {
                                    checkFailure = unwrapped;
                                    break;
                                }
                            }
                            int valueIndex;
                            try {
                                int expectedCount = expectedValues.length;
                                valueIndex = 0;
                            } catch (Throwable t) {
                                checkFailure = t;
                                break;
                            }
                            while (true) {
                                Object expectedValue;
                                try {
                                    // Both expected values are tried for each entry. After two
                                    // misses, control moves on to the next entry.
                                    if (valueIndex >= 2) {
                                        entryIndex++;
                                        continue entriesLoop;
                                    }
                                    expectedValue = expectedValues[valueIndex];
                                } catch (Throwable t) {
                                    checkFailure = t;
                                    break;
                                }
                                Object actualValue;
                                try {
                                    int alphaSign = -Color.alpha(0);
                                    int mode = View.MeasureSpec.getMode(0);
                                    int modeScaled = mode * -112;
                                    int flagBits = invertedFlag ^ 0xfffffeee | invertedFlag & ~0x111;
                                    int invertedFlagBits = ~flagBits;
                                    int offsetBase = (modeScaled & ~0x776f) + (modeScaled | 0xffff8890)
                                            - ~((invertedFlagBits & mode | invertedFlagBits ^ mode) * 226) - 1;
                                    int invertedMode = ~mode;
                                    int modeMask = ~(invertedMode ^ 0x111 | invertedMode & 0x111);
                                    int modeFlagMask = ~(invertedMode ^ flag | invertedMode & flag);
                                    int combinedMask = modeFlagMask ^ modeMask | modeFlagMask & modeMask;
                                    int modeFlagBits = ~(mode ^ flagBits | flagBits & mode);
                                    int offsetTerm = (combinedMask ^ modeFlagBits | modeFlagBits & combinedMask) * -113;
                                    int offsetBefore = TextUtils.getOffsetBefore("", 0);
                                    Object[] typeName = new Object[1];
                                    decodeChars(((alphaSign | 0x22) << 1) - (alphaSign ^ 0x22),
                                            (offsetBase & offsetTerm) + (offsetTerm | offsetBase)
                                                    + ~(flag & ~0x111 | flag ^ 0xfffffeee) * 113, false,
                                            "",
                                            8 - offsetBefore, typeName);
                                    // The parsed object's class is decoded without reversal, and
                                    // the accessor for the compared value is looked up on it.
                                    Class<?> parsedType = Class.forName((String) typeName[0]);
                                    int alpha = Color.alpha(0);
                                    int typeSign = -ExpandableListView.getPackedPositionType(0L);
                                    Object[] methodName = new Object[1];
                                    decodeWithTable((alpha & 0x17) + (alpha | 0x17),
                                            "",
                                            (byte) (((typeSign | 0x39) << 1) - (typeSign ^ 0x39)), methodName);
                                    // The compared value is read from the parsed object through
                                    // another no-argument method.
                                    actualValue = parsedType.getMethod((String) methodName[0], null).invoke(parsed, null);
                                } catch (Throwable t) {
                                    try {
                                        Throwable cause = t.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw t;
                                    } catch (Throwable unwrapped) {
                                        checkFailure = unwrapped;
                                        break;
                                    }
                                }
                                Object[] matched;
                                try {
                                    // The comparison uses the expected object's equals, so its
                                    // class decides what counts as a match.
                                    if (!expectedValue.equals(actualValue)) {
                                        // These two steps add 0x6a and then subtract 0x69, a net
                                        // increment of one. From valueIndex 0, nextIndex is 106,
                                        // and valueIndex becomes 106 + ~0x68 = 106 - 105 = 1.
                                        int nextIndex = ((valueIndex | 0x6a) << 1) - (valueIndex ^ 0x6a);
                                        valueIndex = (nextIndex & ~0x68) + (nextIndex | 0xffffff97);
                                        continue;
                                    }
                                    matched = new Object[4];
                                    int[] first = (int[]) (matched[0] = new int[1]);
                                    int[] second = (int[]) (matched[1] = new int[1]);
                                    matched[3] = new int[1];
                                    first[0] = flag;
                                    // ~(flag & 1) & (flag | 1) equals flag ^ 1, which flips the
                                    // lowest bit: flag 6 gives 7 and flag 7 gives 6. The other
                                    // paths store flag unchanged in slot 1.
                                    second[0] = ~(flag & 1) & (flag | 1);
                                    matched[2] = null;
                                } catch (Throwable t) {
                                    checkFailure = t;
                                    break;
                                }
                                int value;
                                try {
                                    Object[] params = new Object[3];
                                    params[2] = (0xc6fdff9b | invertedFlag) * 494 - 2008737318
                                            + (~(0xc615bb91 | invertedFlag) | 0x6fd5c1b) * 494;
                                    // A match passes 16 where the other paths pass 0.
                                    params[1] = 16;
                                    params[0] = index;
                                    Object method = ReflectiveLookup.methodCache.get(methodKey);
                                    if (method == null) {
                                        char classKey = (char) (Color.rgb(0, 0, 0) + 16777216);
                                        long uptimeMillis = SystemClock.uptimeMillis();
                                        Class type = (Class) ReflectiveLookup.resolveClass(classKey,
                                                (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 1842,
                                                20 - (android.os.Process.myPid() >> 22));
                                        byte nameSeed = keyBytes[0];
                                        Object[] methodName = new Object[1];
                                        buildKeyName(nameSeed, nameSeed, nameSeed, methodName);
                                        method = type.getMethod((String) methodName[0], int.class, int.class, int.class);
                                        ReflectiveLookup.methodCache.put(methodKey, method);
                                    }
                                    value = ((Integer) ((Method) method).invoke(null, params)).intValue();
                                } catch (Throwable t) {
                                    try {
                                        Throwable cause = t.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw t;
                                    } catch (Throwable unwrapped) {
                                        checkFailure = unwrapped;
                                        break;
                                    }
                                }
                                try {
                                    ((int[]) matched[3])[0] = value;
                                    // Returns at the first match, so later expected values and
                                    // entries are not examined.
                                    return matched;
                                } catch (Throwable t) {
                                    checkFailure = t;
                                    break;
                                }
                            }
                            // Reached only when the inner value loop was left through a failure.
                            // This also ends the entry loop, so one failing entry stops the search
                            // and the fallback follows.
                            break;
                        }
                    }
                }
                // No match or a failure while checking: fall back to the default arguments.
                Object[] fallback = new Object[4];
                // Slot 1 keeps flag unchanged here, as on the null-context path; only the formula
                // for the third call argument differs.
                int[] first = new int[1];
                int[] second = new int[1];
                int[] third = new int[1];
                fallback[0] = first;
                first[0] = flag;
                fallback[1] = second;
                fallback[2] = null;
                fallback[3] = third;
                second[0] = flag;
                int value;
                try {
                    Object[] params = new Object[3];
                    params[2] = ~(0xe810d683 | flag) * 420 - 2060444246 + (~(~flag | 0xe810d683) | 0x810d483) * 420;
                    params[1] = initialValue;
                    params[0] = index;
                    Object method = ReflectiveLookup.methodCache.get(methodKey);
                    if (method == null) {
                        Class type = (Class) ReflectiveLookup.resolveClass(
                                (char) (ExpandableListView.getPackedPositionChild(0L) + 1),
                                1843 - TextUtils.indexOf("", "", 0, 0), TextUtils.indexOf("", '0', 0, 0) + 21);
                        byte nameSeed = keyBytes[0];
                        Object[] methodName = new Object[1];
                        buildKeyName(nameSeed, nameSeed, nameSeed, methodName);
                        method = type.getMethod((String) methodName[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(methodKey, method);
                    }
                    // Only a failure of this final call escapes the method. It leaves through
                    // break probe and is rethrown after unwrapping, unlike failures during
                    // inspection, which end in this fallback.
                    value = ((Integer) ((Method) method).invoke(null, params)).intValue();
                } catch (Throwable t) {
                    failure = t;
                    break probe;
                }
                ((int[]) fallback[3])[0] = value;
                return fallback;
            }
            // Shared exit for a failure of the null-context or fallback call; the wrapped cause is
            // thrown in preference to its wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Called from the static initializer after the decode counters are set. It replaces keyBytes
     * with an empty array and sets keyValue.
     */
    static void initKeyBytes() {
        keyBytes = new byte[]{};
        keyValue = 59;
    }

    // Builds a method name from keyBytes.
    private static void buildKeyName(byte start, byte length, short end, Object[] result) {
        // position starts at length * 3 + 5 and advances by one for each byte after the first, so
        // the keyBytes entries read are consecutive from there.
        int position = length * 3 + 5;
        byte[] data = keyBytes;
        // The name has start * 2 + 1 bytes; start 2 gives five bytes at indices 0..4, and the loop
        // stops once index equals lastIndex.
        int lastIndex = start << 1;
        byte[] currentData = new byte[lastIndex + 1];
        int index;
        int value;

        // With keyBytes null, the first byte is position - lastIndex. Any longer name would then
        // read the null array in the loop, so only start 0 completes in that case.
        if (data == null) {
            index = 0;
            value = position - lastIndex;
            position++;
        } else {
            index = 0;
            // With data present, the first byte is 101 - end * 3; for end 2 that is 95.
            value = 101 - end * 3;
        }

        while (true) {
            currentData[index] = (byte) value;

            if (index == lastIndex) {
                // String(byte[], int) uses each byte as the low eight bits of a char whose high
                // byte is 0, so bytes map to chars 0..255 without any charset.
                result[0] = new String(currentData, 0);
                return;
            }
            index++;
            // Each later byte is the previous value minus the next keyBytes entry, truncated when
            // stored; 95 followed by an entry of 3 gives 92.
            value -= data[position];
            position++;
        }
    }

    // Builds a method name from dataBytes.
    private static void buildLookupName(short base, int start, int end, Object[] result) {
        // The name has 1 - start * 3 bytes, so start must be 0 or negative: start 0 gives one byte
        // and start -1 gives four.
        int span = start * 3;
        // base 0 starts the first byte at 122, and each unit of base lowers it by 57.
        int value = 122 - base * 57;
        byte[] data = dataBytes;
        // position begins at end + 4 and is incremented before each read, so the first entry read
        // is dataBytes[end + 5].
        int position = end + 4;
        byte[] currentData = new byte[1 - span];
        int lastIndex = 0 - span;
        int index;

        // With dataBytes null, the first byte is offset by lastIndex; only a one-byte name avoids
        // reading the null array.
        if (data == null) {
            value = lastIndex + value;
            index = 0;
        } else {
            index = 0;
        }

        while (true) {
            currentData[index] = (byte) value;
            position++;
            int next = index + 1;

            // For a one-byte name lastIndex is 0, so the loop returns after the first store
            // without reading dataBytes.
            if (index == lastIndex) {
                result[0] = new String(currentData, 0);
                return;
            }
            // Bytes accumulate: each is the previous value plus the next dataBytes entry,
            // truncated to a byte when stored.
            value += data[position];
            index = next;
        }
    }

    /**
     * The cast to an inferred type parameter is erased to no cast at all, so any Throwable,
     * checked or not, is thrown unchanged. The RuntimeException return type only lets callers
     * write throw rethrowUnchecked(t), so the compiler treats that path as ending.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
