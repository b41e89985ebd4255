/*
 * Binds an inflated list-item layout to typed references. inflate creates the view without
 * attaching it, bind looks up one image view, two RoomDatabaseJournalMode children and three text
 * views by resource id, and the constructor stores them with the root. A missing child stops
 * binding with a NullPointerException whose message is a decoded prefix followed by the resource
 * name. decodeLookupKey builds that prefix from the static key fields and tables, and it resolves
 * helper methods through reflection with names from decodeName. The static counters advance modulo
 * 128, and their values only pick between branches.
 */
package o;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;

public final class ItemViewHolder implements WindowUtilsApi14Impl {
    /**
     * bind casts the inflated view itself to updateHintLocales, so the layout root must be of that
     * type or the cast fails.
     */
    private final updateHintLocales rootView;
    public final ImageView iconView;
    private RoomDatabaseJournalMode iconMode;
    private RoomDatabaseJournalMode titleMode;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView actionView;
    /**
     * decodeLookupKey reads 16-bit values from this table when encodedBytes is null, indexing
     * backwards from a computed cursor.
     */
    private static short[] encodedShorts;
    /**
     * decodeName consumes these byte deltas, subtracting each one from the previous output byte.
     */
    private static final byte[] nameTable = {};
    private static final int nameSeed;
    /**
     * decodeLookupKey steps these two counters; only their parity is ever tested.
     */
    private static int decodeCounterA;
    private static int decodeCounterB;
    /**
     * Most methods step these two counters modulo 128; only their parity is ever tested.
     */
    private static int counterA;
    private static int counterB;
    /**
     * Before use, offsetKey, mixKey and baseKey are each XOR-ed with the same long constant and
     * narrowed to int. offsetKey shifts table indexes, baseKey adjusts lengths, and mixKey goes to
     * the reflective append helper.
     */
    private static int offsetKey;
    private static int mixKey;
    /**
     * When non-null, this selects the byte-table path in decodeLookupKey; when null, the short
     * table is used.
     */
    private static byte[] encodedBytes;
    private static int baseKey;

    static {
        nameSeed = 54;
        decodeCounterA = 0;
        decodeCounterB = 1;
        counterA = 0;
        counterB = 1;
        offsetKey = -473730778;
        mixKey = -1962271961;
        encodedBytes = new byte[]{};
        baseKey = -1565628407;
    }

    /**
     * Private, so instances come only from bind, after all six children have been found non-null.
     */
    private ItemViewHolder(updateHintLocales localesVar, ImageView imageView, RoomDatabaseJournalMode journalMode, RoomDatabaseJournalMode journalMode2, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = localesVar;
        this.iconView = imageView;
        this.iconMode = journalMode;
        this.titleMode = journalMode2;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.actionView = textView3;
    }

