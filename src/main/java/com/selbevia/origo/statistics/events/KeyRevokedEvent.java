/*
 * A KEY_REVOKED statistics event whose entries map is built once per instance by createEntries.
 * The map holds one entry: a decoded key string mapped to -1. The static initializer sets
 * charOffset to 63 and advances two static counters, flowSeed and flowState, which createEntries
 * also updates modulo 128. decode transforms a string through per-char arithmetic, a left rotation
 * and an optional reversal. It holds DecoderState.LOCK while doing so because its loop index and
 * rotation live in static DecoderState fields.
 */
package com.selbevia.origo.statistics.events;

import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.decoder.state.DecoderState;
import com.selbevia.origo.statistics.StatisticsEvent;
import com.selbevia.origo.statistics.StatisticsEventBase;

import java.util.Collections;
import java.util.Map;

public final class KeyRevokedEvent extends StatisticsEventBase {
    private static int charOffset;
    private static int flowSeed = 1;
    private static int flowState;
    /**
     * This is an immutable singleton map built in the constructor.
     */
    private final Map<String, Number> entries;

    static {
        // Must run before any decode call, because decode subtracts charOffset from every char.
        initCharOffset();
        TextUtils.indexOf("", "");
        android.os.Process.getThreadPriority(0);
        KeyEvent.getModifierMetaStateMask();
        int i = flowSeed + 21;
        flowState = i % 128;
        int parity = i % 2;
    }

    public KeyRevokedEvent() {
        super(StatisticsEvent.EventType.KEY_REVOKED);
        entries = createEntries();
    }

    // Shifts every char, rotates the result left by the given amount and optionally reverses it.
    private static String decode(int length, boolean reverse, String input, int rotation, int shift) {
        char[] charArray;
        if (input != null) {
            charArray = input.toCharArray();
        } else {
            charArray = null;
        }
        // Holding the lock keeps the static index and rotation from changing between steps of one
        // call.
        synchronized (DecoderState.LOCK) {
            char[] result = new char[length];
            DecoderState.index = 0;
            while (DecoderState.index < length) {
                DecoderState.current = charArray[DecoderState.index];
                // Each char becomes char + shift - charOffset. For example, with shift 64 and
                // offset 63, 'a' becomes 'b'.
                result[DecoderState.index] = (char) (DecoderState.current + shift);
                result[DecoderState.index] = (char) (result[DecoderState.index] - charOffset);
                DecoderState.index++;
            }
            // This is a left rotation: for "bcd" with rotation 1, the first char moves to the end,
            // giving "cdb". The rotation must not exceed length.
            if (rotation > 0) {
                DecoderState.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, result.length);
                System.arraycopy(copy, 0, result, result.length - DecoderState.rotation, DecoderState.rotation);
                System.arraycopy(copy, DecoderState.rotation, result, 0, result.length - DecoderState.rotation);
            }
            // Reversal comes after rotation, so "cdb" becomes "bdc".
            if (reverse) {
                char[] reversed = new char[length];
                DecoderState.index = 0;
                while (DecoderState.index < length) {
                    reversed[DecoderState.index] = result[(length - DecoderState.index) - 1];
                    DecoderState.index++;
                }
                result = reversed;
            }
            input = new String(result);
        }
        return input;
    }

    private static Map<String, Number> createEntries() {
        int i = flowState + 97;
        // These counters wrap modulo 128, and each call moves them on by fixed steps.
        flowSeed = i % 128;
        int parity = i % 2;
        int length = 9 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        Map singletonMap = Collections.singletonMap(decode(length, true, "",
                3 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
                160 - android.os.Process.getGidForName("")).intern(), -1);
        int next = flowSeed + 43;
        flowState = next % 128;
        int nextParity = next % 2;
        return singletonMap;
    }

    static void initCharOffset() {
        charOffset = 63;
    }
}
