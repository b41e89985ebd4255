package com.assaabloy.lorvotor.api.ble;

/**
 * The signal figures a reader advertises: how exact its range check is, the bias threshold and
 * baseline it applies, and the signal strength it assumes when none is measured.
 */
public final class RssiConfiguration {
    private final int accuracy;
    private final int biasThreshold;
    private final int baseline;
    private final int defaultRssi;

    public RssiConfiguration(int accuracy, int biasThreshold, int baseline, int defaultRssi) {
        this.accuracy = accuracy;
        this.biasThreshold = biasThreshold;
        this.baseline = baseline;
        this.defaultRssi = defaultRssi;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public int getBiasThreshold() {
        return biasThreshold;
    }

    public int getBaseline() {
        return baseline;
    }

    public int getDefaultRssi() {
        return defaultRssi;
    }

    @Override
    public String toString() {
        return "RssiConfiguration{accuracy=" + accuracy + ", biasThreshold=" + biasThreshold
                + ", baseline=" + baseline + ", defaultRssi=" + defaultRssi + '}';
    }
}
