// Stand-in for a terminal secure access module that runs the ECC key exchange with a card in terminal mode.
package seos;

import com.assaabloy.seos.access.ApduConnection;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.apdu.StatusWord;
import com.assaabloy.seos.access.auth.AsymmetricAuthentication;
import com.assaabloy.seos.access.crypto.EccPrivateKey;
import com.assaabloy.seos.access.crypto.EccPublicKey;
import com.assaabloy.seos.access.crypto.EccPublicKeyBc;
import com.assaabloy.seos.access.crypto.SessionEstablishmentResult;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.AkeCertificate;
import com.assaabloy.seos.access.internal.tlv.Tlv;

import java.util.Arrays;

/**
 * Stand-in for the terminal (a reader's secure access module) that runs the ECC key exchange with a card
 * in terminal mode (80 86 01 P2): it sends its ephemeral point, checks the card certificate and answers with
 * its own certificate and signature, checks the card's key confirmation and then hands the session keys
 * back as 7C { 80 enc, 81 mac, 84 counter }. Rules as in AsymmetricAuthentication.
 */
public class SeosTerminal implements ApduConnection {

    private final EccPrivateKey staticKey;
    private final AkeCertificate certificate;
    private final EccPublicKey cardIssuerKey;

    private EccPrivateKey ephemeral;
    private byte[] terminalPoint;
    private byte[] cardPoint;
    private byte[] z;

    public SeosTerminal(EccPrivateKey staticKey, AkeCertificate certificate, EccPublicKey cardIssuerKey) {
        this.staticKey = staticKey;
        this.certificate = certificate;
        this.cardIssuerKey = cardIssuerKey;
    }

    @Override
    public boolean requiresSelectAid() {
        return false;
    }

    @Override
    public byte[] transceive(byte[] command) {
        ApduCommand apdu = ApduCommand.parse(command);
        if (apdu.getIns() != SeosApduFactory.INS_GENERAL_AUTHENTICATE_ECC
                || apdu.getP1() != SeosApduFactory.ECC_TERMINAL_MODE) {
            return StatusWord.INS_NOT_SUPPORTED.toBytes();
        }
        byte[] data = apdu.getData();
        try {
            if (data.length == 0) {
                SeosCard.EccKeys keys = SeosCard.EccKeys.generate();
                ephemeral = keys.privateKey;
                terminalPoint = keys.publicKey.uncompressedPoint();
                cardPoint = null;
                z = null;
                return ok(SeosCard.tlv(0x7C, SeosCard.tlv(0x86, terminalPoint)));
            }
            Tlv card = Tlv.parse(data);
            if (ephemeral != null && cardPoint == null) {
                EccPublicKey cardStatic = AsymmetricAuthentication.cardStaticKey(card, cardIssuerKey);
                cardPoint = card.value(0x86);
                z = AsymmetricAuthentication.sharedSecret(ephemeral, new EccPublicKeyBc(cardPoint), cardStatic);
                return ok(AsymmetricAuthentication.readerAuthentication(certificate, staticKey, cardPoint, terminalPoint));
            }
            if (z != null && Arrays.equals(card.value(0x8E),
                    AsymmetricAuthentication.confirmation(z, terminalPoint, cardPoint))) {
                SessionEstablishmentResult session = AsymmetricAuthentication.deriveSession(z);
                SymmetricKeyPair keys = session.keyDerivationResult().sessionKeys();
                ephemeral = null;
                z = null;
                return ok(SeosCard.tlv(0x7C, SeosCard.concat(SeosCard.tlv(0x80, keys.encryptionKey().encoded()),
                        SeosCard.tlv(0x81, keys.macKey().encoded()), SeosCard.tlv(0x84, session.iv()))));
            }
        } catch (RuntimeException e) {
            ephemeral = null;
        }
        return StatusWord.AUTHENTICATION_FAILED.toBytes();
    }

    private static byte[] ok(byte[] data) {
        return SeosCard.concat(data, StatusWord.NO_ERROR.toBytes());
    }
}
