package internal;

import com.assaabloy.lorvotor.api.ble.Reader;
import com.assaabloy.seos.access.domain.AuthenticationInfo;
import com.assaabloy.seos.access.domain.Oid;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Routes each request by the sum of selector and salt. Every branch reads or derives values from a
 * Reader's scan history, its optional scan response data or an AuthenticationInfo. The stateA and
 * stateB updates only drive the parity checks and never change a returned value.
 */
public final class MethodDispatcher {

    // Opaque state counters, rewritten on every call; their parity guards unreachable throws.
    private static int stateA = 1;
    private static int stateB = 0;

    // The selector expression evaluates to selector + salt.
    public static Object dispatch(Object[] stack, int selector, int salt) {
        int notSelector = ~selector;
        int mixed = ~salt | notSelector;
        int sel = selector * -1831 + salt * 917 + ~(notSelector | salt) * 2748 + mixed * -916
                + (~(selector | salt) | ~mixed) * 916;
        // Any sum outside 1 to 8, such as 0, falls to computeGapStats. For example, 995001790 +
        // -995001784 = 6 selects readScanHistoryKey.
        switch (sel) {
            case 1: return readOptionalString(stack);
            case 2: return readScanHistoryValue(stack);
            case 3: {
                // Deviation of the scan-history gaps around their mean gap.
                Object[] statsArgs = new Object[2];
                Object[] meanArgs = new Object[1];
                Reader reader = (Reader) stack[0];
                meanArgs[0] = reader;
                int state = stateB;
                int sum = (state ^ 0x7c) + ((state & 0x7c) << 1);
                stateA = (~sum + (sum << 1)) % 128;
                statsArgs[0] = reader.scanHistory();
                // Sum 6 gives the mean gap, which is the key of the computeGapStats entry.
                statsArgs[1] = ((Long) dispatch(meanArgs, 995001790, -995001784)).longValue();
                // Sum 4 needs the raw history at index 0 and the mean at index 1, in that order.
                long deviation = ((Long) dispatch(statsArgs, 2043140776, -2043140772)).longValue();
                int state2 = stateB;
                int xor = state2 & ~5 | ~state2 & 5;
                int carry = (state2 & 5) << 1;
                stateA = (((xor | carry) << 1) - (carry ^ xor)) % 128;
                return deviation;
            }
            case 4: return computeStdDev(stack);
            case 5: return readLastAuthenticatedOid(stack);
            case 6: return readScanHistoryKey(stack);
            case 7: {
                // Hex form of the last authenticated OID.
                Object[] oidArgs = {(AuthenticationInfo) stack[0]};
                int state = stateA;
                int masked = state & 0x31;
                stateB = (((state ^ 0x31 | masked) << 1) - ~-((state | 0x31) & ~masked) - 1) % 128;
                // Sum 5 gives the OID hex, or "" when no OID has been authenticated.
                String hex = (String) dispatch(oidArgs, -1237341757, 1237341762);
                int state2 = stateA;
                int xor = state2 ^ 0x55;
                int twice = (state2 & 0x55 | xor) << 1;
                int negXor = -xor;
                stateB = ((twice ^ negXor) + ((twice & negXor) << 1)) % 128;
                return hex;
            }
            case 8: return readOptionalStringOf(stack);
            default: return computeGapStats(stack);
        }
    }

    // Mean gap (the entry's key) of the reader's scan history.
    private static Object readScanHistoryKey(Object[] stack) {
        Object[] entryArgs = new Object[1];
        Reader reader = (Reader) stack[0];
        int state = stateB;
        stateA = (((state | 0x6b) << 1) - (state ^ 0x6b)) % 128;
        entryArgs[0] = reader.scanHistory();
        // Sum 0 reaches the default branch, so the entry always holds (mean, max) and is (0, 0)
        // for fewer than two values.
        long key = ((Long) ((Map.Entry) dispatch(entryArgs, 1374064321, -1374064321)).getKey()).longValue();
        int state2 = stateB;
        int xor = state2 ^ 0x3d;
        int carry = (state2 & 0x3d) << 1;
        int next = ((xor | carry) << 1) - (carry ^ xor);
        stateA = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return key;
    }

