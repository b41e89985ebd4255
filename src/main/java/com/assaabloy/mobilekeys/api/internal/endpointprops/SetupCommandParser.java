/*
 * Turns a setup command JSON string into the matching SetupCommand subclass. parseCommand asks
 * parseCommandType for the type named in the JSON, looks up the class registered for that type in
 * commandTypes, and lets Gson build the object. The JSON member name and the error message text
 * come from decodeString, which maps each char through methods found by reflection and cached in
 * ReflectionCache, with buildName supplying the method names. All state is static. The step and
 * flow counters are updated mod 128 on each call, and their parity picks between a normal path and
 * one that throws.
 */
package com.assaabloy.mobilekeys.api.internal.endpointprops;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectionCache;
import com.assaabloy.mobilekeys.endpointApi.dto.AkeCommand;
import com.assaabloy.mobilekeys.endpointApi.dto.Personalize;
import com.assaabloy.mobilekeys.endpointApi.dto.PollForMoreData;
import com.assaabloy.mobilekeys.endpointApi.dto.RunCdmSession;
import com.assaabloy.mobilekeys.endpointApi.dto.SetupCommand;
import com.assaabloy.mobilekeys.endpointApi.dto.SetupCommandType;
import com.stringcodec.runtime.DecodeState;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.util.EnumMap;
import java.util.Map;

/**
 * Has only static members, so every call shares the counters and the reflection cache.
 */
final class SetupCommandParser {

    /**
     * Byte table that buildName reads differences from. initNameTable fills it during class
     * initialisation.
     */
    private static byte[] nameTable;
    private static int nameSeed;
    /**
     * Combined with a fixed mask and XORed into every value decodeString computes, so it must be
     * set before the first decode.
     */
    private static long decodeKey;
    /**
     * Counter pair for decodeString. Each update is taken mod 128, and the parity of the sum
     * decides the branch.
     */
    private static int decodeFlow;
    private static int decodeStep;
    /**
     * Counter pair shared by parseCommand and parseCommandType and updated on each call.
     */
    private static int parseFlow;
    private static int parseStep;

    /**
     * Maps each command type to the class Gson builds. A type missing here makes get return null
     * and leads to the error path in parseCommand.
     */
    private static final Map<SetupCommandType, Class<? extends SetupCommand>> commandTypes;

    static {
        // Runs before the counters and the map are set. decodeKey is set just after, so both are
        // ready before any parse can reach decodeString.
        initNameTable();
        decodeFlow = 0;
        decodeStep = 1;
        parseFlow = 0;
        parseStep = 1;
        initDecodeKey();
        ViewConfiguration.getScrollBarFadeDuration();
        commandTypes = new EnumMap<>(SetupCommandType.class);
        commandTypes.put(SetupCommandType.PERSONALIZE, Personalize.class);
        commandTypes.put(SetupCommandType.CDM, RunCdmSession.class);
        commandTypes.put(SetupCommandType.POLL, PollForMoreData.class);
        commandTypes.put(SetupCommandType.AKE, AkeCommand.class);
        // parseFlow is still 0 here, so parseStep ends at 105, an odd value.
        parseStep = (parseFlow + 105) % 128;
    }

