/*
 * Builds command objects for card selection and general authentication, and runs an environment
 * check that packs its findings into a four-slot result array. Every static factory constructs its
 * command first and then advances one of two mod-128 counters, sequenceNext and sequenceLast.
 * runEnvironmentChecks also advances these counters. runEnvironmentChecks calls two boolean probes
 * by reflection, compares the first lines of up to three files with expected text, and asks a
 * reflectively loaded method for a check value. decryptString, decodeBytesA and decodeBytesD
 * produce the class names, method names, paths and expected lines those steps use. Resolved Method
 * objects are cached in ReflectiveLookup.methodCache under fixed integer keys, so each lookup runs
 * at most once per key while the cache keeps the entry. The static block must complete before any
 * call, because it fills the decode tables and the counter pairs that all the methods read.
 */
package com.assaabloy.seos.access.commands;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectiveLookup;
import com.assaabloy.seos.access.auth.PrivacyKeyset;
import com.assaabloy.seos.access.auth.SymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.secure.AuthenticationResponse;
import com.runtime.codec.DecodeCursor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Method;

public final class SelectionCommands {
    /**
     * Every member is static. The private constructor prevents instances, so all mutable state
     * lives in the static counters and tables declared below.
     */
    private SelectionCommands() {
    }

    /**
     * Returns a new SelectSeosAID on each call. Its one side effect sets sequenceLast from
     * sequenceNext. With the initial sequenceNext of 1, sequenceLast becomes (1 + 103) % 128 =
     * 104.
     */
    public static Command<Void> selectSeosByAID() {
        SelectSeosAID selectSeosAID = new SelectSeosAID();
        sequenceLast = (sequenceNext + 103) % 128;
        return selectSeosAID;
    }

    /**
     * Constructs the command before touching the counters, so an exception from the constructor
     * leaves both counters unchanged. step here is sequenceLast plus 107.
     */
    public static Command<Void> selectGdf() {
        SelectGdf selectGdf = new SelectGdf();
        int step = sequenceLast + 107;
        // The remainder keeps sequenceNext within 0..127, because sequenceLast is never negative.
        // For example, sequenceLast 104 gives step 211 and sequenceNext 83.
        sequenceNext = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return selectGdf;
    }

    /**
     * The privacy keyset is handed to the command unchanged. The counter update has the same shape
     * as in selectGdf, with 117 as the increment.
     */
    public static Command<SelectionResult> selectGdfWithPrivacy(PrivacyKeyset privacyKeyset) {
        SelectGdfWithPrivacy selectGdfWithPrivacy = new SelectGdfWithPrivacy(privacyKeyset);
        int step = sequenceLast + 117;
        sequenceNext = step % 128;
        if (step % 2 == 0) {
            throw new ArithmeticException();
        }
        return selectGdfWithPrivacy;
    }

    /**
     * The signature demands at least one Oid. Any further ones arrive in oids, which Java varargs
     * makes an empty array when the caller passes none. Both are forwarded to SelectAdfWithPrivacy
     * together with the keyset.
     */
    public static Command<SelectionResult> selectAdfWithPrivacy(PrivacyKeyset privacyKeyset, Oid oid, Oid... oids) {
        SelectAdfWithPrivacy selectAdfWithPrivacy = new SelectAdfWithPrivacy(privacyKeyset, oid, oids);
        int step = sequenceLast + 111;
        sequenceNext = step % 128;
        if (step % 2 == 0) {
            throw new ArithmeticException();
        }
        return selectAdfWithPrivacy;
    }

    /**
     * Takes the same arguments as selectAdfWithPrivacy but builds an AdminSelectAdfWithPrivacy.
     * The counter step uses 17 instead of 111.
     */
    public static Command<SelectionResult> extendedSelectAdfWithPrivacy(PrivacyKeyset privacyKeyset, Oid oid, Oid... oids) {
        AdminSelectAdfWithPrivacy adminSelectAdfWithPrivacy = new AdminSelectAdfWithPrivacy(privacyKeyset, oid, oids);
        int step = sequenceLast + 17;
        sequenceNext = step % 128;
        if (step % 2 == 0) {
            throw new ArithmeticException();
        }
        return adminSelectAdfWithPrivacy;
    }

    /**
     * Wraps the symmetric keyset in a GetChallenge command. The counter update reads sequenceLast
     * and writes sequenceNext, like the selection factories above.
     */
    public static Command<byte[]> generalAuthenticateGetChallenge(SymmetricAuthenticationKeyset symmetricAuthenticationKeyset) {
        GetChallenge getChallenge = new GetChallenge(symmetricAuthenticationKeyset);
        int step = sequenceLast + 17;
        sequenceNext = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return getChallenge;
    }

    /**
     * Runs the counters in the opposite direction from the factories above: it reads sequenceNext
     * and writes sequenceLast. The short s and the selection result are forwarded to the command
     * as given.
     */
    public static Command<byte[]> generalAuthenticatePseudoRandomGetChallenge(SymmetricAuthenticationKeyset symmetricAuthenticationKeyset, short s, SelectionResult selectionResult) {
        PseudoRandomGetChallenge pseudoRandomGetChallenge = new PseudoRandomGetChallenge(symmetricAuthenticationKeyset, s, selectionResult);
        int step = sequenceNext + 49;
        sequenceLast = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return pseudoRandomGetChallenge;
    }

    /**
     * This factory has no parity test. It returns once sequenceNext is set to sequenceLast plus 9,
     * reduced mod 128; for example, sequenceLast 120 gives 129 % 128 = 1.
     */
    public static Command<AuthenticationResponse> generalAuthenticatePseudoRandomAuthentication(SymmetricAuthenticationKeyset symmetricAuthenticationKeyset, int i, SelectionResult selectionResult, boolean flag) {
        PseudoRandomAuthentication pseudoRandomAuthentication = new PseudoRandomAuthentication(symmetricAuthenticationKeyset, i, selectionResult, flag);
        sequenceNext = (sequenceLast + 9) % 128;
        return pseudoRandomAuthentication;
    }

    /**
     * The challenge bytes are passed to MutualAuthentication as the same array reference. The
     * counter step reads sequenceNext plus 95 and stores its remainder in sequenceLast.
     */
    public static Command<AuthenticationResponse> generalAuthenticateMutualAuthentication(SymmetricAuthenticationKeyset symmetricAuthenticationKeyset, byte[] bytes, SelectionResult selectionResult, boolean flag) {
        MutualAuthentication mutualAuthentication = new MutualAuthentication(symmetricAuthenticationKeyset, bytes, selectionResult, flag);
        int step = sequenceNext + 95;
        sequenceLast = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return mutualAuthentication;
    }

