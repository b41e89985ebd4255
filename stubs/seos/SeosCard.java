// Stand-in for a Seos card (secure element or contactless card) reached through an ApduConnection.
package seos;

import com.assaabloy.seos.access.ApduConnection;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.apdu.StatusWord;
import com.assaabloy.seos.access.auth.AsymmetricAuthentication;
import com.assaabloy.seos.access.commands.MutualAuthentication;
import com.assaabloy.seos.access.crypto.EccPrivateKey;
import com.assaabloy.seos.access.crypto.EccPrivateKeyBc;
import com.assaabloy.seos.access.crypto.EccPublicKey;
import com.assaabloy.seos.access.crypto.EccPublicKeyBc;
import com.assaabloy.seos.access.crypto.EcdsaSignature;
import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.HashAlgorithm;
import com.assaabloy.seos.access.crypto.SessionEstablishmentResult;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.AkeCertificate;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.internal.core.TagValueList;
import com.assaabloy.seos.access.internal.tlv.Tlv;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.util.SeosConstants;
import com.assaabloy.seos.access.util.HotpMac;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a Seos card (the secure element or contactless card the SDK talks to through an
 * ApduConnection). It answers APDUs by the rules of SeosApduFactory, MutualAuthentication,
 * AsymmetricAuthentication and AuthenticationResponse: selection with privacy, symmetric and ECC
 * authentication, secure messaging, chaining, pseudo-random (offline script) authentication, GET/PUT DATA,
 * the ADF list, OTP from its HOTP object and global enable/disable of ADF selection.
 * Access rules: PUT DATA and reading objects marked as requiring authentication only through secure
 * messaging; activate/deactivate only in an authenticated session; a pseudo-random counter only above the
 * last one used; a failed MAC ends the secure session (69 88).
 */
public class SeosCard implements ApduConnection {

    /** One ADF: its OID, keysets by key number, data objects and HOTP state. */
    public static final class Adf {
        final Oid oid;
        final Map<Integer, SymmetricKeyPair> keys = new HashMap<>();
        final Map<Integer, byte[]> objects = new LinkedHashMap<>();
        final List<Integer> protectedTags = new ArrayList<>();
        boolean hidden;
        byte[] metadata;
        byte[] hotpSecret;
        long hotpCounter;

        public Adf(Oid oid) {
            this.oid = oid;
        }

        public Adf key(int number, SymmetricKeyPair keyPair) {
            keys.put(number, keyPair);
            return this;
        }

        public Adf object(int tag, byte[] value, boolean requiresAuthentication) {
            objects.put(tag, value);
            if (requiresAuthentication) {
                protectedTags.add(tag);
            }
            return this;
        }

        public Adf hidden() {
            hidden = true;
            return this;
        }

        public Adf metadata(byte[] value) {
            metadata = value;
            return this;
        }

        public Adf hotp(byte[] secret, long counter) {
            hotpSecret = secret;
            hotpCounter = counter;
            return this;
        }

        public long hotpCounter() {
            return hotpCounter;
        }

        public byte[] objectValue(int tag) {
            return objects.get(tag);
        }
    }

    private static final int OTP_VALUE_TAG = 0xDF48;
    private static final int OTP_COUNTER_TAG = 0xDF49;
    private static final int OTP_DIGITS = 6;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final EncryptionAlgorithm algorithm = EncryptionAlgorithm.AES_128;
    private final Map<Integer, SymmetricKeyPair> globalKeys = new HashMap<>();
    private final List<Adf> adfs = new ArrayList<>();
    private final Map<Integer, byte[]> gdfObjects = new HashMap<>();
    private boolean selectionEnabled = true;
    private EccPrivateKey eccStaticKey;
    private byte[] eccCertificate;
    private EccPublicKey readerIssuerKey;

    // session state
    private boolean appletSelected;
    private boolean adfSelected;
    private Adf selected;
    private SymmetricKeyPair authenticationKeys;
    private byte[] challenge;
    private Integer pseudoCounter;
    private int lastPseudoCounter = -1;
    private SymmetricKeyPair sessionKeys;
    private byte[] ssc;
    private final FluentOutputStream chained = new FluentOutputStream();
    private EccPrivateKey eccEphemeral;
    private byte[] eccCardPoint;
    private byte[] eccReaderPoint;

