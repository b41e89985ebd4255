/*
 * Supplies fixed parameter values. Construction chains down to a search for the first odd number
 * from 2049 to 4095 that IntCheck.test accepts, and stores it as candidate, or 0 when none passes.
 */
package app;

public final class DefaultParameters implements Parameters {
    private int width = 11;
    private int modulus = 2048;
    private int step = 50;
    private int candidate;
    private Provider provider = null;

    // The arguments are not used; the field defaults apply.
    private DefaultParameters(int width, int step) {
        int i = 2049;
        while (i < 4096 && !IntCheck.test(i)) {
            i += 2;
        }
        if (i >= 4096) {
            i = 0;
        }
        this.candidate = i;
    }

    private DefaultParameters(byte flag) {
        this(11, 50);
    }

    public DefaultParameters() {
        this((byte) 0);
    }
}
