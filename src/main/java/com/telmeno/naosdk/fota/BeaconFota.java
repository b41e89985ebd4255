/*
 * Immutable beacon record used for firmware updates, with the same id, MAC address, label and
 * number fields as Beacon plus an int confId.
 */
package com.telmeno.naosdk.fota;

/**
 * Beacon with its configuration id, used for firmware updates
 */
public final class BeaconFota {

    final int id;
    final String macAddress;
    /**
     * Unlike Beacon's long factoryBabid this is an int, so a value outside the int range cannot be
     * carried over from Beacon unchanged.
     */
    final int babid;
    final String label;
    final int number;
    final int confId;

    public final int getNumber() {
        return number;
    }

    public final String getMacAddress() {
        return macAddress;
    }

    public final String getLabel() {
        return label;
    }

    public final int getId() {
        return id;
    }

    public final int getConfId() {
        return confId;
    }

    public final int getBabid() {
        return babid;
    }

    /**
     * The id, babid, number and confId parameters are all ints, so swapping two of them at a call
     * site compiles but stores the wrong values.
     */
    public BeaconFota(int id,
                                     String macAddress,
                                     int babid,
                                     String label,
                                     int number,
                                     int confId) {
        this.id = id;
        this.macAddress = macAddress;
        this.babid = babid;
        this.label = label;
        this.number = number;
        this.confId = confId;
    }

    @Override
    public final String toString() {
        // Fields print in constructor order, with null strings shown as the text null.
        return "BeaconFota{" +
                "id=" + id +
                "," + "macAddress=" + macAddress +
                "," + "babid=" + babid +
                "," + "label=" + label +
                "," + "number=" + number +
                "," + "confId=" + confId +
        "}";
    }
}
