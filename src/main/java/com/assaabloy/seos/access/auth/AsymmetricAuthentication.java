package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionException;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.commands.Commands;
import com.assaabloy.seos.access.crypto.EccKeyPair;
import com.assaabloy.seos.access.crypto.EccKeyPairBc;
import com.assaabloy.seos.access.crypto.EccPrivateKey;
import com.assaabloy.seos.access.crypto.EccPublicKey;
import com.assaabloy.seos.access.crypto.EccPublicKeyBc;
import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.InvalidSignatureException;
import com.assaabloy.seos.access.crypto.KeyDerivationResult;
import com.assaabloy.seos.access.crypto.SessionEstablishmentResult;
import com.assaabloy.seos.access.crypto.SymmetricKeyBc;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.AkeCertificate;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.internal.secure.AuthenticationResponse;
import com.assaabloy.seos.access.internal.tlv.Tlv;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.util.SeosException;

import org.bouncycastle.crypto.digests.SHA256Digest;

import java.util.Arrays;

/**
 * ECC authenticated key exchange with the card, this side acting as the reader.
 * <pre>
 * reader -> card  7C { 86 reader ephemeral point }
 * card -> reader  7C { 86 card ephemeral point, 7F21 card certificate }
 * reader -> card  7C { 7F21 reader certificate, 5F37 signature of card point || reader point }  (reader authentication)
 * card -> reader  7C { 8E CMAC(K_conf, reader point || card point), 8 bytes }
 * </pre>
 * Z = ECDH(own ephemeral, other ephemeral) || ECDH(ephemeral of one, static key of the card); keys are
 * SHA-256(Z || label) cut to 16 bytes: label 1 session encryption, 2 session MAC, 3 confirmation; the
 * send sequence counter is SHA-256(Z || 4) cut to 16 bytes.
 */
public class AsymmetricAuthentication extends MutualAuthenticationTemplate {

    static final int EPHEMERAL_POINT_TAG = 0x86;
    static final int CERTIFICATE_TAG = 0x7F21;
    static final int SIGNATURE_TAG = 0x5F37;
    static final int CONFIRMATION_TAG = 0x8E;
    private static final int KEY_LENGTH = 16;
    private static final int CONFIRMATION_LENGTH = 8;

    private final Session session;
    private final AsymmetricAuthenticationKeysetImpl keyset;
    private final boolean os55;
    private final boolean os60;

    AsymmetricAuthentication(Session session, SymmetricKeyPair keys, AuthenticationKeyset keyset, boolean os55,
                             boolean os60) {
        DataValidator.notNull(session, "session");
        this.session = session;
        this.keyset = (AsymmetricAuthenticationKeysetImpl) keyset;
        this.os55 = os55;
        this.os60 = os60;
    }

    @Override
    public AuthenticationResponse authenticate() {
        KeyNumber cardKey = KeyNumber.fromKeyReference(keyset.keyReference());
        EccKeyPair ephemeral = new EccKeyPairBc();
        byte[] readerPoint = ephemeral.getPublicKey().uncompressedPoint();
        byte[] cardAnswer = exchange(template(EPHEMERAL_POINT_TAG, readerPoint), cardKey);
        Tlv card = Tlv.parse(cardAnswer);
        byte[] cardPoint = card.value(EPHEMERAL_POINT_TAG);
        EccPublicKey cardStatic = cardStaticKey(card, keyset.m0PublicKey());
        byte[] z = sharedSecret(ephemeral.getPrivateKey(), new EccPublicKeyBc(cardPoint), cardStatic);
        // without reader authentication (os55 cards) the reader sends an empty template
        byte[] readerProof = os60 || !os55 ? readerAuthentication(keyset.certificate(), keyset.mediaPrivateKey(),
                cardPoint, readerPoint) : template(CERTIFICATE_TAG, new byte[0]);
        byte[] confirmation = Tlv.parse(exchange(readerProof, cardKey)).value(CONFIRMATION_TAG);
        if (!Arrays.equals(confirmation, confirmation(z, readerPoint, cardPoint))) {
            throw new SessionException(SessionException.Phase.AUTHENTICATION, "Card key confirmation does not match");
        }
        return deriveSession(z).sessionCrypto();
    }

