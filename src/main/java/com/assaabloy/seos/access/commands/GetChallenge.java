/*
 * Builds the GENERAL AUTHENTICATE command that asks Seos for an 8-byte challenge and takes that
 * challenge out of the answer. The request body comes from challengeRequest(), which a subclass
 * can override, and it is sent without secure messaging.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.auth.SymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.tlv.Tlv;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.util.SeosException;

/**
 * First step of mutual authentication: asks Seos for its challenge (7C { 81 00 }); the answer is
 * 7C { 81 08 challenge }.
 */
class GetChallenge implements Command<byte[]> {

    static final int CHALLENGE_TAG = 0x81;
    static final int CHALLENGE_LENGTH = 8;

    private final SymmetricAuthenticationKeyset keyset;

    GetChallenge(SymmetricAuthenticationKeyset keyset) {
        DataValidator.notNull(keyset, "keyset");
        this.keyset = keyset;
    }

    SymmetricAuthenticationKeyset keyset() {
        return keyset;
    }

    byte[] challengeRequest() {
        return new byte[]{Tlv.RESPONSE_TAG, 0x02, (byte) CHALLENGE_TAG, 0x00};
    }

    @Override
    public ApduCommand createCommand(SelectionResult selectionResult) {
        // With no selection result the algorithm byte is 0; otherwise it is the id of the
        // algorithm that the selection reported.
        byte algorithm = selectionResult == null ? 0 : selectionResult.encryptionAlgorithm().id();
        return SeosApduFactory.generalAuthenticate(algorithm, keyset.keyReference(), challengeRequest());
    }

    @Override
    public byte[] parseResponse(byte[] response) {
        byte[] challenge = Tlv.parse(new ApduResult(response).data()).value(CHALLENGE_TAG);
        // Only a value of exactly CHALLENGE_LENGTH bytes under tag 81 is accepted, so a missing
        // tag and a challenge of the wrong size fail the same way.
        if (challenge == null || challenge.length != CHALLENGE_LENGTH) {
            throw new SeosException("No challenge in response");
        }
        return challenge;
    }

    @Override
    public boolean supportsSecureMessaging() {
        return false;
    }
}
