/*
 * The first half of the class holds static argument checks that throw IllegalArgumentException
 * with the caller's message plus a fixed suffix; the byte, string and collection checks reuse
 * notNull, notEmpty, inCollection and contains. The second half centres on verifyContext, which
 * reflectively follows a chain of calls from a Context to an array of entries, parses each entry's
 * bytes and compares the results with two values it builds itself. It returns an Object[4] of int
 * holders whose second slot differs from key only when a match is found. Every class and method
 * name it uses is built at run time by decodeChars, decodeRotated, decodeShiftedA or
 * decodeShiftedB from static tables set up in the static initialiser. Resolved Method objects are
 * shared through ReflectiveLookup.methodCache, and failures are unwrapped and thrown unchecked by
 * rethrow.
 */
package com.assaabloy.seos.access.internal.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectiveLookup;
import com.decoding.state.CharCursor;
import com.decoding.state.PairCursor;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;

/**
 * Final holder of static helpers; most checks build their message as the caller's text followed by
 * a fixed phrase, so callers pass a short subject such as a field name rather than a full
 * sentence.
 */
public final class DataValidator {

    /**
     * The private constructor stops other classes from creating instances, so the class is used
     * through its static members.
     */
    private DataValidator() {
    }

    /**
     * <p>Ensures that the given object is not null.</p>
     *
     * @param obj     the object to validate
     * @param message the exception message
     * @throws IllegalArgumentException when the object is null
     * @see #isNull(Object, String)
     */
    public static void notNull(Object obj, String message) {
        if (obj == null) {
            // The message is the caller's text plus " is required", so a message of "key" gives
            // "key is required".
            throw new IllegalArgumentException(message + " is required");
        }
    }

    /**
     * <p>Ensures that the given object is null.</p>
     *
     * @param obj     the object to validate
     * @param message the exception message
     * @throws IllegalArgumentException when the object is not null
     * @see #notNull(Object, String)
     */
    public static void isNull(Object obj, String message) {
        if (obj != null) {
            // Any non-null value fails, including an empty string or an empty array.
            throw new IllegalArgumentException(message + " must not be set");
        }
    }

    /**
     * <p>Ensures that the given string is not null and not empty</p>
     *
     * @param str     the string to validate
     * @param message the exception message.
     * @throws IllegalArgumentException when the string is null or empty
     */
    public static void notEmpty(String str, String message) {
        // Null and the zero-length string are both rejected with the same " is empty" suffix, so a
        // caller cannot tell them apart from the message alone.
        if (str == null || str.isEmpty()) {
            throw new IllegalArgumentException(message + " is empty");
        }
    }

    /**
     * <p>Ensures that the given string is not empty and between the min and max length.</p>
     *
     * @param str     the string to validate
     * @param minimum the minimum length.
     * @param maximum the maximum length.
     * @param message the exception message.
     * @throws IllegalArgumentException when the string is null, empty or its length is out of range
     */
    public static void validateLength(String str, int minimum, int maximum, String message) {
        // notEmpty runs first, so a null or empty string fails with the " is empty" message even
        // when minimum is zero, and the range check below only ever sees a string of at least one
        // character.
        notEmpty(str, message);
        // Both bounds are inclusive: with minimum 2 and maximum 5, "ab" and "abcde" pass, while
        // "abcdef" (length 6) throws.
        if (str.length() > maximum || str.length() < minimum) {
            throw new IllegalArgumentException(message + " must be between " + minimum + " and " + maximum + " characters");
        }
    }

    /**
     * <p>Ensures that the byte array has the given length</p>
     *
     * @param data          the data to validate
     * @param exactLength   the length the array must match.
     * @param message       the exception message.
     * @throws IllegalArgumentException when the byte array is not matching the length
     */
    public static void length(byte[] data, int exactLength, String message) {
        // A null array fails here with " is required" before the length is read, so the comparison
        // below never dereferences null.
        notNull(data, message);
        // Only an exact match passes; with exactLength 16, arrays of 15 or 17 bytes both throw the
        // same message.
        if(data.length != exactLength) {
            throw new IllegalArgumentException(message + " must be " + exactLength + " bytes");
        }

    }

    /**
     * <p>Ensures that the byte array is not null and between the min and max length.</p>
     *
     * @param data          the data to validate
     * @param minimumLength the minimum length.
     * @param maximumLength the maximum length.
     * @param message       the exception message.
     * @throws IllegalArgumentException when the byte array is not matching the length
     */
    public static void length(byte[] data, int minimumLength, int maximumLength, String message) {
        // Null is rejected first with the " is required" wording; the range check only runs on a
        // real array.
        notNull(data, message);
        // Both limits are inclusive; with limits 4 and 8, a 3-byte or 9-byte array throws while 4
        // and 8 pass, and unlike notEmpty a zero-length array passes when minimumLength is 0.
        if(data.length > maximumLength || data.length < minimumLength) {
            throw new IllegalArgumentException(message + " must be between " + minimumLength + " and " + maximumLength + " bytes");
        }

    }

    /**
     * <p>Ensures that the byte array is not null or empty</p>
     *
     * @param data          the data to validate
     * @param message       the exception message.
     * @throws IllegalArgumentException when the byte array is null or empty.
     */
    public static void notEmpty(byte[] data, String message) {
        // Null fails through notNull, so it gets " is required" rather than " is empty".
        notNull(data, message);
        if (data.length == 0) {
            throw new IllegalArgumentException(message + " is empty");
        }
    }

    /**
     * <p>Ensures that the first data ends with the suffix bytes.</p>
     *
     * @param data              the data to validate
     * @param dataThatShouldBeIncluded    the suffix that the data should end with
     * @param message           the exception message.
     * @throws IllegalArgumentException when the data does not end with the suffix.
     */
    public static void endsWith(byte[] data, byte[] dataThatShouldBeIncluded, String message)  {
        // The loop walks both arrays from their last element backwards, with i counting positions
        // from the end; an empty suffix runs no iterations and passes.
        for (int i = 1; i <= dataThatShouldBeIncluded.length; i++) {
            // For data {1,2,3} and suffix {2,3}, i=1 compares 3 with 3 and i=2 compares 2 with 2,
            // so it passes. A suffix longer than data makes the index negative and raises
            // ArrayIndexOutOfBoundsException, and a null argument raises NullPointerException,
            // rather than IllegalArgumentException.
            if (data[data.length - i] != dataThatShouldBeIncluded[dataThatShouldBeIncluded.length - i]) {
                throw new IllegalArgumentException(message + " data invalid");
            }
        }
    }

    /**
     * <p>Ensures that the data starts with the prefix bytes.</p>
     *
     * @param data                   the data to validate
     * @param dataThatShouldBeIncluded         the prefix that the data should start with
     * @param message                the exception message.
     * @throws IllegalArgumentException when the data does not start with the prefix.
     */
    public static void startsWith(byte[] data, byte[] dataThatShouldBeIncluded, String message)  {
        // Compares from index 0 up to the prefix length; an empty prefix passes. A prefix longer
        // than data ends in ArrayIndexOutOfBoundsException rather than the
        // IllegalArgumentException below.
        for (int i = 0; i < dataThatShouldBeIncluded.length; i++) {
            if (data[i] != dataThatShouldBeIncluded[i]) {
                throw new IllegalArgumentException(message + " data invalid");
            }
        }
    }

