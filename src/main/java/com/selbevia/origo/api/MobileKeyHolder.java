/*
 * Gives a MobileKeyIdentifier value semantics: the string value, text form, hash code and equality
 * all come from the wrapped identifier. Every method also rewrites the static counters stateA and
 * stateB, which all instances share, so the counter arithmetic depends on the order of calls
 * across the whole class.
 */
package com.selbevia.origo.api;

import com.assaabloy.lorvotor.api.MobileKeyIdentifier;

public final class MobileKeyHolder {
    // Counters for the obfuscated control flow.
    private static int stateA = 0;
    private static int stateB = 1;
    private final MobileKeyIdentifier identifier;

    public MobileKeyHolder(MobileKeyIdentifier mobileKeyIdentifier) {
        this.identifier = mobileKeyIdentifier;
    }

    public final String getIdentifierValue() {
        int state = stateB;
        // differ plus carry equals state + 39, and the next line recombines them the same way, so
        // sum is state + 39; from the initial stateB of 1 that gives 40, which is even, so the
        // value is returned.
        int differ = state ^ 39;
        int carry = (state & 39) << 1;
        int sum = ((differ | carry) << 1) - (carry ^ differ);
        stateA = sum % 128;
        String value = this.identifier.value();
        if (sum % 2 != 0) {
            throw new ArithmeticException();
        }
        return value;
    }

    @Override
    public final String toString() {
        int state = stateA;
        int common = state & 79;
        // Both assignments reduce to a constant add modulo 128: stateA + 79 here and stateA + 77
        // below.
        stateB = (common - ~(state ^ 79 | common) - 1) % 128;
        MobileKeyIdentifier mobileKeyIdentifier = this.identifier;
        String text = mobileKeyIdentifier.toString();
        int current = stateA;
        stateB = ((current & 78) + (current | 78) - 1) % 128;
        return text;
    }

    @Override
    public final int hashCode() {
        int state = stateB;
        int common = state & 41;
        int rest = state ^ 41 | common;
        // This is state + 41 modulo 128, and sum below is stateA + 37; from stateB at 1 that is
        // 42, then 79, an odd sum, so the identifier's hash code is returned.
        stateA = ((common & rest) + (rest | common)) % 128;
        int hashCode = this.identifier.hashCode();
        int current = stateA;
        int shared = current & 37;
        int sum = ((current | 37) & ~shared) - ~(shared << 1) - 1;
        stateB = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return hashCode;
    }

    @Override
    public final boolean equals(Object obj) {
        int state = stateB;
        // (state ^ 7) + ((state & 7) << 1) is state + 7; from stateB at 1 that is 8, and the
        // comparison goes ahead.
        int sum = (state ^ 7) + ((state & 7) << 1);
        int reduced = sum % 128;
        stateA = reduced;
        if (sum % 2 != 0) {
            throw null;
        }
        if (obj == null) {
            stateB = (-2 - ~(reduced + 46)) % 128;
            int added = (reduced ^ 54) + ((reduced & 54) << 1);
            int mixed = ~added + (added << 1);
            stateB = mixed % 128;
            if (mixed % 2 == 0) {
                throw new ArithmeticException();
            }
            return false;
        }
        // Objects of another class are unequal; otherwise equality is delegated to the two wrapped
        // identifiers.
        if (obj.getClass() != getClass()) {
            int current = stateA;
            int common = current & 5;
            stateB = (common - ~(current ^ 5 | common) - 1) % 128;
            return false;
        }
        boolean equals = this.identifier.equals(((MobileKeyHolder) obj).identifier);
        int current = stateA;
        int common = current & 119;
        int rest = current ^ 119 | common;
        int total = (common ^ rest) + ((rest & common) << 1);
        stateB = total % 128;
        if (total % 2 == 0) {
            throw new ArithmeticException();
        }
        return equals;
    }
}