    /**
     * Counter shared by the factories and runEnvironmentChecks. Every write is a non-negative sum
     * reduced mod 128, so starting from 1 it stays in 0..127.
     */
    private static int sequenceNext = 1;

    /**
     * Fills cipherBytesD and cipherKeyD. The static block calls it before any method can reach
     * decodeBytesD.
     */
    static void initDecodeD() {
        cipherBytesD = new byte[] {};
        cipherKeyD = 35;
    }

    /**
     * Partner counter to sequenceNext. It is written only through sums reduced mod 128, so from 0
     * it also stays in 0..127.
     */
    private static int sequenceLast = 0;

    /**
     * Fills cipherBytesA and cipherKeyA. The static block calls it before any method can reach
     * decodeBytesA.
     */
    static void initDecodeA() {
        cipherBytesA = new byte[] {};
        cipherKeyA = 52;
    }

    /**
     * Passed as the single int argument to the reflective method in decryptString, whose result
     * becomes delta. Only the static block assigns it.
     */
    private static int seedValue;
    /**
     * decodeBytesA adds successive entries of this table to a running byte value. The table is
     * read only when more than one output byte is requested.
     */
    private static byte[] cipherBytesA;
    /**
     * decryptString maps each input unit through this table. First it replaces every entry with
     * the result of a reflective int-to-char call, working on a fresh array. When the field is
     * null, that mapping is skipped.
     */
    private static char[] charTable;

    static {
        // Class initialization runs the initializers of sequenceNext and sequenceLast first, then
        // this block, so the block rewrites them with the same values. The fields declared after
        // this block have no initializers, so the values set here are not overwritten later in
        // initialization.
        initDecodeD();
        // stateCurrent and stateNext form a second counter pair, read and written only by
        // decryptString and kept apart from the sequence pair.
        stateCurrent = 0;
        stateNext = 1;
        initDecodeA();
        sequenceLast = 0;
        sequenceNext = 1;
        charTable = new char[] {};
        seedValue = -834329686;
        // No shown code assigns these flags elsewhere. With useByteInput true, decryptString takes
        // the byte branch and returns before the char or code point branches are reached.
        useCharInput = true;
        useByteInput = true;
    }

    private static int cipherKeyD;
    /**
     * decodeBytesD subtracts successive entries of this table from a running value. Entries are
     * read only when the output is longer than one byte.
     */
    private static byte[] cipherBytesD;
    private static int cipherKeyA;

    /**
     * stateCurrent is set only at the start of decryptString, to stateNext plus 51 mod 128. The
     * parity of later sums built from it picks which formula decodes each unit.
     */
    private static int stateCurrent;
    private static int stateNext;

    // Select which input of decryptString is decoded
    private static boolean useCharInput;
    private static boolean useByteInput;

    // Builds a string from the running sum of cipherBytesA
    private static void decodeBytesA(short totalLen, int startIdx, short length, Object[] out) {
        // The output length is 1 - 3 * length, so a length of 0 yields exactly one byte. Every
        // caller in this class passes 0, so the table is never indexed on those calls.
        int size = 1 - length * 3;
        // position is incremented before each table read. With startIdx 0, the first entry read
        // would therefore be at index 4.
        int position = 3 - (startIdx << 2);
        byte[] source = cipherBytesA;
        // The first output byte comes from totalLen alone. Callers passing totalLen 0 and 1 get
        // first bytes that differ by exactly one, which is how the two reflective method names in
        // runEnvironmentChecks are kept apart.
        int value = 101 - totalLen;
        byte[] decoded = new byte[size];
        int index = 0;
        // A null table shifts the first byte by the output size. It is still dereferenced if a
        // second byte is needed.
        if (source == null) {
            value += size;
            index = 0;
        }

        // Each pass writes the current value and stops after size bytes. Otherwise it adds the
        // next table entry. For size 1 the return happens on the first pass, before any table
        // access.
        while (true) {
            ++position;
            int next = index + 1;
            decoded[index] = (byte) value;
            if (next == size) {
                // String(byte[], int) places each byte in the low 8 bits of a char with high byte
                // 0. No charset decoding takes part.
                out[0] = new String(decoded, 0);
                return;
            }

            value += source[position];
            index = next;
        }
    }

    // Builds a string from the running difference of cipherBytesD
    private static void decodeBytesD(int offset, byte base, int lengthShift, Object[] out) {
        // lengthShift is doubled, giving an output of 1 - 2 * lengthShift bytes. The loop stops
        // after writing index last, which is -2 * lengthShift. The one caller passes 0, which
        // produces a single byte.
        int shifted = lengthShift << 1;
        byte[] source = cipherBytesD;
        // Like decodeBytesA, position is incremented before use, so with offset -1 the first read
        // would be at index 4.
        int position = offset + 4;
        // The first byte is 3 * base + 76, truncated to a byte when stored. base is 0 at the one
        // call site.
        int value = base * 3 + 76;
        byte[] decoded = new byte[1 - shifted];
        int last = 0 - shifted;
        int index = 0;
        // A null table moves the first value by last, which is 0 when lengthShift is 0, so that
        // case changes nothing.
        if (source == null) {
            value -= last;
            index = 0;
        }

        while (true) {
            ++position;
            decoded[index] = (byte) value;
            int next = index + 1;
            // Unlike decodeBytesA, the stop test compares the index just written against last, not
            // the count of bytes written. The two tests agree here because last equals size minus
            // one.
            if (index == last) {
                out[0] = new String(decoded, 0);
                return;
            }
            // Later bytes are the running value minus each table entry in order; for example, a
            // start of 80 with entries 3 and 5 would give 80, 77, 72.
            value -= source[position];
            index = next;
        }
    }

