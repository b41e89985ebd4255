/*
 * Adapts a lorvotor scan configuration to Origo types: each setter converts its Origo argument to
 * the lorvotor value and forwards it to the wrapped instance, and each getter converts the
 * lorvotor result back. The nested Builder gathers the settings first. It converts opening
 * triggers when it is constructed, holds the attempt predicate until build, and maps the Bluetooth
 * mode as it is set. build then produces the lorvotor configuration and wraps it in a new
 * OrigoScanConfiguration.
 */
package com.selbevia.origo.api.ble;

import com.assaabloy.lorvotor.api.ble.BluetoothMode;
import com.assaabloy.lorvotor.api.ble.OpeningTrigger;
import com.assaabloy.lorvotor.api.ble.ScanConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a lorvotor ScanConfiguration and exposes it through Origo types. Each call is forwarded
 * to the wrapped instance.
 */
public final class OrigoScanConfiguration {

    // State counters, updated on every call
    public static int counter = 1;
    public static int lastValue = 0;
    /**
     * The wrapped configuration that every getter and setter reaches; the constructor stores it
     * unchecked, so a null here surfaces as a NullPointerException on the first forwarded call.
     */
    public ScanConfiguration scanConfiguration;

    public final void setRssiSensitivity(OrigoRssiSensitivity sensitivity) {
        int i = counter;
        lastValue = (((i | 67) << 1) - (i ^ 67)) % 128;
        // The Origo sensitivity is converted through getAamsRef before forwarding, so a null
        // sensitivity throws before the wrapped configuration is touched.
        scanConfiguration.setRssiSensitivity(sensitivity.getAamsRef());
        int i2 = counter;
        lastValue = (((i2 | 67) << 1) - ((~(i2 & 67)) & (67 | i2))) % 128;
    }

    public final OrigoScanMode getScanMode() {
        counter = (((lastValue ^ 105) - (~((lastValue & 105) << 1))) - 1) % 128;
        // The lorvotor scan mode is mapped back to its Origo counterpart through
        // OrigoScanMode.scanMode.
        OrigoScanMode scanMode2 = OrigoScanMode.scanMode(this.scanConfiguration.scanMode());
        int i = lastValue + 91;
        counter = i % 128;
        if (i % 2 == 0) {
            throw new ArithmeticException();
        }
        return scanMode2;
    }

    public OrigoScanConfiguration(ScanConfiguration scanConfiguration) {
        this.scanConfiguration = scanConfiguration;
    }

    public final void setScanMode(OrigoScanMode scanMode) {
        // Mirrors getScanMode: the Origo mode is converted with getAamsRef and forwarded, so a
        // value set here reads back through the reverse mapping.
        scanConfiguration.setScanMode(scanMode.getAamsRef());
    }

    /** The parameters of connections to readers; changes made through them apply to this configuration. */
    public final OrigoReaderConnectionParams getReaderConnectionParams() {
        // A new wrapper is built on every call, so two results are never the same object even
        // though both reach the same underlying parameters.
        return new OrigoReaderConnectionParams(scanConfiguration.getReaderConnectionParams());
    }

    /** The root opening trigger, holding the opening triggers this configuration was built with. */
    public final OrigoOpeningTriggerMediator getRootOpeningTrigger() {
        // As with the connection params, each call returns a fresh wrapper around the trigger the
        // configuration already holds.
        return new OrigoOpeningTriggerMediator(scanConfiguration.getRootOpeningTrigger());
    }

    public static final class Builder {
        private static int counter = 1;
        private static int lastValue = 0;

        /**
         * Stays null until setAttemptBlePredicate is called; build forwards it only when non-null.
         */
        private OrigoBlePredicate attemptBlePredicate;
        private ScanConfiguration.Builder builder;

