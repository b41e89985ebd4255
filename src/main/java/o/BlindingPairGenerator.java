/*
 * Produces key pairs over a discrete-log group. init stores the GroupKeyGenParams; each
 * generateKeyPair call reads the group, its order and the SecureRandom from them. It draws a
 * private exponent in [1, order - 1] that passes an IntegerWeight bound, and uses
 * generator^private mod modulus as the public value. init must run first: with params still null,
 * generateKeyPair throws NullPointerException.
 */
package o;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class BlindingPairGenerator implements KeyPairSource {
    private static final BigInteger ONE = BigInteger.valueOf(1);
    private GroupKeyGenParams params;

    @Override // o.KeyPairSource
    public final GeneratedKeyPair generateKeyPair() {
        GroupParams groupParams = this.params.groupParams;
        BigInteger order = groupParams.order;
        SecureRandom secureRandom = this.params.random;
        // For a 256-bit order, the loop below keeps drawing until IntegerWeight.of(privateValue)
        // is at least 256 >>> 2 = 64.
        int bitLength = order.bitLength();
        BigInteger privateValue;
        // Draws from [1, order - 1] until the weight reaches a quarter of the order's bit length.
        do {
            BigInteger one = ONE;
            privateValue = RandomBigIntegers.inRange(one, order.subtract(one), secureRandom);
        } while (IntegerWeight.of(privateValue) < bitLength >>> 2);
        BigInteger modulus = groupParams.modulus;
        // Both keys hold the same groupParams object that produced the public value.
        BigInteger publicValue = groupParams.generator.modPow(privateValue, modulus);
        GroupPublicKey publicKey = new GroupPublicKey(publicValue, groupParams);
        GroupPrivateKey privateKey = new GroupPrivateKey(privateValue, groupParams);
        return new GeneratedKeyPair(publicKey, privateKey);
    }

    @Override // o.KeyPairSource
    public final void init(KeyGenParams keyGenParams) {
        this.params = (GroupKeyGenParams) keyGenParams;
    }
}
