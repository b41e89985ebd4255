/*
 * Arithmetic in the binary field of 2^163 elements, each held as three longs of a GF(2) polynomial
 * reduced modulo z^163 + z^7 + z^6 + z^3 + 1. Products and squares are first built unreduced in
 * six words, by multiply or by BitSpread.spread, and reduce folds them back into three. Inversion,
 * the 4^i power chain and repeated squaring are all built from that square-then-reduce step. trace
 * reads a bit of an element, and fromBigInteger builds one.
 */
package o;

import java.math.BigInteger;

public final class GF2Field163
{
    /**
     * Square root of z in this field, used by mulByConstant.
     */
    private static final long[] SQRT_Z = {-5270498306774157648L, 5270498306774195053L, 19634136210L};
    
    /**
     * Starts with out = in, then 81 times sets out = out^4 + in.
     */
    public static void frobeniusChain(long[] in, long[] out)
    {
        // Each pass squares out twice and adds in, so out ends as the sum of in^(4^i) for i = 0 to
        // 81 (i runs 1, 3, ..., 161: 81 passes). out must not be the same array as in, because in
        // is read again after out changes.
        long[] tmp = new long[6];
        
        out[0] = in[0];
        out[1] = in[1];
        out[2] = in[2];
        
        for (int i = 1; i < 163; i += 2)
        {
            int j = 0;
            for (int k = 0; k < 3; ++k)
            {
                BitSpread.spread(out[k], tmp, j);
                j += 2;
            }
            reduce(tmp, out);
            
            j = 0;
            for (int k = 0; k < 3; ++k)
            {
                BitSpread.spread(out[k], tmp, j);
                j += 2;
            }
            reduce(tmp, out);
            
            out[0] ^= in[0];
            out[1] ^= in[1];
            out[2] ^= in[2];
        }
    }
    