        /**
         * Triggers are converted in list order, so an empty list yields an empty lorvotor list;
         * the integers are passed through unchanged.
         */
        public Builder(List<OrigoOpeningTrigger> blePredicates, Integer... integers) {
            this.attemptBlePredicate = null;
            List<OpeningTrigger> arrayList = new ArrayList<>();
            for (OrigoOpeningTrigger origoOpeningTrigger : blePredicates) {
                arrayList.add(origoOpeningTrigger.toOpeningTrigger());
            }
            this.builder = new ScanConfiguration.Builder(arrayList, integers);
        }

        public final Builder setAttemptBlePredicate(OrigoBlePredicate blePredicate) {
            int i = lastValue;
            counter = ((105 & i) + (i | 105)) % 128;
            // Only stored here; a later call replaces the earlier predicate, and nothing reaches
            // the lorvotor builder until build.
            this.attemptBlePredicate = blePredicate;
            counter = ((i & 57) + (i | 57)) % 128;
            return this;
        }

        public final Builder setBluetoothMode(OrigoBluetoothMode mode) {
            BluetoothMode bluetoothMode;
            int i2 = (counter + 17) % 128;
            lastValue = i2;
            // Maps PERIPHERAL and DUAL to their lorvotor equivalents, and every other constant
            // falls to CENTRAL; a null mode throws a NullPointerException at the switch.
            switch (mode) {
                case PERIPHERAL:
                    bluetoothMode = BluetoothMode.PERIPHERAL;
                    int i3 = counter;
                    int i7 = ((~(i3 & 93)) & (i3 | 93)) + ((i3 & 93) << 1);
                    lastValue = i7 % 128;
                    if (i7 % 2 != 0) {
                        int i8 = 5 / 2;
                    }
                    break;
                case DUAL:
                    bluetoothMode = BluetoothMode.DUAL;
                    int i4 = lastValue;
                    int i9 = i4 ^ 91;
                    int i10 = (i4 & 91) << 1;
                    counter = (((i9 | i10) << 1) - (i10 ^ i9)) % 128;
                    break;
                default:
                    bluetoothMode = BluetoothMode.CENTRAL;
                    int i5 = counter;
                    lastValue = ((((i5 ^ 33) | i5) << 1) - ((i5 & (-34)) | ((~i5) & 33))) % 128;
                    break;
            }
            this.builder.setBluetoothModeIfSupported(bluetoothMode);
            int i6 = counter + 61;
            lastValue = i6 % 128;
            if (i6 % 2 != 0) {
                throw new ArithmeticException();
            }
            return this;
        }

        public final Builder setAllowBackgroundScanning() {
            int i = counter;
            lastValue = (((i & 15) ^ (i | 15)) + (2 * (i & 15))) % 128;
            // The flag is always passed as true, so this builder can enable background scanning
            // but not turn it back off.
            this.builder.setAllowBackgroundScanning(true);
            int i2 = lastValue;
            counter = (((i2 & 25) - (~(i2 | 25))) - 1) % 128;
            return this;
        }

        public final OrigoScanConfiguration build() {
            counter = (((lastValue ^ 89) | (89 & lastValue)) + (89 & lastValue)) % 128;
            OrigoBlePredicate blePredicate = this.attemptBlePredicate;
            // When no predicate was set, the lorvotor builder is left with whatever it already
            // holds.
            if (blePredicate != null) {
                int i = lastValue + 27;
                counter = i % 128;
                if (i % 2 == 0) {
                    this.builder.setAttemptBlePredicate(blePredicate);
                    throw null;
                }
                this.builder.setAttemptBlePredicate(blePredicate);
            }
            ScanConfiguration build = this.builder.build();
            if (build == null) {
                int i2 = counter;
                int i3 = (i2 & 11) + (i2 | 11);
                lastValue = i3 % 128;
                if (i3 % 2 != 0) {
                    throw new NullPointerException();
                }
                return null;
            }
            // The built lorvotor configuration becomes the wrapped instance that every later
            // forwarded call reaches.
            OrigoScanConfiguration origoScanConfiguration = new OrigoScanConfiguration(build);
            int i4 = lastValue;
            counter = ((((i4 ^ 31) | (i4 & 31)) << 1) - (i4 ^ 31)) % 128;
            return origoScanConfiguration;
        }
    }
}
