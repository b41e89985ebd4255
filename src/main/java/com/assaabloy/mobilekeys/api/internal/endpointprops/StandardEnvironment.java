/*
 * Defines the fixed set of predefined environments and the lookups that map a numeric code, a
 * display name, a URL or an invitation code back to one of them. The static initializer first
 * fills the key, seed and table fields. It then builds each environment's name, display name and
 * URL by running decodeByteTable or decodeCharTable into a one-element Object array and interning
 * the result. Finally it freezes these entries, together with PROD, INTEGRATION and PROD_CN, into
 * the environments list. Every lookup scans that list in order, and the invitation checks compare
 * an environment code carried by an invitation or a personalized endpoint against an environment's
 * code, reporting a mismatch as ApiException. The decoders share the opIndex counters and reach
 * their helper methods through reflection, caching each Method in ReflectionCache.methodCache.
 */
package com.assaabloy.mobilekeys.api.internal.endpointprops;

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

import com.assaabloy.lorvotor.api.EndpointInfo;
import com.assaabloy.lorvotor.api.Region;
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.PersonalizedEndpointInfo;
import com.assaabloy.mobilekeys.api.internal.ReflectionCache;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.assaabloy.mobilekeys.api.tsm.Environment;
import com.assaabloy.mobilekeys.common.invitation.InvitationCode;
import com.decoding.state.DecodeCursor;
import com.decoding.state.IndexHolder;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Predefined environments with lookups by code, display name, URL and invitation code.
 */
public final class StandardEnvironment extends Environment {

    /**
     * Delta table read by decodeMethodName: each entry is added to a running byte value to produce
     * the next character of a reflective method name.
     */
    private static byte[] keyBytes2;
    private static int keyOffset2;
    /**
     * Source for decodeByteTable: entries are mapped through a reflectively found int-to-byte
     * method, and characters are read from it backwards from a computed start position.
     */
    private static byte[] byteTable;
    /**
     * Seeds combined with the caller's arguments in decodeByteTable: seedC feeds the length
     * computation, seedB the start index and seedA the call that produces the first character.
     */
    private static int seedA;
    private static int seedB;
    private static int seedC;
    private static short[] shortTable;
    /**
     * Source for decodeCharTable: every entry is passed through a reflective int-to-char method
     * before a slice chosen by params[0] and params[1] is taken.
     */
    private static char[] charTable;
    /**
     * Counters advanced inside the decoders, kept apart from stateA and stateB.
     */
    private static int opIndexB;
    private static int opIndexA;
    // Counters updated on each call; only their parity is checked
    private static int stateB;
    private static int stateA;
    /**
     * The five environments built here. Their codes are 1, 2, 3 and 6, and china gets the 3 fixed
     * by the Region constructor.
     */
    private static final StandardEnvironment sandbox;
    private static final StandardEnvironment pilot;
    private static final StandardEnvironment demo;
    private static final StandardEnvironment local;
    private static final StandardEnvironment china;
    /**
     * Unmodifiable list scanned by every lookup method. Its order matters because each lookup
     * keeps the last match rather than the first.
     */
    public static final List<Environment> environments;

