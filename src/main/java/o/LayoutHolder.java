/*
 * Inflates one layout resource, casts its root to Component1 and keeps that object as both the
 * item view and the root view, handing it out through registerServiceInfoCallback. Every method
 * also advances the static counters stateA and stateB with add-then-mod-128 steps, and their
 * parity picks branches, such as whether the inflated layout is attached to its parent. When wrap
 * gets a null view it builds an exception message through decryptChars, which converts chars by
 * calling helper methods found by reflection, cached in ExhaustedPrivateKeyException.Swipe1 and
 * named through decodeString.
 */
package o;

import android.graphics.Color;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

public final class LayoutHolder implements WindowUtilsApi14Impl {
    /**
     * Parity counters for decryptChars: each step stores (indexB + constant) % 128 in indexA, and
     * the parity of that sum picks which branch runs.
     */
    private static int indexB = 1;
    private static int indexA = 0;
    /**
     * Combined with a fixed constant to form the mask XORed onto each value the per-char helper
     * returns; the branch decides whether the combination is OR or XOR.
     */
    private static long seed = 8462599236362476135L;
    /**
     * Shared by inflate, wrap, getItemView and registerServiceInfoCallback; from their
     * non-negative start values every update stays in 0 to 127 because each sum is taken mod 128
     * before storing.
     */
    private static int stateB = 1;
    private static int stateA = 0;
    private static final int decodeKey = 106;
    /**
     * Byte offsets that decodeString adds one by one after its first output byte.
     */
    private static final byte[] decodeTable = {};
    /**
     * Always the same object as rootView, because wrap passes one cast view for both.
     */
    private final Component1 itemView;
    public final Component1 rootView;

    /**
     * Private, and wrap is the only caller, so both fields hold the same view.
     */
    private LayoutHolder(Component1 component1, Component1 component12) {
        this.itemView = component1;
        this.rootView = component12;
    }

