/*
 * Combines a primary and a secondary component into one composite value. Its number comes from the
 * primary alone, its size is scaled by the secondary's multiplier, and its equality and hash use
 * both.
 */
package o;

import java.math.BigInteger;

final class ValuePair implements CompositeValue {
    private PrimaryComponent first;
    private SecondaryComponent second;

    @Override // java.lang.Object
    public final int hashCode() {
        // Rotating the second hash by 16 bits keeps equal hashes from cancelling: hashes 1 and 1
        // give 65537 rather than 0.
        return this.first.hashCode() ^ Integer.rotateLeft(this.second.hashCode(), 16);
    }

    @Override // o.CompositeValue
    public final SecondaryComponent getSecondary() {
        return this.second;
    }

    @Override // o.CompositeValue
    public final int getSize() {
        return this.first.getSize() * this.second.getMultiplier();
    }

    @Override // o.CompositeValue
    public final BigInteger getValue() {
        return this.first.getValue();
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValuePair)) {
            return false;
        }
        ValuePair valuePair = (ValuePair) obj;
        return this.first.equals(valuePair.first) && this.second.equals(valuePair.second);
    }

    ValuePair(PrimaryComponent first, SecondaryComponent second) {
        this.first = first;
        this.second = second;
    }
}