    // Largest gap (the entry's value) of the reader's scan history.
    private static Object readScanHistoryValue(Object[] stack) {
        Object[] entryArgs = new Object[1];
        Reader reader = (Reader) stack[0];
        int state = stateA;
        int xor = state & ~3 | ~state & 3;
        int carry = (state & 3) << 1;
        int next = ((xor | carry) << 1) - (carry ^ xor);
        stateB = next % 128;
        entryArgs[0] = reader.scanHistory();
        int parity = next % 2;
        // The entry's value is the largest absolute gap, or 0 for fewer than two values.
        Number value = (Long) ((Map.Entry) dispatch(entryArgs, 1374064321, -1374064321)).getValue();
        if (parity != 0) {
            throw null;
        }
        return value.longValue();
    }

    /**
     * Returns the type 2 field text of the reader's optional scan response data, through selector
     * sum 1.
     */
    private static Object readOptionalStringOf(Object[] stack) {
        Object[] readerArgs = {(Reader) stack[0]};
        int state = stateB;
        int next = ((state | 0x61) << 1) - ~-(state ^ 0x61) - 1;
        stateA = next % 128;
        int parity = next % 2;
        // Sum 1 selects readOptionalString, which never returns null.
        String text = (String) dispatch(readerArgs, -2049370513, 2049370514);
        if (parity == 0) {
            throw null;
        }
        return text;
    }

    // Hex data of the last authenticated OID, or "" when there is none.
    private static Object readLastAuthenticatedOid(Object[] stack) {
        // The caller must place an AuthenticationInfo at index 0, or the cast fails.
        AuthenticationInfo info = (AuthenticationInfo) stack[0];
        int state = stateB;
        int masked = state & 0x2f;
        stateA = (masked - ~(state ^ 0x2f | masked) - 1) % 128;
        Oid oid = info.lastAuthenticatedOid();
        if (oid != null) {
            int state2 = stateB;
            int next = (state2 & 0x15) + (state2 | 0x15);
            stateA = next % 128;
            if (next % 2 == 0) {
                oid.dataAsHex();
                throw null;
            }
            return oid.dataAsHex();
        }
        int state2 = stateB;
        int masked2 = state2 & 0x5b;
        int twice = (state2 ^ 0x5b | masked2) << 1;
        int neg = -((state2 | 0x5b) & ~masked2);
        stateA = ((twice & neg) + (neg | twice)) % 128;
        return "";
    }

    // Returns the first field of type 2 in the optional scan response data; each field
    // starts with a byte holding the type in the high nibble and the length in the low one.
    private static Object readOptionalString(Object[] stack) {
        Reader reader = (Reader) stack[0];
        int state = stateA;
        int masked = state & 0xb;
        int ored = state ^ 0xb | masked;
        int next = ((masked | ored) << 1) - (ored ^ masked);
        stateB = next % 128;
        if (next % 2 != 0) {
            reader.getOptionalScanResponseData();
            throw null;
        }
        // This return value is re-read here rather than taken from the parity branch above.
        byte[] payload = reader.getOptionalScanResponseData();
        // No scan response data gives "" rather than null.
        if (payload == null) {
            int nullState = stateB;
            int nullMasked = nullState & 0x43;
            int nullNext = ((nullState | 0x43) & ~nullMasked) - ~(nullMasked << 1) - 1;
            stateA = nullNext % 128;
            if (nullNext % 2 == 0) {
                throw null;
            }
            return "";
        }
        ByteBuffer buffer = ByteBuffer.wrap(payload);
        stateA = (stateB + 21) % 128;
        while (buffer.hasRemaining()) {
            int loopState = stateA;
            stateB = ((loopState ^ 0x41) + ((loopState & 0x41) << 1)) % 128;
            byte tag = buffer.get();
            // The tag is sign-extended to int before masking. A tag of 0x25 yields type 2 with
            // length 5, while a negative tag never yields type 2.
            if ((byte) ((tag & ~0xf) >>> 4) == 2) {
                ByteBuffer slice = buffer.slice();
                // The length is clipped to the bytes left, so a 0x25 tag with only 3 bytes
                // remaining reads 3 bytes.
                int length = Math.min(slice.limit(), (byte) (tag & 0xf));
                ((Buffer) slice).limit(length);
                int pos = buffer.position();
                int xor = ~length & pos | ~pos & length;
                int carry = (length & pos) << 1;
                ((Buffer) buffer).position(((xor | carry) << 1) - (carry ^ xor));
                byte[] bytes = new byte[slice.remaining()];
                slice.get(bytes);
                // Decodes with the platform default charset.
                String text = new String(bytes);
                int found = -2 - ~(stateA + 122);
                stateB = found % 128;
                if (found % 2 != 0) {
                    throw null;
                }
                return text;
            }
            int skipState = stateB;
            int skipMasked = skipState & 0x21;
            stateA = (skipMasked + (skipState ^ 0x21 | skipMasked)) % 128;
        }
        int endState = stateA;
        stateB = ((endState & 0x6b) + (endState | 0x6b)) % 128;
        // No type 2 field, including empty data, gives "".
        return "";
    }