    private static void multiply(long[] in1, long[] in2, long[] out)
    {
        // Splits in1 at bits 55 and 110: p1 holds bits 0 to 54, p0 bits 55 to 109, and ai2 the top
        // 53 bits from bit 110 up.
        long ai0 = in1[0], ai1 = in1[1], ai2 = in1[2] << 18 ^ ai1 >>> 46;
        long p0 = (ai1 << 9 ^ ai0 >>> 55) & 0x7FFFFFFFFFFFFFL;
        long p1 = ai0 & 0x7FFFFFFFFFFFFFL;
        
        // in2 is split the same way into q1, q0 and bi2.
        long bi0 = in2[0], bi1 = in2[1], bi2 = bi1 >>> 46 ^ in2[2] << 18;
        long q0 = (bi1 << 9 ^ bi0 >>> 55) & 0x7FFFFFFFFFFFFFL;
        long q1 = bi0 & 0x7FFFFFFFFFFFFFL;
        
        /*
         * Five partial products of 55-bit words, combined below.
         */
        long[] rx = new long[10];
        // out doubles as the 8-entry lookup table of multiplyWords, and entry 0 is never written.
        // So out needs at least eight words, with out[0] zero, as in a fresh array.
        multiplyWords(out, p1, q1, rx, 0);
        multiplyWords(out, ai2, bi2, rx, 2);
        ai0 = p1 ^ p0 ^ ai2;
        bi0 = q1 ^ q0 ^ bi2;
        // ai0 and bi0 are the sums of the three pieces, the split polynomials evaluated at 1.
        multiplyWords(out, ai0, bi0, rx, 4);
        // ai1 holds p0·z + ai2·z², so p1 ^ ai1 is the split polynomial at z. ai0 ^ ai1 is the same
        // polynomial at z + 1, since (z + 1)² = z² + 1 over GF(2).
        ai1 = p0 << 1 ^ ai2 << 2;
        bi1 = q0 << 1 ^ bi2 << 2;
        multiplyWords(out, p1 ^ ai1, q1 ^ bi1, rx, 6);
        multiplyWords(out, ai0 ^ ai1, bi0 ^ bi1, rx, 8);
        
        long r68 = rx[8] ^ rx[6];
        long r79 = rx[9] ^ rx[7];
        long r014 = rx[1] ^ rx[0] ^ rx[4];
        long r15 = rx[1] ^ rx[5];
        long c0 = r68 << 1 ^ rx[6] ^ rx[0] ^ rx[2] << 4 ^ rx[2] << 1;
        long c1 = r014 ^ (r68 ^ r79 << 1 ^ rx[7]) ^ rx[3] << 4 ^ rx[3] << 1 ^ c0 >>> 55;
        long c2 = r15 ^ r79 ^ c1 >>> 55;
        
        // Running XOR over the bits of each 55-bit word, carried into the next word
        long c3 = (c0 & 0x7FFFFFFFFFFFFFL) >>> 1 ^ (c1 & 1L) << 54;
        // The six shift-and-XOR steps turn each bit k into the XOR of bits 0 to k, which divides
        // by 1 + z. The top bit, taken by >>> 54, carries that running sum into the next word.
        c3 ^= c3 << 1;
        c3 ^= c3 << 2;
        c3 ^= c3 << 4;
        c3 ^= c3 << 8;
        c3 ^= c3 << 16;
        c3 ^= c3 << 32;
        c3 &= 0x7FFFFFFFFFFFFFL;
        
        long c4 = (c1 & 0x7FFFFFFFFFFFFFL) >>> 1 ^ (c2 & 1L) << 54 ^ c3 >>> 54;
        c4 ^= c4 << 1;
        c4 ^= c4 << 2;
        c4 ^= c4 << 4;
        c4 ^= c4 << 8;
        c4 ^= c4 << 16;
        c4 ^= c4 << 32;
        c4 &= 0x7FFFFFFFFFFFFFL;
        
        long c5 = c2 >>> 1 ^ c4 >>> 54;
        c5 ^= c5 << 1;
        c5 ^= c5 << 2;
        c5 ^= c5 << 4;
        c5 ^= c5 << 8;
        c5 ^= c5 << 16;
        c5 ^= c5 << 32;
        
        // At this point each word is a 55-bit slice of the product, not yet packed.
        out[0] = rx[0];
        out[1] = r014 ^ c3 ^ rx[2];
        out[2] = c3 ^ (r15 ^ c4) ^ rx[3];
        out[3] = c5 ^ c4;
        out[4] = rx[2] ^ c5;
        out[5] = rx[3];
        
        // Pack the 55-bit words into 64-bit words
        out[0] ^= out[1] << 55;
        out[1] = (out[1] >>> 9) ^ (out[2] << 46);
        out[2] = (out[2] >>> 18) ^ (out[3] << 37);
        out[3] = (out[3] >>> 27) ^ (out[4] << 28);
        out[4] = (out[4] >>> 36) ^ (out[5] << 19);
        out[5] = (out[5] >>> 45);
    }
    
