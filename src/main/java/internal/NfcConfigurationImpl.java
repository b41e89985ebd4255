package internal;

// The Origo layer's NFC (host card emulation) settings: the SDK's NfcConfiguration behind the SDK's
// NfcParameters type, as OrigoApiConfiguration hands it to the SDK's ApiConfiguration.

import com.assaabloy.lorvotor.api.hce.AttemptNfcPredicate;
import com.assaabloy.lorvotor.api.hce.NfcConfiguration;
import com.assaabloy.lorvotor.api.hce.NfcParameters;

public final class NfcConfigurationImpl implements NfcParameters {
    private final NfcConfiguration configuration;

    public NfcConfigurationImpl(NfcConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public boolean attemptNfcWithScreenOff() {
        return configuration.attemptNfcWithScreenOff();
    }

    @Override
    public AttemptNfcPredicate attemptNfcPredicate() {
        return configuration.attemptNfcPredicate();
    }

    @Override
    public int timeout() {
        return configuration.timeout();
    }

    @Override
    public int numberOfNfcTransactionsNeeded() {
        return configuration.numberOfNfcTransactionsNeeded();
    }

    @Override
    public int transactionBackOff() {
        return configuration.transactionBackOff();
    }
}
