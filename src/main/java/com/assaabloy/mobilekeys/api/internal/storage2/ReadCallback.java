package com.assaabloy.mobilekeys.api.internal.storage2;

import o.readNotificationResponse;

final class ReadCallback implements readNotificationResponse {
    public static final ReadCallback INSTANCE = new ReadCallback();

    @Override
    public final void onResponse(byte[] data, Short s, Byte b) {
        ApduChannel.writeRaw(data, s, b);
    }

    public ReadCallback() {}
}
