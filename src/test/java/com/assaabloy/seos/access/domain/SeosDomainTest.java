/*
 * Exercises the card library's building blocks through their public entry points, pairing each
 * known-good encoding or computation with inputs that must be refused. Expected bytes are written
 * as uppercase hex and converted with HexUtils in both directions. The certificate tests generate
 * fresh issuer and holder key pairs on every run, so they check round trips and signature
 * acceptance rather than fixed bytes. Refusals are checked by exception type, which differs by
 * API: SeosException for malformed encodings and the metadata builder, IllegalArgumentException
 * for key, OTP, flag and OID arguments, and InvalidSignatureException for a certificate checked
 * under the wrong issuer.
 */
package com.assaabloy.seos.access.domain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.auth.PlainPrivacyKeyset;
import com.assaabloy.seos.access.crypto.EccPublicKeyBc;
import com.assaabloy.seos.access.crypto.EcdsaSignature;
import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.InvalidSignatureException;
import com.assaabloy.seos.access.crypto.SymmetricKey;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.HotpMac;
import com.assaabloy.seos.access.util.SeosException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import seos.SeosCard;

/** Card library foundation: TLV objects, HOTP, keys, derivation and signatures. */
@RunWith(RobolectricTestRunner.class)
public class SeosDomainTest {

    @Test
    public void hotpMacFollowsRfc4226() {
        HotpMac mac = new HotpMac("12345678901234567890".getBytes(), 0);
        // Successive calls must return different values, so calculateNextHmac advances its state
        // between calls. The two assertions pin the first two results from the starting value 0
        // given to the constructor; each is 40 hex digits, the 20-byte length of an HMAC-SHA1.
        assertEquals("CC93CF18508D94934C64B65D8BA7667FB7CDE4B0", HexUtils.toHex(mac.calculateNextHmac()));
        assertEquals("75A48A19D4CBE100644E8AC1397EEA747A2D33AB", HexUtils.toHex(mac.calculateNextHmac()));
    }

