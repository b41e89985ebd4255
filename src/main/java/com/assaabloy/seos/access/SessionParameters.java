/*
 * Collects the choices for opening a session on a Builder, and build fixes them in a
 * SessionParameters. SessionImpl reads the selection, privacy keyset and authentication keyset
 * from it when it establishes a session.
 */
package com.assaabloy.seos.access;

import com.assaabloy.seos.access.auth.GenesisPrivacyKeyset;
import com.assaabloy.seos.access.auth.PrivacyKeyset;
import com.assaabloy.seos.access.auth.SymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.internal.util.DataValidator;

/**
 * How to open a session: what to select, with which privacy keyset, and whether to authenticate and
 * secure the session.
 */
public final class SessionParameters {

    private final Select selection;
    private final PrivacyKeyset privacyKeyset;
    private final SymmetricAuthenticationKeyset authenticationKeyset;
    private final boolean requireSecureMessaging;

    /**
     * Copies the builder's current values, so later builder changes do not affect an instance
     * already built.
     */
    private SessionParameters(Builder builder) {
        this.selection = builder.selection;
        this.privacyKeyset = builder.privacyKeyset;
        this.authenticationKeyset = builder.authenticationKeyset;
        this.requireSecureMessaging = builder.requireSecureMessaging;
    }

    public Select selection() {
        return selection;
    }

    public PrivacyKeyset privacyKeyset() {
        return privacyKeyset;
    }

    /** Null when the session authenticates with the privacy keys, or not at all. */
    public SymmetricAuthenticationKeyset authenticationKeyset() {
        return authenticationKeyset;
    }

    public boolean isRequireSecureMessaging() {
        return requireSecureMessaging;
    }

    public static final class Builder {
        /**
         * Without setters, a session selects the global data file under the genesis privacy
         * keyset.
         */
        private Select selection = Select.selectEmptySeos();
        private PrivacyKeyset privacyKeyset = new GenesisPrivacyKeyset();
        private SymmetricAuthenticationKeyset authenticationKeyset;
        private boolean requireSecureMessaging;

        public Builder setSelection(Select selection) {
            DataValidator.notNull(selection, "selection");
            this.selection = selection;
            return this;
        }

        public Builder setPrivacyKeyset(PrivacyKeyset privacyKeyset) {
            DataValidator.notNull(privacyKeyset, "privacyKeyset");
            this.privacyKeyset = privacyKeyset;
            return this;
        }

        /**
         * Null is accepted and is the default; SessionImpl then authenticates with the privacy
         * keys only when its own secure messaging is on, and otherwise not at all.
         */
        public Builder setAuthenticationKeyset(SymmetricAuthenticationKeyset authenticationKeyset) {
            this.authenticationKeyset = authenticationKeyset;
            return this;
        }

        public Builder setRequireSecureMessaging(boolean requireSecureMessaging) {
            this.requireSecureMessaging = requireSecureMessaging;
            return this;
        }

        /**
         * Performs no checks; each call returns a new instance, and the builder can be reused.
         */
        public SessionParameters build() {
            return new SessionParameters(this);
        }
    }
}
