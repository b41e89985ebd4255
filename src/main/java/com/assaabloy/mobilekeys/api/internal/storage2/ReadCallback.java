package com.assaabloy.mobilekeys.api.internal.storage2;

import o.AppletInstaller;

final class ReadCallback implements AppletInstaller {
    public static final ReadCallback INSTANCE = new ReadCallback();

    @Override
    public final void install(byte[] data, Short s, Byte b) {
        ApduChannel.writeRaw(data, s, b);
    }

    public ReadCallback() {}
}
