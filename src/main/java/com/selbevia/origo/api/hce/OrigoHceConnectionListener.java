package com.selbevia.origo.api.hce;

import com.selbevia.origo.api.OrigoReaderConnectionInfoType;

/**
 * Told of the NFC (HCE) sessions of readers with this device, through OrigoHceConnectionCallback.
 */
public interface OrigoHceConnectionListener {
    void onHceSessionOpened();

    /** @param reason the SDK's reason code of the closed session */
    void onHceSessionClosed(int reason);

    void onHceSessionInfo(OrigoReaderConnectionInfoType info);
}