    /**
     * Inverts in by a chain of squarings and multiplications; throws if in is zero.
     */
    public static void invert(long[] in, long[] out)
    {
        // Looks for any nonzero word. The body does not use i and returns after its first run, so
        // only an all-zero input reaches the throw.
        for (int i = 0; i < 3; ++i)
        {
            if (in[i] != 0L)
            {
                long[] x = new long[3], y = new long[3];
                
                long[] tmp = new long[6];
                int j = 0;
                for (int i1 = 0; i1 < 3; ++i1)
                {
                    BitSpread.spread(in[i1], tmp, j);
                    j += 2;
                }
                // x = a, where a = in², the base of the exponent chain.
                reduce(tmp, x);
                
                tmp = new long[6];
                j = 0;
                for (int i1 = 0; i1 < 3; ++i1)
                {
                    BitSpread.spread(x[i1], tmp, j);
                    j += 2;
                }
                reduce(tmp, y);
                
                long[] prod = new long[8];
                // x = a · a² = a^(2^2 - 1). The next squaring of y and product give a^(2^3 - 1).
                multiply(x, y, prod);
                reduce(prod, x);
                
                tmp = new long[6];
                j = 0;
                for (int i1 = 0; i1 < 3; ++i1)
                {
                    BitSpread.spread(y[i1], tmp, j);
                    j += 2;
                }
                reduce(tmp, y);

                prod = new long[8];
                multiply(x, y, prod);
                reduce(prod, x);
                
                tmp = new long[6];
                j = 0;
                for (int i1 = 0; i1 < 3; ++i1)
                {
                    BitSpread.spread(x[i1], tmp, j);
                    j += 2;
                }
                // Each block squares x or y k times into y: one pending spread, k - 1 loop passes
                // and a final reduce. It then multiplies the result into x. With k = 3, 9, 27 and
                // 81, x goes a^(2^3-1) → a^(2^6-1) → a^(2^9-1) → ... → a^(2^162-1).
                for (int c = 3; --c > 0;)
                {
                    reduce(tmp, y);
                    j = 0;
                    for (int i1 = 0; i1 < 3; ++i1)
                    {
                        BitSpread.spread(y[i1], tmp, j);
                        j += 2;
                    }
                }
                reduce(tmp, y);
                prod = new long[8];
                multiply(x, y, prod);
                reduce(prod, x);
                
                tmp = new long[6];
                j = 0;
                for (int i1 = 0; i1 < 3; ++i1)
                {
                    BitSpread.spread(y[i1], tmp, j);
                    j += 2;
                }
                for (int c = 3; --c > 0;)
                {
                    reduce(tmp, y);
                    j = 0;
                    for (int i1 = 0; i1 < 3; ++i1)
                    {
                        BitSpread.spread(y[i1], tmp, j);
                        j += 2;
                    }
                }
                reduce(tmp, y);
                prod = new long[8];
                multiply(x, y, prod);
                reduce(prod, x);
                
                tmp = new long[6];
                j = 0;
                for (int i1 = 0; i1 < 3; ++i1)
                {
                    BitSpread.spread(x[i1], tmp, j);
                    j += 2;
                }
                for (int c = 9; --c > 0;)
                {
                    reduce(tmp, y);
                    j = 0;
                    for (int i1 = 0; i1 < 3; ++i1)
                    {
                        BitSpread.spread(y[i1], tmp, j);
                        j += 2;
                    }
                }
                reduce(tmp, y);
                prod = new long[8];
                multiply(x, y, prod);
                reduce(prod, x);
                
                tmp = new long[6];
                j = 0;
                for (int i1 = 0; i1 < 3; ++i1)
                {
                    BitSpread.spread(y[i1], tmp, j);
                    j += 2;
                }
                for (int c = 9; --c > 0;)
                {
                    reduce(tmp, y);
                    j = 0;
                    for (int i1 = 0; i1 < 3; ++i1)
                    {
                        BitSpread.spread(y[i1], tmp, j);
                        j += 2;
                    }
                }
                reduce(tmp, y);
                prod = new long[8];
                multiply(x, y, prod);
                reduce(prod, x);
                
                tmp = new long[6];
                j = 0;
                for (int i1 = 0; i1 < 3; ++i1)
                {
                    BitSpread.spread(x[i1], tmp, j);
                    j += 2;
                }
                for (int c = 27; --c > 0;)
                {
                    reduce(tmp, y);
                    j = 0;
                    for (int i1 = 0; i1 < 3; ++i1)
                    {
                        BitSpread.spread(y[i1], tmp, j);
                        j += 2;
                    }
                }
                reduce(tmp, y);
                prod = new long[8];
                multiply(x, y, prod);
                reduce(prod, x);
                
                tmp = new long[6];
                j = 0;
                for (int i1 = 0; i1 < 3; ++i1)
                {
                    BitSpread.spread(y[i1], tmp, j);
                    j += 2;
                }
                for (int c = 27; --c > 0;)
                {
                    reduce(tmp, y);
                    j = 0;
                    for (int i1 = 0; i1 < 3; ++i1)
                    {
                        BitSpread.spread(y[i1], tmp, j);
                        j += 2;
                    }
                }
                reduce(tmp, y);
                prod = new long[8];
                multiply(x, y, prod);
                reduce(prod, x);
                
                tmp = new long[6];
                j = 0;
                for (int i1 = 0; i1 < 3; ++i1)
                {
                    BitSpread.spread(x[i1], tmp, j);
                    j += 2;
                }
                for (int c = 81; --c > 0;)
                {
                    reduce(tmp, y);
                    j = 0;
                    for (int i1 = 0; i1 < 3; ++i1)
                    {
                        BitSpread.spread(y[i1], tmp, j);
                        j += 2;
                    }
                }
                reduce(tmp, y);
                prod = new long[8];
                multiply(x, y, prod);
                // a^(2^162 - 1) = in^(2^163 - 2), which is in's inverse because every nonzero
                // element satisfies e^(2^163 - 1) = 1.
                reduce(prod, out);
                return;
            }
        }
        throw new IllegalStateException();
    }
    
