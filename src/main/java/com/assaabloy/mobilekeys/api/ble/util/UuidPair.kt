package com.assaabloy.mobilekeys.api.ble.util

import java.util.UUID

/**
 * The two UUIDs a lock service code stands for: the service a reader advertises and the
 * characteristic its data is exchanged through.
 */
data class UuidPair(val serviceUuid: UUID, val characteristicUuid: UUID)
