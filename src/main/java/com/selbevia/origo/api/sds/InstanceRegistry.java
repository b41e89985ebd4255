/*
 * Adds an item to a caller-supplied ArrayList only when that exact reference is not already in it:
 * pick routes the list and item to addOrFind, which returns the element already present or appends
 * the item. Both methods step the shared static counters stateA and stateB.
 */
package com.selbevia.origo.api.sds;

import java.util.ArrayList;
import java.util.Iterator;

public final class InstanceRegistry {
    // Counters for the obfuscated control flow.
    private static int stateA = 0;
    private static int stateB = 1;

    private static Object pickCurrent(Object[] args) {
        Iterable list = (ArrayList) args[0];
        Object item = args[1];
        int next = stateB + 55;
        stateA = next % 128;
        if (next % 2 != 0) {
            pick(new Object[]{list, item}, -1755211278, 1755211278, (int) System.currentTimeMillis());
            throw null;
        }
        // These constants sum to 0, so pick dispatches to addOrFind rather than back here.
        return pick(new Object[]{list, item}, -1755211278, 1755211278, (int) System.currentTimeMillis());
    }

    // Opaque selector: dispatches to addOrFind or pickCurrent depending on the three values.
    public static Object pick(Object[] args, int first, int second, int third) {
        int either = first | second;
        int notFirst = ~first;
        int mask = ~third | notFirst;
        int neither = ~(third | either);
        // Bit by bit this expression reduces to first + second, with third cancelling out, so the
        // test is first + second != 1; with -1755211278 and 1755211278 the sum is 0 and addOrFind
        // runs.
        return first * 503 + second * 503 + either * -502 + (~(~second | notFirst) | ~mask | neither) * -502
                + (~(second | mask) | neither) * 502 != 1
                ? addOrFind(args) : pickCurrent(args);
    }

    // Returns the same instance from the list if present, otherwise adds the item and returns it.
    private static Object addOrFind(Object[] args) {
        ArrayList list = (ArrayList) args[0];
        Object item = args[1];
        int state = stateB;
        int common = state & 19;
        int rest = state ^ 19 | common;
        stateA = ((common ^ rest) + ((rest & common) << 1)) % 128;
        Iterator it = list.iterator();
        stateA = (stateB + 109) % 128;
        while (it.hasNext()) {
            stateB = (stateA + 75) % 128;
            Object next = it.next();
            // Matching uses reference identity, not equals, so an equal but distinct object is
            // appended as a new element; a null item matches a null entry.
            if (next == item) {
                int found = stateA;
                int doubled = (found | 89) << 1;
                int negated = -(found ^ 89);
                int sum = ((doubled | negated) << 1) - (negated ^ doubled);
                stateB = sum % 128;
                if (sum % 2 == 0) {
                    throw new ArithmeticException();
                }
                return next;
            }
            int current = stateB;
            int shared = current & 105;
            stateA = (shared + (current ^ 105 | shared)) % 128;
        }
        // Reached only when no element is the same reference; ArrayList.add appends at the end.
        list.add(item);
        int current = stateB;
        int shared = current & 99;
        int combined = current ^ 99 | shared;
        int sum = ((shared | combined) << 1) - (combined ^ shared);
        stateA = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return item;
    }
}
