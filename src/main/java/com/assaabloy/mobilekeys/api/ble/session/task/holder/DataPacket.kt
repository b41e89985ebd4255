package com.assaabloy.mobilekeys.api.ble.session.task.holder

/**
 * What a BLE session with a reader waited for when its timer ran out: the connection, the end of
 * the transfer, the reader's next APDU or the next fragment of it.
 */
enum class DataPacket(val id: Int) {
    BLE_CONNECTION(1),
    BLE_TRANSFER(2),
    APDU(3),
    FRAGMENT(4)
}
