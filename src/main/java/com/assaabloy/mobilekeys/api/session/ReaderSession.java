package com.assaabloy.mobilekeys.api.session;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;

/**
 * A session that passes a reader's APDUs to the vault.
 */
public interface ReaderSession extends SessionBase {
    ApduResult process(ApduCommand command);

    void close();
}