    // Deviation of consecutive gaps from the given mean gap.
    private static Object computeStdDev(Object[] stack) {
        // The values are read as Long in iteration order, and the caller must pass the mean at
        // index 1.
        Collection diffs = (Collection) stack[0];
        long mean = ((Number) stack[1]).longValue();
        int state = stateB;
        int xor = state ^ 0xf;
        int carry = (state & 0xf) << 1;
        stateA = ((xor ^ carry) + ((carry & xor) << 1)) % 128;
        // With fewer than two values there is no gap, and the result is 0. This also keeps the
        // size - 1 divisor at 1 or more.
        if (diffs.size() < 2) {
            int state2 = stateB;
            int xor2 = state2 & ~0x41 | ~state2 & 0x41;
            int carry2 = (state2 & 0x41) << 1;
            int next = ((xor2 & carry2) + (carry2 | xor2)) % 128;
            stateA = next;
            int next2 = (next ^ 0x6d) + ((next & 0x6d) << 1);
            stateB = next2 % 128;
            if (next2 % 2 != 0) {
                throw null;
            }
            return 0L;
        }
        Iterator iterator = diffs.iterator();
        int state2 = stateB;
        int masked = state2 & 0x49;
        int ored = state2 ^ 0x49 | masked;
        stateA = (((masked | ored) << 1) - (ored ^ masked)) % 128;
        long sumSq = 0L;
        long prev = 0L;
        while (iterator.hasNext()) {
            int loopState = stateB;
            int loopMasked = loopState & 0x65;
            stateA = (((loopState | 0x65) & ~loopMasked) - ~(loopMasked << 1) - 1) % 128;
            Number number = (Long) iterator.next();
            // A previous value of 0 marks "no previous yet", so the first value only seeds prev.
            if (prev == 0L) {
                int firstState = stateA;
                int firstMasked = firstState & 0x3d;
                int firstOred = firstState ^ 0x3d | firstMasked;
                stateB = ((firstMasked & firstOred) + (firstOred | firstMasked)) % 128;
                prev = number.longValue();
                stateB = (stateA + 55) % 128;
                continue;
            }
            // This squares each gap's distance from the mean. For values 10, 13, 11, 17 with mean
            // 2, the gaps 3, -2, 6 give 1 + 16 + 16 = 33.
            sumSq += (long) Math.pow(number.longValue() - prev - mean, 2.0);
            prev = number.longValue();
            int endState = stateB;
            int endMasked = endState & 0x5b;
            int endOred = endState ^ 0x5b | endMasked;
            stateA = ((endMasked ^ endOred) + ((endOred & endMasked) << 1)) % 128;
        }
        double total = sumSq;
        int size = diffs.size();
        // The divisor below evaluates to size - 1; the current time cancels out.
        int time = (int) System.currentTimeMillis();
        int notSize = ~size;
        int notTime = ~time;
        int neither = notSize & notTime;
        int exclusive = (notTime | notSize) & ~neither;
        int bothSet = ~(exclusive ^ neither | neither & exclusive);
        int sizeBits = ~notSize;
        int fullMask = notSize | sizeBits;
        int emptyMask = ~fullMask;
        int zeroTerm = (fullMask | emptyMask) & emptyMask;
        int termAnd = bothSet & zeroTerm;
        int termXor = (bothSet | zeroTerm) & ~termAnd;
        int partial = size * 246 + 244 - ~-~((termXor ^ termAnd | termXor & termAnd) * -245) - 2;
        int combined = sizeBits & time | neither;
        int timeOnly = notSize & time;
        int union = combined ^ timeOnly | combined & timeOnly;
        int notUnion = ~union;
        int scaledUnion = ((union | notUnion) & notUnion) * -245;
        int carryMask = partial & scaledUnion;
        int shiftedSum = (partial ^ scaledUnion | carryMask) << 1;
        int negDiff = -((partial | scaledUnion) & ~carryMask);
        int accumulated = (shiftedSum & negDiff) + (negDiff | shiftedSum);
        int diffBits = notSize ^ time;
        int inverted = ~(diffBits ^ timeOnly | diffBits & timeOnly);
        int notInverted = ~inverted;
        int scaledInverted = (inverted ^ notInverted | inverted & notInverted) * 245;
        int finalCarry = accumulated & scaledInverted;
        int finalShift = (accumulated ^ scaledInverted | finalCarry) << 1;
        int finalNeg = -((scaledInverted | accumulated) & ~finalCarry);
        // The sqrt result is truncated toward zero: 33 / 3 = 11, and sqrt(11) ≈ 3.32 gives 3.
        long deviation = (long) Math.sqrt(total / ((finalShift ^ finalNeg) + ((finalNeg & finalShift) << 1)));
        int tailState = stateA;
        int tailOred = tailState | 0x77;
        int tailNext = (tailOred << 1) - ~-(~(tailState & 0x77) & tailOred) - 1;
        stateB = tailNext % 128;
        if (tailNext % 2 != 0) {
            throw null;
        }
        return deviation;
    }

