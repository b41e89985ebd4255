/*
 * Immutable description of a firmware file: id, name, download URL, MD5 string and a subpart
 * count, all set once in the constructor.
 */
package com.telmeno.naosdk.fota;

/**
 * Beacon firmware file
 */
public final class BeaconFirmware {

    final int id;
    final String name;
    final String url;
    final String md5;
    /**
     * A short, so only counts from -32768 to 32767 fit; the constructor applies no range check.
     */
    final short subparts;

    public final String getUrl() {
        return url;
    }

    public final short getSubparts() {
        return subparts;
    }

    public final String getName() {
        return name;
    }

    public final String getMd5() {
        return md5;
    }

    public final int getId() {
        return id;
    }

    /**
     * Arguments are stored unchanged; the URL and MD5 strings are not parsed or checked here.
     */
    public BeaconFirmware(int id,
                                     String name,
                                     String url,
                                     String md5,
                                     short subparts) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.md5 = md5;
        this.subparts = subparts;
    }

    @Override
    public final String toString() {
        return "BeaconFirmware{" +
                "id=" + id +
                "," + "name=" + name +
                "," + "url=" + url +
                "," + "md5=" + md5 +
                "," + "subparts=" + subparts +
        "}";
    }
}
