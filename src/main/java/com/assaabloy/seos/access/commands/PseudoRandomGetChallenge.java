package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.auth.SymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.tlv.Tlv;

/**
 * Challenge for an offline script: Seos derives its challenge from the given counter (7C { 81 02 counter })
 * so that the script could be prepared in advance; it refuses a counter that is not above the last one used.
 */
class PseudoRandomGetChallenge extends GetChallenge {

    private final short counter;

    PseudoRandomGetChallenge(SymmetricAuthenticationKeyset keyset, short counter, SelectionResult selectionResult) {
        super(keyset);
        this.counter = counter;
    }

    @Override
    byte[] challengeRequest() {
        return new byte[]{Tlv.RESPONSE_TAG, 0x04, (byte) CHALLENGE_TAG, 0x02, (byte) (counter >> 8), (byte) counter};
    }
}