    /**
     * Square root: even-indexed bits plus odd-indexed bits times SQRT_Z.
     */
    public static void mulByConstant(long[] in, long[] out)
    {
        long[] tmp = new long[3], p = SQRT_Z;
        long i0 = BitSpread.unshuffle(in[0]);
        long i1 = BitSpread.unshuffle(in[1]);
        // tmp gathers the high halves of the three unshuffled words, the odd-indexed part, for the
        // product with SQRT_Z. The low halves are added to words 0 and 1 afterwards.
        tmp[0] = i0 >>> 32 | (~0xFFFFFFFFL & i1);
        long i2 = BitSpread.unshuffle(in[2]);
        tmp[1] = i2 >>> 32;
        long[] prod = new long[8];
        multiply(tmp, p, prod);
        reduce(prod, out);
        out[0] ^= (i0 & 0xFFFFFFFFL) | (i1 << 32);
        out[1] ^= i2 & 0xFFFFFFFFL;
    }
    
    public static void spreadAndReduce(long[] in, long[] out)
    {
        // Squares in: spreading each word over two words gives the unreduced square, since cross
        // terms cancel over GF(2).
        long[] tmp = new long[6];
        int j = 0;
        for (int i1 = 0; i1 < 3; ++i1)
        {
            BitSpread.spread(in[i1], tmp, j);
            j += 2;
        }
        reduce(tmp, out);
    }
    
    public static void addSpread(long[] in, long[] out)
    {
        long alpha4 = in[0];
        long alpha5 = in[1];
        long alpha6 = in[2];
        // Adds the unreduced square of in into the first six words of out.
        long[] tp = new long[6];
        
        int j = 0;
        BitSpread.spread(alpha4, tp, j);
        j += 2;
        BitSpread.spread(alpha5, tp, j);
        j += 2;
        BitSpread.spread(alpha6, tp, j);
        
        add(out, tp, out);
    }
    
    public static void squareRepeated(long[] in, int n, long[] out)
    {
        long[] tmp = new long[6];
        
        int j = 0;
        for (int i = 0; i < 3; ++i)
        {
            BitSpread.spread(in[i], tmp, j);
            j += 2;
        }
        // Squares in n times into out. The do-while squares once before testing n, so an n of 0 or
        // less still gives one squaring.
        do
        {
            reduce(tmp, out);
            --n;
            if (n <= 0)
                return;
            j = 0;
            for (int i1 = 0; i1 < 3; ++i1)
            {
                BitSpread.spread(out[i1], tmp, j);
                j += 2;
            }
        }
        while (true);
    }
    
    public static int trace(long[] in)
    {
        // XOR of bit 0 and bit 157, which is bit 29 of word 2, as 0 or 1.
        return (int)(in[0] ^ (in[2] >>> 29)) & 1;
    }
    
