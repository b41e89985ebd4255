/*
 * Runs a Bernstein–Yang divstep modular-inverse computation over 30-bit signed limbs, with a as
 * the odd modulus and b as the value. divide repacks both, then repeats batches of 30 divsteps. In
 * each batch gcdMatrix builds a matrix from the low limbs of f and g, montgomeryReduce applies it
 * to d and e modulo a, and applyMatrix applies it to f and g. Finally d gets the sign of f and is
 * packed back into result.
 */
package o;

public abstract class MontgomeryMath {
    public static int divide(int[] a, int[] b, int[] result) {
        int len32 = a.length;
        // Two words with a top word of 1 give 64 - 31 = 33 bits, so len30 = (33 + 29) / 30 = 2.
        int bits = (len32 << 5) - Integer.numberOfLeadingZeros(a[len32 - 1]);
        int len30 = (bits + 29) / 30;
        int[] t = new int[4];
        int[] d = new int[len30];
        int[] e = new int[len30];
        int[] f = new int[len30];
        int[] g = new int[len30];
        int[] m = new int[len30];
        e[0] = 1;
        splitLimbs(bits, b, g, 0);
        splitLimbs(bits, a, m, 0);
        System.arraycopy(m, 0, f, 0, len30);
        // Inverse of m[0] by Newton iteration.
        int m0 = m[0];
        // For odd m0, m0 is already correct to 3 bits and each step doubles that, so four steps
        // reach 48 bits and cover 32; for m0 = 3, inv1 = -21 and 3 * -21 = 1 - 64.
        int inv1 = (2 - m0 * m0) * m0;
        int inv2 = inv1 * (2 - m0 * inv1);
        int inv3 = inv2 * (2 - m0 * inv2);
        int m0Inv = inv3 * (2 - m0 * inv3);
        // For 256 bits this gives (12544 + 47) / 17 = 740 steps, run as 25 batches.
        int maxSteps = (bits * 49 + (bits < 46 ? 80 : 47)) / 17;
        int delta = -1;
        for (int steps = 0; steps < maxSteps; steps += 30) {
            delta = gcdMatrix(delta, f[0], g[0], t);
            montgomeryReduce(len30, d, e, t, m0Inv, m);
            applyMatrix(len30, f, g, t);
        }
        int signF = f[len30 - 1] >> 31;
        conditionalNegate(len30, signF, f);
        conditionalAdd(len30, signF, d, m);
        joinLimbs(bits, d, result, 0);
        return LimbMasks.resultMask(len30, f) & LimbMasks.remainderMask(len30, g);
    }

    /**
     * Adds r into x with 30-bit limbs and arithmetic carries; the top limb keeps the full signed
     * sum, and the method returns that limb's high bits.
     */
    public static int add(int n, int[] x, int[] r) {
        int last = n - 1;
        int c = 0;
        for (int i = 0; i < last; i++) {
            int sum = c + (x[i] + r[i]);
            x[i] = 0x3fffffff & sum;
            c = sum >> 30;
        }
        return (x[last] = c + (x[last] + r[last])) >> 30;
    }

    /**
     * Replaces x with 0 - x using the same carry scheme.
     */
    public static int subtract(int n, int[] x) {
        int last = n - 1;
        int c = 0;
        for (int i = 0; i < last; i++) {
            int diff = c - x[i];
            x[i] = 0x3fffffff & diff;
            c = diff >> 30;
        }
        return (x[last] = c - x[last]) >> 30;
    }

    /**
     * cond is 0 or -1; (x ^ -1) + 1 is -x, so 5 becomes -5, with no branch.
     */
    private static void conditionalNegate(int n, int cond, int[] x) {
        int last = n - 1;
        int c = 0;
        for (int i = 0; i < last; i++) {
            int sum = c + ((x[i] ^ cond) - cond);
            x[i] = 0x3fffffff & sum;
            c = sum >> 30;
        }
        x[last] = c + ((x[last] ^ cond) - cond);
    }

    /**
     * Adds r when x is negative, negates when cond is -1, then adds r again if the result is
     * negative.
     */
    private static void conditionalAdd(int n, int cond, int[] x, int[] r) {
        int last = n - 1;
        int sign = x[last] >> 31;
        int c = 0;
        for (int i = 0; i < last; i++) {
            int sum = c + ((x[i] + (r[i] & sign) ^ cond) - cond);
            x[i] = 0x3fffffff & sum;
            c = sum >> 30;
        }
        int cond2 = (x[last] = c + ((x[last] + (sign & r[last]) ^ cond) - cond)) >> 31;
        int c2 = 0;
        for (int i = 0; i < last; i++) {
            int sum = c2 + (x[i] + (r[i] & cond2));
            x[i] = sum & 0x3fffffff;
            c2 = sum >> 30;
        }
        x[last] = c2 + (x[last] + (cond2 & r[last]));
    }

