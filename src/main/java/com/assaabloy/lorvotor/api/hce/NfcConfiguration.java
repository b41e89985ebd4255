/*
 * Carries the choices an app makes about answering NFC readers, fixed once built. Values are
 * gathered on the mutable Builder. build() passes the builder to the private constructor, which
 * copies each field, and callers then read the values through the NfcParameters getters. An
 * untouched Builder yields screen-off answering switched off, a predicate that returns true on
 * every call, one transaction needed and a back-off of 0.
 */
package com.assaabloy.lorvotor.api.hce;

/**
 * NFC parameters as set through its Builder. Without a predicate the phone always attempts NFC.
 */
public final class NfcConfiguration implements NfcParameters {
    private final boolean attemptNfcWithScreenOff;
    private final AttemptNfcPredicate attemptNfcPredicate;
    private final int timeout;
    private final int numberOfNfcTransactionsNeeded;
    private final int transactionBackOff;

    /**
     * Copies every field when build() runs, so later setter calls on the same builder do not reach
     * this object, and one builder can produce several independent configurations.
     */
    private NfcConfiguration(Builder builder) {
        this.attemptNfcWithScreenOff = builder.attemptNfcWithScreenOff;
        this.attemptNfcPredicate = builder.attemptNfcPredicate;
        this.timeout = builder.timeout;
        this.numberOfNfcTransactionsNeeded = builder.numberOfNfcTransactionsNeeded;
        this.transactionBackOff = builder.transactionBackOff;
    }

    @Override
    public boolean attemptNfcWithScreenOff() {
        return attemptNfcWithScreenOff;
    }

    @Override
    public AttemptNfcPredicate attemptNfcPredicate() {
        return attemptNfcPredicate;
    }

    @Override
    public int timeout() {
        return timeout;
    }

    @Override
    public int numberOfNfcTransactionsNeeded() {
        return numberOfNfcTransactionsNeeded;
    }

    @Override
    public int transactionBackOff() {
        return transactionBackOff;
    }

    /**
     * Each setter returns the builder for chaining. For example, new
     * Builder().setNumberOfNfcTransactionsNeeded(2).build() needs 2 transactions and leaves every
     * other value at its default.
     */
    public static final class Builder {
        private boolean attemptNfcWithScreenOff;
        private AttemptNfcPredicate attemptNfcPredicate = () -> true;
        private int timeout;
        /**
         * Starts at 1. The setter stores any int as given, including 0 or a negative value.
         */
        private int numberOfNfcTransactionsNeeded = 1;
        private int transactionBackOff;

        /**
         * Lets the phone answer NFC readers while its screen is off.
         */
        public Builder unsafe_setAttemptNfcWithScreenOff(boolean attemptNfcWithScreenOff) {
            this.attemptNfcWithScreenOff = attemptNfcWithScreenOff;
            return this;
        }

        public Builder setAttemptNfcPredicate(AttemptNfcPredicate attemptNfcPredicate) {
            this.attemptNfcPredicate = attemptNfcPredicate;
            return this;
        }

        public Builder setNumberOfNfcTransactionsNeeded(int numberOfNfcTransactionsNeeded) {
            this.numberOfNfcTransactionsNeeded = numberOfNfcTransactionsNeeded;
            return this;
        }

        public Builder setTransactionBackOff(int transactionBackOff) {
            this.transactionBackOff = transactionBackOff;
            return this;
        }

        public NfcConfiguration build() {
            return new NfcConfiguration(this);
        }
    }
}
