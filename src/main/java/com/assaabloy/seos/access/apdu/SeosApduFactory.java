package com.assaabloy.seos.access.apdu;

import com.assaabloy.seos.access.domain.SeosTag;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;

/**
 * The APDUs that Seos understands.
 * <pre>
 * SELECT AID                 00 A4 04 00  AID
 * SELECT ADF                 80 A5 P1 P2  06 L oid ... (P1: 04 with privacy, 02 extended/admin; P2: privacy key reference)
 * GENERAL AUTHENTICATE       00 87 P1 P2  7C ...      (P1: encryption algorithm id; P2: key reference)
 * GENERAL AUTHENTICATE ECC   00 86 00 P2  7C ...      (terminal mode: 80 86 01 P2)
 * GET DATA                   00 CB 3F FF  5C L tag
 * PUT DATA                   00 DB 3F FF  tag L value
 * LIST ADF                   80 A6 P1 00              (P1 bit 0: with metadata, bit 1: omit hidden ADFs)
 * ACTIVATE / DEACTIVATE      80 44 00 00 / 80 04 00 00 (global ADF selection on or off)
 * INITIALIZE / CLEAR FS      80 E0 00 00 key material / 80 E4 00 00
 * </pre>
 */
public final class SeosApduFactory {

    public static final byte CLA_ISO = 0x00;
    public static final byte CLA_PROPRIETARY = (byte) 0x80;
    public static final byte INS_SELECT = (byte) 0xA4;
    public static final byte INS_SELECT_ADF = (byte) 0xA5;
    public static final byte INS_LIST_ADF = (byte) 0xA6;
    public static final byte INS_GENERAL_AUTHENTICATE = (byte) 0x87;
    public static final byte INS_GENERAL_AUTHENTICATE_ECC = (byte) 0x86;
    public static final byte INS_GET_DATA = (byte) 0xCB;
    public static final byte INS_PUT_DATA = (byte) 0xDB;
    public static final byte INS_ACTIVATE = 0x44;
    public static final byte INS_DEACTIVATE = 0x04;
    public static final byte INS_INITIALIZE_FILE_SYSTEM = (byte) 0xE0;
    public static final byte INS_CLEAR_FILE_SYSTEM = (byte) 0xE4;
    public static final byte SELECT_WITH_PRIVACY = 0x04;
    public static final byte SELECT_EXTENDED = 0x02;
    public static final byte ECC_TERMINAL_MODE = 0x01;
    public static final int TAG_LIST_TAG = 0x5C;

    private static final Byte LE_MAX = (byte) 0x00;

    private SeosApduFactory() {
    }

    public static ApduCommand selectAidCommand(byte[] aid) {
        return new ApduCommand(CLA_ISO, INS_SELECT, (byte) 0x04, (byte) 0x00, aid, LE_MAX);
    }

    public static ApduCommand selectAdf(byte p1, byte privacyKeyReference, byte[] oids) {
        return new ApduCommand(CLA_PROPRIETARY, INS_SELECT_ADF, p1, privacyKeyReference, oids, LE_MAX);
    }

    public static ApduCommand generalAuthenticate(byte algorithmId, byte keyReference, byte[] data) {
        return new ApduCommand(CLA_ISO, INS_GENERAL_AUTHENTICATE, algorithmId, keyReference, data, LE_MAX);
    }

    public static ApduCommand generalAuthenticateEcc(byte keyReference) {
        return new ApduCommand(CLA_ISO, INS_GENERAL_AUTHENTICATE_ECC, (byte) 0x00, keyReference, LE_MAX);
    }

    public static ApduCommand generalAuthenticateEccTerminalMode(byte keyReference) {
        return new ApduCommand(CLA_PROPRIETARY, INS_GENERAL_AUTHENTICATE_ECC, ECC_TERMINAL_MODE, keyReference, LE_MAX);
    }

    public static ApduCommand getData(SeosTag tag) {
        byte[] tagBytes = tag.toBytes();
        byte[] data = new FluentOutputStream().write((byte) TAG_LIST_TAG).writeLength(tagBytes.length).write(tagBytes)
                .toByteArray();
        return new ApduCommand(CLA_ISO, INS_GET_DATA, (byte) 0x3F, (byte) 0xFF, data, LE_MAX);
    }

    public static ApduCommand putData(byte[] tlvObjects) {
        return new ApduCommand(CLA_ISO, INS_PUT_DATA, (byte) 0x3F, (byte) 0xFF, tlvObjects, null);
    }

    public static ApduCommand listAdf(boolean withMetadata, boolean omitHidden) {
        byte p1 = (byte) ((withMetadata ? 1 : 0) | (omitHidden ? 2 : 0));
        return new ApduCommand(CLA_PROPRIETARY, INS_LIST_ADF, p1, (byte) 0x00, LE_MAX);
    }

    public static ApduCommand activateGlobal() {
        return new ApduCommand(CLA_PROPRIETARY, INS_ACTIVATE, (byte) 0x00, (byte) 0x00, null);
    }

    public static ApduCommand deactivateGlobalCommand() {
        return new ApduCommand(CLA_PROPRIETARY, INS_DEACTIVATE, (byte) 0x00, (byte) 0x00, null);
    }

    public static ApduCommand initializeFileSystemCommand(byte[] keyMaterial) {
        return new ApduCommand(CLA_PROPRIETARY, INS_INITIALIZE_FILE_SYSTEM, (byte) 0x00, (byte) 0x00, keyMaterial, null);
    }

    public static ApduCommand clearFileSystemCommand() {
        return new ApduCommand(CLA_PROPRIETARY, INS_CLEAR_FILE_SYSTEM, (byte) 0x00, (byte) 0x00, null);
    }
}
