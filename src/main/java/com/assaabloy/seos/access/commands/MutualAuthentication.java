/*
 * Runs the second step of symmetric mutual authentication and turns the card's answer into session
 * crypto. createCommand draws the reader random and key half, seals them with the card challenge
 * under the keyset's keys for the selected algorithm, and keeps them in fields. parseResponse
 * needs those same fields to check the card's cryptogram and derive the session, so on one
 * instance it must come after createCommand. The public static open and deriveSession are also
 * used by the pseudo-random subclass, which fills the fields from a counter instead.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.auth.SymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.KeyDerivationResult;
import com.assaabloy.seos.access.crypto.SessionEstablishmentResult;
import com.assaabloy.seos.access.crypto.SymmetricKey;
import com.assaabloy.seos.access.crypto.SymmetricKeyBc;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.secure.AuthenticationResponse;
import com.assaabloy.seos.access.internal.tlv.Tlv;
import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.util.SeosException;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Second step of mutual authentication with the keyset's keys K_enc and K_mac.
 * <p>
 * The reader sends 7C { 82 E || M } with E = K_enc(rnd.IFD || rnd.ICC || k.IFD) and M = CMAC(K_mac, E) cut
 * to 8 bytes; Seos checks it and answers 7C { 82 E' || M' } with E' = K_enc(rnd.ICC || rnd.IFD || k.ICC).
 * The session keys are CMAC(K_mac, label || i || k.IFD xor k.ICC) blocks (label 01 for encryption, 02 for
 * MAC); the send sequence counter starts as the last block of rnd.ICC || rnd.IFD.
 */
public class MutualAuthentication implements Command<AuthenticationResponse> {

    static final int CRYPTOGRAM_TAG = 0x82;
    private static final int RANDOM_LENGTH = 8;
    private static final int MAC_LENGTH = 8;
    private static final byte SESSION_ENC_LABEL = 0x01;
    private static final byte SESSION_MAC_LABEL = 0x02;
    private static final byte PSEUDO_CHALLENGE_LABEL = 0x10;
    private static final byte PSEUDO_KEY_LABEL = 0x11;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final SymmetricAuthenticationKeyset keyset;
    private final SelectionResult selectionResult;
    private final boolean globalKey;
    /**
     * These three fields are package-visible and not final so that a subclass can set them after
     * the constructor has run.
     */
    byte[] cardChallenge;
    byte[] readerRandom;
    byte[] readerKey;

    MutualAuthentication(SymmetricAuthenticationKeyset keyset, byte[] cardChallenge, SelectionResult selectionResult,
                         boolean globalKey) {
        DataValidator.notNull(keyset, "keyset");
        DataValidator.notNull(selectionResult, "selectionResult");
        this.keyset = keyset;
        this.cardChallenge = ArrayUtils.copy(cardChallenge);
        this.selectionResult = selectionResult;
        this.globalKey = globalKey;
    }

    SymmetricKeyPair keys() {
        return keyset.authenticationKeys(algorithm());
    }

    EncryptionAlgorithm algorithm() {
        return selectionResult.encryptionAlgorithm();
    }

    @Override
    public ApduCommand createCommand(SelectionResult ignored) {
        // The length is checked when the command is built rather than in the constructor, so a
        // challenge that a subclass sets after super() is checked as well.
        DataValidator.length(cardChallenge, RANDOM_LENGTH, "card challenge");
        readerRandom = random(RANDOM_LENGTH);
        // The key half is as long as a key of the selected algorithm, so that deriveSession can
        // XOR it byte by byte with the card's half.
        readerKey = random(algorithm().keySize());
        // The reader's plaintext order is rnd.IFD || rnd.ICC || k.IFD, while parseResponse expects
        // the card to swap the first two.
        byte[] cryptogram = seal(keys(), concat(readerRandom, cardChallenge, readerKey));
        // Bit 0x80 marks a global key, so key reference 0x01 becomes 0x81; a local key keeps 0x01.
        byte keyReference = (byte) (keyset.keyReference() | (globalKey ? 0x80 : 0));
        return SeosApduFactory.generalAuthenticate(algorithm().id(), keyReference, template(cryptogram));
    }

    @Override
    public AuthenticationResponse parseResponse(byte[] response) {
        // open throws if tag 82 is missing, so a null value never reaches the length check below.
        byte[] plain = open(keys(), Tlv.parse(new ApduResult(response).data()).value(CRYPTOGRAM_TAG));
        int keySize = algorithm().keySize();
        // With 8-byte randoms and a 16-byte key, the plaintext must be 32 bytes: bytes 0..7 echo
        // our challenge copy and bytes 8..15 echo the reader random drawn in createCommand.
        if (plain.length != 2 * RANDOM_LENGTH + keySize
                || !Arrays.equals(Arrays.copyOfRange(plain, 0, RANDOM_LENGTH), cardChallenge)
                || !Arrays.equals(Arrays.copyOfRange(plain, RANDOM_LENGTH, 2 * RANDOM_LENGTH), readerRandom)) {
            throw new SeosException("Card cryptogram does not answer this authentication");
        }
        // Whatever follows the two randoms is the card's key half, k.ICC.
        return deriveSession(keys(), readerKey, Arrays.copyOfRange(plain, 2 * RANDOM_LENGTH, plain.length),
                cardChallenge, readerRandom).sessionCrypto();
    }

    @Override
    public boolean supportsSecureMessaging() {
        return false;
    }

