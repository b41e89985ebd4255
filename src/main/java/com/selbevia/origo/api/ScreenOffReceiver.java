/*
 * Registers a BroadcastReceiver for two intent actions and calls the supplied listener when an
 * incoming intent's action equals a third action string. All three action strings are produced at
 * run time by decode(), which walks an encoded character array and, per character, calls helper
 * methods found by reflection and cached in ReflectionCache.methods, then XORs the character with
 * an evolving key stream and fixed static keys. register() must be called to start receiving; it
 * picks the registerReceiver overload by platform version. The public flowState and flowSeed
 * counters and the private decode counters are static, shared by all instances and stepped by
 * constants modulo 128.
 */
package com.selbevia.origo.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.selvarel.aes.DecodeState;
import com.selvarel.aes.reflect.ReflectionCache;

import java.lang.reflect.Method;

public final class ScreenOffReceiver extends BroadcastReceiver {
    /**
     * Read by lookupName(); initNameTable() sets it to a non-null empty array during class
     * initialisation.
     */
    private static byte[] nameTable = null;
    private static int decodeFlowState;
    private static int decodeFlowSeed;
    public static int flowState;
    public static int flowSeed;
    /**
     * These three keys are XORed with one fixed 64-bit mask for every decoded character; the
     * static block sets them before decode() can run.
     */
    private static long xorKeyLong;
    private static int xorKeyInt;
    private static char xorKeyChar;

    /**
     * Called from onReceive() when the decoded action matches.
     */
    private final ScreenOffListener listener;
    /**
     * Used only by register(); onReceive() works with its own context parameter, which it does not
     * use.
     */
    public final Context context;

    static {
        initNameTable();
        decodeFlowState = 0;
        decodeFlowSeed = 1;
        flowState = 0;
        flowSeed = 1;
        xorKeyLong = -873024606582587704L;
        xorKeyInt = 1329584652;
        xorKeyChar = '\uda0c';
    }

    public interface ScreenOffListener {
        void onScreenOff();

    }