    /**
     * <p>Ensures that the given object is in the provided collection</p>
     *
     * @param <T>             the object type
     * @param obj             the object to check
     * @param validCollection the object is required to be a member of this collection
     * @param message         the exception message
     * @throws IllegalArgumentException when the validCollection collection does not contain the object
     */
    public final <T> void inCollection(final T obj, final Collection<T> validCollection, final String message) {
        // Membership uses the collection's own contains, so equality follows that collection's
        // rules (equals for a list, the hash rules for a HashSet); the message lists every valid
        // value through toString.
        if (!validCollection.contains(obj)) {
            throw new IllegalArgumentException(message + " is invalid. Valid values are " + validCollection.toString());
        }
    }

    /**
     * Checks each element of collection against validCollection, stopping at the first element
     * that is not present; an empty collection passes without looking at validCollection.
     */
    public final <T> void elementsInCollection(final Collection<T> collection, final Collection<T> validCollection, final String message) {
        // Delegates to inCollection so the message names the whole set of valid values, not the
        // failing element.
        for (T element : collection) {
            inCollection(element, validCollection, message);
        }
    }

    /**
     * <p>Ensures that the collection contains all elements that the second collection contains </p>
     *
     * @param collection             the collection to check
     * @param listOfMembers          the collection of members to find in the first collection
     * @param message                the exception message
     * @throws IllegalArgumentException when the first collection does not contain all the members from the second collection.
     */
    public static void containsAll(final Collection<?> collection, final Collection<?> listOfMembers, final String message) {
        // Walks listOfMembers, not collection, so an empty listOfMembers always passes, and the
        // first missing member is the one named in the exception.
        for (Object o : listOfMembers) {
            contains(collection, o, message);
        }
    }

    /**
     * <p>Ensures that the collection contains the given element</p>
     *
     * @param collection             the collection to check
     * @param memberToCheck         the element that is expected to be in the collection
     * @param message                the exception message
     * @throws IllegalArgumentException when the memberToCheck is not in the first collection.
     */
    public static void contains(final Collection<?> collection, final Object memberToCheck, final String message) {
        // The missing value itself is appended to the message, so a message of "roles" missing
        // "admin" reads "roles is missing required value admin".
        if (!collection.contains(memberToCheck)) {
            throw new IllegalArgumentException(message + " is missing required value " + memberToCheck);
        }
    }


    /**
     * <p>Ensures that the given collections are of equal size.</p>
     *
     * @param collection1             the first collection
     * @param collection2             the second collection
     * @param collection1Name         the first collection name
     * @param collection2Name         the second collection name
     * @throws IllegalArgumentException when the collections are not the same size
     */
    public static void ofEqualSize(final Collection<?> collection1, final Collection<?> collection2, final String collection1Name, final String collection2Name) {
        // When either collection is null the check passes silently, so callers that need non-null
        // collections must check that separately.
        if (collection1 != null && collection2 != null) {
            if (collection1.size() != collection2.size()) {
                // The message reports the second size in parentheses and the first as the value
                // received: sizes 3 and 2 with names "a" and "b" give "a must be of equal size as
                // b (2), got value: 3".
                throw new IllegalArgumentException(collection1Name + " must be of equal size as " + collection2Name + " (" + collection2.size() + "), got value: " + collection1.size());
            }
        }
    }

    /**
     * <p>Ensures that the given variable is between min and max inclusive.</p>
     *
     * @param value              the value to test
     * @param min                the smallest allowed value
     * @param max                the largest allowed value
     * @param message            the exception message
     * @throws IllegalArgumentException if the value is not between min and max
     */
    public static void between(final int value, final int min, final int max, final String message) {
        // Both ends are inclusive: with min 1 and max 10, values 1 and 10 pass and 0 and 11 throw;
        // if min is greater than max, every value throws.
        if (!(value >= min && value <= max)) {
            throw new IllegalArgumentException(message + " must be between " + min + " and " + max + ", got value: " + value);
        }
    }

    /**
     * <p>Ensures that the given variable is a positive number</p>
     *
     * @param value                 the value to test
     * @param message            the exception message
     * @throws IllegalArgumentException if the value is not positive
     */
    public static void notNegative(final long value, final String message) {
        // Only values below zero throw, so zero passes despite the wording of the message.
        if (value < 0)
            throw new IllegalArgumentException(message + " must be a positive number");
    }