    private final List<String> log = new ArrayList<>();

    public SeosCard globalKey(int keyReference, SymmetricKeyPair keyPair) {
        globalKeys.put(keyReference & 0xFF, keyPair);
        return this;
    }

    public SeosCard adf(Adf adf) {
        adfs.add(adf);
        return this;
    }

    public SeosCard gdfObject(int tag, byte[] value) {
        gdfObjects.put(tag, value);
        return this;
    }

    /** ECC identity: static private key, certificate value (content of 7F21) and the key that signs reader certificates. */
    public SeosCard ecc(EccPrivateKey staticKey, AkeCertificate certificate, EccPublicKey readerIssuerKey) {
        this.eccStaticKey = staticKey;
        this.eccCertificate = Tlv.parse(certificate.encoded()).value(0x7F21);
        this.readerIssuerKey = readerIssuerKey;
        return this;
    }

    public boolean isSelectionEnabled() {
        return selectionEnabled;
    }

    /** Hex of each command received, in order. */
    public List<String> log() {
        return log;
    }

    @Override
    public boolean requiresSelectAid() {
        return true;
    }

    @Override
    public byte[] transceive(byte[] command) {
        ApduCommand apdu;
        try {
            apdu = ApduCommand.parse(command);
        } catch (RuntimeException e) {
            return StatusWord.WRONG_LENGTH.toBytes();
        }
        log.add(apdu.toHexString());
        if (apdu.isChained()) {
            chained.write(apdu.getData());
            return StatusWord.NO_ERROR.toBytes();
        }
        if (chained.size() > 0) {
            chained.write(apdu.getData());
            byte[] all = chained.toByteArray();
            chained.reset();
            apdu = apdu.copyWithoutData(apdu.usesSecureMessaging(), false);
            apdu.setData(all);
        }
        if (apdu.usesSecureMessaging()) {
            return secure(apdu);
        }
        return process(apdu, false);
    }

    private byte[] secure(ApduCommand apdu) {
        if (sessionKeys == null) {
            return StatusWord.SECURITY_STATUS_NOT_SATISFIED.toBytes();
        }
        increment();
        TagValueList body = TagValueList.parse(apdu.getData());
        byte[] cryptogram = body.getValue(0x85);
        byte[] mac = body.getValue(0x8E);
        byte[] cryptogramObject = cryptogram == null ? new byte[0] : tlv(0x85, cryptogram);
        byte[] expected = mac(concat(ssc, apdu.getHeader(), cryptogramObject));
        if (mac == null || !Arrays.equals(mac, expected)) {
            endSession();
            return new StatusWord(0x6988).toBytes();
        }
        ApduCommand plain = apdu.copyWithoutData(false, false);
        plain.setData(cryptogram == null ? new byte[0] : unpad(sessionKeys.encryptionKey().decrypt(cryptogram, iv())));
        byte[] response = process(plain, true);
        if (sessionKeys == null) {
            return response;
        }
        byte[] data = Arrays.copyOf(response, response.length - 2);
        byte[] status = Arrays.copyOfRange(response, response.length - 2, response.length);
        increment();
        byte[] responseCryptogram = data.length == 0 ? new byte[0]
                : tlv(0x85, sessionKeys.encryptionKey().encrypt(pad(data), iv()));
        byte[] statusObject = tlv(0x99, status);
        byte[] responseMac = mac(concat(ssc, responseCryptogram, statusObject));
        return concat(responseCryptogram, statusObject, tlv(0x8E, responseMac), StatusWord.NO_ERROR.toBytes());
    }

