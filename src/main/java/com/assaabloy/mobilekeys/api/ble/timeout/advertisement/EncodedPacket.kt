package com.assaabloy.mobilekeys.api.ble.timeout.advertisement

/**
 * One AD structure of an advertisement: its AD type and its data.
 */
class EncodedPacket(val type: Byte, val data: ByteArray)
