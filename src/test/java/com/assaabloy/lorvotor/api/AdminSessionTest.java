/*
 * Builds a simulated SeosCard with a global key pair and two ADFs, one of them hidden and carrying
 * metadata, then opens sessions on it through SeosConnection. Under the admin session parameters,
 * the test turns ADF selection off and lists the ADFs. It wraps each entry in a MobileKey to check
 * its identifier and tagged metadata. A session with default parameters is then refused the
 * selection switch. A second test shows the admin session cannot be opened on a card that has no
 * global keys.
 */
package com.assaabloy.lorvotor.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import com.assaabloy.seos.access.internal.util.FluentOutputStream;

import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTF8String;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import seos.SeosCard;

/** The administrative session the SDK and the app open on the device's Seos through LorvoTor. */
@RunWith(RobolectricTestRunner.class)
public class AdminSessionTest {

    /**
     * Two ADF identifiers that differ only in their last byte, one for the hidden ADF and one for
     * the plain one.
     */
    private static final Oid HIDDEN = new Oid(new byte[]{0x2B, 0x06, 0x01, 0x04, 0x01, 0x02});
    private static final Oid PLAIN = new Oid(new byte[]{0x2B, 0x06, 0x01, 0x04, 0x01, 0x03});

    /**
     * Builds the global key pair the card is given; the last test shows the admin session cannot
     * be established on a card without global keys.
     */
    private static SymmetricKeyPair zeroKeys() {
        return new SymmetricKeyPair(new SymmetricKeyBc(EncryptionAlgorithm.AES_128, new byte[16]),
                new SymmetricKeyBc(EncryptionAlgorithm.AES_128, new byte[16]));
    }

    /** As RestrictContactless and KeyListLoader use it: turn ADF selection on or off, list hidden keys too. */
    @Test
    public void adminSessionSwitchesSelectionAndListsHiddenKeys() throws Exception {
        // The metadata is two DER objects with implicit tags, written back to back: tag 0 holds a
        // UTF-8 string and tag 13 an octet string of three bytes.
        byte[] metadata = new FluentOutputStream()
                .write(new DERTaggedObject(false, 0, new DERUTF8String("ref-1")).getEncoded())
                .write(new DERTaggedObject(false, 13, new DEROctetString(new byte[]{1, 2, 3})).getEncoded())
                .toByteArray();
        // The hidden ADF is added first, and the check of mobileKeys.get(0) against HIDDEN relies
        // on the listing keeping that order.
        SeosCard card = new SeosCard().globalKey(0x80, zeroKeys()).adf(new SeosCard.Adf(HIDDEN).hidden().metadata(metadata))
                .adf(new SeosCard.Adf(PLAIN));
        Session session = new SeosConnection(card).establishSession(LorvoTor.ADMIN_SESSION_PARAMS);
        try {
            assertEquals(CommandResult.Status.SUCCESS,
                    session.execute(Commands.globalEnableDisableAdfSelection(Oid.State.DISABLED)).status());
            assertFalse(card.isSelectionEnabled());
            // The listing returns both ADFs, the hidden one included, each keyed by OID with its
            // metadata.
            CommandResult<Map<Oid, Metadata>> keys = session.execute(Commands.listAdf(true, false));
            List<MobileKey> mobileKeys = new ArrayList<>();
            for (Map.Entry<Oid, Metadata> entry : keys.responseData().entrySet()) {
                mobileKeys.add(new MobileKey(entry.getKey(), entry.getValue()));
            }
            assertEquals(2, mobileKeys.size());
            MobileKey hidden = mobileKeys.get(0);
            assertEquals(new MobileKeyIdentifier(HIDDEN), hidden.getIdentifier());
            // value() is compared with the HIDDEN bytes written as uppercase hex digits with no
            // separators.
            assertEquals("2B0601040102", hidden.getIdentifier().value());
            assertArrayEquals(new byte[]{1, 2, 3}, hidden.getAdditionalMetadata(13));
            // Tag 0 gives back the string's UTF-8 bytes and tag 13 its three bytes, so
            // getAdditionalMetadata returns the content of a tagged object, not its encoding.
            assertArrayEquals("ref-1".getBytes("UTF-8"), hidden.getAdditionalMetadata(0));
            // A tag absent from the metadata gives null, as does tag 13 on the plain ADF, which
            // has no metadata.
            assertNull(hidden.getAdditionalMetadata(12));
            assertNull(mobileKeys.get(1).getAdditionalMetadata(13));
        } finally {
            // Closing in finally ends the admin session even when an assertion fails, before a
            // second session is opened on the same card.
            session.close();
        }

        // the unauthenticated session EndpointInfoReader falls back to may not switch selection
        Session plain = new SeosConnection(card).establishSession(new SessionParameters.Builder().build());
        // Without the admin parameters the command returns FAILURE, and selection stays disabled
        // from the admin session's earlier change.
        assertEquals(CommandResult.Status.FAILURE,
                plain.execute(Commands.globalEnableDisableAdfSelection(Oid.State.ENABLED)).status());
        assertFalse(card.isSelectionEnabled());
    }

    @Test
    public void adminSessionFailsOnASeosWithoutTheGlobalKeys() {
        try {
            // establishSession must throw SessionException here; reaching fail() would mean a
            // session opened without global keys.
            new SeosConnection(new SeosCard()).establishSession(LorvoTor.ADMIN_SESSION_PARAMS);
            fail("no global keyset to authenticate with");
        } catch (SessionException expected) {
        }
    }
}
