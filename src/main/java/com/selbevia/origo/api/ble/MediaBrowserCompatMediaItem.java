/*
 * Wraps an SDK RSSI configuration and exposes its text form. toString derives two sums from the
 * object's identity hash and throws ArithmeticException when the first is smaller. Otherwise it
 * updates a static counter pair and returns the wrapped configuration's string.
 */
package com.selbevia.origo.api.ble;

import com.assaabloy.lorvotor.api.ble.RssiConfiguration;

public final class MediaBrowserCompatMediaItem {

    /**
     * IconCompatParcelizer starts at 1 and is only read in this file; toString sets
     * RemoteActionCompatParcelizer from it.
     */
    public static int IconCompatParcelizer = 1;
    public static int RemoteActionCompatParcelizer;
    public final RssiConfiguration read;

    public MediaBrowserCompatMediaItem(RssiConfiguration read) {
        this.read = read;
    }

    @Override
    public final String toString() {
        // Integrity check derived from the identity hash of this object.
        int hash = System.identityHashCode(this);
        int notHash = ~hash;
        int m1 = notHash & ~0x4b4144;
        int m2 = ~m1 & (notHash | 0xffb4bebb);
        int m3 = m1 ^ m2 | m1 & m2;
        int m4 = ~m3;
        int m5 = (m3 | m4) & m4;
        int m6 = m5 & 0x11b09a18;
        int m7 = (m5 | 0x11b09a18) & ~m6;
        int m8 = m7 ^ m6 | m7 & m6;
        int m9 = ~(hash ^ 0x4b4144 | hash & 0x4b4144);
        int m10 = m8 & m9;
        int m11 = (m8 | m9) & ~m10;
        int m12 = (m11 ^ m10 | m11 & m10) * -338;
        int m13 = (m12 & 0x9cb2890) + (m12 | 0x9cb2890);
        int m14 = m13 & 0x635c2680;
        int m15 = m14 - ~(0x635c2680 ^ m13 | m14) - 1;
        int m16 = notHash & (notHash | hash);
        int m17 = ~m16 & ~0x4b4144 | 0x4b4144 & m16;
        int m18 = m16 & ~0x4b4144;
        int m19 = m18 ^ m17 | m18 & m17;
        int m20 = ~m19;
        int m21 = (m19 | m20) & m20;
        int m22 = hash ^ 0x11fbdb5c;
        int m23 = hash & 0x11fbdb5c;
        int m24 = ~(m23 ^ m22 | m23 & m22);
        int m25 = (m24 ^ m21 | m24 & m21) * 338;
        int m26 = m15 & m25;
        int m27 = m25 ^ m15 | m26;
        // The identity hash is read a second time; for the same object both reads give the same
        // value.
        int hash2 = System.identityHashCode(this);
        int notHash2 = ~hash2;
        int m29 = notHash2 & 0xb104c06d;
        int m30 = (notHash2 | 0xb104c06d) & ~m29;
        int m31 = m30 ^ m29 | m30 & m29;
        int m32 = ~m31;
        int m33 = (m31 | m32) & m32;
        int m34 = m33 & 0x4cc13c12;
        int m35 = (m33 | 0x4cc13c12) & ~m34;
        int m36 = m35 ^ m34 | m35 & m34;
        int m37 = hash2 & 0x5effbfb3;
        int m38 = ~m37 & (hash2 | 0x5effbfb3);
        int m39 = m38 ^ m37 | m37 & m38;
        int m40 = ~m39;
        int m41 = (m39 | m40) & m40;
        int m42 = (~m36 & m41 | ~m41 & m36 | m36 & m41) * -252;
        int m43 = (m42 ^ 0xbdb8d1b1) + ((m42 & 0xbdb8d1b1) << 1) + 2084522956;
        int m44 = notHash2 & 0x4efb3f92 | 0xb104c06d & ~notHash2 | m29;
        int m45 = ~(m44 ^ 0x5cc5bc33 | m44 & 0x5cc5bc33);
        int m46 = ~(hash2 ^ 0x5effbfb3 | m37);
        int m47 = -~((m46 & ~m45 | ~m46 & m45 | m46 & m45) * 252);
        // The wrapped toString runs before the check, so a null configuration fails with
        // NullPointerException first, and the check can still throw after the call.
        String text = read.toString();
        // Both sides use (a&b)+(a|b) = a + b, so this throws when m26 + m27 is less than m43 +
        // m47.
        if ((m26 & m27) + (m27 | m26) <= (m43 & m47) + (m47 | m43) - 1) {
            throw new ArithmeticException();
        }
        int counter = IconCompatParcelizer;
        int flipped = counter & ~0xd | ~counter & 0xd;
        int shifted = (counter & 0xd) << 1;
        // Sets RemoteActionCompatParcelizer to IconCompatParcelizer + 13 mod 128, which is 14 from
        // the initial 1.
        RemoteActionCompatParcelizer = ((flipped ^ shifted) + ((shifted & flipped) << 1)) % 128;
        return text;
    }
}