    /**
     * Sets (x, y) to (m00 x + m01 y, m10 x + m11 y) shifted down 30 bits, which drops each lowest
     * limb.
     */
    public static void applyMatrix(int n, int[] x, int[] y, int[] m) {
        int m_00 = m[0];
        int m_01 = m[1];
        int m_10 = m[2];
        int m_11 = m[3];
        long xi = x[0];
        long yi = y[0];
        long x_ = m_00 * xi + m_01 * yi >> 30;
        long y_ = xi * m_10 + yi * m_11 >> 30;
        for (int i = 1; i < n; i++) {
            long xi2 = x[i];
            long yi2 = y[i];
            long sumX = x_ + (m_00 * xi2 + m_01 * yi2);
            long sumY = y_ + (xi2 * m_10 + yi2 * m_11);
            x[i - 1] = (int) sumX & 0x3fffffff;
            x_ = sumX >> 30;
            y[i - 1] = (int) sumY & 0x3fffffff;
            y_ = sumY >> 30;
        }
        x[n - 1] = (int) x_;
        y[n - 1] = (int) y_;
    }

    /**
     * Here x and y are d and e and d is the modulus; md and me, built with m0Inv, add modulus
     * multiples that clear the low 30 bits before the shift.
     */
    public static void montgomeryReduce(int n, int[] x, int[] y, int[] m, int m0Inv, int[] d) {
        int m_00 = m[0];
        int m_01 = m[1];
        int m_10 = m[2];
        int m_11 = m[3];
        int last = n - 1;
        int signX = x[last] >> 31;
        int signY = y[last] >> 31;
        int x_sign = (m_00 & signX) + (m_01 & signY);
        int y_sign = (signX & m_10) + (signY & m_11);
        long d0 = d[0];
        long xi = x[0];
        long yi = y[0];
        long x_ = m_00 * xi + m_01 * yi;
        long y_ = xi * m_10 + yi * m_11;
        long md = x_sign - ((int) x_ * m0Inv + x_sign & 0x3fffffff);
        long me = y_sign - ((int) y_ * m0Inv + y_sign & 0x3fffffff);
        long carryY = y_ + d0 * me >> 30;
        long carryX = x_ + d0 * md >> 30;
        for (int i = 1; i < n; i++) {
            long di = d[i];
            long xi2 = x[i];
            long yi2 = y[i];
            long sumX = carryX + (m_00 * xi2 + m_01 * yi2 + di * md);
            long sumY = carryY + (xi2 * m_10 + yi2 * m_11 + di * me);
            x[i - 1] = (int) sumX & 0x3fffffff;
            carryX = sumX >> 30;
            y[i - 1] = (int) sumY & 0x3fffffff;
            carryY = sumY >> 30;
        }
        x[last] = (int) carryX;
        y[last] = (int) carryY;
    }

    /**
     * When delta is negative and g is odd, f and g swap roles and delta becomes -delta - 1;
     * otherwise delta drops by 1, so -1 goes to 0 and then back to -1. u and v double on every
     * step, which scales the matrix by 2^30.
     */
    private static int gcdMatrix(int delta, int f0, int g0, int[] m) {
        int u = 1;
        int r = 1;
        int v = 0;
        int q = 0;
        for (int i = 0; i < 30; i++) {
            int c1 = delta >> 31;
            int odd = -(g0 & 1);
            int sum = g0 + ((f0 ^ c1) - c1 & odd);
            q += (u ^ c1) - c1 & odd;
            r += (v ^ c1) - c1 & odd;
            int mask = c1 & odd;
            delta = (delta ^ mask) - (mask + 1);
            f0 += sum & mask;
            g0 = sum >> 1;
            u = u + (q & mask) << 1;
            v = v + (mask & r) << 1;
        }
        m[0] = u;
        m[1] = v;
        m[2] = q;
        m[3] = r;
        return delta;
    }

    /**
     * Each word supplies 32 bits while each limb takes 30, so a single load per limb is enough:
     * with 33 bits, limb 1 takes the 2 leftover bits plus word 1.
     */
    public static void splitLimbs(int m, int[] limbs, int[] limbs2, int offset) {
        long l = 0;
        int t = 0;
        int i = 0;
        while (m > 0) {
            if (t < Math.min(30, m)) {
                l |= (limbs[i] & 4294967295L) << t;
                t += 32;
                i++;
            }
            limbs2[offset] = ((int) l) & 1073741823;
            l >>>= 30;
            t -= 30;
            m -= 30;
            offset++;
        }
    }

    /**
     * A 32-bit word can need two 30-bit limbs, so this loop is a while.
     */
    public static void joinLimbs(int m, int[] limbs, int[] limbs2, int offs) {
        long l = 0;
        int t = 0;
        int i = 0;
        while (m > 0) {
            while (t < Math.min(32, m)) {
                l |= (long) limbs[i] << t;
                t += 30;
                i++;
            }
            limbs2[offs] = (int) l;
            l >>>= 32;
            t -= 32;
            m -= 32;
            offs++;
        }
    }
}