    private byte[] process(ApduCommand apdu, boolean secured) {
        byte ins = apdu.getIns();
        if (ins == SeosApduFactory.INS_SELECT) {
            return selectApplet(apdu);
        }
        if (!appletSelected) {
            return StatusWord.CONDITIONS_NOT_SATISFIED.toBytes();
        }
        switch (ins) {
            case SeosApduFactory.INS_SELECT_ADF:
                return selectAdf(apdu);
            case SeosApduFactory.INS_GENERAL_AUTHENTICATE:
                return authenticate(apdu);
            case SeosApduFactory.INS_GENERAL_AUTHENTICATE_ECC:
                return apdu.getP1() == SeosApduFactory.ECC_TERMINAL_MODE ? StatusWord.INCORRECT_P1_P2.toBytes()
                        : eccExchange(apdu);
            case SeosApduFactory.INS_GET_DATA:
                return getData(apdu, secured);
            case SeosApduFactory.INS_PUT_DATA:
                return putData(apdu, secured);
            case SeosApduFactory.INS_LIST_ADF:
                return listAdf(apdu);
            case SeosApduFactory.INS_ACTIVATE:
            case SeosApduFactory.INS_DEACTIVATE:
                if (sessionKeys == null) {
                    return StatusWord.SECURITY_STATUS_NOT_SATISFIED.toBytes();
                }
                selectionEnabled = ins == SeosApduFactory.INS_ACTIVATE;
                return StatusWord.NO_ERROR.toBytes();
            default:
                return StatusWord.INS_NOT_SUPPORTED.toBytes();
        }
    }

    private byte[] selectApplet(ApduCommand apdu) {
        endSession();
        adfSelected = false;
        selected = null;
        appletSelected = Arrays.equals(apdu.getData(), SeosConstants.getSeosAppletAid());
        return (appletSelected ? StatusWord.NO_ERROR : StatusWord.FILE_NOT_FOUND).toBytes();
    }

    private byte[] selectAdf(ApduCommand apdu) {
        endSession();
        boolean privacy = (apdu.getP1() & SeosApduFactory.SELECT_WITH_PRIVACY) != 0;
        boolean extended = (apdu.getP1() & SeosApduFactory.SELECT_EXTENDED) != 0;
        Adf found = null;
        SeosObjectsReader oids = new SeosObjectsReader(apdu.getData());
        byte[] oid;
        boolean any = false;
        while ((oid = oids.next(0x06)) != null && found == null) {
            any = true;
            for (Adf adf : adfs) {
                if (Arrays.equals(adf.oid.data(), oid) && (extended || (!adf.hidden && selectionEnabled))) {
                    found = adf;
                    break;
                }
            }
        }
        if (any && found == null) {
            adfSelected = false;
            return StatusWord.FILE_NOT_FOUND.toBytes();
        }
        selected = found;
        adfSelected = true;
        byte[] plain = found == null ? new byte[0] : tlv(0x06, found.oid.data());
        byte[] algorithms = tlv(0xCD, new byte[]{algorithm.id(), HashAlgorithm.SHA256.id()});
        if (!privacy) {
            return concat(algorithms, plain, StatusWord.NO_ERROR.toBytes());
        }
        SymmetricKeyPair privacyKeys = keysFor(apdu.getP2());
        if (privacyKeys == null) {
            return StatusWord.INCORRECT_P1_P2.toBytes();
        }
        byte[] cryptogram = tlv(0x85, privacyKeys.encryptionKey().encrypt(pad(plain)));
        byte[] mac = Arrays.copyOf(privacyKeys.macKey().mac(cryptogram), 8);
        return concat(algorithms, cryptogram, tlv(0x8E, mac), StatusWord.NO_ERROR.toBytes());
    }

    private SymmetricKeyPair keysFor(byte keyReference) {
        if ((keyReference & 0x80) != 0) {
            return globalKeys.get(keyReference & 0xFF);
        }
        return selected == null ? null : selected.keys.get((int) keyReference);
    }

