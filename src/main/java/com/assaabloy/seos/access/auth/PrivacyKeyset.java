package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;

/**
 * Keys that protect the selection response (the selected OID and diversifier) from eavesdroppers.
 */
public interface PrivacyKeyset {

    /** The keys for the algorithm, or null when privacy is off and Seos answers in clear. */
    SymmetricKeyPair privacyKeys(EncryptionAlgorithm algorithm);

    byte keyReference();
}
