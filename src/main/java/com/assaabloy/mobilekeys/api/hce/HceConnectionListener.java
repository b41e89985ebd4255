package com.assaabloy.mobilekeys.api.hce;

import com.assaabloy.lorvotor.api.ReaderConnectionInfoType;

/**
 * Told when an NFC reader opens or closes a session with the HCE service, or is answered with a status word.
 */
public interface HceConnectionListener {
    void onHceSessionOpened();

    void onHceSessionClosed(int reason);

    void onHceSessionInfo(ReaderConnectionInfoType info);
}