    /** 7C { 82 cryptogram }. */
    public static byte[] template(byte[] cryptogram) {
        // The cryptogram is wrapped twice, first as an 82 object and then inside a 7C object whose
        // length covers the whole inner object.
        byte[] inner = new FluentOutputStream().write((byte) CRYPTOGRAM_TAG).writeLength(cryptogram.length)
                .write(cryptogram).toByteArray();
        return new FluentOutputStream().write((byte) Tlv.RESPONSE_TAG).writeLength(inner.length).write(inner)
                .toByteArray();
    }

    /** E || M: the data encrypted with the encryption key and its CMAC with the MAC key, cut to 8 bytes. */
    public static byte[] seal(SymmetricKeyPair keys, byte[] data) {
        byte[] encrypted = keys.encryptionKey().encrypt(data);
        // The MAC is computed over the ciphertext, not the plaintext, and only its first 8 bytes
        // are appended.
        return concat(encrypted, Arrays.copyOf(keys.macKey().mac(encrypted), MAC_LENGTH));
    }

    /** Checks the MAC of E || M and decrypts E. */
    public static byte[] open(SymmetricKeyPair keys, byte[] sealed) {
        // At least one byte of ciphertext must precede the 8 MAC bytes, so input of 8 bytes or
        // fewer is rejected.
        if (sealed == null || sealed.length <= MAC_LENGTH) {
            throw new SeosException("No authentication cryptogram");
        }
        byte[] encrypted = Arrays.copyOf(sealed, sealed.length - MAC_LENGTH);
        byte[] mac = Arrays.copyOfRange(sealed, sealed.length - MAC_LENGTH, sealed.length);
        // The MAC is checked before anything is decrypted, so data with a wrong MAC is never
        // decrypted.
        if (!Arrays.equals(Arrays.copyOf(keys.macKey().mac(encrypted), MAC_LENGTH), mac)) {
            throw new SeosException("Authentication cryptogram MAC does not match");
        }
        return keys.encryptionKey().decrypt(encrypted);
    }

    /** Session keys and initial counter from both key halves and both randoms. */
    public static SessionEstablishmentResult deriveSession(SymmetricKeyPair keys, byte[] readerKey, byte[] cardKey,
                                                           byte[] cardChallenge, byte[] readerRandom) {
        EncryptionAlgorithm algorithm = keys.encryptionKey().algorithm();
        // The seed takes the length of readerKey, so cardKey must be at least as long; any extra
        // card bytes are ignored.
        byte[] seed = new byte[readerKey.length];
        for (int i = 0; i < seed.length; i++) {
            seed[i] = (byte) (readerKey[i] ^ cardKey[i]);
        }
        // Both session keys come from the static MAC key with the same seed and differ only in
        // their label, 01 or 02.
        SymmetricKey sessionEnc = new SymmetricKeyBc(algorithm, derive(keys.macKey(), SESSION_ENC_LABEL, seed,
                algorithm.keySize()));
        SymmetricKey sessionMac = new SymmetricKeyBc(algorithm, derive(keys.macKey(), SESSION_MAC_LABEL, seed,
                algorithm.keySize()));
        byte[] randoms = concat(cardChallenge, readerRandom);
        // The counter is the last blockSize bytes of cardChallenge || readerRandom. With 8-byte
        // randoms, a block size of 16 takes all 16 bytes, and a block size of 8 takes just the
        // reader random.
        byte[] ssc = Arrays.copyOfRange(randoms, randoms.length - algorithm.blockSize(), randoms.length);
        return new SessionEstablishmentResult(algorithm, new KeyDerivationResult(sessionEnc, sessionMac), ssc);
    }

    /** The challenge Seos derives from an offline-script counter. */
    public static byte[] pseudoRandomChallenge(SymmetricKeyPair keys, int counter) {
        // The derived bytes are cut to RANDOM_LENGTH, which is 8, the length a card challenge must
        // have.
        return Arrays.copyOf(derive(keys.macKey(), PSEUDO_CHALLENGE_LABEL, counterBytes(counter), RANDOM_LENGTH),
                RANDOM_LENGTH);
    }

    /** The key half Seos derives from an offline-script counter. */
    public static byte[] pseudoRandomKey(SymmetricKeyPair keys, int counter) {
        return derive(keys.macKey(), PSEUDO_KEY_LABEL, counterBytes(counter), keys.encryptionKey().algorithm().keySize());
    }

    private static byte[] counterBytes(int counter) {
        // Only the low 16 bits are kept, big-endian: counter 0x0102 gives {0x01, 0x02}, and
        // 0x11170 gives {0x11, 0x70}.
        return new byte[]{(byte) (counter >> 8), (byte) counter};
    }

    private static byte[] derive(SymmetricKey macKey, byte label, byte[] seed, int length) {
        FluentOutputStream out = new FluentOutputStream();
        // Each pass MACs label || block number || seed, with block numbers starting at 1. If the
        // MAC is 16 bytes long, a 16-byte length takes one pass and a 32-byte length takes two;
        // the final copy trims any surplus.
        for (byte block = 1; out.size() < length; block++) {
            out.write(macKey.mac(concat(new byte[]{label, block}, seed)));
        }
        return Arrays.copyOf(out.toByteArray(), length);
    }

    static byte[] random(int length) {
        byte[] bytes = new byte[length];
        // One static SecureRandom is shared by every instance and also supplies the key halves.
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    static byte[] concat(byte[]... parts) {
        FluentOutputStream out = new FluentOutputStream();
        for (byte[] part : parts) {
            out.write(part);
        }
        return out.toByteArray();
    }
}