    static {
        // Key bytes, seeds and tables must be set before the first decode call below, since
        // decodeMethodName and decodeByteTable read them on every call.
        initKeyBytes();
        opIndexB = 0;
        opIndexA = 1;
        stateB = 0;
        stateA = 1;
        initTables();
        // Each decoded string is produced the same way: a key and a mask, three ints made from
        // fixed numbers adjusted by platform call results, and a one-element array that receives
        // the result.
        short sandboxNameKey = (short) (-31 - Color.argb(0, 0, 0, 0));
        byte sandboxNameMask = (byte) Drawable.resolveOpacity(0, 0);
        int scrollDefaultDelay = ViewConfiguration.getScrollDefaultDelay();
        int offsetBefore = TextUtils.getOffsetBefore("", 0);
        int red = Color.red(0);
        Object[] sandboxNameOut = new Object[1];
        decodeByteTable(sandboxNameKey, sandboxNameMask, 2071209530 - (scrollDefaultDelay >> 16), -27 - offsetBefore,
                1255929475 - red, sandboxNameOut);
        // Interning lets equal decoded strings share one instance, although the lookups below
        // still compare with equals.
        String sandboxName = ((String) sandboxNameOut[0]).intern();
        int[] sandboxDisplayNameParams = {};
        Object[] sandboxDisplayNameOut = new Object[1];
        decodeCharTable("", sandboxDisplayNameParams, true, sandboxDisplayNameOut);
        String sandboxDisplayName = ((String) sandboxDisplayNameOut[0]).intern();
        short sandboxUrlKey = (short) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) - 24);
        byte sandboxUrlMask = (byte) (ViewConfiguration.getWindowTouchSlop() >> 8);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        Object[] sandboxUrlOut = new Object[1];
        // The nested conditionals reduce a long or float to its sign (-1, 0 or 1). A result of 0
        // leaves the fixed number unchanged, while a positive timeout such as 500 adds exactly 1.
        decodeByteTable(sandboxUrlKey, sandboxUrlMask,
                (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 2071209593,
                -42 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                1255929486 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1), sandboxUrlOut);
        // Sandbox gets code 1. fromCode(1, region) returns it only when region is the region the
        // Environment constructor assigned to it.
        sandbox = new StandardEnvironment(sandboxName, sandboxDisplayName, 1, ((String) sandboxUrlOut[0]).intern());
        int[] pilotNameParams = {};
        Object[] pilotNameOut = new Object[1];
        decodeCharTable("", pilotNameParams, true, pilotNameOut);
        String pilotName = ((String) pilotNameOut[0]).intern();
        short pilotDisplayNameKey = (short) ((ViewConfiguration.getTouchSlop() >> 8) + 25);
        byte pilotDisplayNameMask = (byte) (android.os.Process.getThreadPriority(0) + 20 >> 6);
        float pilotComplexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int tapTimeout = ViewConfiguration.getTapTimeout();
        Object[] pilotDisplayNameOut = new Object[1];
        decodeByteTable(pilotDisplayNameKey, pilotDisplayNameMask,
                2071209644 - (pilotComplexToFraction > 0.0F ? 1 : pilotComplexToFraction == 0.0F ? 0 : -1),
                (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 89, (tapTimeout >> 16) + 1255929455,
                pilotDisplayNameOut);
        String pilotDisplayName = ((String) pilotDisplayNameOut[0]).intern();
        short pilotUrlKey = (short) (View.combineMeasuredStates(0, 0) - 24);
        byte pilotUrlMask = (byte) (ViewConfiguration.getLongPressTimeout() >> 16);
        int charIndex = TextUtils.indexOf("", '0', 0, 0);
        float minVolume = AudioTrack.getMinVolume();
        int stringIndex = TextUtils.indexOf("", "", 0);
        Object[] pilotUrlOut = new Object[1];
        decodeByteTable(pilotUrlKey, pilotUrlMask, 2071209593 - charIndex,
                -41 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), stringIndex + 1255929486, pilotUrlOut);
        // Pilot gets code 2.
        pilot = new StandardEnvironment(pilotName, pilotDisplayName, 2, ((String) pilotUrlOut[0]).intern());
        short demoNameKey = (short) View.resolveSizeAndState(0, 0, 0);
        byte demoNameMask = (byte) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
        int lastIndexOf = TextUtils.lastIndexOf("", '0');
        int bitsPerPixel = ImageFormat.getBitsPerPixel(0);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        Object[] demoNameOut = new Object[1];
        decodeByteTable(demoNameKey, demoNameMask, 2071209646 - lastIndexOf, bitsPerPixel - 28,
                1255929476 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), demoNameOut);
        String demoName = ((String) demoNameOut[0]).intern();
        int[] demoDisplayNameParams = {};
        Object[] demoDisplayNameOut = new Object[1];
        decodeCharTable("", demoDisplayNameParams, false, demoDisplayNameOut);
        String demoDisplayName = ((String) demoDisplayNameOut[0]).intern();
        short demoUrlKey = (short) (-24 - TextUtils.getTrimmedLength(""));
        byte demoUrlMask = (byte) (ViewConfiguration.getEdgeSlop() >> 16);
        int longPressTimeout = ViewConfiguration.getLongPressTimeout();
        int defaultSize = View.getDefaultSize(0, 0);
        int lastCharIndex = TextUtils.lastIndexOf("", '0', 0);
        Object[] demoUrlOut = new Object[1];
        decodeByteTable(demoUrlKey, demoUrlMask, 2071209594 - (longPressTimeout >> 16), defaultSize - 41,
                1255929485 - lastCharIndex, demoUrlOut);
        // Demo gets code 3, the same code the china constructor passes, so for code 3 fromCode can
        // only tell the two apart by region.
        demo = new StandardEnvironment(demoName, demoDisplayName, 3, ((String) demoUrlOut[0]).intern());
        int[] localNameParams = {};
        Object[] localNameOut = new Object[1];
        decodeCharTable("", localNameParams, false, localNameOut);
        String localName = ((String) localNameOut[0]).intern();
        double localNameDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        short localDisplayNameKey = (short) ((localNameDegrees > 0.0 ? 1 : localNameDegrees == 0.0 ? 0 : -1) + 116);
        byte localDisplayNameMask = (byte) (ViewConfiguration.getJumpTapTimeout() >> 16);
        int localScrollDefaultDelay = ViewConfiguration.getScrollDefaultDelay();
        int packedPositionType = ExpandableListView.getPackedPositionType(0L);
        int axisFromString = MotionEvent.axisFromString("");
        Object[] localDisplayNameOut = new Object[1];
        decodeByteTable(localDisplayNameKey, localDisplayNameMask, 2071209709 - (localScrollDefaultDelay >> 16),
                -82 - packedPositionType, axisFromString + 1255929437, localDisplayNameOut);
        String localDisplayName = ((String) localDisplayNameOut[0]).intern();
        short localUrlKey = (short) (-24 - KeyEvent.normalizeMetaState(0));
        float localMaskLength = PointF.length(0.0F, 0.0F);
        byte localUrlMask = (byte) (localMaskLength > 0.0F ? 1 : localMaskLength == 0.0F ? 0 : -1);
        float localOffsetLength = PointF.length(0.0F, 0.0F);
        int keyRepeatDelay = ViewConfiguration.getKeyRepeatDelay();
        double localUrlDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        Object[] localUrlOut = new Object[1];
        decodeByteTable(localUrlKey, localUrlMask,
                (localOffsetLength > 0.0F ? 1 : localOffsetLength == 0.0F ? 0 : -1) + 2071209594,
                (keyRepeatDelay >> 16) - 41,
                (localUrlDegrees > 0.0 ? 1 : localUrlDegrees == 0.0 ? 0 : -1) + 1255929486, localUrlOut);
        // Local gets code 6. No environment built here uses codes 4 or 5, and fromCode rejects 4
        // outright.
        local = new StandardEnvironment(localName, localDisplayName, 6, ((String) localUrlOut[0]).intern());
        int[] chinaNameParams = {};
        Object[] chinaNameOut = new Object[1];
        decodeCharTable("", chinaNameParams, false, chinaNameOut);
        String chinaName = ((String) chinaNameOut[0]).intern();
        int[] chinaDisplayNameParams = {};
        Object[] chinaDisplayNameOut = new Object[1];
        decodeCharTable("", chinaDisplayNameParams, false, chinaDisplayNameOut);
        String chinaDisplayName = ((String) chinaDisplayNameOut[0]).intern();
        short chinaUrlKey = (short) (-18 - TextUtils.indexOf("", "", 0));
        byte chinaUrlMask = (byte) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        char mirror = AndroidCharacter.getMirror('0');
        int chinaCharIndex = TextUtils.indexOf("", '0', 0);
        int chinaScrollDefaultDelay = ViewConfiguration.getScrollDefaultDelay();
        Object[] chinaUrlOut = new Object[1];
        decodeByteTable(chinaUrlKey, chinaUrlMask, mirror + 2071209670, -42 - chinaCharIndex,
                1255929486 - (chinaScrollDefaultDelay >> 16), chinaUrlOut);
        // The Region overload fixes the code at 3 and sets the region explicitly, here Region.CN.
        china = new StandardEnvironment(chinaName, chinaDisplayName, ((String) chinaUrlOut[0]).intern(), Region.CN);
        // Listing order decides ties: since lookups keep the last match, an entry later in this
        // list wins over an earlier one with the same key.
        environments = Collections.unmodifiableList(
                Arrays.asList(new Environment[]{PROD, INTEGRATION, local, sandbox, pilot, demo, china, PROD_CN}));
        stateA = (stateB + 119) % 128;
    }

    /**
     * Forwards only args to validateInvitationCode; opaqueKey, opaqueMask and timestamp are not
     * read. args must hold an Environment at index 0 and a String at index 1, or the casts there
     * fail with ClassCastException. The result is null when the codes match.
     */
    public static Object invokeValidation(Object[] args, int opaqueKey, int opaqueMask, int timestamp)
            throws ApiException {
        return validateInvitationCode(args);
    }

    /**
     * Passes code and URL through unchanged and leaves region handling to the superclass
     * constructor.
     */
    private StandardEnvironment(String name, String displayName, int code, String url) {
        super(name, displayName, code, url);
    }

    /**
     * Passes a fixed code of 3 together with the given region; the china entry is the one built
     * with it.
     */
    private StandardEnvironment(String name, String displayName, String url, Region region) {
        super(name, displayName, 3, url, region);
    }

    /**
     * Finds the environment whose code and region both equal the arguments. Code 4 and any code
     * outside 0..15 are rejected with IllegalArgumentException before the list is scanned. An
     * in-range code with no matching entry also throws. Example: fromCode(6, r) returns local when
     * local's region is r, while fromCode(16, r) throws without looking at the list.
     */
    public static Environment fromCode(int code, Region region) {
        stateA = (stateB + 89) % 128;
        if (code != 4) {
            if (code >= 0 && code <= 15) {
                Environment environment = null;
                // The scan does not stop at a hit, so when two entries share both code and region,
                // the later one in environments is returned.
                for (Environment candidate : environments) {
                    if (candidate.code() == code) {
                        int state = stateB + 79;
                        stateA = state % 128;
                        if (state % 2 == 0) {
                            candidate.region();
                            throw null;
                        }
                        if (candidate.region() == region) {
                            stateB = (stateA + 89) % 128;
                            environment = candidate;
                        }
                    }
                }
                if (environment != null) {
                    return environment;
                }
                // Message for an in-range code with no match: a decoded prefix, then the code, a
                // decoded infix and the region's string form.
                StringBuilder builder = new StringBuilder();
                short prefixKey = (short) ((ViewConfiguration.getEdgeSlop() >> 16) + 92);
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                byte prefixMask = (byte) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1);
                int resolveOpacity = Drawable.resolveOpacity(0, 0);
                int keyCodeFromString = KeyEvent.keyCodeFromString("");
                int defaultSize = View.getDefaultSize(0, 0);
                Object[] prefix = new Object[1];
                decodeByteTable(prefixKey, prefixMask, resolveOpacity + 2071209489, -60 - keyCodeFromString,
                        1255929449 - defaultSize, prefix);
                StringBuilder withCode = builder.append(((String) prefix[0]).intern()).append(code);
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                short infixKey = (short) (57 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1));
                byte infixMask = (byte) ExpandableListView.getPackedPositionType(0L);
                int scrollBarFadeDuration = ViewConfiguration.getScrollBarFadeDuration();
                int argb = Color.argb(0, 0, 0, 0);
                int capsMode = TextUtils.getCapsMode("", 0, 0);
                Object[] infix = new Object[1];
                decodeByteTable(infixKey, infixMask, (scrollBarFadeDuration >> 16) + 2071209520, -81 - argb,
                        1255929403 - capsMode, infix);
                throw new IllegalArgumentException(
                        withCode.append(((String) infix[0]).intern()).append(region).toString());
            }
            // Reached for codes below 0 or above 15.
            short key = (short) (-21 - KeyEvent.keyCodeFromString(""));
            byte mask = (byte) View.getDefaultSize(0, 0);
            int keyRepeatDelay = ViewConfiguration.getKeyRepeatDelay();
            int longPressTimeout = ViewConfiguration.getLongPressTimeout();
            int indexOf = TextUtils.indexOf("", '0', 0, 0);
            Object[] message = new Object[1];
            decodeByteTable(key, mask, 2071209449 - (keyRepeatDelay >> 16), -51 - (longPressTimeout >> 16),
                    1255929439 - indexOf, message);
            throw new IllegalArgumentException(((String) message[0]).intern());
        }
        // Reached only for code 4, which is refused before the range check.
        short key = (short) ((ViewConfiguration.getEdgeSlop() >> 16) + 22);
        byte mask = (byte) (TextUtils.indexOf("", '0') + 1);
        int touchSlop = ViewConfiguration.getTouchSlop();
        int bitsPerPixel = ImageFormat.getBitsPerPixel(0);
        int mode = View.MeasureSpec.getMode(0);
        Object[] message = new Object[1];
        decodeByteTable(key, mask, 2071209353 - (touchSlop >> 8), 4 - bitsPerPixel, mode + 1255929438, message);
        throw new IllegalArgumentException(((String) message[0]).intern());
    }

    /**
     * Returns the last entry of environments whose display name equals displayName and whose
     * region equals region, or NONE when none does. A null displayName simply matches nothing,
     * because it is only the argument to equals.
     */
    public static Environment fromDisplayName(String displayName, Region region) {
        Environment environment = NONE;
        for (Environment candidate : environments) {
            if (candidate.displayName().equals(displayName)) {
                int state = stateB + 19;
                stateA = state % 128;
                if (state % 2 == 0) {
                    candidate.region();
                    throw null;
                }
                // Region is compared with ==, so a match needs the very same Region object the
                // entry holds.
                if (candidate.region() == region) {
                    stateB = (stateA + 45) % 128;
                    environment = candidate;
                }
            }
            stateB = (stateA + 33) % 128;
        }
        return environment;
    }

    /**
     * Matches on URL alone, ignoring region, and returns the last matching entry or NONE. When two
     * entries share a URL, the one later in environments is the result.
     */
    public static Environment fromUrl(String url) {
        Environment environment = NONE;
        Iterator<Environment> iterator = environments.iterator();
        stateA = (stateB + 27) % 128;
        while (iterator.hasNext()) {
            int state = stateB + 83;
            stateA = state % 128;
            if (state % 2 == 0) {
                iterator.next().url().equals(url);
                throw null;
            }
            Environment candidate = iterator.next();
            if (candidate.url().equals(url)) {
                environment = candidate;
            }
        }
        return environment;
    }

    /**
     * Throws ApiException with UNKNOWN_INVITATION_CODE when code differs from environment.code()
     * and returns normally on a match. A null environment fails with NullPointerException at the
     * code() call.
     */
    private static void checkCode(int code, Environment environment) throws ApiException {
        int state = stateB + 67;
        stateA = state % 128;
        if (state % 2 == 0) {
            environment.code();
            throw new ArithmeticException();
        }
        if (code != environment.code()) {
            throw new ApiException(InternalErrorCode.UNKNOWN_INVITATION_CODE);
        }
        stateA = (stateB + 77) % 128;
    }

    /**
     * Only personalized endpoints are checked: their environmentCode must equal
     * environment.code(), or ApiException with UNKNOWN_INVITATION_CODE is thrown. Non-personalized
     * endpoints pass without any comparison.
     */
    public static void checkEndpoint(Environment environment, EndpointInfo endpointInfo) throws ApiException {
        int state = stateA + 121;
        stateB = state % 128;
        if (state % 2 != 0) {
            endpointInfo.isPersonalized();
            throw new ArithmeticException();
        }
        // The cast happens only after isPersonalized() returns true, so any endpoint reporting
        // itself personalized must be a PersonalizedEndpointInfo or a ClassCastException follows.
        if (endpointInfo.isPersonalized()
                && ((PersonalizedEndpointInfo) endpointInfo).environmentCode != environment.code()) {
            throw new ApiException(InternalErrorCode.UNKNOWN_INVITATION_CODE);
        }
        stateA = (stateB + 17) % 128;
    }

    /**
     * Extracts the environment code held in the invitation with InvitationCode.environmentFromCode
     * and requires it to equal the given environment's code through checkCode.
     */
    private static Object validateInvitationCode(Object[] args) throws ApiException {
        Environment environment = (Environment) args[0];
        String invitationCode = (String) args[1];
        int state = stateA + 91;
        stateB = state % 128;
        if (state % 2 != 0) {
            checkCode(InvitationCode.environmentFromCode(invitationCode), environment);
            throw null;
        }
        checkCode(InvitationCode.environmentFromCode(invitationCode), environment);
        stateA = (stateB + 75) % 128;
        return null;
    }

    /**
     * Resolves an invitation to an environment by turning the invitation into an environment code
     * and handing that code, with the region, to fromCode.
     */
    public static Environment fromInvitationCode(String invitationCode, Region region) throws ApiException {
        boolean returnsResult;
        int state = stateA + 19;
        stateB = state % 128;
        if (state % 2 == 0) {
            returnsResult = true;
        } else {
            returnsResult = false;
        }
        try {
            if (returnsResult) {
                return fromCode(InvitationCode.environmentFromCode(invitationCode), region);
            }
            fromCode(InvitationCode.environmentFromCode(invitationCode), region);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from either environmentFromCode or fromCode's range and
            // match checks becomes this single ApiException, so out-of-range, refused and
            // unmatched codes all look the same to callers.
            throw new ApiException(InternalErrorCode.UNKNOWN_INVITATION_CODE);
        }
        throw new ArithmeticException();
    }

    // Decodes an obfuscated string from the char table into out[0]
    private static void decodeCharTable(String flags, int[] params, boolean reverse, Object[] out) {
        // params supplies offset, length, shift and rotation at indices 0 to 3, so it needs at
        // least four entries. The stages run in this order: map each table entry, copy the slice,
        // mix each char with the previous output when flag bytes exist, rotate, optionally
        // reverse, then subtract the shift. out[0] receives the result.
        try {
            Object flagData = flags;
            int state = opIndexA + 63;
            int nextState = opIndexB = state % 128;
            if (state % 2 != 0) {
                throw null;
            }
            if (flags != null) {
                int branch = nextState + 55;
                opIndexA = branch % 128;
                if (branch % 2 == 0) {
                    throw null;
                }
                flagData = flags.getBytes("");
            }
            byte[] flagBytes = (byte[]) flagData;
            IndexHolder indexHolder = new IndexHolder();
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            // Works on a local reference so the charTable field is never changed; the mapped array
            // replaces only this local.
            char[] table = charTable;
            Throwable error;
            decode: {
                if (table != null) {
                    int tableLength = table.length;
                    char[] decoded = new char[tableLength];
                    for (int index = 0; index < tableLength; index++) {
                        char value = table[index];
                        char charValue;
                        try {
                            Object[] args = {(int) value};
                            // Each helper Method is looked up once and stored in
                            // ReflectionCache.methodCache under a fixed int key. Later calls reuse
                            // the cached Method and skip both class loading and name decoding.
                            Object method = ReflectionCache.methodCache.get(-880718440);
                            if (method == null) {
                                int classIndex = View.MeasureSpec.getMode(0) + 20;
                                char classKey = (char) View.resolveSize(0, 0);
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                Class<?> type = (Class<?>) ReflectionCache.loadClass(classIndex, classKey,
                                        1999 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
                                Object[] name = new Object[1];
                                decodeMethodName((byte) 0, (short) 0, (byte) 0, name);
                                method = type.getMethod((String) name[0], int.class);
                                ReflectionCache.methodCache.put(-880718440, method);
                            }
                            // The helper is static, invoked with a null receiver, and maps one
                            // table entry to a char.
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable failure) {
                            // A reflective failure stops decoding by leaving the labelled block;
                            // the code after the block rethrows the underlying cause.
                            error = failure;
                            break decode;
                        }
                        decoded[index] = charValue;
                    }
                    table = decoded;
                }
                char[] chars = new char[length];
                // Takes params[1] chars starting at params[0]. A slice that runs past the table
                // end throws ArrayIndexOutOfBoundsException.
                System.arraycopy(table, offset, chars, 0, length);
                // Each position is mixed with the previous output char, starting from '\0', so
                // every output char depends on all earlier ones. A flag byte of 1 selects one
                // mixing method and any other value selects the other, and flagBytes must be at
                // least length long.
                if (flagBytes != null) {
                    char[] mixed = new char[length];
                    indexHolder.index = 0;
                    char previous = '\0';
                    while (indexHolder.index < length) {
                        if (flagBytes[indexHolder.index] == 1) {
                            int position = indexHolder.index;
                            char current = chars[indexHolder.index];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Object method = ReflectionCache.methodCache.get(-945228999);
                                if (method == null) {
                                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                    Class<?> type = (Class<?>) ReflectionCache.loadClass((packedPositionForGroup
                                            < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 26,
                                            (char) TextUtils.indexOf("", "", 0, 0),
                                            1327 - ExpandableListView.getPackedPositionType(0L));
                                    Object[] name = new Object[1];
                                    decodeMethodName((byte) 0, (short) 0, (byte) 3, name);
                                    method = type.getMethod((String) name[0], int.class, int.class);
                                    ReflectionCache.methodCache.put(-945228999, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable failure) {
                                error = failure;
                                break decode;
                            }
                            mixed[position] = charValue;
                        } else {
                            int position = indexHolder.index;
                            char current = chars[indexHolder.index];
                            char charValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Object method = ReflectionCache.methodCache.get(1262678036);
                                if (method == null) {
                                    int classIndex = 17 - Color.red(0);
                                    char classKey = (char) KeyEvent.normalizeMetaState(0);
                                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    method = ((Class<?>) ReflectionCache.loadClass(classIndex, classKey,
                                            945 - (convertQuartSecToDecDegrees > 0.0 ? 1
                                            : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)))
                                            .getMethod("", int.class, int.class);
                                    ReflectionCache.methodCache.put(1262678036, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable failure) {
                                error = failure;
                                break decode;
                            }
                            mixed[position] = charValue;
                        }
                        previous = mixed[indexHolder.index];
                        try {
                            // The loop never increments indexHolder.index itself. Only this
                            // reflective call receives the holder, so progress through the loop
                            // depends on it.
                            Object[] args = {indexHolder, indexHolder};
                            Object method = ReflectionCache.methodCache.get(363009971);
                            if (method == null) {
                                Class<?> type = (Class<?>) ReflectionCache.loadClass(27
                                        - (ViewConfiguration.getTapTimeout() >> 16),
                                        (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 7909),
                                        TextUtils.indexOf("", '0', 0, 0) + 1381);
                                Object[] name = new Object[1];
                                decodeMethodName((byte) 0, (short) 0, (byte) 55, name);
                                method = type.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.methodCache.put(363009971, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable failure) {
                            error = failure;
                            break decode;
                        }
                    }
                    chars = mixed;
                }
                // Rotates left by rotation places. With length 5 and rotation 2, abcde becomes
                // cdeab: the first two chars move to index 3 and the remaining three move to index
                // 0. rotation must not exceed length.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                // Copies the chars in reverse order into a new array, so cdeab becomes baedc.
                if (reverse) {
                    char[] reversed = new char[length];
                    indexHolder.index = 0;
                    opIndexA = (opIndexB + 93) % 128;
                    while (indexHolder.index < length) {
                        reversed[indexHolder.index] = chars[length - indexHolder.index - 1];
                        indexHolder.index++;
                    }
                    chars = reversed;
                }
                // Subtracts params[2] from every char, so a shift of 3 turns d into a. The cast
                // back to char wraps the result modulo 65536.
                if (shift > 0) {
                    int index = 0;
                    while (true) {
                        indexHolder.index = index;
                        if (indexHolder.index >= length) {
                            break;
                        }
                        chars[indexHolder.index] = (char) (chars[indexHolder.index] - params[2]);
                        index = indexHolder.index + 1;
                    }
                }
                out[0] = new String(chars);
                return;
            }
            // InvocationTargetException wraps the exception thrown by the invoked method, so that
            // cause is rethrown when present.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable undeclared) {
            // rethrow lets checked throwables leave this method even though it has no throws
            // clause.
            throw rethrow(undeclared);
        }
    }

    // Decodes an obfuscated string from the byte or short table into out[0]
    private static void decodeByteTable(short keyOffset, byte xorMask, int offset, int lengthCode, int stepSeed,
                                        Object[] out) {
        // Builds out[0] as a running sum. The number of chars comes from a reflective method given
        // lengthCode and seedC. The first char comes from another reflective method given the
        // cursor, stepSeed, seedA and the builder, and each later char adds a masked table value
        // to the previous char. Output is the empty string when the final count is zero or
        // negative.
        try {
            DecodeCursor cursor = new DecodeCursor();
            StringBuilder builder = new StringBuilder();
            int lengthSeed = seedC;
            Throwable error;
            decode: {
                int count;
                try {
                    Object[] args = new Object[2];
                    args[1] = lengthSeed;
                    args[0] = lengthCode;
                    Object method = ReflectionCache.methodCache.get(-1345321603);
                    if (method == null) {
                        int classIndex = (ViewConfiguration.getLongPressTimeout() >> 16) + 20;
                        char classKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        Class<?> type = (Class<?>) ReflectionCache.loadClass(classIndex, classKey,
                                (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 2330);
                        Object[] name = new Object[1];
                        decodeMethodName((byte) 0, (short) 0, (byte) 14, name);
                        method = type.getMethod((String) name[0], int.class, int.class);
                        ReflectionCache.methodCache.put(-1345321603, method);
                    }
                    count = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable failure) {
                    error = failure;
                    break decode;
                }
                int fromTable;
                // A count of -1 means the length is stored in the table rather than returned
                // directly. fromTable records this and later moves the start position up by one.
                if (count == -1) {
                    fromTable = 1;
                } else {
                    fromTable = 0;
                }
                // (fromTable ^ 1) != 1 holds exactly when fromTable is 1.
                if ((fromTable ^ 1) != 1) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        int state = opIndexB + 61;
                        opIndexA = state % 128;
                        int tableLength;
                        byte[] decoded;
                        int start;
                        if (state % 2 == 0) {
                            tableLength = bytes.length;
                            decoded = new byte[tableLength];
                            start = 1;
                        } else {
                            tableLength = bytes.length;
                            decoded = new byte[tableLength];
                            start = 0;
                        }
                        for (; start < tableLength; start++) {
                            byte value = bytes[start];
                            byte byteValue;
                            try {
                                Object[] args = {(int) value};
                                Object method = ReflectionCache.methodCache.get(1934978213);
                                if (method == null) {
                                    int classIndex = 18 - (ViewConfiguration.getTapTimeout() >> 16);
                                    char classKey = (char) Gravity.getAbsoluteGravity(0, 0);
                                    float pointLength = PointF.length(0.0F, 0.0F);
                                    Class<?> type = (Class<?>) ReflectionCache.loadClass(classIndex, classKey,
                                            (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 1643);
                                    Object[] name = new Object[1];
                                    decodeMethodName((byte) 0, (short) 0, (byte) 12, name);
                                    method = type.getMethod((String) name[0], int.class);
                                    ReflectionCache.methodCache.put(1934978213, method);
                                }
                                byteValue = ((Byte) ((Method) method).invoke(null, args)).byteValue();
                            } catch (Throwable failure) {
                                error = failure;
                                break decode;
                            }
                            decoded[start] = byteValue;
                        }
                        bytes = decoded;
                    }
                    // bytes stays null only when byteTable is null, and then the length is read
                    // from shortTable instead.
                    if (bytes != null) {
                        byte[] table = byteTable;
                        int base = seedB;
                        int index;
                        try {
                            Object[] args = new Object[2];
                            args[1] = base;
                            args[0] = offset;
                            Object method = ReflectionCache.methodCache.get(-1345321603);
                            if (method == null) {
                                Class<?> type = (Class<?>) ReflectionCache.loadClass(Color.green(0) + 20,
                                        (char) (ViewConfiguration.getEdgeSlop() >> 16),
                                        2331 - TextUtils.getOffsetBefore("", 0));
                                Object[] name = new Object[1];
                                decodeMethodName((byte) 0, (short) 0, (byte) 14, name);
                                method = type.getMethod((String) name[0], int.class, int.class);
                                ReflectionCache.methodCache.put(-1345321603, method);
                            }
                            index = ((Integer) ((Method) method).invoke(null, args)).intValue();
                        } catch (Throwable failure) {
                            error = failure;
                            break decode;
                        }
                        // The stored length is unmasked with the same constant used for table
                        // entries, offset by the unmasked seedC and narrowed to a byte. A
                        // table-held length that passes the count > 0 test is therefore between 1
                        // and 127.
                        count = (byte) ((byte) (int) (table[index] ^ 0xfb9601457639eac5L)
                                + (int) (seedC ^ 0xfb9601457639eac5L));
                    } else {
                        count = (short) ((short) (int) (shortTable[offset + (int) (seedB ^ 0xfb9601457639eac5L)]
                                ^ 0xfb9601457639eac5L) + (int) (seedC ^ 0xfb9601457639eac5L));
                    }
                }
                if (count > 0) {
                    int state = opIndexA;
                    opIndexB = (state + 29) % 128;
                    int seedOffset = (int) (seedB ^ 0xfb9601457639eac5L);
                    int adjust;
                    if (fromTable != 0) {
                        state += 11;
                        opIndexB = state % 128;
                        adjust = 1;
                    } else {
                        adjust = 0;
                    }
                    // Start position is offset plus count minus 2 plus the unmasked seedB, plus 1
                    // when the count came from the table. The loop below reads downwards from
                    // there.
                    cursor.position = offset + count - 2 + seedOffset + adjust;
                    int appendSeed = seedA;
                    Object result;
                    try {
                        Object[] args = new Object[4];
                        args[3] = builder;
                        args[2] = appendSeed;
                        args[1] = stepSeed;
                        args[0] = cursor;
                        Object method = ReflectionCache.methodCache.get(-1005781784);
                        if (method == null) {
                            Class<?> type = (Class<?>) ReflectionCache.loadClass(TextUtils.indexOf("", '0')
                                    + 20, (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 30483),
                                    2154 - ImageFormat.getBitsPerPixel(0));
                            Object[] name = new Object[1];
                            decodeMethodName((byte) 0, (short) 0, (byte) 13, name);
                            method = type.getMethod((String) name[0], Object.class, int.class, int.class, Object.class);
                            ReflectionCache.methodCache.put(-1005781784, method);
                        }
                        // The invoked method receives the cursor and the builder. Its return value
                        // is used as a StringBuilder and gets cursor.current appended, which then
                        // becomes previous for the loop.
                        result = ((Method) method).invoke(null, args);
                    } catch (Throwable failure) {
                        error = failure;
                        break decode;
                    }
                    ((StringBuilder) result).append(cursor.current);
                    cursor.previous = cursor.current;
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        int tableLength = bytes.length;
                        byte[] decoded = new byte[tableLength];
                        for (int index = 0; index < tableLength; index++) {
                            decoded[index] = (byte) (int) (bytes[index] ^ 0xfb9601457639eac5L);
                        }
                        bytes = decoded;
                    }
                    // Chooses the byte table when it exists and the short table otherwise.
                    int useBytes = bytes != null ? 1 : 0;
                    cursor.count = 1;
                    // cursor.count starts at 1 because one char is already appended, so the loop
                    // adds count - 1 more chars, reading one entry per char.
                    while (cursor.count < count) {
                        int loopState = (opIndexA + 111) % 128;
                        opIndexB = loopState;
                        if (useBytes != 0) {
                            loopState += 71;
                            opIndexA = loopState % 128;
                            int next;
                            if (loopState % 2 == 0) {
                                byte value = (byte) (int) (byteTable[cursor.position = cursor.position]
                                        * -318065325835162939L);
                                next = cursor.previous / ((byte) (value >> keyOffset) ^ xorMask);
                            } else {
                                byte value = (byte) (int) (byteTable[cursor.position--] ^ 0xfb9601457639eac5L);
                                // Each char is the previous char plus the table value after adding
                                // keyOffset and XOR with xorMask. For example, previous 65, value
                                // 3, keyOffset 0 and mask 0 give 68.
                                next = cursor.previous + ((byte) (value + keyOffset) ^ xorMask);
                            }
                            cursor.current = (char) next;
                        } else {
                            short value = (short) (int) (shortTable[cursor.position--] ^ 0xfb9601457639eac5L);
                            cursor.current = (char) (cursor.previous + ((short) (value + keyOffset) ^ xorMask));
                        }
                        builder.append(cursor.current);
                        cursor.previous = cursor.current;
                        cursor.count++;
                    }
                }
                out[0] = builder.toString();
                return;
            }
            // Same cause unwrapping as in decodeCharTable.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Sets the delta table read by decodeMethodName. The static initializer calls it first because
     * every reflective lookup in the decoders starts by decoding a method name.
     */
    static void initKeyBytes() {
        keyBytes2 = new byte[]{};
        keyOffset2 = 213;
    }

    /**
     * Packs environment and invitationCode into an argument array and goes through
     * invokeValidation, which throws ApiException UNKNOWN_INVITATION_CODE when the invitation
     * names a different environment code. The current time is truncated to an int and passed
     * along, but nothing reads it.
     */
    public static void validateInvitation(Environment environment, String invitationCode) throws ApiException {
        invokeValidation(new Object[]{environment, invitationCode}, -1542503957, 1542503957,
                (int) System.currentTimeMillis());
    }

    /**
     * Sets the three seeds and the byte and char tables the decoders read. It must run before the
     * first decodeByteTable call in the static initializer. shortTable is not assigned here.
     */
    static void initTables() {
        seedA = -1021451488;
        seedC = 1983507097;
        seedB = -223203150;
        byteTable = new byte[]{};
        charTable = new char[]{};
    }

    // Builds a reflective method name from the key bytes into out[0]
    private static void decodeMethodName(byte indexSeed, short lengthSeed, byte valueSeed, Object[] out) {
        // Produces (lengthSeed << 2) + 1 chars. The first is 121 - valueSeed, and each later one
        // adds the next key entry to the running value, starting at key index (indexSeed << 1) +
        // 4. Every caller passes lengthSeed 0, so only one char is produced and key is never read;
        // lengthSeed 2 would give 9 chars from key entries 4 to 11.
        byte[] key = keyBytes2;
        int value = 121 - valueSeed;
        int length = (lengthSeed << 2) + 1;
        int index = (indexSeed << 1) + 4;
        byte[] bytes = new byte[length];
        int position;
        // A null key raises the starting value by length and starts one index later.
        if (key == null) {
            index++;
            value = length + value;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            bytes[position] = (byte) value;
            if (next == length) {
                // The hibyte constructor with 0 maps each byte b to the char b & 0xff, so every
                // value lands in 0..255.
                out[0] = new String(bytes, 0);
                return;
            }
            byte delta = key[index];
            index++;
            value += delta;
            position = next;
        }
    }

    // Throws the given throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown as it is, checked or not. The
        // declared RuntimeException return type only lets callers write throw rethrow(e); the
        // method never returns.
        throw (T) thrown;
    }
}