    public static void reduce(long[] in, long[] out)
    {
        // Each bit 163 + k becomes z^k·(z^7 + z^6 + z^3 + 1). Example: word 3 bit k sits at 192 +
        // k = 163 + (29 + k), hence the shifts by 29, 32, 35 and 36.
        long x0 = in[0], x1 = in[1], x2 = in[2], x3 = in[3], x4 = in[4], x5 = in[5];
        
        x3 ^= (x5 >>> 35) ^ (x5 >>> 32) ^ (x5 >>> 29) ^ (x5 >>> 28);
        x2 ^= (x5 << 29) ^ (x5 << 32) ^ (x5 << 35) ^ (x5 << 36);
        // Words 5 and 4 must fold before t is taken, because their folds can land at bit 163 or
        // above in word 2.
        x2 ^= (x4 >>> 28) ^ (x4 >>> 35) ^ (x4 >>> 32) ^ (x4 >>> 29);
        long t = (x2 >>> 35);
        x2 &= 0x7FFFFFFFFL;
        x0 ^= (x3 << 29) ^ (x3 << 32) ^ (x3 << 35) ^ (x3 << 36);
        // Example: if only bit 163 is set, t = 1 and bits 0, 3, 6 and 7 of word 0 are set.
        x0 ^= t ^ (t << 3) ^ (t << 6) ^ (t << 7);
        x1 ^= (x4 << 29) ^ (x4 << 32) ^ (x4 << 35) ^ (x4 << 36);
        x1 ^= (x3 >>> 28) ^ (x3 >>> 29) ^ (x3 >>> 35) ^ (x3 >>> 32);
        
        out[0] = x0;
        out[1] = x1;
        out[2] = x2;
    }
    
    /**
     * Multiplies x and y and adds the unreduced six-word product to z.
     */
    public static void multiplyAccumulate(long[] x, long[] y, long[] z)
    {
        long[] tp = new long[8];
        multiply(x, y, tp);
        add(z, tp, z);
    }
    
    public static void multiplyReduced(long[] x, long[] y, long[] z)
    {
        long[] tp = new long[8];
        multiply(x, y, tp);
        reduce(tp, z);
    }
    
    private static void multiplyWords(long[] h, long x, long y, long[] t,
            int j)
    {
        // h[k] = k·y carry-less for k = 1 to 7. h[0] is left as the caller's zero.
        h[1] = y;
        h[2] = y << 1;
        h[3] = h[2] ^ y;
        h[4] = y << 2;
        h[5] = h[4] ^ y;
        h[6] = h[3] << 1;
        h[7] = h[6] ^ y;
        
        long gv = h[(int)x & 3];
        long gu = 0;
        // i takes 47, 38, 29, 20, 11 and 2, three 3-bit digits of x per step. Bits 0 and 1 are
        // seeded through h[x & 3].
        int i = 47;
        do
        {
            int g = (int)(x >>> i);
            long hi = h[g & 7] ^ (h[(g >>> 3) & 7] << 3)
                    ^ (h[(g >>> 6) & 7] << 6);
            gv ^= hi << i;
            // hi >>> -i shifts by 64 - i, since Java uses only the low six bits of the count, and
            // this catches the bits that hi << i drops.
            gu ^= hi >>> -i;
            i -= 6 + 3;
        }
        while (i > 0);
        
        // Splits the product at bit 55: the low word is masked, and the high word is gv's top 9
        // bits plus gu moved up 9.
        t[j] = gv & 0x7FFFFFFFFFFFFFL;
        t[j + 1] = (gv >>> 55) ^ (gu << 9);
    }
    
    public static long[] fromBigInteger(BigInteger x)
    {
        // Builds the three-word form with a 163-bit width.
        return LongArrayConverter.fromBigInteger(163, x);
    }
    
    public static void addOne(long[] x, long[] z)
    {
        // Adding 1 flips only bit 0, since addition is XOR.
        z[0] = x[0] ^ 1L;
        z[1] = x[1];
        z[2] = x[2];
    }
    
    private static void add(long[] x, long[] y, long[] z)
    {
        // Six-word XOR for unreduced products; z may be x.
        z[0] = x[0] ^ y[0];
        z[1] = x[1] ^ y[1];
        z[2] = x[2] ^ y[2];
        z[3] = x[3] ^ y[3];
        z[4] = x[4] ^ y[4];
        z[5] = x[5] ^ y[5];
    }
    
    public static void addLow(long[] x, long[] y, long[] z)
    {
        // Three-word XOR, the sum of two reduced elements.
        z[0] = x[0] ^ y[0];
        z[1] = x[1] ^ y[1];
        z[2] = x[2] ^ y[2];
    }
}
