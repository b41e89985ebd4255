package com.assaabloy.mobilekeys.common.invitation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Endpoint setup reads the server environment from the invitation code the user typed. */
@RunWith(RobolectricTestRunner.class)
public class InvitationCodeTest {

    /** The high four bits of the first byte name the environment; the separators are not part of the code. */
    @Test
    public void typedCodeNamesItsEnvironment() {
        assertEquals(5, InvitationCode.environmentFromCode("K234-5678-ABCD-EFGH"));
        assertEquals(15, InvitationCode.environmentFromCode("7QAA-AAAA-AAAA-AAAA"));
    }
}