    private byte[] authenticate(ApduCommand apdu) {
        if (!adfSelected) {
            return StatusWord.CONDITIONS_NOT_SATISFIED.toBytes();
        }
        TagValueList data = TagValueList.parse(apdu.getData());
        byte[] challengeRequest = data.getValue(0x81);
        if (challengeRequest != null) {
            authenticationKeys = keysFor(apdu.getP2());
            if (authenticationKeys == null) {
                return StatusWord.FILE_NOT_FOUND.toBytes();
            }
            if (challengeRequest.length == 2) {
                int counter = ((challengeRequest[0] & 0xFF) << 8) | (challengeRequest[1] & 0xFF);
                if (counter <= lastPseudoCounter) {
                    return StatusWord.CONDITIONS_NOT_SATISFIED.toBytes();
                }
                pseudoCounter = counter;
                challenge = MutualAuthentication.pseudoRandomChallenge(authenticationKeys, counter);
            } else {
                pseudoCounter = null;
                challenge = new byte[8];
                RANDOM.nextBytes(challenge);
            }
            return concat(tlv(0x7C, tlv(0x81, challenge)), StatusWord.NO_ERROR.toBytes());
        }
        byte[] sealed = data.getValue(0x82);
        if (sealed == null || challenge == null || authenticationKeys != keysFor(apdu.getP2())) {
            return StatusWord.CONDITIONS_NOT_SATISFIED.toBytes();
        }
        byte[] plain;
        try {
            plain = MutualAuthentication.open(authenticationKeys, sealed);
        } catch (RuntimeException e) {
            challenge = null;
            return StatusWord.AUTHENTICATION_FAILED.toBytes();
        }
        int keySize = algorithm.keySize();
        byte[] readerRandom = Arrays.copyOf(plain, 8);
        if (plain.length != 16 + keySize || !Arrays.equals(Arrays.copyOfRange(plain, 8, 16), challenge)) {
            challenge = null;
            return StatusWord.AUTHENTICATION_FAILED.toBytes();
        }
        byte[] readerKey = Arrays.copyOfRange(plain, 16, plain.length);
        byte[] cardKey;
        if (pseudoCounter != null) {
            cardKey = MutualAuthentication.pseudoRandomKey(authenticationKeys, pseudoCounter);
            lastPseudoCounter = pseudoCounter;
        } else {
            cardKey = new byte[keySize];
            RANDOM.nextBytes(cardKey);
        }
        byte[] answer = MutualAuthentication.seal(authenticationKeys, concat(challenge, readerRandom, cardKey));
        startSession(MutualAuthentication.deriveSession(authenticationKeys, readerKey, cardKey, challenge, readerRandom));
        challenge = null;
        return concat(MutualAuthentication.template(answer), StatusWord.NO_ERROR.toBytes());
    }

    private byte[] eccExchange(ApduCommand apdu) {
        if (eccStaticKey == null || !adfSelected) {
            return StatusWord.CONDITIONS_NOT_SATISFIED.toBytes();
        }
        Tlv data = Tlv.parse(apdu.getData());
        byte[] readerPoint = data.value(0x86);
        if (eccEphemeral == null) {
            if (readerPoint == null) {
                return StatusWord.WRONG_DATA.toBytes();
            }
            EccKeys ephemeral = EccKeys.generate();
            eccEphemeral = ephemeral.privateKey;
            eccCardPoint = ephemeral.publicKey.uncompressedPoint();
            eccReaderPoint = readerPoint;
            byte[] answer = tlv(0x7C, concat(tlv(0x86, eccCardPoint), tlv2(0x7F21, eccCertificate)));
            return concat(answer, StatusWord.NO_ERROR.toBytes());
        }
        try {
            // the objects of the template itself, not those nested in the certificate
            Map<Integer, byte[]> proof = new HashMap<>();
            SeosObjectsReader template = new SeosObjectsReader(new SeosObjectsReader(apdu.getData()).next(0x7C));
            int[] tag = new int[1];
            byte[] value;
            while ((value = template.nextAny(tag)) != null) {
                proof.put(tag[0], value);
            }
            byte[] certificate = proof.get(0x7F21);
            byte[] signature = proof.get(0x5F37);
            EccPublicKey readerKey = new EccPublicKeyBc(AkeCertificate.parse(tlv2(0x7F21, certificate), readerIssuerKey)
                    .publicPoint());
            readerKey.verify(concat(eccCardPoint, eccReaderPoint), EcdsaSignature.decodeRaw(signature));
        } catch (Exception e) {
            eccEphemeral = null;
            return StatusWord.AUTHENTICATION_FAILED.toBytes();
        }
        EccPublicKey readerEphemeral = new EccPublicKeyBc(eccReaderPoint);
        byte[] z = concat(eccEphemeral.agree(readerEphemeral), eccStaticKey.agree(readerEphemeral));
        byte[] confirmation = AsymmetricAuthentication.confirmation(z, eccReaderPoint, eccCardPoint);
        eccEphemeral = null;
        startSession(AsymmetricAuthentication.deriveSession(z));
        return concat(tlv(0x7C, tlv(0x8E, confirmation)), StatusWord.NO_ERROR.toBytes());
    }

