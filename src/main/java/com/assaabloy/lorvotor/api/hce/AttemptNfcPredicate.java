package com.assaabloy.lorvotor.api.hce;

/**
 * Decides whether the phone answers an NFC reader now.
 */
public interface AttemptNfcPredicate {
    boolean attemptNfc();
}
