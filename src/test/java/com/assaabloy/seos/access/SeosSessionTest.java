/*
 * Runs the Seos session stack end to end against an in-memory SeosCard. The card holds one ADF
 * with a privacy key pair, an authentication key pair, an HOTP secret and metadata. Each test
 * opens a SeosConnection over the card or over a wrapping ApduConnection and establishes a Session
 * from SessionParameters. It then executes commands and checks the class byte each command went
 * out with, using the card's APDU log. The cases include refusals, disabling selection globally,
 * offline scripts that are run and decrypted, terminal-mode key agreement and command chaining.
 */
package com.assaabloy.seos.access;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.auth.DisabledPrivacyKeyset;
import com.assaabloy.seos.access.auth.GenesisPrivacyKeyset;
import com.assaabloy.seos.access.auth.PlainPrivacyKeyset;
import com.assaabloy.seos.access.auth.SymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.commands.Commands;
import com.assaabloy.seos.access.commands.PseudoRandomAuthentication;
import com.assaabloy.seos.access.commands.SelectionCommands;
import com.assaabloy.seos.access.commands.SeosObjects;
import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.HashAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKeyBc;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.AkeCertificate;
import com.assaabloy.seos.access.domain.AlgorithmInfo;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.Metadata;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.OtpCounter;
import com.assaabloy.seos.access.domain.OtpValue;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.secure.AuthenticationResponse;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosConstants;
import com.assaabloy.seos.access.util.SeosException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import seos.SeosCard;
import seos.SeosTerminal;

/** Card sessions against the card stand-in: selection, authentication, secure messaging, scripts, OTP. */
@RunWith(RobolectricTestRunner.class)
public class SeosSessionTest {

    /**
     * The ADF identifier the card is built with and every selection targets.
     */
    private static final Oid OID = new Oid(HexUtils.toBytes("2B0601040181E43801"));
    /**
     * Used as both the encryption and the MAC key of privacy key 0.
     */
    private static final byte[] PRIVACY = HexUtils.toBytes("A0A1A2A3A4A5A6A7A8A9AAABACADAEAF");
    /**
     * Key 1's encryption key; it appears together with AUTH_MAC, and swapping the two makes
     * authentication fail.
     */
    private static final byte[] AUTH_ENC = HexUtils.toBytes("000102030405060708090A0B0C0D0E0F");
    private static final byte[] AUTH_MAC = HexUtils.toBytes("101112131415161718191A1B1C1D1E1F");

    /**
     * Rebuilt before each test, so state such as disabled selection or a written object does not
     * carry over to the next test.
     */
    private SeosCard card;
    /**
     * Kept so that tests can read back, straight from the card, the objects they wrote through a
     * session.
     */
    private SeosCard.Adf adf;

    @Before
    public void setUp() {
        // Key 0 is the privacy pair and key 1 the authentication pair. The HOTP secret starts at
        // counter 0, and the metadata lists with reference ID "ABC".
        adf = new SeosCard.Adf(OID).key(0, pair(PRIVACY, PRIVACY)).key(1, pair(AUTH_ENC, AUTH_MAC))
                .hotp("12345678901234567890".getBytes(), 0).metadata(HexUtils.toBytes("8003414243"));
        card = new SeosCard().globalKey(0x80, pair(new byte[16], new byte[16])).adf(adf);
    }

    /**
     * Wraps an encryption and MAC key as AES-128 keys, matching the algorithm info the card
     * reports.
     */
    private static SymmetricKeyPair pair(byte[] enc, byte[] mac) {
        return new SymmetricKeyPair(new SymmetricKeyBc(EncryptionAlgorithm.AES_128, enc),
                new SymmetricKeyBc(EncryptionAlgorithm.AES_128, mac));
    }

    /**
     * Base parameters for a plain ADF selection under privacy key 0; tests add authentication or
     * secure messaging on top.
     */
    private SessionParameters.Builder adfSession() {
        return new SessionParameters.Builder().setSelection(Select.selectAdf(OID))
                .setPrivacyKeyset(new PlainPrivacyKeyset(KeyNumber.KEY_0, PRIVACY, PRIVACY));
    }

    /**
     * The first two hex characters of the last logged command are its class byte. Under ISO
     * 7816-4, 0C marks secure messaging, 80 a proprietary class and 10 command chaining.
     */
    private String lastCla() {
        List<String> log = card.log();
        return log.get(log.size() - 1).substring(0, 2);
    }

