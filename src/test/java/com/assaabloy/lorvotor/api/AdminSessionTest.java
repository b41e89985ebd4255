package com.assaabloy.lorvotor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.assaabloy.seos.access.SeosConnection;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionException;
import com.assaabloy.seos.access.SessionParameters;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.commands.Commands;
import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKeyBc;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.Metadata;
import com.assaabloy.seos.access.domain.Oid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import seos.SeosCard;

/** The administrative session the SDK and the app open on the device's Seos through LorvoTor. */
@RunWith(RobolectricTestRunner.class)
public class AdminSessionTest {

    private static final Oid HIDDEN = new Oid(new byte[]{0x2B, 0x06, 0x01, 0x04, 0x01, 0x02});

    private static SymmetricKeyPair zeroKeys() {
        return new SymmetricKeyPair(new SymmetricKeyBc(EncryptionAlgorithm.AES_128, new byte[16]),
                new SymmetricKeyBc(EncryptionAlgorithm.AES_128, new byte[16]));
    }

    /** As RestrictContactless and KeyListLoader use it: turn ADF selection on or off, list hidden keys too. */
    @Test
    public void adminSessionSwitchesSelectionAndListsHiddenKeys() {
        SeosCard card = new SeosCard().globalKey(0x80, zeroKeys()).adf(new SeosCard.Adf(HIDDEN).hidden());
        Session session = new SeosConnection(card).establishSession(LorvoTor.ADMIN_SESSION_PARAMS);
        try {
            assertEquals(CommandResult.Status.SUCCESS,
                    session.execute(Commands.globalEnableDisableAdfSelection(Oid.State.DISABLED)).status());
            assertFalse(card.isSelectionEnabled());
            CommandResult<Map<Oid, Metadata>> keys = session.execute(Commands.listAdf(true, false));
            assertTrue(keys.responseData().containsKey(HIDDEN));
        } finally {
            session.close();
        }

        // the unauthenticated session EndpointInfoReader falls back to may not switch selection
        Session plain = new SeosConnection(card).establishSession(new SessionParameters.Builder().build());
        assertEquals(CommandResult.Status.FAILURE,
                plain.execute(Commands.globalEnableDisableAdfSelection(Oid.State.ENABLED)).status());
        assertFalse(card.isSelectionEnabled());
    }

    @Test
    public void adminSessionFailsOnASeosWithoutTheGlobalKeys() {
        try {
            new SeosConnection(new SeosCard()).establishSession(LorvoTor.ADMIN_SESSION_PARAMS);
            fail("no global keyset to authenticate with");
        } catch (SessionException expected) {
        }
    }
}
