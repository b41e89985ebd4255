/*
 * Extends a msgpack number value with a getter that returns it as a BigInteger.
 */
package o;

import java.math.BigInteger;

public interface BigIntegerProvider extends org.msgpack.value.NumberValue {
    BigInteger bigIntegerValue();
}