    /**
     * No session parameters are needed: the connection reads the card's algorithm info on its own.
     */
    @Test
    public void readsAlgorithmInfoUnderGenesisPrivacy() {
        assertEquals(new AlgorithmInfo(EncryptionAlgorithm.AES_128, HashAlgorithm.SHA256),
                new SeosConnection(card).readAlgorithmInfo());
    }

    @Test
    public void authenticatesAndSecuresTheSession() {
        SeosConnection connection = new SeosConnection(card);
        // Key 1 authenticates the session, and requiring secure messaging makes every later
        // command go out wrapped.
        Session session = connection.establishSession(adfSession()
                .setAuthenticationKeyset(new SymmetricAuthenticationKeyset(KeyNumber.KEY_1, AUTH_ENC, AUTH_MAC))
                .setRequireSecureMessaging(true).build());
        assertEquals(OID, session.selectionResult().selectedAdf());

        CommandResult<Map<Oid, Metadata>> list = session.execute(Commands.listAdf(true, false));
        assertEquals(CommandResult.Status.SUCCESS, list.status());
        // 8C: listAdf uses a proprietary class and is sent under secure messaging.
        assertEquals("8C", lastCla());
        assertEquals("ABC", list.responseData().get(OID).extendedMetadata().referenceId());
        // The same first OTP value that readsOtpValueAndCounter gets from a fresh card.
        assertEquals("287082", session.execute(Commands.getSeosObject(SeosObjects.OTP_VALUE)).responseData().formatted());
        assertEquals("0C", lastCla());
        // Closing the connection also closes the session running on it.
        connection.close();
        assertFalse(session.isOpen());
    }

    @Test
    public void closeWithoutSessionClosesTheConnection() {
        boolean[] closed = {false};
        // A local class that lets the test see whether SeosConnection forwards close to a
        // Closeable connection; transceive and requiresSelectAid pass straight through to the
        // card.
        class ClosingCard implements ApduConnection, java.io.Closeable {
            @Override
            public byte[] transceive(byte[] command) {
                return card.transceive(command);
            }

            @Override
            public boolean requiresSelectAid() {
                return card.requiresSelectAid();
            }

            @Override
            public void close() {
                closed[0] = true;
            }
        }
        SeosConnection connection = new SeosConnection(new ClosingCard());
        connection.readAlgorithmInfo();
        // close is forwarded even though no session was ever established.
        connection.close();
        assertTrue(closed[0]);
    }

    @Test
    public void refusesWrongKeysAndForgedResponses() {
        try {
            // Encryption and MAC keys swapped, so the card rejects authentication.
            new SeosConnection(card).establishSession(adfSession()
                    .setAuthenticationKeyset(new SymmetricAuthenticationKeyset(KeyNumber.KEY_1, AUTH_MAC, AUTH_ENC))
                    .setRequireSecureMessaging(true).build());
            fail("wrong authentication keys accepted");
        } catch (SessionException e) {
            assertEquals(SessionException.Phase.AUTHENTICATION, e.phase());
        }
        try {
            // Privacy keys that do not match key 0 make the selection answer unusable, and the
            // failure is reported in the SELECT_ADF phase.
            new SeosConnection(card).establishSession(new SessionParameters.Builder().setSelection(Select.selectAdf(OID))
                    .setPrivacyKeyset(new PlainPrivacyKeyset(KeyNumber.KEY_0, AUTH_ENC, AUTH_MAC)).build());
            fail("selection answer under other privacy keys accepted");
        } catch (SessionException e) {
            assertEquals(SessionException.Phase.SELECT_ADF, e.phase());
        }
        // Forwards every command to the card. For a command whose class has both 0C bits set and a
        // response longer than four bytes, it flips the lowest bit of the byte just before the two
        // status bytes.
        ApduConnection forging = new ApduConnection() {
            @Override
            public byte[] transceive(byte[] command) {
                byte[] response = card.transceive(command);
                if ((command[0] & 0x0C) == 0x0C && response.length > 4) {
                    response[response.length - 3] ^= 1;
                }
                return response;
            }

            @Override
            public boolean requiresSelectAid() {
                return true;
            }
        };
        // Establishing the session still succeeds, so the altered response is first caught at
        // execute, as a SeosException.
        Session session = new SeosConnection(forging).establishSession(adfSession().setRequireSecureMessaging(true).build());
        try {
            session.execute(Commands.getSeosObject(SeosObjects.OTP_COUNTER_VALUE));
            fail("forged response MAC accepted");
        } catch (SeosException expected) {
        }
    }