    // Mean and largest absolute gap between consecutive values, as a (mean, max) entry.
    private static Object computeGapStats(Object[] stack) {
        // The values are read as Long, and consecutive differences are taken in iteration order.
        Collection attempts = (Collection) stack[0];
        int state = stateB;
        int masked = state & 0x45;
        int twice = (state ^ 0x45 | masked) << 1;
        int neg = -((state | 0x45) & ~masked);
        int next = ((twice | neg) << 1) - (neg ^ twice);
        stateA = next % 128;
        int parity = next % 2;
        Long zero = 0L;
        // Both arms test the same size. Fewer than two values return (0, 0) without iterating.
        if (parity == 0 ? attempts.size() < 2 : attempts.size() < 2) {
            AbstractMap.SimpleImmutableEntry entry = new AbstractMap.SimpleImmutableEntry<>(zero, zero);
            int state2 = stateB;
            stateA = ((state2 ^ 0x20) + ((state2 & 0x20) << 1) - 1) % 128;
            return entry;
        }
        Iterator iterator = attempts.iterator();
        int state2 = stateA;
        int masked2 = state2 & 0x6f;
        int ored = state2 | 0x6f;
        stateB = (((masked2 | ored) << 1) - (ored ^ masked2)) % 128;
        long sum = 0L;
        long max = 0L;
        long prev = 0L;
        while (iterator.hasNext()) {
            int loopState = stateB;
            int step = (loopState & 0x69) - ~(loopState | 0x69) - 1;
            stateA = step % 128;
            Number number;
            firstEntry: {
                if (step % 2 == 0) {
                    number = (Long) iterator.next();
                    if (prev != 1L) {
                        break firstEntry;
                    }
                } else {
                    number = (Long) iterator.next();
                    if (prev != 0L) {
                        break firstEntry;
                    }
                }
                int firstState = stateA;
                int firstMasked = firstState & 0x69;
                int firstNext = firstMasked - ~(firstState ^ 0x69 | firstMasked) - 1;
                stateB = firstNext % 128;
                if (firstNext % 2 != 0) {
                    throw null;
                }
                prev = number.longValue();
                continue;
            }
            long delta = number.longValue() - prev;
            // The maximum uses the absolute gap, while the sum keeps the sign.
            long abs = Math.abs(delta);
            if (abs > max) {
                int maxState = stateA;
                int maxNext = (maxState ^ 0x63) + ((maxState & 0x63) << 1);
                stateB = maxNext % 128;
                if (maxNext % 2 != 0) {
                    throw null;
                }
                max = abs;
            }
            // Signed gaps telescope, so sum ends as last - first for a series with no zeros.
            sum += delta;
            prev = number.longValue();
            int endState = stateB;
            int endMasked = endState & 0x53;
            int endXor = (endState | 0x53) & ~endMasked;
            int endCarry = endMasked << 1;
            stateA = ((endXor & endCarry) + (endXor | endCarry)) % 128;
        }
        // Integer division truncates toward zero. For 10, 13, 11, 17 the gaps sum to 7, the mean
        // is 7 / 3 = 2 and the max is 6. The size is at least 2 here, so the divisor is never 0.
        long mean = sum / (attempts.size() - 1);
        AbstractMap.SimpleImmutableEntry entry = new AbstractMap.SimpleImmutableEntry<>(Long.valueOf(mean),
                Long.valueOf(max));
        int finalState = stateA;
        int finalXor = finalState & ~0x4f | ~finalState & 0x4f;
        int finalCarry = (finalState & 0x4f) << 1;
        stateB = ((finalXor & finalCarry) + (finalCarry | finalXor)) % 128;
        return entry;
    }
}