    /**
     * Inflates into viewGroup and wraps the root; the attach flag is the parity of stateB + 125.
     * With the initial stateB of 1 and no other method run yet, the sum is 126, so stateA becomes
     * 126 and the layout is inflated without being added to viewGroup.
     */
    public static LayoutHolder inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        int i = 2 % 2;
        int i2 = stateB + 125;
        stateA = i2 % 128;
        LayoutHolder wrap = wrap(layoutInflater.inflate(2131624038, viewGroup, i2 % 2 != 0));
        int i3 = stateB + 39;
        stateA = i3 % 128;
        int i4 = i3 % 2;
        return wrap;
    }

    /**
     * Casts the inflated root to Component1, so a root of any other type fails here with
     * ClassCastException instead of later.
     */
    private static LayoutHolder wrap(View view) {
        int i = 2 % 2;
        int i2 = stateB + 83;
        stateA = i2 % 128;
        int i3 = i2 % 2;
        if (view != null) {
            Component1 component1 = (Component1) view;
            LayoutHolder layoutHolder = new LayoutHolder(component1, component1);
            int i4 = stateA + 23;
            stateB = i4 % 128;
            int i5 = i4 % 2;
            return layoutHolder;
        }
        // key is 24 minus the sign of the current thread's CPU time in milliseconds: 23 when that
        // time is positive, 24 when it is zero.
        long threadTime = android.os.SystemClock.currentThreadTimeMillis();
        int key = 24 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
        char[] encoded = {};
        Object[] result = new Object[1];
        decryptChars(key, encoded, result);
        // The converted message is interned and thrown as NullPointerException, so a null view
        // never yields a holder.
        String message = ((String) result[0]).intern();
        throw new NullPointerException(message);
    }

    /**
     * Advances stateA and then stateB: i3 takes the freshly stored stateA, so stateB becomes
     * (stateA + 49) % 128 before itemView is returned.
     */
    private Component1 getItemView() {
        int i = 2 % 2;
        int i2 = stateB + 115;
        int i3 = stateA = i2 % 128;
        int i4 = i2 % 2;
        Component1 component1 = this.itemView;
        int i5 = i3 + 49;
        stateB = i5 % 128;
        int i6 = i5 % 2;
        return component1;
    }

    @Override
    public final View registerServiceInfoCallback() {
        int i = 2 % 2;
        int i2 = stateB + 49;
        stateA = i2 % 128;
        if (i2 % 2 != 0) {
            getItemView();
            throw null;
        }
        Component1 itemView = getItemView();
        int i3 = stateB + 45;
        stateA = i3 % 128;
        int i4 = i3 % 2;
        return itemView;
    }

    // Turns the encoded chars into a string through helper methods resolved by reflection and cached.
    private static void decryptChars(int key, char[] chars, Object[] result) {
        try {
            int i = 2 % 2;
            // One state object carries the key in setMaxEms and the current position in
            // createTranslationAppearAnimator; every reflected helper receives it, so they all
            // read and move the same position.
            SearchViewExternalSyntheticLambda10 searchViewExternalSyntheticLambda10 = new SearchViewExternalSyntheticLambda10();
            searchViewExternalSyntheticLambda10.setMaxEms = key;
            int length = chars.length;
            // Holds one long per input char between the first pass and the second.
            long[] decoded = new long[length];
            searchViewExternalSyntheticLambda10.createTranslationAppearAnimator = 0;
            int i1 = indexB + 111;
            indexA = i1 % 128;
            int i2 = i1 % 2;
            // Nothing in this method increments the position; it moves only through the
            // two-argument step helper, so both loops rely on that call to finish.
            while (true) {
                Throwable error;
                step: {
                    if (searchViewExternalSyntheticLambda10.createTranslationAppearAnimator >= chars.length) {
                        // Second pass, reached once the position hits chars.length: it resets the
                        // position to zero and narrows each long to a char by keeping its low 16
                        // bits.
                        char[] output = new char[length];
                        searchViewExternalSyntheticLambda10.createTranslationAppearAnimator = 0;
                        while (searchViewExternalSyntheticLambda10.createTranslationAppearAnimator < chars.length) {
                            int i3 = indexB + 103;
                            indexA = i3 % 128;
                            if (i3 % 2 != 0) {
                                output[searchViewExternalSyntheticLambda10.createTranslationAppearAnimator] = (char) (int) decoded[searchViewExternalSyntheticLambda10.createTranslationAppearAnimator];
                                try {
                                    Object[] args = {searchViewExternalSyntheticLambda10, searchViewExternalSyntheticLambda10};
                                    // Swipe1 caches each helper under a fixed int key, so the
                                    // reflection and name decoding run only the first time a
                                    // helper is needed and later calls reuse the stored Method.
                                    Object cached = ExhaustedPrivateKeyException.Swipe1.get(-106073074);
                                    if (cached == null) {
                                        // The Ed25519KeyFormat arguments come from platform calls;
                                        // the Class it returns is used only to look up the helper
                                        // by name.
                                        Class helper = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(android.os.Process.myTid()
                                                >> 22, 21 - Color.green(0), (char) KeyEvent.getDeadChar(0, 0));
                                        byte b = (byte) 0;
                                        byte b1 = (byte) b;
                                        Object[] name = new Object[1];
                                        decodeString(b, b1, (byte) b1, name);
                                        // The step helper is a static method with two Object
                                        // parameters, invoked with a null receiver.
                                        cached = helper.getMethod((String) name[0], Object.class, Object.class);
                                        ExhaustedPrivateKeyException.Swipe1.put(-106073074, cached);
                                    }
                                    ((Method) cached).invoke(null, args);
                                } catch (Throwable e) {
                                    error = e;
                                    break step;
                                }
                                ((Object) null).hashCode();
                                throw null;
                            }
                            output[searchViewExternalSyntheticLambda10.createTranslationAppearAnimator] = (char) (int) decoded[searchViewExternalSyntheticLambda10.createTranslationAppearAnimator];
                            try {
                                Object[] args = {searchViewExternalSyntheticLambda10, searchViewExternalSyntheticLambda10};
                                Object cached = ExhaustedPrivateKeyException.Swipe1.get(-106073074);
                                if (cached == null) {
                                    Class helper = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(ViewConfiguration.getMinimumFlingVelocity()
                                            >> 16, 21 - Color.red(0), (char) TextUtils.getCapsMode("", 0, 0));
                                    byte b = (byte) 0;
                                    byte b1 = (byte) b;
                                    Object[] name = new Object[1];
                                    decodeString(b, b1, (byte) b1, name);
                                    cached = helper.getMethod((String) name[0], Object.class, Object.class);
                                    ExhaustedPrivateKeyException.Swipe1.put(-106073074, cached);
                                }
                                ((Method) cached).invoke(null, args);
                            } catch (Throwable e) {
                                // Method.invoke wraps a helper's exception in
                                // InvocationTargetException, so the cause is thrown when present
                                // to surface the helper's own error.
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                        }
                        // result[0] carries the string back because the method returns void.
                        result[0] = new String(output);
                        return;
                    }
                    int i3 = indexB + 45;
                    indexA = i3 % 128;
                    // Parity of indexB + 45 picks the mask: the odd branch XORs with seed OR the
                    // constant, the even branch with seed XOR the constant; both otherwise do the
                    // same lookup and step.
                    if (i3 % 2 != 0) {
                        int position = searchViewExternalSyntheticLambda10.createTranslationAppearAnimator;
                        char c = chars[searchViewExternalSyntheticLambda10.createTranslationAppearAnimator];
                        long longValue;
                        try {
                            Object[] args = new Object[3];
                            args[2] = searchViewExternalSyntheticLambda10;
                            args[1] = searchViewExternalSyntheticLambda10;
                            args[0] = (int) c;
                            // The per-char helper takes the char as an int plus the state object
                            // twice and returns a boxed Long; a null return would fail on
                            // unboxing.
                            Object cached = ExhaustedPrivateKeyException.Swipe1.get(960643000);
                            if (cached == null) {
                                int i4 = ViewConfiguration.getTapTimeout() >> 16;
                                int i5 = AndroidCharacter.getMirror('0') - 27;
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                Class helper = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(i4, i5,
                                        (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
                                byte b = (byte) 0;
                                byte b1 = (byte) b;
                                Object[] name = new Object[1];
                                // Its name is decoded with a base one higher than the step
                                // helper's, so the two lookups use different names.
                                decodeString(b, b1, (byte) (b1 + 1), name);
                                cached = helper.getMethod((String) name[0], int.class, Object.class, Object.class);
                                ExhaustedPrivateKeyException.Swipe1.put(960643000, cached);
                            }
                            longValue = (Long) ((Method) cached).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break step;
                        }
                        decoded[position] = longValue ^ (seed | 0x4671ac38323e797bL);
                        try {
                            Object[] args = {searchViewExternalSyntheticLambda10, searchViewExternalSyntheticLambda10};
                            Object cached = ExhaustedPrivateKeyException.Swipe1.get(-106073074);
                            if (cached == null) {
                                Class helper = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(ViewConfiguration.getMaximumDrawingCacheSize()
                                        >> 24, android.os.Process.getGidForName("") + 22,
                                        (char) (ViewConfiguration.getEdgeSlop() >> 16));
                                byte b = (byte) 0;
                                byte b1 = (byte) b;
                                Object[] name = new Object[1];
                                decodeString(b, b1, (byte) b1, name);
                                cached = helper.getMethod((String) name[0], Object.class, Object.class);
                                ExhaustedPrivateKeyException.Swipe1.put(-106073074, cached);
                            }
                            ((Method) cached).invoke(null, args);
                            // Loops back to the bound check only after the step helper succeeds; a
                            // failure falls through to the shared error handling below.
                            continue;
                        } catch (Throwable e) {
                            error = e;
                        }
                    } else {
                        int position = searchViewExternalSyntheticLambda10.createTranslationAppearAnimator;
                        char c = chars[searchViewExternalSyntheticLambda10.createTranslationAppearAnimator];
                        long longValue;
                        try {
                            Object[] args = new Object[3];
                            args[2] = searchViewExternalSyntheticLambda10;
                            args[1] = searchViewExternalSyntheticLambda10;
                            args[0] = (int) c;
                            Object cached = ExhaustedPrivateKeyException.Swipe1.get(960643000);
                            if (cached == null) {
                                Class helper = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(ViewConfiguration.getMaximumDrawingCacheSize()
                                        >> 24, 21 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                                        (char) (-1 - TextUtils.indexOf("", '0')));
                                byte b = (byte) 0;
                                byte b1 = (byte) b;
                                Object[] name = new Object[1];
                                decodeString(b, b1, (byte) (b1 + 1), name);
                                cached = helper.getMethod((String) name[0], int.class, Object.class, Object.class);
                                ExhaustedPrivateKeyException.Swipe1.put(960643000, cached);
                            }
                            longValue = (Long) ((Method) cached).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break step;
                        }
                        decoded[position] = longValue ^ (seed ^ 0x4671ac38323e797bL);
                        try {
                            Object[] args = {searchViewExternalSyntheticLambda10, searchViewExternalSyntheticLambda10};
                            Object cached = ExhaustedPrivateKeyException.Swipe1.get(-106073074);
                            if (cached == null) {
                                int i4 = TextUtils.indexOf("", '0', 0, 0) + 1;
                                int i5 = 21 - (ViewConfiguration.getScrollBarSize() >> 8);
                                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                Class helper = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(i4, i5,
                                        (char) (convertQuartSecToDecDegrees > 0.0 ? 1
                                        : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
                                byte b = (byte) 0;
                                byte b1 = (byte) b;
                                Object[] name = new Object[1];
                                decodeString(b, b1, (byte) b1, name);
                                cached = helper.getMethod((String) name[0], Object.class, Object.class);
                                ExhaustedPrivateKeyException.Swipe1.put(-106073074, cached);
                            }
                            ((Method) cached).invoke(null, args);
                            continue;
                        } catch (Throwable e) {
                            error = e;
                        }
                    }
                }
                // Every failure captured in error ends here: its cause is thrown when present,
                // otherwise error itself.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
        } catch (Throwable undeclared) {
            // rethrow lets checked throwables leave a method that declares none.
            throw rethrow(undeclared);
        }
    }

    // Builds a short string from the decode table; the result goes into result[0].
    private static void decodeString(int offset, byte count, short base, Object[] result) {
        // Output length is 1 - count * 4, the table index starts at 4 - offset * 4 and the first
        // byte is 69 - base; each later byte is the previous one plus the next table entry, so the
        // result is a running sum over decodeTable.
        int length = 1 - count * 4;
        int index = 4 - offset * 4;
        int value = 69 - base;
        byte[] table = decodeTable;
        byte[] bytes = new byte[length];
        int position;
        // With a null table the first byte becomes index + length instead of 69 - base, and
        // reading starts one entry later.
        if (table == null) {
            value = index + length;
            index++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            bytes[position] = (byte) value;
            if (next == length) {
                // This String constructor takes a high byte, so each byte becomes one char whose
                // high byte is zero.
                result[0] = new String(bytes, 0);
                return;
            }
            value += table[index];
            index++;
            position = next;
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so the compiler lets any Throwable leave
     * unchecked; the return type lets callers write throw rethrow(...) so flow analysis sees the
     * method end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
