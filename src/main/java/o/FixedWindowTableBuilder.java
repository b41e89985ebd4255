/*
 * Builds tables of combined multiples of a base value for fixed-window processing.
 * Ed25519KeyFormat reuses a passed-in doTransformForOnOffText when its table is large enough;
 * otherwise it derives a chain of spaced multiples, combines them into a table indexed by bit
 * pattern, and stores that table, an extra entry and the window width in a new object.
 */
package o;

import java.math.BigInteger;

public final class FixedWindowTableBuilder implements split {

    private objectsEquals curve;
    private SuspendLambda base;

    @Override
    public final setIconPadding Ed25519KeyFormat(setIconPadding existing)
    {
        doTransformForOnOffText existingTables = null;
        if (existing instanceof doTransformForOnOffText)
        {
            existingTables = (doTransformForOnOffText)existing;
        }
        objectsEquals c = this.curve;
        BigInteger n = c.updateHead();
        // A 256-bit n gives window width 6 and 64 entries; a 160-bit n gives width 5 and 32
        // entries. Without n, the curve's other size plus one is used.
        int bits = n == null ? c.ConfigurationSynchronizationUtils() + 1 : n.bitLength();
        int windowSize = bits > 250 ? 6 : 5;
        int size = 1 << windowSize;
        if (existingTables == null || existingTables.setMaxEms == null
                || existingTables.setMaxEms.setIconSize() < size)
        {
            // Ceiling division: 256 bits in windows of 6 gives 43 bits per window.
            int bitsPerWindow = (bits + windowSize - 1) / windowSize;
            SuspendLambda[] pow2table = new SuspendLambda[windowSize + 1];
            pow2table[0] = this.base;
            for (int i = 1; i < windowSize; ++i)
            {
                pow2table[i] = pow2table[i - 1].setMaxEms(bitsPerWindow);
            }
            pow2table[windowSize] = pow2table[0].registerServiceInfoCallback(pow2table[1]);
            this.curve.Ed25519KeyFormat(pow2table);
            SuspendLambda[] varyingTable = new SuspendLambda[size];
            varyingTable[0] = pow2table[0];
            // Entry j combines the chain entries for each set bit of j: entry 4 comes from entry 0
            // and pow2table[2], then entry 5 from entry 4 and pow2table[0]. Going from high bits
            // down ensures entry j - step already exists.
            for (int i = windowSize - 1; i >= 0; --i)
            {
                SuspendLambda pow2 = pow2table[i];
                int step = 1 << i;
                for (int j = step; j < size; j += (step << 1))
                {
                    varyingTable[j] = varyingTable[j - step].createTranslationAppearAnimator(pow2);
                }
            }
            this.curve.Ed25519KeyFormat(varyingTable);
            existingTables = new doTransformForOnOffText();
            existingTables.setMaxEms = this.curve.Ed25519KeyFormat(varyingTable, size);
            existingTables.setIconSize = pow2table[windowSize];
            existingTables.createTranslationAppearAnimator = windowSize;
        }
        return existingTables;
    }

    public FixedWindowTableBuilder(objectsEquals curve, SuspendLambda multiplicationBase)
    {
        this.curve = curve;
        this.base = multiplicationBase;
    }
}
