/*
 * Reads rows of doubles tied to cut-off values, with a factory that picks an implementation from a
 * kernel-length code and the number of cut-offs. The nested single-value variant handles the case
 * of one cut-off, and none of its methods use the scale argument.
 */
package o;

public abstract class ArrayAccessor {
    public abstract void copyTo(double scale, double[] dst);

    public abstract void copyToFloat(double scale, float[] dst);

    public abstract void fillZeros(double scale, double[] dst);

    public abstract double get(double scale);

    public abstract double[] toArray();

    /**
     * A single cut-off always forces code 2, so one entry gets the single-value accessor whatever
     * kernelLength says; code 1 and any code other than 0 or 2 both give the fallback accessor.
     */
    public static ArrayAccessor create(int kernelLength, double[] cutOff, double[][] values) {
        if (cutOff.length == 1) {
            kernelLength = 2;
        }
        switch (kernelLength) {
            case 0:
                return new TableAccessor(cutOff, values);
            case 1:
                return new FallbackTableAccessor(cutOff, values);
            case 2:
                return new SingleValueAccessor(cutOff[0], values[0]);
            default:
                return new FallbackTableAccessor(cutOff, values);
        }
    }

    static final class SingleValueAccessor extends ArrayAccessor {
        private double[] values;
        private double zeroCutOff;

        SingleValueAccessor(double zeroCutOff, double[] value) {
            this.zeroCutOff = zeroCutOff;
            this.values = value;
        }

        /**
         * dst must hold at least values.length entries.
         */
        @Override // o.ArrayAccessor
        public final void copyTo(double scale, double[] dst) {
            double[] dArr = this.values;
            System.arraycopy(dArr, 0, dst, 0, dArr.length);
        }

        @Override // o.ArrayAccessor
        public final void copyToFloat(double scale, float[] dst) {
            int i = 0;
            while (true) {
                double[] dArr = this.values;
                if (i < dArr.length) {
                    dst[i] = (float) dArr[i];
                    i++;
                } else {
                    return;
                }
            }
        }

        @Override // o.ArrayAccessor
        public final double get(double scale) {
            return this.values[0];
        }

        /**
         * Writes zeros into as many leading entries of outValues as the stored row has and leaves
         * any later entries untouched.
         */
        @Override // o.ArrayAccessor
        public final void fillZeros(double scale, double[] outValues) {
            int i = 0;
            while (true) {
                double[] dArr = this.values;
                if (i < dArr.length) {
                    outValues[i] = 0.0d;
                    i++;
                } else {
                    return;
                }
            }
        }

        /**
         * Returns the cut-off wrapped in a one-element array, not the stored row.
         */
        @Override // o.ArrayAccessor
        public final double[] toArray() {
            return new double[]{this.zeroCutOff};
        }
    }
}
