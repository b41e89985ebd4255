package com.assaabloy.mobilekeys.api.ble.connection;

import com.assaabloy.lorvotor.api.ble.Device;

/**
 * A reader that connected to the phone's GATT server: its address and name.
 */
public final class BleSessionEvent implements Device {
    private final String address;
    private final String name;
    /** Whether the device subscribed to the GATT server's notifications. */
    public boolean enabled;

    public BleSessionEvent(String address, String name) {
        this.address = address;
        this.name = name;
    }

    @Override
    public String address() {
        return address;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "BleSessionEvent{address=" + address + ", name=" + name + '}';
    }
}
