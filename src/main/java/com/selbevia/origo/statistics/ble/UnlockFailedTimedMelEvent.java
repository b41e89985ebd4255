package com.selbevia.origo.statistics.ble;

import com.assaabloy.lorvotor.api.ble.Reader;
import com.assaabloy.seos.access.domain.AuthenticationInfo;
import com.selbevia.origo.api.OrigoEndpointInfo;
import com.selbevia.origo.statistics.StatisticsMelEvent;

import java.util.List;

import shared.BaseStatisticsMelEvent;

/**
 * The mobile event log (MEL) event of an opening that failed: how it was tried, on which reader, with which status, the
 * BLE devices seen before, the endpoint, the last authentication and whether the reader was a known one.
 */
public final class UnlockFailedTimedMelEvent extends BaseStatisticsMelEvent {
    /** The failure, named as the SDK's OpeningStatus names it. */
    public enum Status {
        BUSY,
        TIMED_OUT,
        OUT_OF_RANGE,
        REJECTED,
        READER_FAILURE,
        READER_ANTI_PASSBACK,
        BLUETOOTH_COMMUNICATION_FAILED
    }

    private final UnlockMelEventType unlockType;
    private final Reader reader;
    private final Status status;
    private final List<String> bleDeviceAddresses;
    private final OrigoEndpointInfo endpointInfo;
    private final AuthenticationInfo authenticationInfo;
    private final boolean knownReader;

    public UnlockFailedTimedMelEvent(UnlockMelEventType unlockType, Reader reader, Status status,
            List<String> bleDeviceAddresses, OrigoEndpointInfo endpointInfo,
            AuthenticationInfo authenticationInfo, boolean knownReader) {
        super(StatisticsMelEvent.EventType.UNLOCK_FAILED);
        this.unlockType = unlockType;
        this.reader = reader;
        this.status = status;
        this.bleDeviceAddresses = bleDeviceAddresses;
        this.endpointInfo = endpointInfo;
        this.authenticationInfo = authenticationInfo;
        this.knownReader = knownReader;
    }
}