    @Test
    public void privacyKeysetGivesAesCbcAndCmacKeys() {
        byte[] key = HexUtils.toBytes("2B7E151628AED2A6ABF7158809CF4F3C");
        // The same 16-byte key is passed as both keys of the keyset, so the MAC key and the
        // encryption key produced for AES_128 can both be checked against standard AES-128
        // examples for that one key.
        SymmetricKeyPair keys = new PlainPrivacyKeyset(KeyNumber.KEY_2, key, key).privacyKeys(EncryptionAlgorithm.AES_128);
        // RFC 4493 example 1 and FIPS 197 / SP 800-38A CBC first block
        assertEquals("BB1D6929E95937287FA37D129B756746", HexUtils.toHex(keys.macKey().mac(new byte[0])));
        SymmetricKey enc = keys.encryptionKey();
        byte[] plain = HexUtils.toBytes("6BC1BEE22E409F96E93D7E117393172A");
        byte[] iv = HexUtils.toBytes("000102030405060708090A0B0C0D0E0F");
        // A 16-byte block encrypted with an explicit IV must give exactly one 16-byte block, so
        // nothing is padded on block-aligned input. Decrypting with the same IV must then restore
        // the plaintext.
        assertEquals("7649ABAC8119B246CEE98E9B12E9197D", HexUtils.toHex(enc.encrypt(plain, iv)));
        assertArrayEquals(plain, enc.decrypt(enc.encrypt(plain, iv), iv));
        // The one-argument encrypt must refuse 15 bytes, one short of an AES block, with
        // IllegalArgumentException rather than pad them.
        try {
            enc.encrypt(new byte[15]);
            fail("partial block accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void certificateIsBuiltSignedAndParsed() throws Exception {
        SeosCard.EccKeys issuer = SeosCard.EccKeys.generate();
        SeosCard.EccKeys holder = SeosCard.EccKeys.generate();
        // create signs a certificate for the holder's public key with the issuer's private key, so
        // the issuer's public key is what parse needs to accept it.
        AkeCertificate certificate = AkeCertificate.create(holder.publicKey, issuer.privateKey);

        AkeCertificate parsed = AkeCertificate.parse(certificate.encoded(), issuer.publicKey);
        // Parsing under the issuer key must recover the holder's uncompressed point and re-encode
        // to identical bytes.
        assertArrayEquals(holder.publicKey.uncompressedPoint(), parsed.publicPoint());
        assertArrayEquals(certificate.encoded(), parsed.encoded());
        // A holder signature, passed through the raw encoding and back, must verify under a key
        // rebuilt from the parsed point, which shows that the point still works as a public key.
        EcdsaSignature signature = holder.privateKey.sign(new byte[]{1, 2, 3});
        new EccPublicKeyBc(parsed.publicPoint()).verify(new byte[]{1, 2, 3},
                EcdsaSignature.decodeRaw(signature.encodeRaw()));

        // Using the holder's key in place of the issuer's must fail the signature check with
        // InvalidSignatureException.
        try {
            AkeCertificate.parse(certificate.encoded(), holder.publicKey);
            fail("certificate accepted under the wrong issuer");
        } catch (InvalidSignatureException expected) {
        }
        // Replacing the second byte of the encoding with 0x22 breaks its leading structure, and
        // even the single-argument parse, which is given no issuer key, must reject it with
        // SeosException.
        byte[] wrongTag = certificate.encoded();
        wrongTag[1] = 0x22;
        try {
            AkeCertificate.parse(wrongTag);
            fail("malformed certificate accepted");
        } catch (SeosException expected) {
        }
    }

    @Test
    public void certificateFromSignedBodyKeepsTheSubjectKey() throws Exception {
        SeosCard.EccKeys issuer = SeosCard.EccKeys.generate();
        SeosCard.EccKeys holder = SeosCard.EccKeys.generate();
        // The body is built from the holder's point alone and signed separately.
        // createFromCertificateBody must keep the holder's key as the subject, not the issuer key
        // it is also given.
        byte[] body = AkeCertificate.createCertificateBody(holder.publicKey.uncompressedPoint());
        AkeCertificate certificate = AkeCertificate.createFromCertificateBody(body, issuer.publicKey,
                issuer.privateKey.sign(body));
        assertArrayEquals(holder.publicKey.uncompressedPoint(), certificate.publicPoint());
    }

    @Test
    public void extendedMetadataRoundTripsAndRefusesBadInput() {
        // The round trip covers a text reference id together with codes 1 and 16777215 (0xFFFFFF).
        ExtendedMetadata metadata = new ExtendedMetadata.Builder().withReferenceId("door-7")
                .withLockServiceCodes(Arrays.asList(1, 16777215)).build();
        ExtendedMetadata parsed = ExtendedMetadata.parseContent(metadata.encode());
        assertEquals("door-7", parsed.referenceId());
        assertEquals(Arrays.asList(1, 16777215), parsed.lockServiceCodes());

        // A blank reference id and an empty code list must read back as null after encoding and
        // parsing, not as a blank string or an empty list.
        ExtendedMetadata empty = ExtendedMetadata.parseContent(new ExtendedMetadata.Builder().withReferenceId(" ")
                .withLockServiceCodes(Arrays.<Integer>asList()).build().encode());
        assertNull(empty.referenceId());
        assertNull(empty.lockServiceCodes());
        try {
            // The builder itself refuses code 0 with SeosException, before anything is encoded.
            new ExtendedMetadata.Builder().withLockServiceCodes(Arrays.asList(0));
            fail("code 0 accepted");
        } catch (SeosException expected) {
        }
        try {
            // 80 05 declares a 5-byte value for tag 0x80 with no bytes after it, so parseContent
            // must fail instead of reading past the end.
            ExtendedMetadata.parseContent(HexUtils.toBytes("8005"));
            fail("truncated metadata accepted");
        } catch (SeosException expected) {
        }
    }

    @Test
    public void tlvStreamReadsNestedObjectsAndRefusesTruncatedOnes() {
        // The input traces as tag 7F21 with length 04 holding DF20 01 AA, followed by a second
        // object with tag 06 and length 00. For that layout to hold, the space between them must
        // be skipped when the hex is turned into bytes.
        SeosInputStream in = new SeosInputStream(HexUtils.toBytes("7F2104DF2001AA 0600"));
        SeosObject outer = in.readObject();
        assertEquals(new SeosTag(0x7F21), outer.seosTag());
        // readObject does not unpack nested objects, so the outer value is read again with a new
        // stream to reach the inner one.
        SeosObject inner = new SeosInputStream(outer.seosData()).readObject();
        assertEquals(new SeosTag(0xDF20), inner.seosTag());
        assertEquals("AA", HexUtils.toHex(inner.seosData()));
        // A zero-length object gives an empty data array rather than null, and the stream returns
        // null once no bytes remain.
        assertEquals(0, in.readObject().seosData().length);
        assertNull(in.readObject());
        try {
            // CF 05 declares five value bytes but only AA BB follow, so readObject must throw
            // SeosException.
            new SeosInputStream(HexUtils.toBytes("CF05AABB")).readObject();
            fail("truncated object accepted");
        } catch (SeosException expected) {
        }
    }

    @Test
    public void otpFormatAndApduCommandEncode() {
        assertEquals(OtpFormat.Type.DIGITS, OtpFormat.formatted(8).type());
        // formatted(n) encodes as the single byte n and rawHash as the single byte 0, while 5
        // digits is refused with IllegalArgumentException.
        assertArrayEquals(new byte[]{8}, OtpFormat.formatted(8).encoded());
        assertArrayEquals(new byte[]{0}, OtpFormat.rawHash().encoded());
        try {
            OtpFormat.formatted(5);
            fail("five digits accepted");
        } catch (IllegalArgumentException expected) {
        }
        // The hex traces as CLA 00, INS CB, P1 3F, P2 FF, Lc 03, data 5C01CF and Le 00, and
        // toHexString must reproduce it byte for byte.
        ApduCommand command = ApduCommand.parseHexString("00CB3FFF035C01CF00");
        assertEquals((byte) 0xCB, command.getIns());
        assertEquals("5C01CF", HexUtils.toHex(command.getData()));
        assertEquals("00CB3FFF035C01CF00", command.toHexString());
        // copyWithoutData(true, true) must mark the copy both as using secure messaging and as
        // chained.
        ApduCommand secured = command.copyWithoutData(true, true);
        assertTrue(secured.usesSecureMessaging() && secured.isChained());
        try {
            // Lc 05 promises five data bytes but only 5C 01 follow, so parsing fails with
            // SeosException.
            ApduCommand.parseHexString("00CB3FFF055C01");
            fail("short command accepted");
        } catch (SeosException expected) {
        }
    }

    @Test
    public void keysetFlagsEncodeTypeAndAccess() {
        PrivacyKeysetFlags flags = new PrivacyKeysetFlags.Builder().withContact(false).withContactless(true)
                .withKeyDisabled().build();
        // The single byte 0x45 fixes the encoding of this combination (contactless on, contact
        // off, key disabled, privacy key type), so any change to the bit layout fails this
        // assertion.
        assertEquals("45", HexUtils.toHex(flags.encode()));
        assertEquals(KeysetFlags.KeyType.PRIVACY_KEY, flags.getKeyType());
        assertTrue(flags.isContactlessEnabled() && flags.isKeyDisabled() && !flags.isContactEnabled());
        // The static getKeyType reads the key type from an encoded flags array; here 0x06 must
        // read as an authentication key.
        assertEquals(KeysetFlags.KeyType.AUTHENTICATION_KEY, KeysetFlags.getKeyType(new byte[]{0x06}));
        try {
            // build must refuse flags whose contactless choice was never set, throwing
            // IllegalArgumentException.
            new PrivacyKeysetFlags.Builder().withContact(true).build();
            fail("flags without the contactless choice accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void selectionResultAndKeyNumbers() {
        Oid oid = new Oid(HexUtils.toBytes("2B0601040181E438"));
        // The last constructor argument may be null. algorithmInfo is compared with a freshly
        // built AlgorithmInfo, so AlgorithmInfo must compare by value.
        SelectionResult result = new SelectionResult(EncryptionAlgorithm.AES_128,
                com.assaabloy.seos.access.crypto.HashAlgorithm.SHA256, oid, null);
        assertEquals(new AlgorithmInfo(EncryptionAlgorithm.AES_128, com.assaabloy.seos.access.crypto.HashAlgorithm.SHA256),
                result.algorithmInfo());
        // With true, KEY_3 gives key reference 0x83, fromKeyReference maps that byte back, and the
        // key's tag encodes as DF63.
        assertEquals((byte) 0x83, KeyNumber.KEY_3.keyReference(true));
        assertEquals(KeyNumber.KEY_3, KeyNumber.fromKeyReference((byte) 0x83));
        assertEquals("DF63", HexUtils.toHex(KeyNumber.KEY_3.seosTag().toBytes()));
        try {
            // An OID with no bytes is refused with IllegalArgumentException.
            new Oid(new byte[0]);
            fail("empty OID accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