    public ScreenOffReceiver(ScreenOffListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Shared counter step; it has no effect on whether the listener fires.
        flowState = (flowSeed + 37) % 128;
        String action = intent.getAction();
        long threadTime = SystemClock.currentThreadTimeMillis();
        char key = (char) (46540 - TextUtils.indexOf("", "", 0));
        Object[] decoded = new Object[1];
        // The shift is 1 minus the sign of the thread's CPU time, so a positive time gives 0 and a
        // time of exactly 0 gives 1.
        decode(1 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1), key,
                "",
                "", "", decoded);
        // equals() decides the match; intern() only swaps the decoded string for its canonical
        // instance.
        if (action.equals(((String) decoded[0]).intern())) {
            this.listener.onScreenOff();
            flowState = (flowSeed + 63) % 128;
        }
    }

    private static IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        int packedPositionChild = ExpandableListView.getPackedPositionChild(0L);
        char firstKey = (char) (Color.green(0) + 11742);
        Object[] firstAction = new Object[1];
        // The shift adds the packed child position of 0L to a fixed offset, and the key adds
        // Color.green(0), which is 0, to a fixed value.
        decode(423343906 + packedPositionChild, firstKey,
                "",
                "", "", firstAction);
        intentFilter.addAction(((String) firstAction[0]).intern());
        float complexToFloat = TypedValue.complexToFloat(0);
        char secondKey = (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 46540);
        Object[] secondAction = new Object[1];
        // complexToFloat(0) is 0.0, so this shift is 0.
        decode(complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1, secondKey,
                "",
                "", "", secondAction);
        // Both decoded actions go into one filter, so either broadcast reaches onReceive(), which
        // then filters on its own decoded action.
        intentFilter.addAction(((String) secondAction[0]).intern());
        flowSeed = (flowState + 109) % 128;
        return intentFilter;
    }

    public final void register() {
        // From API 33 the overload taking flags is used, and RECEIVER_EXPORTED lets broadcasts
        // sent from other apps reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            flowState = (flowSeed + 119) % 128;
            this.context.registerReceiver(this, createIntentFilter(), Context.RECEIVER_EXPORTED);
            return;
        }
        // Older versions use the overload without flags; on either path a new IntentFilter is
        // built on each register() call.
        this.context.registerReceiver(this, createIntentFilter());
        flowState = (flowSeed + 89) % 128;
    }

    /**
     * Decodes an obfuscated string and stores the result in out[0].
     */
    public static void decode(int shift, char key, String encoded, String table, String keyStream, Object[] out) {
        try {
            decodeFlowState = (decodeFlowSeed + 115) % 128;
            // keyStream needs at least four characters because the loop reads keys[index % 4], and
            // table needs at least three because tableCopy[2] is adjusted.
            char[] keyChars = keyStream.toCharArray();
            decodeFlowSeed = (decodeFlowState + 29) % 128;
            char[] tableChars = table.toCharArray();
            char[] encodedChars = encoded.toCharArray();
            decodeFlowState = (decodeFlowSeed + 83) % 128;
            DecodeState state = new DecodeState();
            int keyLength = keyChars.length;
            char[] keys = new char[keyLength];
            int tableLength = tableChars.length;
            char[] tableCopy = new char[tableLength];
            // keys and tableCopy are changed below; both start as fresh copies, so every call
            // begins from the same key stream and table.
            System.arraycopy(keyChars, 0, keys, 0, keyLength);
            System.arraycopy(tableChars, 0, tableCopy, 0, tableLength);
            // The per-call key changes only the first key character and the shift only the third
            // table character, so different keys or shifts over the same inputs give different
            // output.
            keys[0] ^= key;
            tableCopy[2] += (char) shift;
            int length = encodedChars.length;
            char[] decoded = new char[length];
            state.index = 0;
            while (state.index < length) {
                try {
                    Object[] tableIndexArgs = {state};
                    // Each reflective helper is looked up once per integer cache key; later
                    // characters and later calls reuse the cached Method.
                    Object tableIndexMethod = ReflectionCache.methods.get(-2069634031);
                    if (tableIndexMethod == null) {
                        // The owner class comes from ReflectionCache.loadClass with computed
                        // arguments, and the method name from lookupName().
                        Class<?> owner = (Class<?>) ReflectionCache.loadClass(1168 - TextUtils.getTrimmedLength(""),
                                (char) (View.MeasureSpec.getSize(0) + 20568), TextUtils.getCapsMode("", 0, 0) + 20);
                        Object[] name = new Object[1];
                        lookupName((byte) 52, name);
                        tableIndexMethod = owner.getMethod((String) name[0], Object.class);
                        ReflectionCache.methods.put(-2069634031, tableIndexMethod);
                    }
                    // Both indices come from static helpers that read the shared DecodeState;
                    // tableIndex selects a table character and keyIndex the key slot replaced this
                    // round.
                    int tableIndex = ((Integer) ((Method) tableIndexMethod).invoke(null, tableIndexArgs)).intValue();
                    Object[] keyIndexArgs = {state};
                    Object keyIndexMethod = ReflectionCache.methods.get(1994579840);
                    if (keyIndexMethod == null) {
                        Class<?> owner = (Class<?>) ReflectionCache.loadClass((ViewConfiguration.getLongPressTimeout() >> 16) + 223,
                                (char) (20425 - TextUtils.lastIndexOf("", '0')),
                                19 - TextUtils.getTrimmedLength(""));
                        Object[] name = new Object[1];
                        lookupName((byte) 2, name);
                        keyIndexMethod = owner.getMethod((String) name[0], Object.class);
                        ReflectionCache.methods.put(1994579840, keyIndexMethod);
                    }
                    int keyIndex = ((Integer) ((Method) keyIndexMethod).invoke(null, keyIndexArgs)).intValue();
                    char streamChar = keys[state.index % 4];
                    char tableChar = tableCopy[tableIndex];
                    // The step helper advances the DecodeState from the current stream and table
                    // characters; state.value, read below, is what it leaves behind.
                    Object[] stepArgs = new Object[3];
                    stepArgs[2] = (int) tableChar;
                    stepArgs[1] = streamChar * 32718;
                    stepArgs[0] = state;
                    Object stepMethod = ReflectionCache.methods.get(-1257556987);
                    if (stepMethod == null) {
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        Class<?> owner = (Class<?>) ReflectionCache.loadClass((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)
                                + 1089, (char) (59736 - TextUtils.indexOf("", '0', 0, 0)),
                                (ViewConfiguration.getScrollDefaultDelay() >> 16) + 20);
                        Object[] name = new Object[1];
                        lookupName((byte) 0, name);
                        stepMethod = owner.getMethod((String) name[0], Object.class, int.class, int.class);
                        ReflectionCache.methods.put(-1257556987, stepMethod);
                    }
                    ((Method) stepMethod).invoke(null, stepArgs);
                    char keyChar = keys[keyIndex];
                    char mixChar = tableCopy[tableIndex];
                    Object[] mixArgs = new Object[2];
                    mixArgs[1] = (int) mixChar;
                    mixArgs[0] = keyChar * 32718;
                    Object mixMethod = ReflectionCache.methods.get(298658696);
                    if (mixMethod == null) {
                        Class<?> owner = (Class<?>) ReflectionCache.loadClass(931 - ExpandableListView.getPackedPositionChild(0L),
                                (char) (TextUtils.lastIndexOf("", '0') + 1),
                                (ViewConfiguration.getFadingEdgeLength() >> 16) + 19);
                        Object[] name = new Object[1];
                        lookupName((byte) 3, name);
                        mixMethod = owner.getMethod((String) name[0], int.class, int.class);
                        ReflectionCache.methods.put(298658696, mixMethod);
                    }
                    // The mix result overwrites the table at keyIndex, so the table keeps changing
                    // as characters are decoded.
                    char mixed = (Character) ((Method) mixMethod).invoke(null, mixArgs);
                    tableCopy[keyIndex] = mixed;
                    keys[keyIndex] = state.value;
                    // Each output char XORs the encoded char with the freshly updated key slot and
                    // the three static keys, each masked with the same 64-bit constant, then
                    // narrows to 16 bits.
                    decoded[state.index] = (char) (int) (encodedChars[state.index] ^ keys[keyIndex]
                            ^ (xorKeyLong ^ 0x602424d04f3fda0cL)
                            ^ (int) (xorKeyInt ^ 0x602424d04f3fda0cL)
                            ^ (char) (int) (xorKeyChar ^ 0x602424d04f3fda0cL));
                    state.index++;
                } catch (Throwable thrown) {
                    // Unwrap exceptions raised by reflective calls
                    Throwable cause = thrown.getCause();
                    // A null cause means the failure did not come out of Method.invoke, so the
                    // original Throwable is rethrown.
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
            }
            String result = new String(decoded);
            int next = decodeFlowState + 95;
            decodeFlowSeed = next % 128;
            // out[0] is written only after the loop and this parity check pass; an even counter
            // makes the method throw a NullPointerException instead.
            if (next % 2 == 0) {
                throw null;
            }
            out[0] = result;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows any Throwable, checked or not, without declaring it, so
            // decode() needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    static void initNameTable() {
        nameTable = new byte[]{};
    }

    private static void lookupName(byte code, Object[] out) {
        // With a non-null table the single byte is code plus 65; new String(bytes, 0) uses 0 as
        // the high byte, giving a one-character name whose value is that byte read as unsigned.
        byte[] bytes = {(byte) (nameTable == null ? -3 : code + 65)};
        out[0] = new String(bytes, 0);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
