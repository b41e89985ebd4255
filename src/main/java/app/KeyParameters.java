/*
 * Holds a byte string and up to four integers and encodes them as one sequence in a fixed order.
 * The public constructor widens its int arguments to BigInteger and delegates to the private one,
 * and toASN1Primitive later reads the stored fields.
 */
package app;

import java.math.BigInteger;

public final class KeyParameters extends EncodableObject {
    private BigInteger trailingValue;
    public final BigInteger thirdValue;
    public final BigInteger firstValue;
    public final byte[] octets;
    public final BigInteger secondValue;

    // Encodes all values as a sequence; the trailing value only when it is set.
    @Override
    public final EncodedPrimitive toASN1Primitive() {
        // The capacity of 5 covers the octet string, the three integers and the optional trailing
        // integer.
        EncodableVector vector = new EncodableVector(5);
        vector.add(new OctetString(octets));
        vector.add(new EncodedInteger(firstValue));
        vector.add(new EncodedInteger(secondValue));
        vector.add(new EncodedInteger(thirdValue));
        // The public constructor always sets the trailing value, so such objects encode five
        // elements.
        if (trailingValue != null) {
            vector.add(new EncodedInteger(trailingValue));
        }
        return new EncodedSequence(vector);
    }

    private KeyParameters(byte[] octets, BigInteger firstValue, BigInteger secondValue, BigInteger thirdValue, BigInteger trailingValue) {
        this.octets = ByteArrays.copy(octets);
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.trailingValue = trailingValue;
    }

    // The trailing value is encoded as passed.
    public KeyParameters(byte[] octets, int firstValue, int secondValue, int thirdValue, int trailingValue) {
        // Widening through long keeps the sign, so -1 becomes BigInteger -1.
        this(octets, BigInteger.valueOf((long) firstValue), BigInteger.valueOf((long) secondValue), BigInteger.valueOf((long) thirdValue), BigInteger.valueOf((long) trailingValue));
    }
}