    private byte[] getData(ApduCommand apdu, boolean secured) {
        byte[] tagBytes = TagValueList.parse(apdu.getData()).getValue(SeosApduFactory.TAG_LIST_TAG);
        if (tagBytes == null || tagBytes.length == 0 || tagBytes.length > 3) {
            return StatusWord.WRONG_DATA.toBytes();
        }
        int tag = new java.math.BigInteger(1, tagBytes).intValue();
        if (selected == null) {
            byte[] value = gdfObjects.get(tag);
            return value == null ? StatusWord.FILE_NOT_FOUND.toBytes() : concat(tlv2(tag, value), StatusWord.NO_ERROR.toBytes());
        }
        if (tag == OTP_VALUE_TAG && selected.hotpSecret != null) {
            selected.hotpCounter++;
            byte[] hmac = new HotpMac(selected.hotpSecret, selected.hotpCounter).calculateNextHmac();
            return concat(tlv2(tag, truncate(hmac)), StatusWord.NO_ERROR.toBytes());
        }
        if (tag == OTP_COUNTER_TAG && selected.hotpSecret != null) {
            return concat(tlv2(tag, ByteBuffer.allocate(8).putLong(selected.hotpCounter).array()),
                    StatusWord.NO_ERROR.toBytes());
        }
        byte[] value = selected.objects.get(tag);
        if (value == null) {
            return StatusWord.FILE_NOT_FOUND.toBytes();
        }
        if (selected.protectedTags.contains(tag) && !secured) {
            return StatusWord.SECURITY_STATUS_NOT_SATISFIED.toBytes();
        }
        return concat(tlv2(tag, value), StatusWord.NO_ERROR.toBytes());
    }

    private byte[] putData(ApduCommand apdu, boolean secured) {
        if (selected == null || !secured) {
            return StatusWord.SECURITY_STATUS_NOT_SATISFIED.toBytes();
        }
        SeosObjectsReader objects = new SeosObjectsReader(apdu.getData());
        int[] tag = new int[1];
        byte[] value;
        while ((value = objects.nextAny(tag)) != null) {
            selected.objects.put(tag[0], value);
        }
        return StatusWord.NO_ERROR.toBytes();
    }

    private byte[] listAdf(ApduCommand apdu) {
        boolean withMetadata = (apdu.getP1() & 1) != 0;
        boolean omitHidden = (apdu.getP1() & 2) != 0;
        FluentOutputStream out = new FluentOutputStream();
        for (Adf adf : adfs) {
            if (omitHidden && adf.hidden) {
                continue;
            }
            byte[] entry = tlv(0x06, adf.oid.data());
            if (withMetadata && adf.metadata != null) {
                entry = concat(entry, tlv(0x53, adf.metadata));
            }
            out.write(tlv(0xA0, entry));
        }
        return concat(out.toByteArray(), StatusWord.NO_ERROR.toBytes());
    }

