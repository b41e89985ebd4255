/*
 * Holds the two Seos applet AIDs and hands out copies, so a caller that changes a returned array
 * cannot alter the stored constants.
 */
package com.assaabloy.seos.access.util;

import com.assaabloy.seos.access.internal.util.ArrayUtils;

/**
 * Application identifiers of the Seos applets (proprietary AIDs, category F).
 */
public final class SeosConstants {

    /**
     * The two AIDs share their first five bytes and differ only in the last.
     */
    private static final byte[] SEOS_APPLET_AID = {(byte) 0xF0, 0x53, 0x45, 0x4F, 0x53, 0x01};
    private static final byte[] SEOS_FILE_SYSTEM_APPLET_AID = {(byte) 0xF0, 0x53, 0x45, 0x4F, 0x53, 0x02};

    private SeosConstants() {
    }

    public static byte[] getSeosAppletAid() {
        return ArrayUtils.copy(SEOS_APPLET_AID);
    }

    public static byte[] getSeosFileSystemAppletAid() {
        return ArrayUtils.copy(SEOS_FILE_SYSTEM_APPLET_AID);
    }
}
