/*
 * Immutable record of one beacon device: an int id, a MAC address string, a long factory babid, a
 * label and a number, all fixed by the constructor and read back through getters.
 */
package com.telmeno.naosdk.fota;

/**
 * Beacon device
 */
public final class Beacon {

    final int id;
    final String macAddress;
    /**
     * Held as a long, while BeaconFota keeps its babid as an int.
     */
    final long factoryBabid;
    final String label;
    final int number;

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

    public final long getFactoryBabid() {
        return factoryBabid;
    }

    /**
     * Stores each argument as given with no null or range checks, so macAddress and label may be
     * null.
     */
    public Beacon(int id,
                                     String macAddress,
                                     long factoryBabid,
                                     String label,
                                     int number) {
        this.id = id;
        this.macAddress = macAddress;
        this.factoryBabid = factoryBabid;
        this.label = label;
        this.number = number;
    }

    @Override
    public final String toString() {
        // String concatenation prints a null field as the text null, so missing strings do not
        // make toString throw.
        return "Beacon{" +
                "id=" + id +
                "," + "macAddress=" + macAddress +
                "," + "factoryBabid=" + factoryBabid +
                "," + "label=" + label +
                "," + "number=" + number +
        "}";
    }
}