    /** RFC 4226 dynamic truncation to six ASCII digits. */
    private static byte[] truncate(byte[] hmac) {
        int offset = hmac[hmac.length - 1] & 0x0F;
        int binary = ((hmac[offset] & 0x7F) << 24) | ((hmac[offset + 1] & 0xFF) << 16)
                | ((hmac[offset + 2] & 0xFF) << 8) | (hmac[offset + 3] & 0xFF);
        String digits = String.format("%0" + OTP_DIGITS + "d", binary % 1000000);
        return digits.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    private void startSession(SessionEstablishmentResult result) {
        sessionKeys = result.keyDerivationResult().sessionKeys();
        ssc = result.iv();
    }

    private void endSession() {
        sessionKeys = null;
        ssc = null;
        challenge = null;
        eccEphemeral = null;
    }

    private void increment() {
        for (int i = ssc.length - 1; i >= 0; i--) {
            if (++ssc[i] != 0) {
                return;
            }
        }
    }

    private byte[] iv() {
        return sessionKeys.encryptionKey().encrypt(ssc);
    }

    private byte[] mac(byte[] data) {
        return Arrays.copyOf(sessionKeys.macKey().mac(data), 8);
    }

    private byte[] pad(byte[] data) {
        int block = algorithm.blockSize();
        byte[] padded = Arrays.copyOf(data, (data.length / block + 1) * block);
        padded[data.length] = (byte) 0x80;
        return padded;
    }

    private static byte[] unpad(byte[] data) {
        int end = data.length - 1;
        while (end > 0 && data[end] == 0) {
            end--;
        }
        return Arrays.copyOf(data, end);
    }

    static byte[] tlv(int tag, byte[] value) {
        return new FluentOutputStream().write((byte) tag).writeLength(value.length).write(value).toByteArray();
    }

    static byte[] tlv2(int tag, byte[] value) {
        FluentOutputStream out = new FluentOutputStream();
        if (tag > 0xFFFF) {
            out.write((byte) (tag >> 16));
        }
        if (tag > 0xFF) {
            out.write((byte) (tag >> 8));
        }
        return out.write((byte) tag).writeLength(value.length).write(value).toByteArray();
    }

    static byte[] concat(byte[]... parts) {
        FluentOutputStream out = new FluentOutputStream();
        for (byte[] part : parts) {
            out.write(part);
        }
        return out.toByteArray();
    }

    /** Walks the top-level TLV objects of command data. */
    private static final class SeosObjectsReader {
        private final com.assaabloy.seos.access.domain.SeosInputStream in;

        SeosObjectsReader(byte[] data) {
            in = new com.assaabloy.seos.access.domain.SeosInputStream(data);
        }

        byte[] next(int tag) {
            com.assaabloy.seos.access.domain.SeosObject object = in.readObject();
            return object == null || object.seosTag().tag() != tag ? null : object.seosData();
        }

        byte[] nextAny(int[] tag) {
            com.assaabloy.seos.access.domain.SeosObject object = in.readObject();
            if (object == null) {
                return null;
            }
            tag[0] = object.seosTag().tag();
            return object.seosData();
        }
    }

    /** A key pair on the curve the Ecc*Bc keys use, made with Bouncy Castle directly. */
    public static final class EccKeys {
        public final EccPrivateKey privateKey;
        public final EccPublicKey publicKey;

        private EccKeys(EccPrivateKey privateKey, EccPublicKey publicKey) {
            this.privateKey = privateKey;
            this.publicKey = publicKey;
        }

        public static EccKeys generate() {
            org.bouncycastle.asn1.x9.X9ECParameters curve =
                    org.bouncycastle.crypto.ec.CustomNamedCurves.getByName("secp256r1");
            org.bouncycastle.crypto.params.ECDomainParameters domain = new org.bouncycastle.crypto.params.ECDomainParameters(
                    curve.getCurve(), curve.getG(), curve.getN(), curve.getH());
            org.bouncycastle.crypto.generators.ECKeyPairGenerator generator =
                    new org.bouncycastle.crypto.generators.ECKeyPairGenerator();
            generator.init(new org.bouncycastle.crypto.params.ECKeyGenerationParameters(domain, RANDOM));
            org.bouncycastle.crypto.AsymmetricCipherKeyPair pair = generator.generateKeyPair();
            return new EccKeys(new EccPrivateKeyBc((org.bouncycastle.crypto.params.ECPrivateKeyParameters) pair.getPrivate()),
                    new EccPublicKeyBc((org.bouncycastle.crypto.params.ECPublicKeyParameters) pair.getPublic()));
        }
    }
}