    /**
     * <p>Ensures that the given key is present in the map</p>
     *
     * @param map                 the map to test
     * @param key                 the key to search for in the map
     * @param varName             the variable name to use in the exception
     * @param message             the exception message
     * @throws IllegalArgumentException if the map does not contain the given key
     */
    public static <T> void containsKey(final Map<T, ?> map, final T key, final String varName, final String message) {
        // The message places varName first and the caller's message last, so the caller's message,
        // not the key, follows "is missing required value".
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException(varName + " is missing required value " + message);
        }
    }

    /**
     * Assigned by initTableA and initTableB alongside their tables.
     */
    private static int decodeOffsetA;
    private static int decodeOffsetB;
    /**
     * Byte tables read by decodeShiftedB and decodeShiftedA; they are filled by the init methods,
     * which the static initialiser runs before any other static code in this class.
     */
    private static byte[] decodeTableB;
    private static byte[] decodeTableA;

    /**
     * Replaces decodeTableA with a new array and sets its offset; decodeShiftedA reads the array
     * at call time, so calling this again changes what later calls produce.
     */
    static void initTableA() {
        decodeTableA = new byte[] {
        };
        decodeOffsetA = 148;
    }

    /**
     * Same pattern as initTableA but for the table read by decodeShiftedB.
     */
    static void initTableB() {
        decodeTableB = new byte[] {
        };
        decodeOffsetB = 161;
    }

    /**
     * Builds a string of 2*length+1 characters by starting from a value derived from seed and
     * subtracting one table byte per further character; the result is returned through out[0]
     * because the method is void.
     */
    private static void decodeShiftedA(final byte seed, final short offset, final short length, final Object[] out) {
        final byte[] table = decodeTableA;
        // The first table byte read sits at offset*3+4, so each step in offset moves the starting
        // point three bytes along the table.
        int tableIndex = offset * 3 + 4;
        int value = (seed << 2) + 101;
        // For length 3 the output has 7 characters, which needs 6 table bytes; length 0 gives a
        // single character and reads no table byte.
        final int size = (length << 1) + 1;
        final byte[] result = new byte[size];
        int position;

        // With no table the start value is recomputed from the table index instead; the loop below
        // still indexes the table once a second character is needed, so only the single-character
        // case completes without one.
        if (table == null) {
            final int previous = tableIndex;
            tableIndex++;
            value = -value + previous;
            position = 0;
        } else {
            position = 0;
        }

        // Each pass writes the current value as a byte and stops once the output is full, so the
        // table byte after the last written character is never read.
        while (true) {
            final int next = position + 1;
            result[position] = (byte) value;
            if (next == size) {
                // The String(byte[], int) constructor with hibyte 0 turns each byte into a char
                // from 0 to 255, so negative bytes become chars 128 to 255 rather than being
                // decoded as UTF-8.
                out[0] = new String(result, 0);
                return;
            }
            // The running value is reduced by each table byte in turn; because only the low eight
            // bits are stored, a running value that falls below zero or rises above 255 wraps.
            final byte delta = table[tableIndex];
            tableIndex++;
            value = -delta + value;
            position = next;
        }
    }

    /**
     * Builds a string of 4*length+1 characters from base, subtracting successive bytes of
     * decodeTableB; like decodeShiftedA, it delivers the result through out[0].
     */
    private static void decodeShiftedB(final int tableOffset, final int base, final short length, final Object[] out) {
        // The index is pre-incremented before each read, so with tableOffset 0 the first byte used
        // is at 4, and each step in tableOffset moves the start two bytes back.
        int tableIndex = 3 - (tableOffset << 1);
        final byte[] table = decodeTableB;
        // lastIndex is both the final write position and the array bound minus one: length 1 gives
        // lastIndex 4, a 5-character string and reads at table indexes 4 to 7.
        final int lastIndex = length << 2;
        // The first character is always base + 65 (low eight bits) unless the table is null, in
        // which case lastIndex is taken off first.
        int value = base + 65;
        final byte[] result = new byte[lastIndex + 1];
        int position = -1;

        if (table == null) {
            value -= lastIndex;
        }

        // Position starts at -1 so that the first increment writes index 0; the method returns as
        // soon as the write at lastIndex is done, without another table read.
        while (true) {
            position++;
            result[position] = (byte) value;
            if (position == lastIndex) {
                // Same one-byte-per-char construction as decodeShiftedA, giving chars 0 to 255.
                out[0] = new String(result, 0);
                return;
            }
            tableIndex++;
            value -= table[tableIndex];
        }
    }

    /**
     * tableChars feeds decodeChars and sourceChars feeds decodeRotated; both are passed character
     * by character through a reflectively found method before use, so the raw arrays are never
     * used directly.
     */
    private static char[] tableChars;
    private static char[] sourceChars;
    /**
     * Passed through the same mapping method as tableChars, and its mapped value becomes the row
     * width of the grid in decodeChars.
     */
    private static char padChar;

    static {
        // Both byte tables are set before the char tables, so any of the four builder methods can
        // run once class initialisation completes.
        initTableB();
        initTableA();
        sourceChars = new char[] {};
        tableChars = new char[] {};
        padChar = '\u52e6';
    }

    /**
     * Builds a string of length characters from input: characters are taken in pairs, and each
     * pair is either shifted by offset or replaced by two entries of a character grid whose row
     * width comes from padChar. Every char is then XORed with a fixed mask. The result goes to
     * out[0], and any failure of a reflective step is unwrapped and rethrown unchecked.
     */
    private static void decodeChars(final int length, final String input, final byte offset, final Object[] out) {
        try {
            // A null input is allowed here but, for any length above zero, reading inputChars
            // below raises NullPointerException, which rethrow passes on.
            final char[] inputChars = input != null ? input.toCharArray() : null;
            // The cursor carries the current pair position, both characters and their rows and
            // columns, and is handed as-is to the reflective lookups so they can read and fill its
            // fields.
            final PairCursor pair = new PairCursor();
            char[] table = tableChars;
            Throwable failure;
            decode: {
                // Each grid character is passed through a static (int) method returning Character;
                // the mapped copy replaces the local table only, leaving tableChars unchanged for
                // the next call.
                if (table != null) {
                    final int tableLength = table.length;
                    final char[] mapped = new char[tableLength];
                    int index = 0;
                    while (index < tableLength) {
                        final char ch = table[index];
                        char converted;
                        try {
                            final Object[] args = {(int) ch};
                            // The Method is resolved once and stored under this integer key; later
                            // iterations and later calls skip the class lookup, and the pad step
                            // below reuses the same key, so both get the same method.
                            Object method = ReflectiveLookup.methodCache.get(162923692);
                            if (method == null) {
                                final char marker = (char) (58211 - (ViewConfiguration.getWindowTouchSlop() >> 8));
                                final long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                final long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                method = ((Class) ReflectiveLookup.resolveClass(marker,
                                        (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 841,
                                        (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 16))
                                        .getMethod("", int.class);
                                ReflectiveLookup.methodCache.put(162923692, method);
                            }
                            // Invoking with a null receiver means the method must be static; the
                            // boxed Character result is unboxed into the grid.
                            converted = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            // Leaving the labelled block skips the rest of the work and reaches
                            // the failure handling after it, which prefers the exception's cause
                            // so that an InvocationTargetException is replaced by the exception
                            // the target threw.
                            break decode;
                        }
                        mapped[index] = converted;
                        index++;
                    }
                    table = mapped;
                }

                final char pad = padChar;
                char width;
                try {
                    final Object[] args = {(int) pad};
                    Object method = ReflectiveLookup.methodCache.get(162923692);
                    if (method == null) {
                        method = ((Class) ReflectiveLookup.resolveClass((char) (Drawable.resolveOpacity(0, 0) + 58211),
                                840 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                16 - ExpandableListView.getPackedPositionGroup(0L))).getMethod("", int.class);
                        ReflectiveLookup.methodCache.put(162923692, method);
                    }
                    // The mapped pad char becomes width, used both as the row length for index
                    // arithmetic and as the modulus for column shifts.
                    width = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    failure = e;
                    break decode;
                }

                // An odd length leaves one unpaired last character, which is shifted by offset
                // alone; for length 5 the pairs cover indexes 0 to 3 and index 4 is handled here.
                final char[] result = new char[length];
                int pairedLength;
                if (length % 2 != 0) {
                    pairedLength = length - 1;
                    result[pairedLength] = (char) (inputChars[pairedLength] - offset);
                } else {
                    pairedLength = length;
                }

                // A length of 0 or 1 skips the pair loop entirely, leaving at most the single
                // shifted character.
                if (pairedLength > 1) {
                    pair.index = 0;
                    while (pair.index < pairedLength) {
                        pair.first = inputChars[pair.index];
                        pair.second = inputChars[pair.index + 1];
                        // Two equal characters cannot be placed as a pair in the grid, so both are
                        // simply shifted down by offset.
                        if (pair.first == pair.second) {
                            result[pair.index] = (char) (pair.first - offset);
                            result[pair.index + 1] = (char) (pair.second - offset);
                        } else {
                            int located;
                            try {
                                // The thirteen arguments alternate between the cursor and the
                                // width; the returned int is compared with pair.secondColumn, and
                                // the row and column fields read below are not assigned earlier in
                                // this method, so they come from the cursor as it stands after
                                // this call.
                                final Object[] args = new Object[13];
                                args[12] = pair;
                                args[11] = (int) width;
                                args[10] = pair;
                                args[9] = pair;
                                args[8] = (int) width;
                                args[7] = pair;
                                args[6] = pair;
                                args[5] = (int) width;
                                args[4] = pair;
                                args[3] = pair;
                                args[2] = (int) width;
                                args[1] = pair;
                                args[0] = pair;
                                Object method = ReflectiveLookup.methodCache.get(1649662992);
                                if (method == null) {
                                    final char marker = (char) KeyEvent.normalizeMetaState(0);
                                    final int classIndex = View.resolveSize(0, 0) + 1286;
                                    final long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    final Class holder = (Class) ReflectiveLookup.resolveClass(marker, classIndex,
                                            (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)
                                            + 26);
                                    final Object[] name = new Object[1];
                                    decodeShiftedB(0, 57, (short) 0, name);
                                    method = holder.getMethod((String) name[0], Object.class, Object.class, int.class,
                                            Object.class, Object.class, int.class, Object.class, Object.class,
                                            int.class, Object.class, Object.class, int.class, Object.class);
                                    ReflectiveLookup.methodCache.put(1649662992, method);
                                }
                                located = ((Integer) ((Method) method).invoke(null, args)).intValue();
                            } catch (Throwable e) {
                                failure = e;
                                break decode;
                            }
                            // When the returned value equals the second column, a second
                            // reflective call supplies the grid index for the first character,
                            // while the second character is read straight from its own row and
                            // column.
                            if (located == pair.secondColumn) {
                                int shiftedIndex;
                                try {
                                    final Object[] args = new Object[11];
                                    args[10] = pair;
                                    args[9] = (int) width;
                                    args[8] = pair;
                                    args[7] = (int) width;
                                    args[6] = (int) width;
                                    args[5] = pair;
                                    args[4] = pair;
                                    args[3] = (int) width;
                                    args[2] = (int) width;
                                    args[1] = pair;
                                    args[0] = pair;
                                    Object method = ReflectiveLookup.methodCache.get(2123651890);
                                    if (method == null) {
                                        final Class holder = (Class) ReflectiveLookup.resolveClass((char) TextUtils.getOffsetAfter("", 0),
                                                1006 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                                14 - (byte) KeyEvent.getModifierMetaStateMask());
                                        final Object[] name = new Object[1];
                                        decodeShiftedB(0, 0, (short) 0, name);
                                        method = holder.getMethod((String) name[0], Object.class, Object.class, int.class,
                                                int.class, Object.class, Object.class, int.class, int.class,
                                                Object.class, int.class, Object.class);
                                        ReflectiveLookup.methodCache.put(2123651890, method);
                                    }
                                    // shiftedIndex is used as a direct index into the mapped grid,
                                    // so it must lie between 0 and table.length - 1.
                                    shiftedIndex = ((Integer) ((Method) method).invoke(null, args)).intValue();
                                } catch (Throwable e) {
                                    failure = e;
                                    break decode;
                                }
                                final int secondRow = pair.secondRow;
                                final int secondColumn = pair.secondColumn;
                                result[pair.index] = table[shiftedIndex];
                                // Grid positions are row * width + column; with width 5, row 2 and
                                // column 3 give index 13.
                                result[pair.index + 1] = table[secondRow * width + secondColumn];
                            } else if (pair.firstRow == pair.secondRow) {
                                // Adding width - 1 before the modulus keeps the result
                                // non-negative: with width 5, column 0 becomes 4 and column 3
                                // becomes 2.
                                pair.firstColumn = (pair.firstColumn + width - 1) % width;
                                pair.secondColumn = (pair.secondColumn + width - 1) % width;
                                final int firstRow = pair.firstRow;
                                final int firstColumn = pair.firstColumn;
                                final int secondRow = pair.secondRow;
                                final int secondColumn = pair.secondColumn;
                                result[pair.index] = table[firstRow * width + firstColumn];
                                result[pair.index + 1] = table[secondRow * width + secondColumn];
                            } else {
                                final int firstRow = pair.firstRow;
                                final int secondColumn = pair.secondColumn;
                                final int secondRow = pair.secondRow;
                                final int firstColumn = pair.firstColumn;
                                result[pair.index] = table[firstRow * width + secondColumn];
                                result[pair.index + 1] = table[secondRow * width + firstColumn];
                            }
                        }
                        // Pairs advance by two, so with an odd length the loop stops before the
                        // last index already filled above.
                        pair.index += 2;
                    }
                }

                // The XOR runs over every output character, including the unpaired one and pairs
                // handled by the equal-character shift, so all output passes through the same
                // final mask.
                int position = 0;
                while (position < length) {
                    result[position] ^= 0x359a;
                    position++;
                }
                out[0] = new String(result);
                return;
            }
            // Reached only through a break, so failure is always set here; the cause is thrown
            // when present so callers see the invoked method's exception rather than the
            // reflection wrapper.
            final Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // rethrow throws directly, so this throw statement never completes; it exists so the
            // compiler sees the catch block ending abruptly.
            throw rethrow(thrown);
        }
    }

    /**
     * Produces a string from a slice of sourceChars: the slice is mapped by reflective calls,
     * optionally re-mapped position by position under mask, then rotated, optionally reversed and
     * shifted. params must hold at least four values (start, count, shift, rotation), and the
     * result is returned through out[0].
     */
    private static void decodeRotated(final String mask, final int[] params, final boolean reverse, final Object[] out) {
        try {
            // ISO-8859-1 maps each char to exactly one byte, so the mask has one byte per
            // character; a null mask skips the whole per-character pass below.
            final byte[] maskBytes = mask != null ? mask.getBytes("ISO-8859-1") : null;
            final CharCursor cursor = new CharCursor();
            // start and count select the slice, so start + count must not exceed
            // sourceChars.length and the mask must have at least count bytes, or an index
            // exception is rethrown.
            final int start = params[0];
            final int count = params[1];
            final int shift = params[2];
            final int rotation = params[3];
            char[] source = sourceChars;
            Throwable failure;
            decode: {
                // As in decodeChars, each source character goes through a static (int) method
                // returning Character, and only the local copy is replaced.
                if (source != null) {
                    final int length = source.length;
                    final char[] mapped = new char[length];
                    for (int index = 0; index < length; index++) {
                        final char ch = source[index];
                        char converted;
                        try {
                            final Object[] args = {(int) ch};
                            Object method = ReflectiveLookup.methodCache.get(-202039225);
                            if (method == null) {
                                final Class holder = (Class) ReflectiveLookup.resolveClass((char) (TextUtils.indexOf("", "", 0, 0) + 40677),
                                        1660 - TextUtils.getTrimmedLength(""), 18 - (android.os.Process.myTid() >> 22));
                                final Object[] name = new Object[1];
                                decodeShiftedB(0, 35, (short) 0, name);
                                method = holder.getMethod((String) name[0], int.class);
                                ReflectiveLookup.methodCache.put(-202039225, method);
                            }
                            converted = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                        mapped[index] = converted;
                    }
                    source = mapped;
                }

                char[] chars = new char[count];
                // Only the chosen slice is kept: with start 10 and count 4, characters 10 to 13 of
                // the mapped source become chars[0..3].
                System.arraycopy(source, start, chars, 0, count);

                // Each position picks one of two (int,int) methods according to whether its mask
                // byte is 1, and both receive the character plus the previously produced one, so
                // every output depends on the one before it.
                if (maskBytes != null) {
                    final char[] decoded = new char[count];
                    cursor.index = 0;
                    char previous = '\0';
                    while (cursor.index < count) {
                        // Any mask byte other than 1, including 0, selects the second method in
                        // the else branch.
                        if (maskBytes[cursor.index] == 1) {
                            final int index = cursor.index;
                            final char ch = chars[cursor.index];
                            char converted;
                            try {
                                final Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) ch;
                                Object method = ReflectiveLookup.methodCache.get(-422236074);
                                if (method == null) {
                                    final long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                    final char marker = (char) (packedPositionForGroup < 0L ? -1
                                            : packedPositionForGroup == 0L ? 0 : 1);
                                    final int classIndex = View.getDefaultSize(0, 0) + 1902;
                                    final float pointLength = PointF.length(0.0F, 0.0F);
                                    final Class holder = (Class) ReflectiveLookup.resolveClass(marker, classIndex,
                                            20 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
                                    final Object[] name = new Object[1];
                                    decodeShiftedB(0, 32, (short) 0, name);
                                    method = holder.getMethod((String) name[0], int.class, int.class);
                                    ReflectiveLookup.methodCache.put(-422236074, method);
                                }
                                converted = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break decode;
                            }
                            decoded[index] = converted;
                        } else {
                            final int index = cursor.index;
                            final char ch = chars[cursor.index];
                            char converted;
                            try {
                                final Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) ch;
                                Object method = ReflectiveLookup.methodCache.get(555335990);
                                if (method == null) {
                                    final Class holder = (Class) ReflectiveLookup.resolveClass((char) (TextUtils.lastIndexOf("", '0') + 1),
                                            1187 - TextUtils.getCapsMode("", 0, 0), 19 - Color.green(0));
                                    final Object[] name = new Object[1];
                                    decodeShiftedB(0, 44, (short) 0, name);
                                    method = holder.getMethod((String) name[0], int.class, int.class);
                                    ReflectiveLookup.methodCache.put(555335990, method);
                                }
                                converted = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break decode;
                            }
                            decoded[index] = converted;
                        }
                        // The character just written is carried into the next step; for index 0
                        // the carried value is the null char set before the loop.
                        previous = decoded[cursor.index];
                        // the loop counter is advanced by the reflectively resolved call
                        try {
                            final Object[] args = {cursor, cursor};
                            Object method = ReflectiveLookup.methodCache.get(-699338306);
                            if (method == null) {
                                final long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                final Class holder = (Class) ReflectiveLookup.resolveClass((char) (1
                                        - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                                        (ViewConfiguration.getScrollDefaultDelay() >> 16) + 2119,
                                        19 - TextUtils.getOffsetBefore("", 0));
                                final Object[] name = new Object[1];
                                decodeShiftedB(0, 45, (short) 0, name);
                                method = holder.getMethod((String) name[0], Object.class, Object.class);
                                ReflectiveLookup.methodCache.put(-699338306, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                    }
                    chars = decoded;
                }

                // Rotates left by rotation places: for count 5 and rotation 2, "abcde" is copied,
                // its first two characters go to positions 3 and 4 and the rest to 0 to 2, giving
                // "cdeab". A rotation larger than count makes split negative and the copy throws.
                if (rotation > 0) {
                    final char[] copy = new char[count];
                    System.arraycopy(chars, 0, copy, 0, count);
                    final int split = count - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }

                // Reversal runs after rotation, so the two steps are not interchangeable: "abcde"
                // rotated by 2 then reversed gives "baedc".
                if (reverse) {
                    final char[] reversed = new char[count];
                    cursor.index = 0;
                    while (cursor.index < count) {
                        reversed[cursor.index] = chars[count - cursor.index - 1];
                        cursor.index++;
                    }
                    chars = reversed;
                }

                // Every character is lowered by params[2], the same value as shift, with chars
                // wrapping modulo 65536; a shift of zero or less leaves the characters as they
                // are.
                if (shift > 0) {
                    int next = 0;
                    while (true) {
                        cursor.index = next;
                        if (cursor.index >= count) {
                            break;
                        }
                        chars[cursor.index] = (char) (chars[cursor.index] - params[2]);
                        next = cursor.index + 1;
                    }
                }
                out[0] = new String(chars);
                return;
            }
            final Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns an Object[4]: an int[] holding key, an int[] holding a flag, null, and an int[]
     * holding a value from a reflective static (int,int,int) call on value. With a context it
     * reaches an array of entries through calls on the context, parses each entry's bytes and
     * compares the outcome with two values it constructs; a match sets the flag to key ^ 1, while
     * no match or any error keeps it equal to key.
     */
    public static Object[] verifyContext(Context context, int key, int value) {
        try {
            Integer cacheKey = -92680163;
            Integer zero = 0;
            Throwable failure;
            verify: {
                // A null context skips every lookup and returns the same layout as the no-match
                // path, with the flag equal to key.
                if (context == null) {
                    Object[] result = new Object[4];
                    int[] keyHolder = new int[1];
                    int[] echoHolder = new int[1];
                    int[] outputHolder = new int[1];
                    result[0] = keyHolder;
                    keyHolder[0] = key;
                    result[1] = echoHolder;
                    result[2] = null;
                    result[3] = outputHolder;
                    echoHolder[0] = key;
                    int inverted = ~key;
                    int output;
                    try {
                        Object[] args = new Object[3];
                        // The third argument is computed from key alone through fixed masks and
                        // multipliers, so the same key always produces the same argument here.
                        args[2] = (~(0x27596245 | inverted) | (~(0x222c8e3e | inverted) | ~(0xd8a69dba | key))) * 959 + 425018438
                                + (~(key | 0x222c8e3e) | ~(inverted | 0xd8a69dba) | ~(0x27596245 | key)) * 959;
                        args[1] = zero;
                        args[0] = value;
                        // The same cache key is used at all three call sites in this method, so
                        // whichever path runs first resolves the method and the others reuse it.
                        Object method = ReflectiveLookup.methodCache.get(cacheKey);
                        if (method == null) {
                            Class holder = (Class) ReflectiveLookup.resolveClass((char) (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                    TextUtils.indexOf("", '0') + 1844,
                                    20 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                            Object[] name = new Object[1];
                            decodeShiftedA((byte) 0, (short) 0, (short) 0, name);
                            method = holder.getMethod((String) name[0], int.class, int.class, int.class);
                            ReflectiveLookup.methodCache.put(cacheKey, method);
                        }
                        output = ((Integer) ((Method) method).invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        failure = e;
                        break verify;
                    }
                    ((int[]) result[3])[0] = output;
                    return result;
                }
                // Everything in this block, including the call made on a match, is covered by the
                // catch-all after it, so any exception leads to the default result rather than
                // reaching the caller.
                try {
                    int[] noParams = {};
                    Object[] arrayType = new Object[1];
                    decodeRotated("", noParams, false, arrayType);
                    // A two-element array of a class named at run time holds the two reference
                    // values; each is created below through that class's single-String
                    // constructor.
                    Object[] expected = (Object[]) Array.newInstance(Class.forName((String) arrayType[0]), 2);
                    int argb = Color.argb(0, 0, 0, 0);
                    int flingBits = ViewConfiguration.getMaximumFlingVelocity() >> 16;
                    int flingScaled = flingBits * 370;
                    int flingMasked = flingBits | 0x7c;
                    int keyInverted = ~key;
                    int flingInverted = ~flingBits;
                    int flingOrKey = flingInverted ^ keyInverted | flingInverted & keyInverted;
                    int flingOrKeyInverted = ~flingOrKey;
                    int upperMask = ~(flingBits | key) | ~(flingBits ^ 0xffffff83 | flingBits & ~0x7c);
                    int lowerMask = ~(flingOrKey ^ 0x7c | flingOrKey & 0x7c);
                    Object[] firstName = new Object[1];
                    decodeChars((argb & 0x1f) + (argb | 0x1f),
                            "",
                            (byte) ((0xb338 & flingScaled) + (flingScaled | 0xb338) + (flingMasked ^ keyInverted | flingMasked & keyInverted) * -369
                            + (flingOrKeyInverted & 0x7c | flingOrKeyInverted ^ 0x7c) * -369 - ~((lowerMask & upperMask | upperMask ^ lowerMask) * 369) - 1), firstName);
                    // The string built here is the constructor argument for the first reference
                    // value.
                    String firstValue = (String) firstName[0];
                    Object firstExpected;
                    try {
                        Object[] constructorArgs = {firstValue};
                        int[] typeParams = {};
                        Object[] typeName = new Object[1];
                        decodeRotated("", typeParams, false, typeName);
                        // getDeclaredConstructor finds the String constructor even when it is not
                        // public, but newInstance still needs it to be accessible from this class.
                        firstExpected = Class.forName((String) typeName[0]).getDeclaredConstructor(String.class).newInstance(constructorArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The order of expected matters only for which reference is tried first; a
                    // match on either gives the same result.
                    expected[0] = firstExpected;
                    int[] secondParams = {};
                    Object[] secondName = new Object[1];
                    decodeRotated("", secondParams, false, secondName);
                    String secondValue = (String) secondName[0];
                    Object secondExpected;
                    try {
                        Object[] constructorArgs = {secondValue};
                        int[] typeParams = {};
                        Object[] typeName = new Object[1];
                        decodeRotated("", typeParams, false, typeName);
                        secondExpected = Class.forName((String) typeName[0]).getDeclaredConstructor(String.class).newInstance(constructorArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Both reference slots are filled before any lookup on the context starts, so
                    // a failure building them reaches the default result without touching the
                    // context.
                    expected[1] = secondExpected;
                    Object lookup;
                    try {
                        byte metaMask = (byte) KeyEvent.getModifierMetaStateMask();
                        byte nameOffset = (byte) (26 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                        Object[] className = new Object[1];
                        decodeChars(metaMask + 24,
                                "",
                                nameOffset, className);
                        Class<?> type = Class.forName((String) className[0]);
                        int[] methodParams = {};
                        Object[] methodName = new Object[1];
                        decodeRotated("", methodParams, false, methodName);
                        // Passing null as the parameter types and as the arguments means a public
                        // no-argument method; its result, lookup, is the receiver of the
                        // two-argument call below.
                        lookup = type.getMethod((String) methodName[0], null).invoke(context, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Object identifier;
                    try {
                        int metaState = KeyEvent.normalizeMetaState(0);
                        int opacity = Drawable.resolveOpacity(0, 0);
                        int opacityProduct = opacity * -55;
                        int opacitySum = (opacityProduct ^ 0xfffffa6a) + ((opacityProduct & ~0x595) << 1) + (~(opacity | key) | 0x1a) * 56;
                        int opacityCorrection = ~(opacity ^ 0x1a | opacity & 0x1a) * -56;
                        int keyNotMask = ~(keyInverted ^ 0x1a | keyInverted & 0x1a);
                        Object[] className = new Object[1];
                        decodeChars(23 - metaState,
                                "",
                                (byte) (((opacitySum | opacityCorrection) << 1) - (opacityCorrection ^ opacitySum)
                                + (opacity ^ keyNotMask | opacity & keyNotMask) * 56), className);
                        Class<?> type = Class.forName((String) className[0]);
                        int charIndex = -TextUtils.indexOf("", '0', 0);
                        int stringIndex = -TextUtils.indexOf("", "", 0);
                        int stringProduct = stringIndex * 866;
                        int stringInverted = ~stringIndex;
                        int stringSum = (~0x1a93f & stringProduct) + (stringProduct | 0xfffe56c0) + (~(stringInverted & keyInverted | stringInverted ^ keyInverted) | 0xffffff81) * -865;
                        int keyCorrection = ~(stringIndex ^ key | stringIndex & key) * 865;
                        int partialSum = (stringSum & keyCorrection) + (keyCorrection | stringSum);
                        int keyMaskedHigh = ~(keyInverted & ~0x7e | keyInverted ^ 0xffffff81);
                        int stringNorKey = ~(stringIndex ^ keyInverted | stringIndex & keyInverted);
                        int finalCorrection = (stringNorKey ^ keyMaskedHigh | stringNorKey & keyMaskedHigh) * 865;
                        Object[] methodName = new Object[1];
                        decodeChars((charIndex & 0xd) + (charIndex | 0xd),
                                "",
                                (byte) ((partialSum & finalCorrection) + (finalCorrection | partialSum)), methodName);
                        // A second no-argument method on the context supplies the String passed as
                        // the first argument of the next call.
                        identifier = type.getMethod((String) methodName[0], null).invoke(context, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Object record;
                    try {
                        Object[] callArgs = new Object[2];
                        // The int argument is fixed at 64 for every call.
                        callArgs[1] = 64;
                        callArgs[0] = identifier;
                        int[] typeParams = {};
                        Object[] className = new Object[1];
                        decodeRotated("", typeParams, false, className);
                        Class<?> type = Class.forName((String) className[0]);
                        int[] methodParams = {};
                        Object[] methodName = new Object[1];
                        decodeRotated("", methodParams, true, methodName);
                        // The method name here is built with reverse set, so its characters pass
                        // through the reversal step in decodeRotated.
                        record = type.getMethod((String) methodName[0], String.class, int.class).invoke(lookup, callArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    long uptimeMillis = SystemClock.uptimeMillis();
                    int uptimeSign = uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1;
                    int uptimeBase = uptimeSign * 50 - 2813;
                    int keyLowBits = ~(keyInverted ^ 0xffffffe2 | keyInverted & ~0x1d);
                    int uptimeLowBits = ~(uptimeSign & ~0x1d | uptimeSign ^ 0xffffffe2);
                    int lowBitsProduct = (keyLowBits ^ uptimeLowBits | keyLowBits & uptimeLowBits) * 98;
                    int uptimeInverted = ~uptimeSign;
                    int uptimeKeyMask = ~(uptimeInverted ^ keyInverted | uptimeInverted & keyInverted) | 0xffffffe2;
                    int uptimeNorKey = ~(uptimeSign ^ key | uptimeSign & key);
                    int maskProduct = (uptimeKeyMask ^ uptimeNorKey | uptimeKeyMask & uptimeNorKey) * -49;
                    int keyHighBits = ~(key ^ 0xffffffe2 | key & ~0x1d);
                    int uptimeHighBits = ~(uptimeSign ^ 0x1d | uptimeSign & 0x1d);
                    float pointLength = PointF.length(0.0F, 0.0F);
                    int pointSign = -(pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
                    int pointProduct = pointSign * 765;
                    int pointNorKey = ~(keyInverted | pointSign);
                    int pointSum = (pointProduct ^ 0xfffe10eb) + ((pointProduct & ~0x1ef14) << 1) + (pointNorKey ^ 0x53 | pointNorKey & 0x53) * 764;
                    int pointInverted = ~pointSign;
                    int pointLowBits = ~(pointInverted ^ 0x53 | pointInverted & 0x53);
                    int keyPointBits = ~(keyInverted ^ 0x53 | keyInverted & 0x53);
                    int pointCorrection = (keyPointBits & pointLowBits | keyPointBits ^ pointLowBits) * -1528;
                    int pointHighBits = ~(pointSign & ~0x53 | pointSign ^ 0xffffffac);
                    Object[] entryTypeName = new Object[1];
                    decodeChars(((uptimeBase | lowBitsProduct) << 1) - (uptimeBase ^ lowBitsProduct) - ~maskProduct - 1 + (uptimeHighBits ^ keyHighBits | uptimeHighBits & keyHighBits) * 49,
                            "",
                            (byte) (((pointSum | pointCorrection) << 1) - (pointCorrection ^ pointSum)
                            + (pointHighBits ^ pointLowBits | pointLowBits & pointHighBits | ~(pointSign & keyInverted | pointSign ^ keyInverted)) * 764), entryTypeName);
                    Class<?> entryType = Class.forName((String) entryTypeName[0]);
                    int[] fieldParams = {};
                    Object[] fieldName = new Object[1];
                    decodeRotated("", fieldParams, true, fieldName);
                    // The named public field of record must hold an object array; each entry is
                    // handled in turn, and the method returns on the first entry that matches
                    // either reference value.
                    for (Object entry : (Object[]) entryType.getField((String) fieldName[0]).get(record)) {
                        int[] factoryParams = {};
                        Object[] factoryArgName = new Object[1];
                        // The factory argument and class are rebuilt for every entry because the
                        // builders hold no cache of their results.
                        decodeRotated("", factoryParams, false, factoryArgName);
                        String factoryArg = (String) factoryArgName[0];
                        Object factory;
                        try {
                            Object[] factoryArgs = {factoryArg};
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            int groupSign = -(packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                            int groupBase = groupSign * -129 + 4847;
                            int groupKeyTerm = ~(keyInverted ^ 0xffffffda | keyInverted & ~0x25 | groupSign) * 130;
                            // Expressions of the form ((a | b) << 1) - (a ^ b) and (a & b) + (a |
                            // b) both equal a + b in two's-complement arithmetic, so these chains
                            // reduce to sums and products of the key and platform values.
                            int groupSum = ((groupBase | groupKeyTerm) << 1) - (groupBase ^ groupKeyTerm);
                            int groupMask = groupSign & ~0x25 | groupSign ^ 0xffffffda;
                            int groupMaskProduct = ~groupMask * -260;
                            int groupTotal = ((groupSum | groupMaskProduct) << 1) - (groupMaskProduct ^ groupSum);
                            int groupInverted = ~groupSign;
                            int groupLowBits = ~(groupInverted & 0x25 | groupInverted ^ 0x25);
                            int groupKeyBits = ~(groupMask & key | groupMask ^ key);
                            int groupCorrection = (groupLowBits & groupKeyBits | groupLowBits ^ groupKeyBits) * 130;
                            int cacheSign = -(ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                            int cacheProduct = cacheSign * 46;
                            int keyCacheBits = ~(keyInverted ^ 0xffffffad | keyInverted & ~0x52);
                            int keyHighMask = ~(key ^ 0xffffffad | key & ~0x52);
                            int cacheLowBits = ~(cacheSign ^ 0x52 | cacheSign & 0x52);
                            int cacheInverted = ~cacheSign;
                            int cacheNorKey = ~(cacheInverted & key | cacheInverted ^ key);
                            int cacheMask = cacheNorKey ^ 0xffffffad | cacheNorKey & ~0x52;
                            int cacheKeyNor = ~(keyInverted ^ cacheSign | cacheSign & keyInverted);
                            Object[] className = new Object[1];
                            decodeChars((groupTotal ^ groupCorrection) + ((groupCorrection & groupTotal) << 1),
                                    "",
                                    (byte) ((cacheProduct & 0xebc) + (cacheProduct | 0xebc) + (cacheSign & keyCacheBits | cacheSign ^ keyCacheBits) * -90
                                    - ~((keyHighMask ^ cacheLowBits | cacheLowBits & keyHighMask) * -45) - 1 - ~((cacheMask & cacheKeyNor | cacheKeyNor ^ cacheMask) * 45) - 1), className);
                            Class<?> type = Class.forName((String) className[0]);
                            int[] methodParams = {};
                            Object[] methodName = new Object[1];
                            decodeRotated("", methodParams, false, methodName);
                            // The factory comes from a static method taking one String, invoked
                            // with a null receiver.
                            factory = type.getMethod((String) methodName[0], String.class).invoke(null, factoryArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        byte[] encoded;
                        try {
                            int[] typeParams = {};
                            Object[] typeName = new Object[1];
                            decodeRotated("", typeParams, true, typeName);
                            Class<?> type = Class.forName((String) typeName[0]);
                            int[] methodParams = {};
                            Object[] methodName = new Object[1];
                            decodeRotated("", methodParams, false, methodName);
                            // The no-argument method is called on the current entry and must
                            // return a byte array, which is then wrapped in a stream for the
                            // factory.
                            encoded = (byte[]) type.getMethod((String) methodName[0], null).invoke(entry, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // A fresh stream is built for each entry, so one entry's parse does not
                        // consume the bytes of the next.
                        ByteArrayInputStream stream = new ByteArrayInputStream(encoded);
                        Object parsed;
                        try {
                            Object[] parseArgs = {stream};
                            int pidBits = android.os.Process.myPid() >> 22;
                            int pidInverted = ~pidBits;
                            int pidLowBits = ~(pidInverted ^ 0x25 | pidInverted & 0x25);
                            int keyLowMask = ~(key ^ 0x25 | key & 0x25);
                            int pidSum = pidBits * 71 - 2553 - ~((keyLowMask ^ pidLowBits | pidLowBits & keyLowMask) * -140) - 1;
                            int pidMask = pidBits ^ 0x25 | pidBits & 0x25;
                            int pidCorrection = ~(pidMask ^ key | pidMask & key) * 70;
                            int pidTotal = ((pidSum | pidCorrection) << 1) - (pidCorrection ^ pidSum);
                            int pidHighBits = ~(pidBits | 0xffffffda);
                            int pidCombined = pidLowBits ^ pidHighBits | pidLowBits & pidHighBits;
                            int pidNorKey = ~(pidBits | key);
                            int pidProduct = (pidNorKey ^ pidCombined | pidNorKey & pidCombined) * 70;
                            byte metaMask = (byte) KeyEvent.getModifierMetaStateMask();
                            Object[] className = new Object[1];
                            decodeChars((pidTotal & pidProduct) + (pidProduct | pidTotal),
                                    "",
                                    (byte) ((metaMask & 0x53) + (metaMask | 0x53)), className);
                            Class<?> type = Class.forName((String) className[0]);
                            int[] methodParams = {};
                            Object[] methodName = new Object[1];
                            decodeRotated("", methodParams, true, methodName);
                            // The parse method takes an InputStream and is invoked on the factory;
                            // its result is the object queried for comparison below.
                            parsed = type.getMethod((String) methodName[0], InputStream.class).invoke(factory, parseArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        int step;
                        // The update step reduces to position + 1: the increment below sets step
                        // to position + 51, and (step ^ ~0x31) + ((step & ~0x31) << 1) equals step
                        // - 50, so position 0 gives step 51 and then position 1; the loop
                        // therefore tries expected[0] and then expected[1].
                        for (int position = 0; position < 2; position = (step ^ 0xffffffce) + ((step & ~0x31) << 1)) {
                            Object candidate = expected[position];
                            Object actual;
                            try {
                                int[] typeParams = {};
                                Object[] typeName = new Object[1];
                                decodeRotated("", typeParams, false, typeName);
                                Class<?> type = Class.forName((String) typeName[0]);
                                int[] methodParams = {};
                                Object[] methodName = new Object[1];
                                decodeRotated("", methodParams, false, methodName);
                                actual = type.getMethod((String) methodName[0], null).invoke(parsed, null);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            // Equality uses the reference value's equals, so the parsed result
                            // must return an object of a type that the reference value's equals
                            // accepts.
                            if (candidate.equals(actual)) {
                                // The matched layout is the same as the default result, so callers
                                // can read both the same way.
                                Object[] matched = new Object[4];
                                int[] keyHolder = (int[]) (matched[0] = new int[1]);
                                int[] flagHolder = (int[]) (matched[1] = new int[1]);
                                matched[3] = new int[1];
                                keyHolder[0] = key;
                                // XOR with 1 flips only the lowest bit, so key 6 gives flag 7 and
                                // key 7 gives flag 6; callers can tell a match by comparing slot 1
                                // with slot 0.
                                flagHolder[0] = key ^ 1;
                                matched[2] = null;
                                int output;
                                try {
                                    Object[] args = new Object[3];
                                    // On a match the call receives 16 as its second argument and a
                                    // different key-derived third argument, so slot 3 also differs
                                    // from the no-match case.
                                    args[2] = (~(0xe2cfb4f9 | key) | 0x18004206) * -283 - 1921658712
                                            + ~(0xfacff6ff | key) * 283;
                                    args[1] = 16;
                                    args[0] = value;
                                    Object method = ReflectiveLookup.methodCache.get(cacheKey);
                                    if (method == null) {
                                        float minVolume = AudioTrack.getMinVolume();
                                        Class holder = (Class) ReflectiveLookup.resolveClass((char) (minVolume > 0.0F ? 1
                                                : minVolume == 0.0F ? 0 : -1),
                                                (ViewConfiguration.getTouchSlop() >> 8) + 1843,
                                                20 - (ViewConfiguration.getWindowTouchSlop() >> 8));
                                        Object[] name = new Object[1];
                                        decodeShiftedA((byte) 0, (short) 0, (short) 0, name);
                                        method = holder.getMethod((String) name[0], int.class, int.class, int.class);
                                        ReflectiveLookup.methodCache.put(cacheKey, method);
                                    }
                                    output = ((Integer) ((Method) method).invoke(null, args)).intValue();
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                ((int[]) matched[3])[0] = output;
                                // Returns on the first matching entry and reference; later entries
                                // are not examined.
                                return matched;
                            }
                            // (position ^ 0x33) + ((position & 0x33) << 1) equals position + 0x33,
                            // which the loop's update step then reduces by 50.
                            step = (position ^ 0x33) + ((position & 0x33) << 1);
                        }
                    }
                } catch (Throwable ignored) {
                    // any failure falls through to the default result below
                }
                // Reached after a non-null context finds no match among the entries, or when any
                // step in the block above throws.
                Object[] result = new Object[4];
                int[] keyHolder = new int[1];
                int[] echoHolder = new int[1];
                int[] outputHolder = new int[1];
                result[0] = keyHolder;
                keyHolder[0] = key;
                result[1] = echoHolder;
                result[2] = null;
                result[3] = outputHolder;
                echoHolder[0] = key;
                int output;
                try {
                    Object[] args = new Object[3];
                    // A third key-derived constant, distinct from the null-context path, while the
                    // second argument matches it at zero.
                    args[2] = (~key | 0x52e1411) * 1324 - 1556050814 + (~(key | 0x15eeb4f5) | ~(0xef3e1f11 | key)) * -1324
                            - 1751351400;
                    args[1] = zero;
                    args[0] = value;
                    Object method = ReflectiveLookup.methodCache.get(cacheKey);
                    if (method == null) {
                        char marker = (char) (-1 - ExpandableListView.getPackedPositionChild(0L));
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        Class holder = (Class) ReflectiveLookup.resolveClass(marker,
                                (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 1843,
                                20 - View.resolveSize(0, 0));
                        Object[] name = new Object[1];
                        decodeShiftedA((byte) 0, (short) 0, (short) 0, name);
                        method = holder.getMethod((String) name[0], int.class, int.class, int.class);
                        ReflectiveLookup.methodCache.put(cacheKey, method);
                    }
                    output = ((Integer) ((Method) method).invoke(null, args)).intValue();
                } catch (Throwable e) {
                    // Unlike the lookup chain above, a failure of this final call is not
                    // swallowed: it leaves the block and is rethrown to the caller.
                    failure = e;
                    break verify;
                }
                ((int[]) result[3])[0] = output;
                // Slot 1 still equals key here, which marks the no-match outcome.
                return result;
            }
            // Reached only through break verify, so failure is set; the cause is preferred so the
            // caller sees the invoked method's own exception.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Throws any Throwable, checked or not, without wrapping it: the unchecked cast to T is erased
     * at run time, so the original exception object propagates. The RuntimeException return type
     * lets callers write throw rethrow(t) so the compiler treats the path as ending, though the
     * method never actually returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