    /**
     * Inflates with viewGroup supplying layout parameters but attachToRoot set to false, so the
     * caller must add the returned root itself.
     */
    public static ItemViewHolder inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        int i = 2 % 2;
        int i2 = counterB + 101;
        counterA = i2 % 128;
        int i3 = i2 % 2;
        ItemViewHolder bind = bind(layoutInflater.inflate(2131624168, viewGroup, false));
        int i4 = counterB + 25;
        counterA = i4 % 128;
        int i5 = i4 % 2;
        return bind;
    }

    /**
     * Children are looked up in a fixed sequence, and i2 always holds the id being looked up, so
     * the failure path can name it. For example, if the first text view is missing, i2 is
     * 2131428119 when control leaves the labelled block.
     */
    private static ItemViewHolder bind(View view) {
        int i = 2 % 2;
        int i3 = counterB + 97;
        counterA = i3 % 128;
        int i4 = i3 % 2;
        int i2 = 2131427624;
        if (i4 != 0) {
            ImageView imageView = (ImageView) scanTimeout.registerServiceInfoCallback(view, 2131427624);
            throw null;
        }
        ImageView imageView = (ImageView) scanTimeout.registerServiceInfoCallback(view, 2131427624);
        // Any failed null check exits this block into the error path below; only a complete set of
        // six children returns a holder.
        lookup: {
            if (imageView != null) {
                i2 = 2131427625;
                RoomDatabaseJournalMode journalMode = (RoomDatabaseJournalMode) scanTimeout.registerServiceInfoCallback(view, 2131427625);
                if (journalMode != null) {
                    int i5 = counterA + 7;
                    counterB = i5 % 128;
                    RoomDatabaseJournalMode journalMode2;
                    if (i5 % 2 == 0) {
                        journalMode2 = (RoomDatabaseJournalMode) scanTimeout.registerServiceInfoCallback(view, 2131427626);
                        int i6 = 29 / 0;
                        if (journalMode2 == null) {
                            i2 = 2131427626;
                            break lookup;
                        }
                    } else {
                        journalMode2 = (RoomDatabaseJournalMode) scanTimeout.registerServiceInfoCallback(view, 2131427626);
                        if (journalMode2 == null) {
                            i2 = 2131427626;
                            break lookup;
                        }
                    }
                    i2 = 2131428119;
                    TextView textView = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131428119);
                    if (textView != null) {
                        i2 = 2131428120;
                        TextView textView2 = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131428120);
                        if (textView2 != null) {
                            int i6 = counterA + 57;
                            counterB = i6 % 128;
                            int i7 = i6 % 2;
                            i2 = 2131428121;
                            TextView textView3 = (TextView) scanTimeout.registerServiceInfoCallback(view, 2131428121);
                            if (textView3 != null) {
                                // The root is cast rather than looked up, so it must implement
                                // updateHintLocales.
                                return new ItemViewHolder((updateHintLocales) view, imageView, journalMode, journalMode2, textView, textView2, textView3);
                            }
                        }
                    }
                }
            }
        }
        // The resource name of the id that was not found becomes the tail of the exception
        // message.
        String resourceName = view.getResources().getResourceName(i2);
        // These five values come from platform calls and are passed to decodeLookupKey as seed,
        // lengthKey, shift, mask and offset.
        int modifierMetaStateMask = (byte) KeyEvent.getModifierMetaStateMask() - 698643205;
        int maximumDrawingCacheSize = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 126;
        short blue = (short) Color.blue(0);
        float complexToFloat = TypedValue.complexToFloat(0);
        // The sign of complexToFloat(0), taken as -1, 0 or 1, is subtracted from -96 before
        // narrowing to a byte.
        byte mask = (byte) (-96 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
        int indexOf = TextUtils.indexOf((CharSequence) "", '0', 0, 0) - 1097668945;
        Object[] objArr = new Object[1];
        decodeLookupKey(modifierMetaStateMask, maximumDrawingCacheSize, blue, mask, indexOf, objArr);
        // The decoded prefix is interned and then joined with the resource name to form the
        // message.
        throw new NullPointerException(((String) objArr[0]).intern().concat(resourceName));
    }

    /**
     * Interface accessor that returns the same root as getRootView, typed as a plain View.
     */
    @Override // o.WindowUtilsApi14Impl
    public final View registerServiceInfoCallback() {
        int i = 2 % 2;
        int i2 = counterA + 103;
        counterB = i2 % 128;
        if (i2 % 2 == 0) {
            getRootView();
            throw null;
        }
        updateHintLocales registerServiceInfoCallback = getRootView();
        int i4 = counterA + 75;
        counterB = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        return registerServiceInfoCallback;
    }

    /**
     * Returns the root stored at construction; the counters are advanced around the read.
     */
    public final updateHintLocales getRootView() {
        int i = 2 % 2;
        int i2 = counterB + 25;
        int i3 = i2 % 128;
        counterA = i3;
        updateHintLocales localesVar;
        if (i2 % 2 != 0) {
            localesVar = this.rootView;
            int i4 = 36 / 0;
        } else {
            localesVar = this.rootView;
        }
        i3 += 47;
        counterB = i3 % 128;
        if (i3 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return localesVar;
    }

    // Decodes an obfuscated string into out[0].
    private static void decodeLookupKey(int seed, int lengthKey, short shift, byte mask, int offset, Object[] out) {
        // All the work sits inside one try, so any Throwable, including a checked one from
        // reflection, leaves through sneakyThrow with its type unchanged.
        try {
            int i = 2 % 2;
            // state carries the previous character (createTranslationAppearAnimator), the current
            // one (Ed25519KeyFormat), the read cursor (setMaxEms) and the loop count
            // (setIconSize).
            writeVarint64ThreeBytes state = new writeVarint64ThreeBytes();
            StringBuilder sb = new StringBuilder();
            int baseKey = ItemViewHolder.baseKey;
            Throwable failure;
            // A reflective failure breaks out of this block with failure set, and is rethrown
            // below as its cause when one exists.
            decode: {
                int length;
                try {
                    Object[] args = new Object[2];
                    args[1] = baseKey;
                    args[0] = lengthKey;
                    // Each helper method is resolved once and cached in
                    // ExhaustedPrivateKeyException.Swipe1 under a fixed integer key. Its class
                    // comes from ExhaustedPrivateKeyException.Ed25519KeyFormat and its method name
                    // from decodeName.
                    Object method = ExhaustedPrivateKeyException.Swipe1.get(816294651);
                    if (method == null) {
                        float pointLength = PointF.length(0.0F, 0.0F);
                        Class cls = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(pointLength > 0.0F ? 1
                                : pointLength == 0.0F ? 0 : -1, 21 - View.resolveSizeAndState(0, 0, 0),
                                (char) KeyEvent.keyCodeFromString(""));
                        byte b1 = (byte) 0;
                        byte b2 = (byte) (b1 + 1);
                        Object[] nameOut = new Object[1];
                        decodeName(b1, b2, (byte) (b2 - 1), nameOut);
                        method = cls.getMethod((String) nameOut[0], int.class, int.class);
                        ExhaustedPrivateKeyException.Swipe1.put(816294651, method);
                    }
                    // The two-int helper applied to lengthKey and baseKey gives the output length;
                    // a result of -1 means the length must be read from a table instead.
                    length = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    failure = e;
                    break decode;
                }
                int flag;
                // flag is 1 on the table path, and it is later added into the start cursor.
                if (length == -1) {
                    flag = 1;
                } else {
                    flag = 0;
                }
                if (flag != 0) {
                    byte[] bytes = encodedBytes;
                    if (bytes != null) {
                        int step = decodeCounterA + 115;
                        decodeCounterB = step % 128;
                        int parity = step % 2;
                        int count = bytes.length;
                        byte[] converted = new byte[count];
                        // Each byte is passed to the one-int helper boxed as an int, and the
                        // result is unboxed as a Byte.
                        for (int j = 0; j < count; j++) {
                            byte value = bytes[j];
                            byte byteValue;
                            try {
                                Object[] args = {(int) value};
                                Object method = ExhaustedPrivateKeyException.Swipe1.get(-1578230901);
                                if (method == null) {
                                    Class cls = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(View.MeasureSpec.getSize(0),
                                            android.os.Process.getGidForName("") + 22,
                                            (char) Drawable.resolveOpacity(0, 0));
                                    byte b2 = (byte) 0;
                                    byte b3 = (byte) b2;
                                    Object[] nameOut = new Object[1];
                                    decodeName(b2, b3, (byte) b3, nameOut);
                                    method = cls.getMethod((String) nameOut[0], int.class);
                                    ExhaustedPrivateKeyException.Swipe1.put(-1578230901, method);
                                }
                                byteValue = (Byte) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break decode;
                            }
                            converted[j] = byteValue;
                        }
                        bytes = converted;
                    }
                    if (bytes != null) {
                        int step = decodeCounterA + 91;
                        decodeCounterB = step % 128;
                        int parity = step % 2;
                        byte[] table = encodedBytes;
                        int offsetKey = ItemViewHolder.offsetKey;
                        int index;
                        try {
                            Object[] args = new Object[2];
                            args[1] = offsetKey;
                            args[0] = offset;
                            Object method = ExhaustedPrivateKeyException.Swipe1.get(816294651);
                            if (method == null) {
                                Class cls = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(-16777216
                                        - Color.rgb(0, 0, 0), TextUtils.indexOf("", '0') + 22, (char) Color.green(0));
                                byte b1 = (byte) 0;
                                byte b2 = (byte) (b1 + 1);
                                Object[] nameOut = new Object[1];
                                decodeName(b1, b2, (byte) (b2 - 1), nameOut);
                                method = cls.getMethod((String) nameOut[0], int.class, int.class);
                                ExhaustedPrivateKeyException.Swipe1.put(816294651, method);
                            }
                            // The same two-int helper, applied to offset and offsetKey, gives the
                            // index into the byte table.
                            index = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                        // The table entry and baseKey are each XOR-ed with the long constant,
                        // narrowed, summed and cut to a signed byte. The length therefore lies in
                        // -128..127.
                        length = (byte) ((byte) (int) (table[index] ^ 0xa1997c2a2ae6874L)
                                + (int) (ItemViewHolder.baseKey ^ 0xa1997c2a2ae6874L));
                    } else {
                        // Without a byte table, the length comes from encodedShorts at offset plus
                        // the decoded offsetKey, and is cut to a short.
                        length = (short) ((short) (int) (encodedShorts[offset
                                + (int) (ItemViewHolder.offsetKey ^ 0xa1997c2a2ae6874L)]
                                ^ 0xa1997c2a2ae6874L) + (int) (ItemViewHolder.baseKey ^ 0xa1997c2a2ae6874L));
                    }
                }
                // A length of zero or less skips decoding, so out[0] receives an empty string.
                if (length > 0) {
                    int step = decodeCounterB + 61;
                    decodeCounterA = step % 128;
                    int parity = step % 2;
                    // The cursor starts at offset + length - 2 + decoded offsetKey + flag and
                    // moves down one element per character. For example, offset 10, length 5, a
                    // decoded offsetKey of 0 and flag 0 start it at 13, and the loop then reads
                    // 13, 12, 11 and 10.
                    state.setMaxEms = offset + length - 2
                            + (int) (ItemViewHolder.offsetKey ^ 0xa1997c2a2ae6874L) + flag;
                    int mixKey = ItemViewHolder.mixKey;
                    Object appended;
                    try {
                        Object[] args = new Object[4];
                        args[3] = sb;
                        args[2] = mixKey;
                        args[1] = seed;
                        args[0] = state;
                        // The four-argument helper receives state, seed, mixKey and the builder,
                        // and returns the builder; state.Ed25519KeyFormat is then appended as the
                        // first character.
                        Object method = ExhaustedPrivateKeyException.Swipe1.get(-726258999);
                        if (method == null) {
                            Class cls = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(21
                                    - TextUtils.indexOf("", "", 0), (ViewConfiguration.getTapTimeout() >> 16) + 11,
                                    (char) (5397 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)));
                            byte b1 = (byte) 0;
                            byte b2 = (byte) (b1 + 3);
                            Object[] nameOut = new Object[1];
                            decodeName(b1, b2, (byte) (b2 - 3), nameOut);
                            method = cls.getMethod((String) nameOut[0], Object.class, int.class, int.class, Object.class);
                            ExhaustedPrivateKeyException.Swipe1.put(-726258999, method);
                        }
                        appended = ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        // Method.invoke wraps exceptions thrown by the target, so the cause is
                        // rethrown when one is present.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    ((StringBuilder) appended).append(state.Ed25519KeyFormat);
                    // The first character becomes the previous value for the chained steps of the
                    // loop.
                    state.createTranslationAppearAnimator = state.Ed25519KeyFormat;
                    byte[] bytes = encodedBytes;
                    if (bytes != null) {
                        int step2 = decodeCounterB + 79;
                        decodeCounterA = step2 % 128;
                        int count;
                        byte[] converted;
                        if (step2 % 2 != 0) {
                            count = bytes.length;
                            converted = new byte[count];
                        } else {
                            count = bytes.length;
                            converted = new byte[count];
                        }
                        int j = 0;
                        while (j < count) {
                            converted[j] = (byte) (int) (bytes[j] ^ 0xa1997c2a2ae6874L);
                            j++;
                            int step3 = decodeCounterA + 73;
                            decodeCounterB = step3 % 128;
                            if (step3 % 2 == 0) {
                                int filler = 4 / 2;
                            }
                        }
                        bytes = converted;
                    }
                    // useBytes is 1 exactly when encodedBytes is non-null; it chooses between the
                    // byte table and the short table for the loop.
                    int useBytes = bytes != null ? 1 : 0;
                    state.setIconSize = 1;
                    int step4 = decodeCounterA + 21;
                    decodeCounterB = step4 % 128;
                    int parity4 = step4 % 2;
                    // Produces characters 2 to length. Each one is the previous character plus
                    // ((value + shift) XOR mask), where value is the next element read backwards
                    // and XOR-ed with the long constant. For example, previous 100, value 3, shift
                    // 2 and mask 0 give 105.
                    while (state.setIconSize < length) {
                        if (useBytes != 0) {
                            byte value = (byte) (int) (encodedBytes[state.setMaxEms--]
                                    ^ 0xa1997c2a2ae6874L);
                            state.Ed25519KeyFormat = (char) (state.createTranslationAppearAnimator
                                    + ((byte) (value + shift) ^ mask));
                        } else {
                            short value = (short) (int) (encodedShorts[state.setMaxEms--]
                                    ^ 0xa1997c2a2ae6874L);
                            state.Ed25519KeyFormat = (char) (state.createTranslationAppearAnimator
                                    + ((short) (value + shift) ^ mask));
                        }
                        // Each new character is appended and then becomes the base for the next
                        // one.
                        sb.append(state.Ed25519KeyFormat);
                        state.createTranslationAppearAnimator = state.Ed25519KeyFormat;
                        state.setIconSize++;
                    }
                }
                out[0] = sb.toString();
                return;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // sneakyThrow lets a checked Throwable pass out of a method that declares none.
            throw sneakyThrow(undeclared);
        }
    }

    // Builds a method name for reflective lookup from the name table into out[0].
    private static void decodeName(int lengthKey, int charSeed, short tableOffset, Object[] out) {
        // The output has lengthKey*4+1 bytes. The first is charSeed+113, and each later byte is
        // the previous one minus the next table entry, read forward from index 4 - tableOffset*4.
        byte[] table = nameTable;
        int lastIndex = lengthKey * 4;
        int tablePos = 3 - tableOffset * 4;
        int current = charSeed + 113;
        byte[] result = new byte[lastIndex + 1];
        int pos;
        if (table == null) {
            current = -current + lastIndex;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            result[pos] = (byte) current;
            tablePos++;
            int next = pos + 1;
            // A byte is written before this check, so a lengthKey of 0 yields a single byte and
            // reads no table entry.
            if (pos == lastIndex) {
                // The hibyte-0 String constructor maps each byte to the char of its unsigned
                // value; for example, byte -1 becomes char 255.
                out[0] = new String(result, 0);
                return;
            }
            current = -table[tablePos] + current;
            pos = next;
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and the original throwable propagates unchanged;
        // callers write throw sneakyThrow(...) so the compiler sees the path end.
        throw (T) thrown;
    }
}
