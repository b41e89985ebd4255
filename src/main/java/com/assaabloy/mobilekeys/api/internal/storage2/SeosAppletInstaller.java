/*
 * Installs by passing each data block and its two extra values unchanged to ApduChannel.writeRaw.
 * It holds no state, so INSTANCE can serve every caller.
 */
package com.assaabloy.mobilekeys.api.internal.storage2;

import o.AppletInstaller;

final class SeosAppletInstaller implements AppletInstaller {
    public static final SeosAppletInstaller INSTANCE = new SeosAppletInstaller();

    @Override
    public final void install(byte[] data, Short s, Byte b) {
        ApduChannel.writeRaw(data, s, b);
    }

    public SeosAppletInstaller() {}
}
