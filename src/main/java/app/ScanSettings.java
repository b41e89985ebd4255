/*
 * Wraps a BLE ScanConfiguration and exposes it in Origo terms: RSSI sensitivity is passed in by
 * its reference value, and the root opening trigger and scan mode are converted when read.
 * TriggerBuilder turns TriggerSource objects into OpeningTriggers, lets callers enable background
 * scanning and choose a Bluetooth mode, then builds the ScanSettings. Static counters in both
 * classes are rewritten by the accessor and builder methods, except applyRssiSensitivity and the
 * constructors.
 */
package app;

import com.assaabloy.lorvotor.api.ble.BluetoothMode;
import com.assaabloy.lorvotor.api.ble.OpeningTrigger;
import com.assaabloy.lorvotor.api.ble.ScanConfiguration;
import com.selbevia.origo.api.ble.OrigoBluetoothMode;
import com.selbevia.origo.api.ble.OrigoRssiSensitivity;
import com.selbevia.origo.api.ble.OrigoScanMode;

import java.util.ArrayList;
import java.util.List;

public final class ScanSettings {
    // Call counters updated on every call.
    public static int sequence = 1;
    public static int counter = 0;
    /**
     * This field is public and mutable, so the wrapped configuration can be swapped after
     * construction; every accessor reads it at call time.
     */
    public ScanConfiguration configuration;

    public ScanSettings(ScanConfiguration configuration) {
        this.configuration = configuration;
    }

    public final void applyRssiSensitivity(OrigoRssiSensitivity origoRssiSensitivity) {
        // The Origo enum is unwrapped to its getAamsRef value before it is set, so a null argument
        // throws NullPointerException here.
        this.configuration.setRssiSensitivity(origoRssiSensitivity.getAamsRef());
    }

    public final OpeningTriggerRef getRootTrigger() {
        OpeningTriggerRef trigger = new OpeningTriggerRef(this.configuration.getRootOpeningTrigger());
        int i = sequence + 121;
        counter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return trigger;
    }

    public final OrigoScanMode getScanMode() {
        sequence = (counter + 119) % 128;
        OrigoScanMode scanMode = OrigoScanMode.scanMode(this.configuration.scanMode());
        counter = (sequence + 75) % 128;
        return scanMode;
    }

    public static final class TriggerBuilder {
        private static int step;
        private static int phase = 1;
        private ScanConfiguration.Builder builder;
        private ScanOptions scanOptions = null;

        /**
         * Each TriggerSource is converted in list order, and the Integer varargs go unchanged to
         * the ScanConfiguration.Builder; an empty list yields a builder with no triggers.
         */
        public TriggerBuilder(List<TriggerSource> list, Integer... numArr) {
            List<OpeningTrigger> arrayList = new ArrayList<>();
            for (TriggerSource source : list) {
                arrayList.add(source.toOpeningTrigger());
            }
            this.builder = new ScanConfiguration.Builder(arrayList, numArr);
        }

        public final ScanSettings build() {
            ScanConfiguration build = this.builder.build();
            // A null configuration from the builder makes build return null instead of a
            // ScanSettings, so callers must check the result.
            if (build == null) {
                phase = (step + 55) % 128;
                step = (phase + 67) % 128;
                return null;
            }
            ScanSettings scanSettings = new ScanSettings(build);
            int next = step + 39;
            phase = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return scanSettings;
        }

        public final TriggerBuilder withAllowBackgroundScanning() {
            step = (phase + 47) % 128;
            this.builder.setAllowBackgroundScanning(true);
            phase = (step + 93) % 128;
            return this;
        }

        public final TriggerBuilder withBluetoothMode(OrigoBluetoothMode origoBluetoothMode) {
            int i = phase + 39;
            step = i % 128;
            if (i % 2 != 0) {
                origoBluetoothMode.ordinal();
                throw null;
            }
            BluetoothMode bluetoothMode;
            // Maps the Origo mode onto the BLE mode: PERIPHERAL and DUAL map by name, and any
            // other value falls back to CENTRAL.
            switch (origoBluetoothMode) {
                case PERIPHERAL:
                    bluetoothMode = BluetoothMode.PERIPHERAL;
                    phase = (step + 43) % 128;
                    break;
                case DUAL:
                    bluetoothMode = BluetoothMode.DUAL;
                    phase = (step + 1) % 128;
                    break;
                default:
                    bluetoothMode = BluetoothMode.CENTRAL;
                    step = (phase + 47) % 128;
                    break;
            }
            // The choice is handed to setBluetoothModeIfSupported, so whether it takes effect
            // depends on that builder.
            this.builder.setBluetoothModeIfSupported(bluetoothMode);
            int next = phase + 61;
            step = next % 128;
            if (next % 2 != 0) {
                throw new ArithmeticException();
            }
            return this;
        }
    }
}
