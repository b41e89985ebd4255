/*
 * Holds two pairs of big integers, split into separate first and second fields, along with a
 * shared value, a last value and an int type. The constructor checks both pairs before storing
 * anything. sharedValue and lastValue are stored unchecked and may be null.
 */
package app;

import java.math.BigInteger;

public final class SignatureValues {
    BigInteger lastValue;
    BigInteger sharedValue;
    int type;
    BigInteger v1First;
    BigInteger v1Second;
    BigInteger v2First;
    BigInteger v2Second;

    private static void checkPair(BigInteger[] values, String name) {
        // Rejects null arrays, lengths other than 2 and null elements, and names the argument in
        // the message.
        if (values == null || values.length != 2 || values[0] == null || values[1] == null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("'");
            stringBuilder.append(name);
            stringBuilder.append("' must consist of exactly 2 (non-null) values");
            throw new IllegalArgumentException(stringBuilder.toString());
        }
    }

    public SignatureValues(BigInteger[] v1, BigInteger[] v2, BigInteger sharedValue, BigInteger lastValue, int type) {
        SignatureValues.checkPair(v1, "v1");
        SignatureValues.checkPair(v2, "v2");
        this.v1First = v1[0];
        this.v1Second = v1[1];
        this.v2First = v2[0];
        this.v2Second = v2[1];
        this.sharedValue = sharedValue;
        this.lastValue = lastValue;
        this.type = type;
    }
}