    /**
     * Malformed JSON or an unknown type name fails inside parseCommandType. A known type with no
     * registered class fails here with IllegalArgumentException.
     */
    public static SetupCommand parseCommand(final String setupCommandJson) {
        // Trace from class initialisation: parseStep is 105, so step is 186 (even) and parseFlow
        // becomes 58. While calls run one after another, parseStep stays odd because each update
        // adds an odd number to an even parseFlow, so the branch below is skipped.
        int step = parseStep + 81;
        parseFlow = step % 128;
        if (step % 2 != 0) {
            SetupCommandType commandType = parseCommandType(setupCommandJson);
            Class<? extends SetupCommand> commandClass = commandTypes.get(commandType);
            // Reached only for an odd step. The type and class are computed and then dropped as
            // ArithmeticException is thrown.
            throw new ArithmeticException();
        }
        SetupCommandType commandType = parseCommandType(setupCommandJson);
        Class<? extends SetupCommand> commandClass = commandTypes.get(commandType);
        // Gson reads the full JSON text again into the registered class, so fields beyond the type
        // member come from the same input.
        if (commandClass != null) {
            SetupCommand command = new Gson().fromJson(setupCommandJson, commandClass);
            // parseStep was just set to an odd value by parseCommandType, so parseFlow stays even,
            // e.g. (73 + 111) % 128 = 56 on the first call.
            parseFlow = (parseStep + 111) % 128;
            return command;
        }
        StringBuilder message = new StringBuilder();
        // The seed is 63630 minus the sign of this timeout, so decodeString gets 63629, 63630 or
        // 63631.
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        Object[] decoded = new Object[1];
        decodeString("",
                63630 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1), decoded);
        // The message is the decoded text followed by the type, for any type without an entry in
        // commandTypes.
        throw new IllegalArgumentException(message.append(((String) decoded[0]).intern()).append(commandType).toString());
    }

    private static SetupCommandType parseCommandType(final String setupCommandJson) {
        // On the first call parseFlow is 58, so parseStep becomes 73.
        parseStep = (parseFlow + 15) % 128;
        // JsonParser throws on malformed text, and getAsJsonObject throws IllegalStateException
        // when the top-level value is not an object.
        JsonObject jo = JsonParser.parseString(setupCommandJson).getAsJsonObject();
        long threadTime = SystemClock.currentThreadTimeMillis();
        Object[] decoded = new Object[1];
        decodeString("",
                18504 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1), decoded);
        // The decoded text names the JSON member that holds the type. If that member is absent,
        // get returns null and getAsString throws NullPointerException. A value that is not a
        // SetupCommandType constant makes valueOf throw IllegalArgumentException.
        SetupCommandType commandType = SetupCommandType.valueOf(jo.get(((String) decoded[0]).intern()).getAsString());
        // With parseStep odd, step is even (73 + 41 = 114 on the first call), so the throwing
        // branch is skipped and parseFlow stays even.
        int step = parseStep + 41;
        parseFlow = step % 128;
        if (step % 2 != 0) {
            throw new ArithmeticException();
        }
        return commandType;
    }

    // Decodes an obfuscated string; the decoded text is stored in result[0].
    private static void decodeString(String encoded, int seed, Object[] result) {
        // From class initialisation, decodeStep is 1, so step is 24 and no throw happens.
        // decodeFlow becomes 24, then decodeStep becomes 85 and later 59. Each later call keeps
        // decodeStep odd and decodeFlow even, so the throw null branch and the odd inner branch
        // are skipped.
        try {
            int step = decodeStep + 23;
            decodeFlow = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            Object source;
            if (encoded != null) {
                source = encoded.toCharArray();
                decodeStep = (decodeFlow + 61) % 128;
            } else {
                source = encoded;
            }
            char[] chars = (char[]) source;
            DecodeState state = new DecodeState();
            state.seed = seed;
            int length = chars.length;
            // Holds one long per input char. The first loop fills it and the second narrows each
            // entry to a char.
            long[] values = new long[length];
            state.index = 0;
            decodeStep = (decodeFlow + 35) % 128;
            Throwable failure;
            // The loop itself never changes state.index. It ends only when the index reaches the
            // input length or a reflected call throws, leaving that Throwable in failure.
            while (true) {
                if (state.index >= chars.length) {
                    char[] decodedChars = new char[length];
                    // The index is reset so the second pass walks the values again from the start.
                    state.index = 0;
                    while (true) {
                        if (state.index >= chars.length) {
                            result[0] = new String(decodedChars);
                            return;
                        }
                        int innerStep = decodeStep + 109;
                        decodeFlow = innerStep % 128;
                        if (innerStep % 2 != 0) {
                            decodedChars[state.index] = (char) (int) values[state.index];
                            try {
                                Object[] args = {state, state};
                                // On a cache miss the class is loaded, buildName supplies the
                                // method name, and the Method is stored under this key, so later
                                // calls skip the lookup.
                                Object method = ReflectionCache.cache.get(-984381965);
                                if (method == null) {
                                    int classId = (ViewConfiguration.getWindowTouchSlop() >> 8) + 27;
                                    char classKey = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
                                    float minVolume = AudioTrack.getMinVolume();
                                    Class target = (Class) ReflectionCache.loadClass(classId, classKey,
                                            1353 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                                    Object[] name = new Object[1];
                                    buildName((short) 0, (byte) 1, (short) -1, name);
                                    method = target.getMethod((String) name[0], Object.class, Object.class);
                                    ReflectionCache.cache.put(-984381965, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                failure = t;
                                break;
                            }
                            throw null;
                        }
                        // Narrowing to char keeps only the low 16 bits of each value.
                        decodedChars[state.index] = (char) (int) values[state.index];
                        try {
                            Object[] args = {state, state};
                            Object method = ReflectionCache.cache.get(-984381965);
                            if (method == null) {
                                // Each site computes the loadClass arguments from different
                                // platform calls but stores under the same key, so whichever runs
                                // first fills the cache for the others.
                                Class target = (Class) ReflectionCache.loadClass((ViewConfiguration.getWindowTouchSlop()
                                        >> 8) + 27, (char) (MotionEvent.axisFromString("") + 1),
                                        (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1353);
                                Object[] name = new Object[1];
                                buildName((short) 0, (byte) 1, (short) -1, name);
                                method = target.getMethod((String) name[0], Object.class, Object.class);
                                ReflectionCache.cache.put(-984381965, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            break;
                        }
                    }
                    break;
                }
                // The slot is captured before the reflected calls, so the result lands at the char
                // just read whatever those calls do to state.index.
                int position = state.index;
                char current = chars[state.index];
                long mixed;
                try {
                    Object[] args = new Object[3];
                    args[2] = state;
                    args[1] = state;
                    // The char goes in as an int, followed by the state twice, and the reflected
                    // method returns a boxed Long.
                    args[0] = (int) current;
                    Object method = ReflectionCache.cache.get(1877391611);
                    if (method == null) {
                        float complexToFloat = TypedValue.complexToFloat(0);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        Class target = (Class) ReflectionCache.loadClass(16
                                - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 2173),
                                2391 - View.resolveSizeAndState(0, 0, 0));
                        Object[] name = new Object[1];
                        buildName((short) 0, (byte) 0, (short) -1, name);
                        method = target.getMethod((String) name[0], int.class, Object.class, Object.class);
                        ReflectionCache.cache.put(1877391611, method);
                    }
                    mixed = ((Long) ((Method) method).invoke(null, args)).longValue();
                } catch (Throwable t) {
                    failure = t;
                    break;
                }
                // The result is XORed with decodeKey and a fixed mask; changing either constant
                // changes every decoded char.
                values[position] = mixed ^ (decodeKey ^ 0x66bb03b50a682090L);
                try {
                    Object[] args = {state, state};
                    Object method = ReflectionCache.cache.get(-984381965);
                    if (method == null) {
                        Class target = (Class) ReflectionCache.loadClass(27
                                - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                1353 - Gravity.getAbsoluteGravity(0, 0));
                        Object[] name = new Object[1];
                        buildName((short) 0, (byte) 1, (short) -1, name);
                        method = target.getMethod((String) name[0], Object.class, Object.class);
                        ReflectionCache.cache.put(-984381965, method);
                    }
                    ((Method) method).invoke(null, args);
                    // Success moves on to the next char; a failure falls through to the break
                    // below.
                    continue;
                } catch (Throwable t) {
                    failure = t;
                }
                break;
            }
            // Method.invoke wraps exceptions from the target in InvocationTargetException, so the
            // cause is thrown when present and the failure itself otherwise.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // Passes any Throwable on unchanged, checked ones included.
            throw rethrow(thrown);
        }
    }

    /**
     * Installs the table buildName reads; called once from the static initialiser.
     */
    static void initNameTable() {
        nameTable = new byte[]{};
        nameSeed = 97;
    }

    /**
     * Sets the key for decodeString's XOR step; called once from the static initialiser.
     */
    static void initDecodeKey() {
        decodeKey = -6958118562625850093L;
    }

    // Builds a method name from the name table; the name is stored in result[0].
    private static void buildName(short length, byte base, short offset, Object[] result) {
        // The output holds 2 * length + 1 bytes. The start value comes from base, and each later
        // byte subtracts the next table byte, read from offset + 5 onward. Every call here passes
        // length 0, so only the first byte is written and the table is never read.
        int last = length << 1;
        int value = base * 3 + 111;
        int position = offset + 4;
        byte[] table = nameTable;
        byte[] bytes = new byte[last + 1];
        int index;
        // With no table set, the start value becomes last minus it instead.
        if (table == null) {
            index = 0;
            value = last - value;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) value;
            if (index == last) {
                // String(byte[], int) with a high byte of 0 maps each byte to the char with that
                // byte's unsigned value.
                result[0] = new String(bytes, 0);
                return;
            }
            position++;
            byte delta = table[position];
            index++;
            value -= delta;
        }
    }

    /**
     * Declared to return RuntimeException so callers can write throw rethrow(t). The unchecked
     * cast to T lets a checked Throwable pass without a throws clause, and the method never
     * returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