    // Runs the environment probes and file checks; returns {input, result, line or null, check value}
    public static Object[] runEnvironmentChecks(int input, int operand) {
        // One outer try turns every checked exception from reflection or file I/O into an
        // unchecked throw through rethrowUnchecked, so the method declares no throws clause.
        try {
            // Advances sequenceLast to sequenceNext plus 53 mod 128 before any probe runs.
            sequenceLast = (sequenceNext + 53) % 128;
            Throwable failure;
            // The labeled blocks act as jumps. Breaking checks carries a stored failure to the
            // rethrow at the end. Breaking probed skips the failure path. Breaking probeFailed, or
            // leaving the probe loop with an unlabeled break, enters the path that flips bit 1 of
            // the result.
            checks: {
                Object[] outcome;
                probed: {
                    probeFailed: {
                        int complement;
                        String[] probeNames;
                        int probeIndex;
                        Exception probeError;
                        try {
                            probeNames = new String[2];
                            // ((a | b) << 1) - (a ^ b) equals a + b for ints, so the first name's
                            // offset is pressShift plus 127.
                            int pressShift = ViewConfiguration.getLongPressTimeout() >> 16;
                            Object[] firstName = new Object[1];
                            decryptString(((pressShift | 0x7f) << 1) - (pressShift ^ 0x7f), null, null,
                                    "",
                                    firstName);
                            probeNames[0] = (String) firstName[0];
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            // Reduces the timeout to its sign, -1, 0 or 1. Only the sign takes
                            // part in the offset below.
                            int timeoutSign = globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1;
                            int scaledSign = timeoutSign * 483;
                            // The same identity makes base the sum of scaledSign and 0x771c. The
                            // offset passed below then folds in terms built from ~input, so the
                            // second probe name depends on input.
                            int base = ((scaledSign | 0x771c) << 1) - (scaledSign ^ 0x771c);
                            int notSign = ~timeoutSign;
                            int signMask = ~(notSign | 0xffffff81);
                            complement = ~input;
                            int mixedComplement = notSign ^ complement | notSign & complement;
                            int notMixed = ~mixedComplement;
                            int term = (signMask ^ notMixed | notMixed & signMask) * -241;
                            int signLow = ~(timeoutSign ^ 0xffffff81 | timeoutSign & ~0x7e);
                            int mixedLow = ~(mixedComplement & 0x7e | mixedComplement ^ 0x7e);
                            Object[] secondName = new Object[1];
                            decryptString(((base | term) << 1) - (term ^ base) + (timeoutSign | 0x7e) * -482
                                    + (mixedLow ^ signLow | signLow & mixedLow) * 241, null,
                                    null,
                                    "",
                                    secondName);
                            probeNames[1] = (String) secondName[0];
                            // probeIndex walks the two decoded names in order. Any exception
                            // before this point jumps to the failure path with no probe having
                            // run.
                            probeIndex = 0;
                        } catch (Exception thrown) {
                            probeError = thrown;
                            break probeFailed;
                        }
                        // Each pass checks for exhaustion, then invokes one probe. The loop ends
                        // when a probe returns true, when an exception breaks out, or when
                        // probeIndex reaches 2.
                        while (true) {
                            boolean probeResult;
                            try {
                                // Both probes returned false. The result keeps input unchanged,
                                // and control jumps past the failure path to the clock check.
                                if (probeIndex >= 2) {
                                    outcome = new Object[4];
                                    // Slots 0, 1 and 3 are one-element int arrays, and slot 2
                                    // holds a line or null. Callers read outcome[1][0] against
                                    // outcome[0][0] to see whether a check fired.
                                    int[] inputSlot = (int[]) (outcome[0] = new int[1]);
                                    int[] resultSlot = (int[]) (outcome[1] = new int[1]);
                                    outcome[3] = new int[1];
                                    inputSlot[0] = input;
                                    resultSlot[0] = input;
                                    outcome[2] = null;
                                    int masked = ~(0xe6bf1e42 | complement);
                                    int checkValue;
                                    try {
                                        Object[] args = new Object[3];
                                        args[2] = (~(complement | 0x1940e1bd) | (~(0xe1924a3b | complement) | 0x62d1440)
                                                | ~(0xfeffbfc6 | input)) * -84 - 1209899522
                                                + (~(0x1940e1bd | input) | 0x1e6db5c4 | masked) * -84 + (masked | 0x1004039) * 84;
                                        // args[1] is 0 on every path that leaves the result equal
                                        // to input and 16 on every path that changes it. The
                                        // caller can therefore tell the two cases apart through
                                        // the check value too.
                                        args[1] = 0;
                                        args[0] = operand;
                                        // The same cache key is used at each call site in this
                                        // method. Whichever site runs first resolves the method,
                                        // and later sites reuse the cached instance, whatever
                                        // loadClass arguments they would have computed.
                                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                                        if (method == null) {
                                            Class owner = (Class) ReflectiveLookup.loadClass((char) ((byte) KeyEvent.getModifierMetaStateMask()
                                                    + 1), 1842 - (byte) KeyEvent.getModifierMetaStateMask(),
                                                    20 - (android.os.Process.myTid() >> 22));
                                            Object[] name = new Object[1];
                                            decodeBytesA((short) 0, 0, (short) 0, name);
                                            // The method is looked up by a decoded name and three
                                            // int parameters. It is invoked as static with a null
                                            // receiver.
                                            method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                                            ReflectiveLookup.methodCache.put(-92680163, method);
                                        }
                                        checkValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                                    } catch (Throwable thrown) {
                                        Throwable cause = thrown.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw thrown;
                                    }
                                    ((int[]) outcome[3])[0] = checkValue;
                                    break probed;
                                }
                                String probeName = probeNames[probeIndex];
                                // (a & 0x7f) + (a | 0x7f) equals a + 0x7f, so the class-name
                                // offset is offsetShift plus 127.
                                int offsetShift = -TextUtils.getOffsetAfter("", 0);
                                Object[] className = new Object[1];
                                decryptString((offsetShift & 0x7f) + (offsetShift | 0x7f), null, null,
                                        "",
                                        className);
                                Class probeClass = Class.forName((String) className[0]);
                                // getMethod with no parameter types finds a no-argument method,
                                // and the receiver is ignored because the method is invoked as
                                // static. A null or non-Boolean return fails the unboxing or cast
                                // and is caught below, which sends control to the failure path.
                                probeResult = (Boolean) probeClass.getMethod(probeName).invoke(probeClass, null);
                            } catch (Exception thrown) {
                                probeError = thrown;
                                break;
                            }
                            if (probeResult) {
                                int last = sequenceLast;
                                // The identity reduces this to sequenceLast plus 0x6d, taken mod
                                // 128.
                                sequenceNext = (((last | 0x6d) << 1) - (last ^ 0x6d)) % 128;
                                try {
                                    outcome = new Object[4];
                                    int[] inputSlot = (int[]) (outcome[0] = new int[1]);
                                    int[] resultSlot = (int[]) (outcome[1] = new int[1]);
                                    outcome[3] = new int[1];
                                    inputSlot[0] = input;
                                    // ~(input & 1) & (input | 1) is input XOR 1. For example, 6
                                    // becomes 7 and 7 becomes 6, so a true probe always changes
                                    // the result.
                                    resultSlot[0] = ~(input & 1) & (input | 1);
                                    outcome[2] = null;
                                    int checkValue;
                                    try {
                                        Object[] args = new Object[3];
                                        args[2] = ~(0xff2abf86 | complement) * 52 - 1456527042
                                                + (~(0x172a1580 | complement) | (~(0x11fd4179 | complement) | 0xe800aa06)) * -52
                                                + (~(complement | 0xe8d5ea7f) | 0x11280100) * 52;
                                        args[1] = 16;
                                        args[0] = operand;
                                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                                        if (method == null) {
                                            char classKey = (char) TextUtils.indexOf("", "");
                                            int classIndex = 1843 - ExpandableListView.getPackedPositionType(0L);
                                            float minVolume = AudioTrack.getMinVolume();
                                            Class owner = (Class) ReflectiveLookup.loadClass(classKey, classIndex,
                                                    (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 20);
                                            Object[] name = new Object[1];
                                            decodeBytesA((short) 0, 0, (short) 0, name);
                                            method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                                            ReflectiveLookup.methodCache.put(-92680163, method);
                                        }
                                        checkValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                                    } catch (Throwable thrown) {
                                        Throwable cause = thrown.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw thrown;
                                    }
                                    ((int[]) outcome[3])[0] = checkValue;
                                } catch (Exception thrown) {
                                    probeError = thrown;
                                    break;
                                }
                                // After the check value is stored, sequenceNext is moved by 103
                                // and control skips the failure path. The altered result then
                                // makes the method return this outcome.
                                sequenceNext = (sequenceLast + 103) % 128;
                                break probed;
                            }
                            // Adding 21 and then adding 0xffffffec, which is -20, through the
                            // identity nets a step of one. For example, 0 becomes 21 and then 1.
                            probeIndex += 21;
                            probeIndex = ((probeIndex | 0xffffffec) << 1) - (probeIndex ^ 0xffffffec);
                            int next = sequenceNext;
                            // (n ^ 1) + ((n & 1) << 1) equals n + 1, so sequenceLast becomes
                            // sequenceNext plus one, mod 128.
                            sequenceLast = ((next ^ 1) + ((next & 1) << 1)) % 128;
                        }
                    }
                    // Failure path, reached when probe setup or a probe invocation threw. A fresh
                    // complement is taken because the earlier one is scoped to the probe block.
                    int complement = ~input;
                    outcome = new Object[4];
                    int[] inputSlot = new int[1];
                    int[] resultSlot = new int[1];
                    int[] checkSlot = new int[1];
                    outcome[0] = inputSlot;
                    inputSlot[0] = input;
                    outcome[1] = resultSlot;
                    outcome[2] = null;
                    outcome[3] = checkSlot;
                    // Copies every bit of input except bit 1, which comes from the complement, so
                    // bit 1 is flipped. For example, 5 becomes 7 and 6 becomes 4.
                    resultSlot[0] = input & ~2 | complement & 2;
                    int checkValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (~(input | 0xd88f3736) | 0x2c9d9cd0) * 191 + 1315899103
                                + (~(complement | 0xd88f3736) | 0x241088c0) * 191;
                        args[1] = 16;
                        args[0] = operand;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            Class owner = (Class) ReflectiveLookup.loadClass((char) Gravity.getAbsoluteGravity(0, 0),
                                    1843 - ExpandableListView.getPackedPositionGroup(0L),
                                    20 - (android.os.Process.myPid() >> 22));
                            Object[] name = new Object[1];
                            decodeBytesA((short) 0, 0, (short) 0, name);
                            method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        checkValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable thrown) {
                        // A failure in the check-value call is not folded into the result. It ends
                        // the method through the rethrow at the end of the checks block.
                        failure = thrown;
                        break checks;
                    }
                    ((int[]) outcome[3])[0] = checkValue;
                }
                // Any earlier path that changed the result returns here. Only the no-probe-true
                // path reaches the clock check.
                if (input != ((int[]) outcome[1])[0]) {
                    int last = sequenceLast;
                    // The identity (a ^ b) + ((a & b) << 1) equals a + b, so sequenceNext becomes
                    // sequenceLast plus 0x51, mod 128.
                    sequenceNext = ((last ^ 0x51) + ((last & 0x51) << 1)) % 128;
                    return outcome;
                }
                long clockValue;
                try {
                    // This cache entry holds a no-argument static method returning a long. Its
                    // name is decoded with totalLen 1, so it differs from the check-value method's
                    // name.
                    Object method = ReflectiveLookup.methodCache.get(1080681465);
                    if (method == null) {
                        char classKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
                        int classIndex = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 2001;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        Class owner = (Class) ReflectiveLookup.loadClass(classKey, classIndex,
                                21 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                        Object[] name = new Object[1];
                        decodeBytesA((short) 1, 0, (short) 0, name);
                        // Passing null as the parameter-type array finds the no-argument overload.
                        // Passing null as the argument array to invoke below is allowed for a
                        // method with no parameters.
                        method = owner.getMethod((String) name[0], null);
                        ReflectiveLookup.methodCache.put(1080681465, method);
                    }
                    clockValue = ((Long) ((Method) method).invoke(null, null)).longValue();
                } catch (Throwable thrown) {
                    failure = thrown;
                    break checks;
                }
                // mixed combines clockValue and input in 64-bit arithmetic. The branch test below
                // reads both of its 32-bit halves.
                long notClock = ~clockValue;
                long notClockMasked = notClock | 0x5ab34fbbL;
                long inputWide = input;
                long notInput = ~inputWide;
                long notInputMasked = notInput | 0xffffffffa54cb044L;
                long mixed = 569L * clockValue + -865847752924L
                        + (~notClockMasked | ~(notInput | 0x5ab34fbbL) | ~(notClock | notInput)) * -1136L
                        + (~(inputWide | 0x5ab34fbbL) | ~(notClock | inputWide) | ~(notInputMasked | clockValue)) * -568L
                        + (~(notClockMasked | inputWide) | (~(clockValue | notInput) | ~notInputMasked)) * 568L + 1549416329L;
                int complement = ~input;
                int maskedComplement = ~(0xb774031f | complement);
                Object[] checked;
                // The test ANDs the low 32 bits and the high 32 bits of mixed with masks built
                // from input, ORs the two results, and takes this branch only when the outcome
                // equals exactly 1.
                if (((int) mixed & (0x5140009 | maskedComplement) * -970 + 139598611 + (maskedComplement | 0xb2600316) * 970
                        | (int) (mixed >> 32)
                        & (~(0xbebfbff5 | complement) | ~(0xd57a55aa | input)) * 988 - 1399468282
                        + (~(0x3e8fbff5 | input) | 0x80300000 | ~(0xd57a55aa | complement)) * 988) == 1) {
                    int last = sequenceLast;
                    // The identity reduces this to sequenceLast plus 0x47, mod 128.
                    sequenceNext = (((last | 0x47) << 1) - (last ^ 0x47)) % 128;
                    checked = new Object[4];
                    int[] inputSlot = new int[1];
                    int[] resultSlot = new int[1];
                    int[] checkSlot = new int[1];
                    checked[0] = inputSlot;
                    inputSlot[0] = input;
                    checked[1] = resultSlot;
                    checked[2] = null;
                    checked[3] = checkSlot;
                    // XOR with 0xa flips bits 1 and 3. For example, input 0 gives 10 and input 10
                    // gives 0.
                    resultSlot[0] = input ^ 0xa;
                    int checkValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (0xfac293f6 | input) * 614 - 1091406646
                                + (~(0xea4a5cf1 | complement) | 0x10808306 | ~(0xef7730f8 | complement)) * -1228
                                + (~(0xfacadff7 | complement) | ~(0xfff7b3fe | complement)) * 614;
                        args[1] = 16;
                        args[0] = operand;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            Class owner = (Class) ReflectiveLookup.loadClass((char) View.MeasureSpec.getMode(0),
                                    1842 - TextUtils.lastIndexOf("", '0'), 20 - TextUtils.getOffsetBefore("", 0));
                            Object[] name = new Object[1];
                            decodeBytesA((short) 0, 0, (short) 0, name);
                            method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        checkValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break checks;
                    }
                    ((int[]) checked[3])[0] = checkValue;
                } else {
                    checked = new Object[4];
                    int[] inputSlot = new int[1];
                    int[] resultSlot = new int[1];
                    int[] checkSlot = new int[1];
                    checked[0] = inputSlot;
                    inputSlot[0] = input;
                    checked[1] = resultSlot;
                    checked[2] = null;
                    checked[3] = checkSlot;
                    // When the clock test fails, the result stays equal to input. Execution
                    // therefore continues to the file checks below.
                    resultSlot[0] = input;
                    int masked = ~(0xdf0a7435 | complement);
                    int checkValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = (0xc4024034 | masked | ~(0x20f58bca | input)) * -338 - 802842450
                                + (masked | ~(0xe4f7cbfe | input)) * 338;
                        args[1] = 0;
                        args[0] = operand;
                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                        if (method == null) {
                            Class owner = (Class) ReflectiveLookup.loadClass((char) Color.argb(0, 0, 0, 0),
                                    1843 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                    Color.rgb(0, 0, 0) + 16777236);
                            Object[] name = new Object[1];
                            decodeBytesA((short) 0, 0, (short) 0, name);
                            method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(-92680163, method);
                        }
                        checkValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break checks;
                    }
                    ((int[]) checked[3])[0] = checkValue;
                }
                // A result changed by the clock branch returns here. An unchanged one goes on to
                // the three file comparisons.
                if (input != ((int[]) checked[1])[0]) {
                    return checked;
                }
                // File stage. A result is flagged only if the first file is readable and its line
                // does not match, the second file's line matches, and the third file's line
                // matches. Every other route ends in the unchanged result after fallback.
                fallback: {
                    readFailed: {
                        String firstLine;
                        Exception readError;
                        keepLine: {
                            statusError: {
                                int statusStep;
                                statusDone: {
                                    statusMissing: {
                                        Reader reader;
                                        BufferedReader bufferedReader;
                                        Exception statusFailure;
                                        statusMismatch: {
                                            try {
                                                int capsMode = TextUtils.getCapsMode("", 0, 0);
                                                Object[] path = new Object[1];
                                                // The identity (a & 0x7f) + (a | 0x7f) equals a +
                                                // 0x7f, so the path offset is capsMode plus 127.
                                                decryptString((capsMode & 0x7f) + (capsMode | 0x7f), null, null,
                                                        "",
                                                        path);
                                                String filePath = (String) path[0];
                                                File file = new File(filePath);
                                                // An unreadable or absent first file sends control
                                                // to statusMissing, where firstLine ends up null.
                                                if (!file.canRead()) {
                                                    break statusMissing;
                                                }
                                                reader = new FileReader(file);
                                                bufferedReader = new BufferedReader(reader);
                                                boolean equals;
                                                // If reading or comparing throws, both readers are
                                                // closed before rethrowing. A null first line makes
                                                // equals throw here, which leads to statusError and
                                                // a null firstLine.
                                                try {
                                                    firstLine = bufferedReader.readLine();
                                                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                                    Object[] expected = new Object[1];
                                                    decryptString((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 126,
                                                            null, null, "", expected);
                                                    equals = firstLine.equals((String) expected[0]);
                                                } catch (Throwable readThrown) {
                                                    reader.close();
                                                    bufferedReader.close();
                                                    throw readThrown;
                                                }
                                                // A matching first line still leads to firstLine
                                                // being cleared. A mismatch is the only route that
                                                // can keep the line for the flagged result.
                                                if (!equals) {
                                                    break statusMismatch;
                                                }
                                                reader.close();
                                                bufferedReader.close();
                                            } catch (Exception thrown) {
                                                statusFailure = thrown;
                                                break statusError;
                                            }
                                            int next = sequenceNext;
                                            // Same identity: statusStep becomes sequenceNext plus
                                            // 0x75, and its remainder mod 128 is stored in
                                            // sequenceLast after statusDone.
                                            statusStep = ((next | 0x75) << 1) - (next ^ 0x75);
                                            break statusDone;
                                        }
                                        int next = sequenceNext;
                                        // The step is sequenceNext plus 0x6b, and its remainder
                                        // becomes sequenceLast. An even step closes the readers
                                        // and keeps firstLine by leaving keepLine.
                                        int step = ((next | 0x6b) << 1) - (next ^ 0x6b);
                                        sequenceLast = step % 128;
                                        int parity = step % 2;
                                        try {
                                            if (parity == 0) {
                                                reader.close();
                                                bufferedReader.close();
                                                break keepLine;
                                            }
                                            reader.close();
                                            bufferedReader.close();
                                        } catch (Exception thrown) {
                                            statusFailure = thrown;
                                            break statusError;
                                        }
                                        throw null;
                                    }
                                    int last = sequenceLast;
                                    // The missing-file route moves sequenceNext to sequenceLast
                                    // plus 0x5b mod 128, then adds 95 to form statusStep.
                                    statusStep = (sequenceNext = ((last & 0x5b) + (last | 0x5b)) % 128) + 95;
                                }
                                sequenceLast = statusStep % 128;
                            }
                            try {
                                // The status-error, missing and matching routes all land here and
                                // clear firstLine. Without a kept line the third-file success
                                // cannot produce a flagged result.
                                firstLine = null;
                            } catch (Exception thrown) {
                                readError = thrown;
                                break readFailed;
                            }
                        }
                        secondMissing: {
                            boolean equals;
                            try {
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                // The second path's offset is built from the zoom timeout's sign
                                // and from input, using the sum identities. The decoded path
                                // therefore depends on input.
                                int zoomSign = zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1;
                                int scaled = zoomSign * -574 - 72324;
                                int notSign = ~zoomSign;
                                int notMixed = ~(notSign ^ complement | notSign & complement);
                                int inputLow = ~(input ^ 0xffffff81 | input & ~0x7e);
                                int firstTerm = (notMixed ^ inputLow | notMixed & inputLow) * 1150;
                                int partialSum = (scaled ^ firstTerm) + ((scaled & firstTerm) << 1);
                                int complementLow = ~(complement ^ 0x7e | complement & 0x7e);
                                int secondTerm = (complementLow ^ inputLow | inputLow & complementLow) * -575;
                                int sum = (partialSum ^ secondTerm) + ((secondTerm & partialSum) << 1);
                                int notSignInput = ~(notSign ^ input | notSign & input);
                                int signComplement = ~(zoomSign ^ complement | zoomSign & complement);
                                int thirdTerm = (signComplement ^ notSignInput | signComplement & notSignInput) * 575;
                                Object[] path = new Object[1];
                                decryptString(((sum | thirdTerm) << 1) - (thirdTerm ^ sum), null, null,
                                        "",
                                        path);
                                String filePath = (String) path[0];
                                File file = new File(filePath);
                                // An unreadable second file leaves secondMissing. It advances
                                // sequenceNext by 103 and ends in the unchanged result.
                                if (!file.canRead()) {
                                    break secondMissing;
                                }
                                Reader reader = new FileReader(file);
                                BufferedReader bufferedReader = new BufferedReader(reader);
                                // The finally block closes both readers whether the comparison
                                // succeeds or throws. A null line makes equals throw, which is
                                // caught as readError and also ends in the unchanged result.
                                try {
                                    String line = bufferedReader.readLine();
                                    int lastIndexOf = TextUtils.lastIndexOf("", '0');
                                    Object[] expected = new Object[1];
                                    decryptString(((lastIndexOf | 0x80) << 1) - (lastIndexOf ^ 0x80), null, null, "", expected);
                                    equals = line.equals((String) expected[0]);
                                } finally {
                                    reader.close();
                                    bufferedReader.close();
                                }
                            } catch (Exception thrown) {
                                readError = thrown;
                                break readFailed;
                            }
                            // The counter advances by 45 whether or not the second line matched. A
                            // mismatch then falls through to break fallback.
                            sequenceNext = (sequenceLast + 45) % 128;
                            if (equals) {
                                thirdMissing: {
                                    try {
                                        int keyShift = -(KeyEvent.getMaxKeyCode() >> 16);
                                        Object[] path = new Object[1];
                                        // (a ^ 0x7f) + ((a & 0x7f) << 1) equals a + 0x7f, so the
                                        // third path's offset is keyShift plus 127.
                                        decryptString((keyShift ^ 0x7f) + ((keyShift & 0x7f) << 1), null, null,
                                                "",
                                                path);
                                        String filePath = (String) path[0];
                                        File file = new File(filePath);
                                        if (!file.canRead()) {
                                            break thirdMissing;
                                        }
                                        Reader reader = new FileReader(file);
                                        BufferedReader bufferedReader = new BufferedReader(reader);
                                        boolean matches;
                                        try {
                                            String line = bufferedReader.readLine();
                                            int velocityShift = ViewConfiguration.getMaximumFlingVelocity() >> 16;
                                            int scaled = velocityShift * -721;
                                            // The expected third line is decoded at an offset that
                                            // mixes the fling-velocity shift with input through
                                            // the sum identities, in the same way as the second
                                            // path.
                                            int base = (0xfffe9a51 ^ scaled) + ((scaled & ~0x165ae) << 1);
                                            int notShift = ~velocityShift;
                                            int notShiftLow = ~(notShift & ~0x7f | notShift ^ 0xffffff80);
                                            int lowComplement = notShiftLow ^ complement | complement & notShiftLow;
                                            int shiftLow = ~(velocityShift ^ 0x7f | velocityShift & 0x7f);
                                            int firstTerm = (lowComplement ^ shiftLow | lowComplement & shiftLow) * 1444;
                                            int shiftInput = ~(velocityShift ^ input | velocityShift & input);
                                            int lowInput = shiftLow ^ shiftInput | shiftInput & shiftLow;
                                            int inputLow = ~(input ^ 0x7f | input & 0x7f);
                                            int sum = (base ^ firstTerm) + ((base & firstTerm) << 1) + (lowInput & inputLow | lowInput ^ inputLow) * -1444;
                                            int notShiftMasked = ~(notShift ^ 0x7f | notShift & 0x7f);
                                            int shiftHigh = ~(velocityShift | 0xffffff80);
                                            int lastTerm = (shiftHigh ^ notShiftMasked | shiftHigh & notShiftMasked) * 722;
                                            Object[] expected = new Object[1];
                                            decryptString(((sum | lastTerm) << 1) - (lastTerm ^ sum), null, null, "", expected);
                                            matches = line.equals((String) expected[0]);
                                        } finally {
                                            reader.close();
                                            bufferedReader.close();
                                        }
                                        // A line that does not match, or the absence of a kept
                                        // first line, abandons flagging and yields the unchanged
                                        // result.
                                        if (!matches || firstLine == null) {
                                            break fallback;
                                        }
                                    } catch (Exception thrown) {
                                        readError = thrown;
                                        break readFailed;
                                    }
                                    int next = sequenceNext;
                                    // The identity reduces this to sequenceNext plus 0x15, mod
                                    // 128.
                                    sequenceLast = ((next ^ 0x15) + ((next & 0x15) << 1)) % 128;
                                    Object[] flagged = new Object[4];
                                    int[] inputSlot = new int[1];
                                    int[] resultSlot = new int[1];
                                    int[] checkSlot = new int[1];
                                    flagged[0] = inputSlot;
                                    inputSlot[0] = input;
                                    flagged[1] = resultSlot;
                                    // Slot 2 carries the kept first line from the first file. This
                                    // is the one result kind whose slot 2 is not null.
                                    flagged[2] = firstLine;
                                    flagged[3] = checkSlot;
                                    // Flips bits 2 and 4, since 0x14 is 20. For example, input 1
                                    // becomes 21.
                                    resultSlot[0] = input & ~0x14 | complement & 0x14;
                                    int checkValue;
                                    try {
                                        Object[] args = new Object[3];
                                        args[2] = (~(0xeef053b1 | complement) | 0xbe2d847) * -865 - 727788836
                                                + ~(0x110fac4e | input) * 865
                                                + (~(0x110fac4e | complement) | ~(0xbe2d847 | complement)) * 865;
                                        args[1] = 16;
                                        args[0] = operand;
                                        Object method = ReflectiveLookup.methodCache.get(-92680163);
                                        if (method == null) {
                                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                            Class owner = (Class) ReflectiveLookup.loadClass((char) (1 - (elapsedRealtimeNanos < 0L ? -1
                                                    : elapsedRealtimeNanos == 0L ? 0 : 1)),
                                                    (ViewConfiguration.getEdgeSlop() >> 16) + 1843,
                                                    (android.os.Process.myPid() >> 22) + 20);
                                            Object[] name = new Object[1];
                                            decodeBytesA((short) 0, 0, (short) 0, name);
                                            method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                                            ReflectiveLookup.methodCache.put(-92680163, method);
                                        }
                                        checkValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                                    } catch (Throwable thrown) {
                                        failure = thrown;
                                        break checks;
                                    }
                                    ((int[]) flagged[3])[0] = checkValue;
                                    // Returned with args[1] set to 16, matching the rule that an
                                    // altered result always comes with 16.
                                    return flagged;
                                }
                                // Reached when the third file is unreadable. The counter moves by
                                // 49, and the next statement ends in the unchanged result.
                                sequenceLast = (sequenceNext + 49) % 128;
                            }
                            break fallback;
                        }
                        // Reached when the second file is unreadable. A read failure skips this
                        // and goes straight to the unchanged result.
                        sequenceNext = (sequenceLast + 103) % 128;
                    }
                }
                // Default outcome: the result equals input, slot 2 is null, and the check value is
                // computed with args[1] set to 0.
                Object[] unchanged = new Object[4];
                int[] inputSlot = new int[1];
                int[] resultSlot = new int[1];
                int[] checkSlot = new int[1];
                unchanged[0] = inputSlot;
                inputSlot[0] = input;
                unchanged[1] = resultSlot;
                unchanged[2] = null;
                unchanged[3] = checkSlot;
                resultSlot[0] = input;
                int checkValue;
                try {
                    Object[] args = new Object[3];
                    args[2] = (~(0xcfddfcf9 | complement) | ~(0x377eff0f | complement)) * -184 + 1291087798
                            + (~(0xc99914f1 | complement) | 0x644e808 | ~(0x313a1707 | complement)) * 184 + 917610128;
                    args[1] = 0;
                    args[0] = operand;
                    Object method = ReflectiveLookup.methodCache.get(-92680163);
                    if (method == null) {
                        char classKey = (char) Gravity.getAbsoluteGravity(0, 0);
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        // The first argument here compares the thread time with -1 rather than 0.
                        // Like the other sites, its loadClass call is skipped once the cache holds
                        // the method.
                        Class owner = (Class) ReflectiveLookup.loadClass(classKey,
                                (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 1842,
                                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 20);
                        Object[] name = new Object[1];
                        decodeBytesA((short) 0, 0, (short) 0, name);
                        method = owner.getMethod((String) name[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(-92680163, method);
                    }
                    checkValue = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable thrown) {
                    failure = thrown;
                    break checks;
                }
                ((int[]) unchanged[3])[0] = checkValue;
                return unchanged;
            }
            // Only failures from the reflective calls reach this point. Each one is rethrown as
            // its cause when present, otherwise as itself.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // rethrowUnchecked never returns normally. The throw keyword only satisfies the
            // compiler's need for the method to end in a throw.
            throw rethrowUnchecked(thrown);
        }
    }

    // Decodes a string through charTable from the byte, char or code point input
    private static void decryptString(int offset, int[] codePoints, String charInput, String byteInput, Object[] result) {
        try {
            // Each call moves stateCurrent to stateNext plus 51 mod 128. stateCurrent is not
            // updated again during the call, so every unit in one call decodes with the same
            // formula.
            stateCurrent = (stateNext + 51) % 128;
            // Each input is converted only when it is non-null, and the unused ones stay null.
            // String.getBytes(String) throws UnsupportedEncodingException for an unknown charset
            // name, and that is rethrown through rethrowUnchecked.
            byte[] bytes = (byte[]) (byteInput != null ? byteInput.getBytes("") : byteInput);
            char[] chars = (char[]) (charInput != null ? charInput.toCharArray() : charInput);
            // In the byte and char branches the loop body never changes cursor.index. These loops
            // rely on the reflective (Object, Object) call made after each unit to advance it.
            DecodeCursor cursor = new DecodeCursor();
            char[] table = charTable;
            Throwable failure;
            decode: {
                // The mapped copy replaces the local table only, and charTable itself is left as
                // it was. A failing mapping call jumps to the rethrow with no result written.
                if (table != null) {
                    int tableLength = table.length;
                    char[] mapped = new char[tableLength];
                    for (int index = 0; index < tableLength; index++) {
                        char ch = table[index];
                        char charValue;
                        try {
                            Object[] args = {(int) ch};
                            Object method = ReflectiveLookup.methodCache.get(729814081);
                            if (method == null) {
                                char classKey = (char) (-1 - MotionEvent.axisFromString(""));
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                method = ((Class) ReflectiveLookup.loadClass(classKey,
                                        (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 478,
                                        (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 52))
                                        .getMethod("", int.class);
                                ReflectiveLookup.methodCache.put(729814081, method);
                            }
                            // The reflective call returns a Character for each table entry. A null
                            // return would fail when unboxed into charValue and be rethrown as
                            // that failure.
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                        mapped[index] = charValue;
                    }
                    table = mapped;
                }
                // delta comes from a reflective int-to-int method applied to seedValue. It is
                // subtracted from, or otherwise combined with, every decoded unit.
                int seed = seedValue;
                int delta;
                try {
                    Object[] args = {seed};
                    Object method = ReflectiveLookup.methodCache.get(1603121196);
                    if (method == null) {
                        Class owner = (Class) ReflectiveLookup.loadClass((char) (52143 - View.getDefaultSize(0, 0)),
                                1736 - Color.argb(0, 0, 0, 0), 19 - android.os.Process.getGidForName(""));
                        Object[] name = new Object[1];
                        decodeBytesD(-1, (byte) 0, 0, name);
                        method = owner.getMethod((String) name[0], int.class);
                        ReflectiveLookup.methodCache.put(1603121196, method);
                    }
                    delta = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable thrown) {
                    failure = thrown;
                    break decode;
                }
                if (useByteInput) {
                    int state = stateCurrent + 75;
                    stateNext = state % 128;
                    int parity = state % 2;
                    // The output has one char per input byte. Input bytes are signed, so an index
                    // formed from a byte plus offset can be negative for bytes above 0x7f.
                    cursor.length = bytes.length;
                    char[] decoded = new char[cursor.length];
                    cursor.index = 0;
                    while (cursor.index < cursor.length) {
                        // The parity of stateCurrent plus 81 picks one of two formulas. Because
                        // stateCurrent is fixed during the call, every unit uses the same formula.
                        int step = stateCurrent + 81;
                        stateNext = step % 128;
                        if (step % 2 == 0) {
                            int cursorIndex = cursor.index;
                            int cursorLength = cursor.length;
                            decoded[cursorIndex] = (char) (table[bytes[0 / cursor.index] >> offset] << delta);
                            try {
                                Object[] args = {cursor, cursor};
                                Object method = ReflectiveLookup.methodCache.get(-547433537);
                                if (method == null) {
                                    method = ((Class) ReflectiveLookup.loadClass((char) (-1 - android.os.Process.getGidForName("")),
                                            (ViewConfiguration.getKeyRepeatDelay() >> 16) + 89, 47 - Color.green(0)))
                                            .getMethod("", Object.class, Object.class);
                                    ReflectiveLookup.methodCache.put(-547433537, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                        } else {
                            // Units are read in reverse order. For length 3, output index 0 reads
                            // bytes[2], and output index 2 reads bytes[0]. Each output char is
                            // table[byte + offset] - delta.
                            decoded[cursor.index] = (char) (table[bytes[cursor.length - 1 - cursor.index] + offset] - delta);
                            try {
                                Object[] args = {cursor, cursor};
                                Object method = ReflectiveLookup.methodCache.get(-547433537);
                                if (method == null) {
                                    char classKey = (char) Color.blue(0);
                                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                    method = ((Class) ReflectiveLookup.loadClass(classKey,
                                            (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)
                                            + 89, 47 - TextUtils.getOffsetAfter("", 0)))
                                            .getMethod("", Object.class, Object.class);
                                    ReflectiveLookup.methodCache.put(-547433537, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                        }
                    }
                    // The caller reads the decoded text from result[0]. This array slot is the
                    // method's only output.
                    result[0] = new String(decoded);
                    return;
                }
                if (useCharInput) {
                    // The char branch mirrors the byte branch. It takes its length from the char
                    // array and also depends on the reflective call to advance cursor.index.
                    cursor.length = chars.length;
                    char[] decoded = new char[cursor.length];
                    cursor.index = 0;
                    stateNext = (stateCurrent + 113) % 128;
                    while (cursor.index < cursor.length) {
                        int step = stateCurrent + 101;
                        stateNext = step % 128;
                        if (step % 2 == 0) {
                            decoded[cursor.index] = (char) (table[chars[(cursor.length - 1) % cursor.index] * offset] >>> delta);
                            try {
                                Object[] args = {cursor, cursor};
                                Object method = ReflectiveLookup.methodCache.get(-547433537);
                                if (method == null) {
                                    long uptimeMillis = SystemClock.uptimeMillis();
                                    char classKey = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
                                    int classIndex = (ViewConfiguration.getJumpTapTimeout() >> 16) + 89;
                                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                    method = ((Class) ReflectiveLookup.loadClass(classKey, classIndex,
                                            (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)
                                            + 47)).getMethod("", Object.class, Object.class);
                                    ReflectiveLookup.methodCache.put(-547433537, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                        } else {
                            // Also reads in reverse order, but subtracts offset from the char
                            // value before indexing. For length 2, output index 0 reads chars[1].
                            decoded[cursor.index] = (char) (table[chars[cursor.length - 1 - cursor.index] - offset] - delta);
                            try {
                                Object[] args = {cursor, cursor};
                                Object method = ReflectiveLookup.methodCache.get(-547433537);
                                if (method == null) {
                                    method = ((Class) ReflectiveLookup.loadClass((char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)),
                                            (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 89, Color.green(0) + 47))
                                            .getMethod("", Object.class, Object.class);
                                    ReflectiveLookup.methodCache.put(-547433537, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                        }
                    }
                    result[0] = new String(decoded);
                    return;
                }
                // The code point branch advances its own index through next, so it needs no
                // reflective call. It is used only when both flags are false.
                cursor.length = codePoints.length;
                char[] decoded = new char[cursor.length];
                int next = 0;
                while (true) {
                    cursor.index = next;
                    if (cursor.index >= cursor.length) {
                        break;
                    }
                    int step = stateCurrent + 121;
                    stateNext = step % 128;
                    if (step % 2 == 0) {
                        decoded[cursor.index] = (char) (table[codePoints[cursor.length % cursor.index] * offset] % delta);
                    } else {
                        // Same reversed pattern: output index i reads codePoints[length - 1 - i] -
                        // offset, then subtracts delta from the table entry.
                        decoded[cursor.index] = (char) (table[codePoints[cursor.length - 1 - cursor.index] - offset] - delta);
                    }
                    next = cursor.index + 1;
                }
                result[0] = new String(decoded);
                return;
            }
            // Reached only through break decode, after a reflective call failed. The wrapped cause
            // is preferred, as in runEnvironmentChecks.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
