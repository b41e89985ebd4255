package com.assaabloy.lorvotor.api.hce;

/**
 * How the phone answers NFC readers (host card emulation).
 */
public interface NfcParameters {
    boolean attemptNfcWithScreenOff();

    AttemptNfcPredicate attemptNfcPredicate();

    /**
     * @return the session timeout in milliseconds; 0 or less means none
     */
    int timeout();

    int numberOfNfcTransactionsNeeded();

    int transactionBackOff();
}
