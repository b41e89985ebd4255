package com.assaabloy.mobilekeys.api.internal.storage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.StatusWord;
import com.assaabloy.seos.access.util.SeosConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javacard.framework.AID;
import javacard.framework.SystemException;
import o.VaultCardSimulator;
import o.CommandApduBytes;

/**
 * The card the vault runs its applets on: an applet installed through the vault's Seos install callback
 * is found under its AID, selected, and reached by the commands the channel parses; an install that
 * registers nothing is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class VaultCardTest {
    private static final byte[] SEOS = SeosConstants.getSeosAppletAid();
    private static final AID SEOS_AID = new AID(SEOS, (short) 0, (byte) SEOS.length);

    private static StatusWord exchange(VaultCardSimulator card, ApduCommand command) {
        return new ApduResult(card.transmit(new CommandApduBytes(command.toBytes())).bytes()).status();
    }

    @Test
    public void seosAppletInstalledThroughItsCallbackIsSelectedAndReached() {
        VaultCardSimulator card = new VaultCardSimulator();
        card.install(SEOS_AID, SeosAppletInstaller.INSTANCE, new byte[]{1, 2, 3, 4}, (byte) 4);

        assertEquals(SEOS_AID, card.findAid(SEOS, (byte) SEOS.length));
        assertTrue(card.applet(SEOS_AID) instanceof com.bridge.core.setMaxEms);
        assertEquals(StatusWord.NO_ERROR, new ApduResult(card.select(SEOS_AID).bytes()).status());
        // A command with data and Le, and one with Le only, both reach the applet as sent.
        assertEquals(StatusWord.INS_NOT_SUPPORTED,
                exchange(card, new ApduCommand((byte) 0x80, (byte) 0xCB, (byte) 0x3F, (byte) 0xFF, new byte[]{0x5C, 0x00}, (byte) 0)));
        assertEquals(StatusWord.INS_NOT_SUPPORTED,
                exchange(card, new ApduCommand((byte) 0x80, (byte) 0xCB, (byte) 0x3F, (byte) 0xFF, (byte) 0)));
    }

    @Test
    public void installThatRegistersNoAppletIsRefused() {
        VaultCardSimulator card = new VaultCardSimulator();
        try {
            card.install(SEOS_AID, (data, offset, length) -> { }, new byte[]{1}, (byte) 1);
            fail();
        } catch (SystemException e) {
            assertEquals(SystemException.ILLEGAL_AID, e.getReason());
        }
        assertNull(card.findAid(SEOS, (byte) SEOS.length));
    }
}
