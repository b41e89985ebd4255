/*
 * Immutable grouping of a configuration's id, name and firmware id with the list of
 * BeaconAttribute settings it carries.
 */
package com.telmeno.naosdk.fota;

/**
 * Set of settings to be configured on beacon devices
 */
public final class BeaconConfiguration {

    final int id;
    final String name;
    final int firmwareId;
    /**
     * The list passed to the constructor is kept by reference and returned as-is by
     * getAttributeSet, so adding or removing elements anywhere changes this configuration too.
     */
    final java.util.ArrayList<BeaconAttribute> attributeSet;

    public final String getName() {
        return name;
    }

    public final int getId() {
        return id;
    }

    public final int getFirmwareId() {
        return firmwareId;
    }

    public final java.util.ArrayList<BeaconAttribute> getAttributeSet() {
        return attributeSet;
    }

    public BeaconConfiguration(int id,
                                     String name,
                                     int firmwareId,
                                     java.util.ArrayList<BeaconAttribute> attributeSet) {
        this.id = id;
        this.name = name;
        this.firmwareId = firmwareId;
        this.attributeSet = attributeSet;
    }

    @Override
    public final String toString() {
        // ArrayList's own toString calls each BeaconAttribute's toString, so the output nests one
        // entry per attribute.
        return "BeaconConfiguration{" +
                "id=" + id +
                "," + "name=" + name +
                "," + "firmwareId=" + firmwareId +
                "," + "attributeSet=" + attributeSet +
        "}";
    }
}
