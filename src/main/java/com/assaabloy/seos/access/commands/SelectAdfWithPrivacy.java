/*
 * Builds a SELECT of one or more ADFs from their encoded OIDs and reads the answer into a
 * SelectionResult. A single check, whether the keyset has AES-128 privacy keys, both sets the
 * privacy flag in P1 and makes parseResponse verify and decrypt the protected objects, so the
 * request and the response handling stay in step. The encryption algorithm is read from the plain
 * algorithms object first, because it picks the privacy keys that open the rest. A missing OID or
 * diversifier yields null in the result rather than an error.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.auth.PrivacyKeyset;
import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.HashAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.Diversifier;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.core.TagValueList;
import com.assaabloy.seos.access.internal.secure.TlvData;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.util.SeosException;

import java.util.Arrays;

/**
 * Selects the first of the given ADFs that Seos holds. Seos answers with the algorithms of the ADF
 * (CD 02 encryption hash) and the selected OID (06) with its diversifier (CF); under privacy those two come
 * encrypted with the privacy encryption key (85) and followed by a CMAC of the 85 object with the privacy
 * MAC key (8E, 8 bytes).
 */
class SelectAdfWithPrivacy implements Command<SelectionResult> {

    static final int ALGORITHM_TAG = 0xCD;
    private static final int DIVERSIFIER_TAG = 0xCF;
    private static final int MAC_LENGTH = 8;

    private final PrivacyKeyset privacyKeyset;
    private final boolean extended;
    private final Oid[] oids;

    SelectAdfWithPrivacy(PrivacyKeyset privacyKeyset, Oid oid, Oid... oids) {
        this(privacyKeyset, false, concat(oid, oids));
    }

    SelectAdfWithPrivacy(PrivacyKeyset privacyKeyset, boolean extended, Oid[] oids) {
        DataValidator.notNull(privacyKeyset, "privacyKeyset");
        this.privacyKeyset = privacyKeyset;
        this.extended = extended;
        this.oids = oids;
    }

    static Oid[] concat(Oid oid, Oid[] more) {
        DataValidator.notNull(oid, "oid");
        // The first OID must be non-null and goes first, followed by the others in order, so (a,
        // [b, c]) gives [a, b, c].
        Oid[] all = new Oid[more.length + 1];
        all[0] = oid;
        System.arraycopy(more, 0, all, 1, more.length);
        return all;
    }

    private boolean privacy() {
        return privacyKeyset.privacyKeys(EncryptionAlgorithm.AES_128) != null;
    }

    @Override
    public ApduCommand createCommand(SelectionResult selectionResult) {
        FluentOutputStream data = new FluentOutputStream();
        // With no OIDs, as for the global data file, the data field stays empty.
        for (Oid oid : oids) {
            data.write(oid.tlvEncode());
        }
        byte p1 = (byte) ((privacy() ? SeosApduFactory.SELECT_WITH_PRIVACY : 0)
                | (extended ? SeosApduFactory.SELECT_EXTENDED : 0));
        // The selectionResult argument is unused, because selection is what produces one.
        return SeosApduFactory.selectAdf(p1, privacyKeyset.keyReference(), data.toByteArray());
    }

    @Override
    public SelectionResult parseResponse(byte[] response) {
        TagValueList objects = TagValueList.parse(new ApduResult(response).data());
        byte[] algorithms = objects.getValue(ALGORITHM_TAG);
        // Exactly two bytes are required: the encryption algorithm id first, then the hash
        // algorithm id.
        if (algorithms == null || algorithms.length != 2) {
            throw new SeosException("Selection response without algorithms");
        }
        EncryptionAlgorithm encryptionAlgorithm = EncryptionAlgorithm.fromId(algorithms[0]);
        HashAlgorithm hashAlgorithm = HashAlgorithm.fromId(algorithms[1]);
        if (privacy()) {
            // Under privacy, the OID and diversifier are read only from the decrypted inner
            // objects, which replace the outer list.
            objects = TagValueList.parse(decrypt(objects, privacyKeyset.privacyKeys(encryptionAlgorithm)));
        }
        byte[] oid = objects.getValue(Oid.OID_TAG.tag());
        byte[] diversifier = objects.getValue(DIVERSIFIER_TAG);
        return new SelectionResult(encryptionAlgorithm, hashAlgorithm, oid == null ? null : new Oid(oid),
                diversifier == null ? null : new Diversifier(diversifier));
    }

    private static byte[] decrypt(TagValueList objects, SymmetricKeyPair keys) {
        byte[] cryptogram = objects.getValue(TlvData.Tag.CRYPTOGRAM.tag());
        byte[] mac = objects.getValue(TlvData.Tag.MAC.tag());
        if (cryptogram == null || mac == null) {
            throw new SeosException("Selection response is not privacy protected");
        }
        // The MAC covers the whole 85 object, meaning tag, length and value, so the object is
        // rebuilt from its value before checking.
        byte[] cryptogramObject = new FluentOutputStream().write((byte) TlvData.Tag.CRYPTOGRAM.tag())
                .writeLength(cryptogram.length).write(cryptogram).toByteArray();
        if (!Arrays.equals(Arrays.copyOf(keys.macKey().mac(cryptogramObject), MAC_LENGTH), mac)) {
            throw new SeosException("Selection response MAC does not match the privacy keys");
        }
        byte[] plain = keys.encryptionKey().decrypt(cryptogram);
        // The padding is removed by skipping trailing zero bytes and then requiring 0x80. For
        // example, ... 06 01 2A 80 00 00 ends at the 80, and copyOf keeps everything before it. A
        // plaintext that is all zeros, or one that ends in any other byte, is rejected.
        int end = plain.length - 1;
        while (end >= 0 && plain[end] == 0) {
            end--;
        }
        if (end < 0 || plain[end] != (byte) 0x80) {
            throw new SeosException("Bad padding in selection response");
        }
        return Arrays.copyOf(plain, end);
    }

    @Override
    public boolean supportsSecureMessaging() {
        return false;
    }
}