    @Test
    public void readsOtpValueAndCounter() {
        // Extended selection with privacy disabled and no authentication: commands go out in plain
        // class 00.
        SessionParameters parameters = new SessionParameters.Builder().setSelection(Select.extendedSelectAdf(OID))
                .setPrivacyKeyset(new DisabledPrivacyKeyset(KeyNumber.KEY_0)).build();
        Session session = new SeosConnection(card).establishSession(parameters);
        OtpValue otp = session.execute(Commands.getSeosObject(SeosObjects.OTP_VALUE)).responseData();
        assertEquals("287082", otp.formatted());
        OtpCounter counter = session.execute(Commands.getSeosObject(SeosObjects.OTP_COUNTER_VALUE)).responseData();
        // Reading the OTP value moved the counter from 0 to 1.
        assertEquals(1, counter.counter());
        assertEquals("00", lastCla());
    }

    @Test
    public void globalDisableStopsOrdinarySelectionOnly() {
        // An admin session on the empty Seos selection, under genesis privacy and with secure
        // messaging.
        Session admin = new SeosConnection(card).establishSession(new SessionParameters.Builder()
                .setSelection(Select.selectEmptySeos()).setPrivacyKeyset(new GenesisPrivacyKeyset())
                .setRequireSecureMessaging(true).build());
        assertEquals(CommandResult.Status.SUCCESS,
                admin.execute(Commands.globalEnableDisableAdfSelection(Oid.State.DISABLED)).status());
        // The card now refuses ordinary ADF selection.
        assertFalse(card.isSelectionEnabled());
        try {
            new SeosConnection(card).establishSession(adfSession().build());
            fail("disabled ADF selected");
        } catch (SessionException e) {
            assertEquals(SessionException.Phase.SELECT_ADF, e.phase());
        }
        // Extended selection still reaches the ADF while ordinary selection is disabled.
        Session extended = new SeosConnection(card).establishSession(new SessionParameters.Builder()
                .setSelection(Select.extendedSelectAdf(OID)).setPrivacyKeyset(new DisabledPrivacyKeyset(KeyNumber.KEY_0))
                .build());
        assertEquals(OID, extended.selectionResult().selectedAdf());

        // A session with default parameters may not re-enable selection: the command fails and the
        // card stays disabled.
        Session plain = new SeosConnection(card).establishSession(new SessionParameters.Builder().build());
        assertEquals(CommandResult.Status.FAILURE,
                plain.execute(Commands.globalEnableDisableAdfSelection(Oid.State.ENABLED)).status());
        assertFalse(card.isSelectionEnabled());
    }

    @Test
    public void offlineScriptRunsOnTheCardAndParsesBack() {
        SymmetricAuthenticationKeyset keyset = new SymmetricAuthenticationKeyset(KeyNumber.KEY_1, AUTH_ENC, AUTH_MAC);
        SelectionResult selection = new SelectionResult(EncryptionAlgorithm.AES_128, HashAlgorithm.SHA256, OID, null);
        // Builds key 1's authentication without talking to the card; its command and its parsed
        // server side are used to compose the script.
        PseudoRandomAuthentication authentication = (PseudoRandomAuthentication) SelectionCommands
                .generalAuthenticatePseudoRandomAuthentication(keyset, 5, selection, false);
        ApduCommand authenticate = authentication.createCommand(selection);
        // The script writer's side of the channel, used to wrap the last command and to unwrap the
        // card's answer to it.
        AuthenticationResponse serverSide = authentication.parseResponse(null);
        byte[] payload = HexUtils.toBytes("DF2105CAFEBABE01");
        // Select the applet, select the ADF, get the challenge and authenticate, then send the
        // put-data wrapped under the channel that authentication set up.
        List<ApduCommand> script = Arrays.asList(
                SeosApduFactory.selectAidCommand(SeosConstants.getSeosAppletAid()),
                SelectionCommands.selectAdfWithPrivacy(new DisabledPrivacyKeyset(KeyNumber.KEY_0), OID).createCommand(null),
                SelectionCommands.generalAuthenticatePseudoRandomGetChallenge(keyset, (short) 5, selection)
                        .createCommand(selection),
                authenticate,
                serverSide.wrap(SeosApduFactory.putData(payload)));

        // The executor sends each command in turn and returns one result per command sent; it
        // stops after the first failing status.
        List<ApduResult> results = new SeosOfflineScriptExecutor(card).execute(script);
        assertEquals(5, results.size());
        // Unwrapping the last answer gives status 9000, and the put-data has written CAFEBABE01 to
        // object DF21.
        assertArrayEquals(HexUtils.toBytes("9000"), serverSide.unwrap(results.get(4).toBytes()));
        assertEquals("CAFEBABE01", HexUtils.toHex(adf.objectValue(0xDF21)));

        // The parser reverses the script using the same keyset and selection. It returns 4
        // commands for the 5 sent, and the fourth is the put-data in plain form.
        List<ApduCommand> plain = new SeosOfflineScriptParser(new ScriptParameters(keyset, selection, 5, 3, 5))
                .decrypt(script);
        assertEquals(4, plain.size());
        assertArrayEquals(payload, plain.get(3).getData());
        assertFalse(plain.get(3).usesSecureMessaging());

        // Replaying the same script stops at the third command, the challenge request, with status
        // 6985, so only three results come back.
        List<ApduResult> replay = new SeosOfflineScriptExecutor(card).execute(script);
        assertEquals(3, replay.size());
        assertEquals(0x6985, replay.get(2).status().value());
    }

