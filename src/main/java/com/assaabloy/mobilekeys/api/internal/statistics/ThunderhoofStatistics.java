package com.assaabloy.mobilekeys.api.internal.statistics;

import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.RssiSensitivity;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Map;

/**
 * The eligibility server's answer for this phone model: which opening methods were verified on it (by
 * opening type name, and NFC), and the RSSI sensitivity recommended for it.
 */
public final class ThunderhoofStatistics {
    private static final String NFC = "NFC";

    final Map<String, Boolean> verified;
    final String rssiSensitivity;

    public ThunderhoofStatistics(Map<String, Boolean> verified, String rssiSensitivity) {
        this.verified = verified;
        this.rssiSensitivity = rssiSensitivity;
    }

    public static ThunderhoofStatistics fromJson(String json) {
        return new Gson().fromJson(json, ThunderhoofStatistics.class);
    }

    public boolean supportsNfc() {
        return isVerified(NFC);
    }

    public boolean supportsOpeningType(OpeningType type) {
        return isVerified(type.name());
    }

    /**
     * @return the recommended sensitivity, {@link RssiSensitivity#NORMAL} when the answer names none
     */
    public RssiSensitivity rssiCompensation() {
        if (rssiSensitivity == null) {
            return RssiSensitivity.NORMAL;
        }
        return RssiSensitivity.valueOf(rssiSensitivity);
    }

    private boolean isVerified(String key) {
        Map<String, Boolean> map = verified == null ? Collections.<String, Boolean>emptyMap() : verified;
        return Boolean.TRUE.equals(map.get(key));
    }
}
