package com.assaabloy.seos.access.internal.secure;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.KeyDerivationResult;
import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosException;

import java.util.Arrays;

/**
 * The secure-messaging state after an authentication: session keys and the send sequence counter (SSC).
 * <p>
 * The SSC is incremented before each command and before each response. Body data is padded (80 00 ..),
 * encrypted in CBC with the IV = E(K_enc, SSC) and sent as 85 L cryptogram. Commands have the CLA bits 0x0C
 * set and end with 8E 08 CMAC(K_mac, SSC || CLA INS P1 P2 || 85-object), truncated to 8 bytes. Responses
 * are 85 L cryptogram (when there is data), 99 02 SW and 8E 08 CMAC(K_mac, SSC || 85-object || 99-object).
 */
public final class AuthenticationResponse {

    private static final int MAC_LENGTH = 8;

    private final EncryptionAlgorithm algorithm;
    private final KeyDerivationResult keys;
    private final byte[] ssc;

    public AuthenticationResponse(EncryptionAlgorithm algorithm, KeyDerivationResult keys, byte[] initialSsc) {
        DataValidator.notNull(algorithm, "algorithm");
        DataValidator.notNull(keys, "keys");
        DataValidator.length(initialSsc, algorithm.blockSize(), "initialSsc");
        this.algorithm = algorithm;
        this.keys = keys;
        this.ssc = ArrayUtils.copy(initialSsc);
    }

    public KeyDerivationResult keys() {
        return keys;
    }

    /** The command with its data encrypted and a MAC appended. */
    public ApduCommand wrap(ApduCommand command) {
        increment();
        byte[] cryptogram = encryptObject(command.getData());
        ApduCommand wrapped = command.copyWithoutData(true, command.isChained());
        byte[] header = wrapped.getHeader();
        byte[] mac = mac(new FluentOutputStream().write(ssc).write(header).write(cryptogram).toByteArray());
        wrapped.setData(new FluentOutputStream().write(cryptogram).write((byte) TlvData.Tag.MAC.tag())
                .writeLength(MAC_LENGTH).write(mac).toByteArray());
        return wrapped;
    }

    /** Checks and decrypts a protected response; returns the plain data followed by the status word. */
    public byte[] unwrap(byte[] response) {
        ApduResult outer = new ApduResult(response);
        byte[] body = outer.data();
        if (body.length == 0) {
            // errors in the secure channel itself come back unprotected
            return outer.toBytes();
        }
        increment();
        TlvData tlvData = TlvData.parse(body);
        TlvData.Element status = tlvData.get(TlvData.Tag.STATUS);
        TlvData.Element mac = tlvData.get(TlvData.Tag.MAC);
        if (status == null || mac == null || status.value.length != 2) {
            throw new SeosException("Secure messaging response incomplete: " + HexUtils.toHex(response));
        }
        TlvData.Element cryptogram = tlvData.get(TlvData.Tag.CRYPTOGRAM);
        byte[] cryptogramObject = cryptogram == null ? new byte[0] : tlv(TlvData.Tag.CRYPTOGRAM, cryptogram.value);
        byte[] expected = mac(new FluentOutputStream().write(ssc).write(cryptogramObject)
                .write(tlv(TlvData.Tag.STATUS, status.value)).toByteArray());
        if (!Arrays.equals(expected, mac.value)) {
            throw new SeosException("Secure messaging response MAC does not match");
        }
        byte[] data = cryptogram == null ? new byte[0] : decryptValue(cryptogram.value);
        return new FluentOutputStream().write(data).write(status.value).toByteArray();
    }

    /**
     * Decrypts the cryptogram of the next command of a recorded exchange; the counter steps over the
     * command and its response.
     */
    public byte[] decrypt(byte[] cryptogram) {
        increment();
        byte[] plain = decryptValue(cryptogram);
        increment();
        return plain;
    }

    private byte[] encryptObject(byte[] data) {
        if (data.length == 0) {
            return data;
        }
        byte[] encrypted = keys.sessionKeys().encryptionKey().encrypt(pad(data), iv());
        return tlv(TlvData.Tag.CRYPTOGRAM, encrypted);
    }

    private byte[] decryptValue(byte[] encrypted) {
        return unpad(keys.sessionKeys().encryptionKey().decrypt(encrypted, iv()));
    }

    private byte[] iv() {
        return keys.sessionKeys().encryptionKey().encrypt(ssc);
    }

    private byte[] mac(byte[] data) {
        return Arrays.copyOf(keys.sessionKeys().macKey().mac(data), MAC_LENGTH);
    }

    private void increment() {
        for (int i = ssc.length - 1; i >= 0; i--) {
            if (++ssc[i] != 0) {
                return;
            }
        }
    }

    private byte[] pad(byte[] data) {
        int blockSize = algorithm.blockSize();
        byte[] padded = Arrays.copyOf(data, (data.length / blockSize + 1) * blockSize);
        padded[data.length] = (byte) 0x80;
        return padded;
    }

    private static byte[] unpad(byte[] data) {
        int end = data.length - 1;
        while (end >= 0 && data[end] == 0) {
            end--;
        }
        if (end < 0 || data[end] != (byte) 0x80) {
            throw new SeosException("Bad padding in secure messaging data");
        }
        return Arrays.copyOf(data, end);
    }

    private static byte[] tlv(TlvData.Tag tag, byte[] value) {
        return new FluentOutputStream().write((byte) tag.tag()).writeLength(value.length).write(value).toByteArray();
    }
}
