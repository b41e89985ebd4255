package com.assaabloy.mobilekeys.api.ble.core.session;

import android.bluetooth.BluetoothDevice;

import com.assaabloy.lorvotor.api.ble.ReaderConnectionParams;

/**
 * The parameters of a BLE session with a reader: how long the phone waits for the connection,
 * for the disconnection at the end, for a reader's APDU and for each further fragment of it (ms),
 * whether a larger MTU is negotiated, and the payload an end of transmission carries.
 */
public class AccessResult implements ReaderConnectionParams {
    public static final long DEFAULT_CONNECTION_TIMEOUT = 5000L;
    public static final long DEFAULT_DISCONNECTION_TIMEOUT = 2000L;
    public static final long DEFAULT_APDU_TIMEOUT = 3000L;
    public static final long DEFAULT_APDU_FRAGMENT_TIMEOUT = 1000L;

    private long connectionTimeout;
    private final long disconnectionTimeout;
    private final long apduTimeout;
    private final long apduFragmentTimeout;
    private final boolean negotiateMtu;
    private final byte[] eotPayload;

    public AccessResult() {
        this(DEFAULT_CONNECTION_TIMEOUT, DEFAULT_DISCONNECTION_TIMEOUT, DEFAULT_APDU_TIMEOUT,
                DEFAULT_APDU_FRAGMENT_TIMEOUT, true, new byte[0]);
    }

    public AccessResult(long connectionTimeout, long disconnectionTimeout, long apduTimeout, long apduFragmentTimeout,
            boolean negotiateMtu, byte[] eotPayload) {
        this.connectionTimeout = connectionTimeout;
        this.disconnectionTimeout = disconnectionTimeout;
        this.apduTimeout = apduTimeout;
        this.apduFragmentTimeout = apduFragmentTimeout;
        this.negotiateMtu = negotiateMtu;
        this.eotPayload = eotPayload;
    }

    public long getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(long connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public long getDisconnectionTimeout() {
        return disconnectionTimeout;
    }

    public long getApduTimeout() {
        return apduTimeout;
    }

    public long getApduFragmentTimeout() {
        return apduFragmentTimeout;
    }

    public boolean shouldNegotiateMtu() {
        return negotiateMtu;
    }

    public byte[] getEotPayload() {
        return eotPayload;
    }

    /**
     * How the GATT connection to a reader is made: auto connect, the transport and the PHY asked
     * for, and whether a larger MTU is requested once connected.
     */
    public static class BleConfigOptions {
        private final boolean autoConnect;
        private final int transportFlags;
        private final int physicalFlags;
        private final boolean negotiateMtu;

        public BleConfigOptions() {
            this(false, BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK, true);
        }

        public BleConfigOptions(boolean autoConnect, int transportFlags, int physicalFlags, boolean negotiateMtu) {
            this.autoConnect = autoConnect;
            this.transportFlags = transportFlags;
            this.physicalFlags = physicalFlags;
            this.negotiateMtu = negotiateMtu;
        }

        public boolean autoConnect() {
            return autoConnect;
        }

        public int transportFlags() {
            return transportFlags;
        }

        public int physicalFlags() {
            return physicalFlags;
        }

        public boolean shouldNegotiateMtu() {
            return negotiateMtu;
        }
    }
}
