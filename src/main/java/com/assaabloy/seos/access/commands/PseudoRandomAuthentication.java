package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.auth.SymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.secure.AuthenticationResponse;
import com.assaabloy.seos.access.internal.tlv.Tlv;
import com.assaabloy.seos.access.util.SeosException;

import java.util.Arrays;

/**
 * Mutual authentication of an offline script: the card challenge and key half come from the counter, so
 * the session keys follow from the reader's recorded authentication command alone.
 */
public class PseudoRandomAuthentication extends MutualAuthentication {

    private static final int RANDOM_LENGTH = 8;

    private final int counter;

    PseudoRandomAuthentication(SymmetricAuthenticationKeyset keyset, int counter, SelectionResult selectionResult,
                               boolean globalKey) {
        super(keyset, null, selectionResult, globalKey);
        this.counter = counter;
        this.cardChallenge = pseudoRandomChallenge(keys(), counter);
    }

    /** Takes the reader's random and key half from a recorded authentication command of the script. */
    public void initIfdRandomsFromApduCommand(ApduCommand command) {
        byte[] plain = open(keys(), Tlv.parse(command.getData()).value(CRYPTOGRAM_TAG));
        if (plain.length != 2 * RANDOM_LENGTH + algorithm().keySize()
                || !Arrays.equals(Arrays.copyOfRange(plain, RANDOM_LENGTH, 2 * RANDOM_LENGTH), cardChallenge)) {
            throw new SeosException("Recorded authentication does not belong to counter " + counter);
        }
        readerRandom = Arrays.copyOf(plain, RANDOM_LENGTH);
        readerKey = Arrays.copyOfRange(plain, 2 * RANDOM_LENGTH, plain.length);
    }

    /** With null (no card response at hand) the session follows from the counter; else the card's answer is checked. */
    @Override
    public AuthenticationResponse parseResponse(byte[] response) {
        if (response != null) {
            return super.parseResponse(response);
        }
        if (readerKey == null) {
            throw new IllegalStateException("Reader randoms not known yet");
        }
        return deriveSession(keys(), readerKey, pseudoRandomKey(keys(), counter), cardChallenge, readerRandom)
                .sessionCrypto();
    }
}