    private byte[] exchange(byte[] data, KeyNumber cardKey) {
        CommandResult<byte[]> result = session.execute(Commands.akeEphemeralExchangeToCard(data, cardKey, false));
        if (result.status() != CommandResult.Status.SUCCESS) {
            throw new SessionException(SessionException.Phase.AUTHENTICATION, "Key exchange refused: "
                    + result.statusWord());
        }
        return new ApduResult(result.responseData()).data();
    }

    /** The card's static key from its certificate, checked against the issuer key. */
    public static EccPublicKey cardStaticKey(Tlv cardAnswer, EccPublicKey issuerKey) {
        byte[] certificate = cardAnswer.value(CERTIFICATE_TAG);
        if (certificate == null || cardAnswer.value(EPHEMERAL_POINT_TAG) == null) {
            throw new SeosException("Card key exchange answer incomplete");
        }
        try {
            byte[] encoded = template(CERTIFICATE_TAG, certificate);
            return new EccPublicKeyBc(AkeCertificate.parse(encoded, issuerKey).publicPoint());
        } catch (InvalidSignatureException e) {
            throw new SeosException("Card certificate not signed by the issuer", e);
        }
    }

    /** 7C { 7F21 certificate body, 5F37 signature of card point || reader point }. */
    public static byte[] readerAuthentication(AkeCertificate certificate, EccPrivateKey staticKey, byte[] cardPoint,
                                              byte[] readerPoint) {
        byte[] certificateValue = Tlv.parse(certificate.encoded()).value(CERTIFICATE_TAG);
        byte[] signature = staticKey.sign(concat(cardPoint, readerPoint)).encodeRaw();
        return template(Tlv.RESPONSE_TAG, new FluentOutputStream()
                .write(template(CERTIFICATE_TAG, certificateValue))
                .write(template(SIGNATURE_TAG, signature)).toByteArray());
    }

    /** ECDH of one side's ephemeral key with the other's ephemeral key, then with the card's static key. */
    public static byte[] sharedSecret(EccPrivateKey ephemeral, EccPublicKey otherEphemeral, EccPublicKey cardStatic) {
        return concat(ephemeral.agree(otherEphemeral), ephemeral.agree(cardStatic));
    }

    public static byte[] confirmation(byte[] z, byte[] readerPoint, byte[] cardPoint) {
        return Arrays.copyOf(new SymmetricKeyBc(EncryptionAlgorithm.AES_128, kdf(z, 3))
                .mac(concat(readerPoint, cardPoint)), CONFIRMATION_LENGTH);
    }

    public static SessionEstablishmentResult deriveSession(byte[] z) {
        return new SessionEstablishmentResult(EncryptionAlgorithm.AES_128, new KeyDerivationResult(
                new SymmetricKeyBc(EncryptionAlgorithm.AES_128, kdf(z, 1)),
                new SymmetricKeyBc(EncryptionAlgorithm.AES_128, kdf(z, 2))), kdf(z, 4));
    }

    private static byte[] kdf(byte[] z, int label) {
        SHA256Digest digest = new SHA256Digest();
        digest.update(z, 0, z.length);
        digest.update((byte) label);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return Arrays.copyOf(out, KEY_LENGTH);
    }

    /** Tag, length, value. */
    public static byte[] template(int tag, byte[] value) {
        FluentOutputStream out = new FluentOutputStream();
        if (tag > 0xFF) {
            out.write((byte) (tag >> 8));
        }
        return out.write((byte) tag).writeLength(value.length).write(value).toByteArray();
    }

    private static byte[] concat(byte[] first, byte[] second) {
        return new FluentOutputStream().write(first).write(second).toByteArray();
    }
}
