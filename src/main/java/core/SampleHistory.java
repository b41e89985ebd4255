/*
 * Holds up to 20 float samples with matching long timestamps, plus a value, an index and a count
 * that all start at zero.
 */
package core;

final class SampleHistory {
    final long[] sampleTimes;
    final float[] samples;
    float value;
    int index;
    int count;

    SampleHistory() {
        this.samples = new float[20];
        this.sampleTimes = new long[20];
        this.value = 0f;
        this.index = 0;
        this.count = 0;
    }
}