    @Test
    public void terminalModeKeyExchangeSecuresTheCardSession() {
        SeosCard.EccKeys issuer = SeosCard.EccKeys.generate();
        SeosCard.EccKeys cardKeys = SeosCard.EccKeys.generate();
        SeosCard.EccKeys terminalKeys = SeosCard.EccKeys.generate();
        // Gives the card an ECC key, a certificate for it signed by the issuer, and the issuer's
        // public key for checking the terminal's certificate.
        card.ecc(cardKeys.privateKey, AkeCertificate.create(cardKeys.publicKey, issuer.privateKey), issuer.publicKey);
        SessionParameters cardParameters = new SessionParameters.Builder().setSelection(Select.selectAdf(OID))
                .setPrivacyKeyset(new DisabledPrivacyKeyset(KeyNumber.KEY_0)).build();
        SeosTerminal terminal = new SeosTerminal(terminalKeys.privateKey,
                AkeCertificate.create(terminalKeys.publicKey, issuer.privateKey), issuer.publicKey);

        // The card session is built from the card parameters plus a terminal session. Key
        // agreement secures it, so the OTP counter read goes out under secure messaging (0C).
        Session session = new SeosConnection(card).establishCardSession(new TerminalAkeParameters(cardParameters,
                new SessionImpl(terminal, false), KeyNumber.KEY_2, KeyNumber.KEY_2, false));
        assertEquals(CommandResult.Status.SUCCESS,
                session.execute(Commands.getSeosObject(SeosObjects.OTP_COUNTER_VALUE)).status());
        assertEquals("0C", lastCla());

        // Same key, but the certificate is signed with the terminal's own key instead of the
        // issuer's, so the card refuses it during authentication.
        SeosTerminal untrusted = new SeosTerminal(terminalKeys.privateKey,
                AkeCertificate.create(terminalKeys.publicKey, terminalKeys.privateKey), issuer.publicKey);
        try {
            new SeosConnection(card).establishCardSession(new TerminalAkeParameters(cardParameters,
                    new SessionImpl(untrusted, false), KeyNumber.KEY_2, KeyNumber.KEY_2, false));
            fail("terminal with a self-signed certificate accepted");
        } catch (SessionException e) {
            assertEquals(SessionException.Phase.AUTHENTICATION, e.phase());
        }
    }

    @Test
    public void longCommandsAreChained() {
        Session session = new SeosConnection(card).establishSession(adfSession().setRequireSecureMessaging(true).build());
        assertTrue(session.isOpen());
        // 300 bytes, plus the DF22 tag and length, exceed the 255-byte data limit of a short APDU,
        // so the session has to split the command.
        byte[] value = new byte[300];
        Arrays.fill(value, (byte) 0x5A);
        byte[] object = new com.assaabloy.seos.access.internal.util.FluentOutputStream().write(HexUtils.toBytes("DF22"))
                .writeLength(value.length).write(value).toByteArray();
        CommandResult<Void> put = session.execute(new com.assaabloy.seos.access.commands.VoidResultCommand() {
            @Override
            public ApduCommand createCommand(SelectionResult selectionResult) {
                return SeosApduFactory.putData(object);
            }
        });
        assertEquals(CommandResult.Status.SUCCESS, put.status());
        assertArrayEquals(value, adf.objectValue(0xDF22));
        // The second-to-last logged command carries class 1C, secure messaging with the chaining
        // bit, which marks a part that is not the final one.
        assertTrue(card.log().get(card.log().size() - 2).startsWith("1C"));
    }
}
