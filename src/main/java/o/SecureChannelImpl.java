/*
 * MAC-based secure channel for APDU exchanges. The constructor chooses the MAC length and the
 * padding object from a mode byte. begin opens a session from a secure-messaging
 * SecureApduCommand. updateAad, encrypt and verify then feed the shared SecureMessaging instance,
 * and each throws code 4 unless begin has succeeded. encrypt and verify finalize the MAC and then
 * reset, so bytes given to updateAad only count toward the next finalization. The expected call
 * order is begin, then optional updateAad, then encrypt or verify.
 */
package o;

import b.e.ApduException;

public final class SecureChannelImpl extends SecureChannel {
    private CipherMode cipherMode;
    private short keyBits;
    private byte mode;
    private boolean open;
    private SecureMessaging secureMessaging;

    /**
     * Valid modes are 1 to 8 and 18. Odd modes give 32 and even modes give 64, 18 gives 128, and
     * any other value throws code 3. Modes 1 and 2 have no cipher mode object. For example, mode 6
     * gives 64 with CipherModeIso9797M2.
     */
    public SecureChannelImpl(byte mode2) {
        this.mode = mode2;
        // The mode selects the MAC length in bits and the padding scheme
        if (mode2 == 18) {
            this.keyBits = 128;
            this.cipherMode = null;
            return;
        }
        switch (mode2) {
            case 1:
                this.keyBits = 32;
                this.cipherMode = null;
                return;
            case 2:
                this.keyBits = 64;
                this.cipherMode = null;
                return;
            case 3:
                this.keyBits = 32;
                this.cipherMode = new CipherModeIso9797M1();
                return;
            case 4:
                this.keyBits = 64;
                this.cipherMode = new CipherModeIso9797M1();
                return;
            case 5:
                this.keyBits = 32;
                this.cipherMode = new CipherModeIso9797M2();
                return;
            case 6:
                this.keyBits = 64;
                this.cipherMode = new CipherModeIso9797M2();
                return;
            case 7:
                this.keyBits = 32;
                this.cipherMode = new CipherModePkcs5();
                return;
            case 8:
                this.keyBits = 64;
                this.cipherMode = new CipherModePkcs5();
                return;
            default:
                throw new ApduException((short) 3);
        }
    }

    @Override
    public final void begin(ApduCommand septimal, byte padding) throws ApduException {
        if (septimal == null) {
            throw new ApduException((short) 2);
        } else if (!septimal.isSecureMessaging()) {
            throw new ApduException((short) 2);
        } else if (septimal instanceof SecureApduCommand) {
            SecureApduCommand secureApduCommand = (SecureApduCommand) septimal;
            this.secureMessaging = new SecureMessagingImpl(secureApduCommand.getHeader(), this.keyBits, this.cipherMode);
            this.secureMessaging.setSessionData(secureApduCommand.getPayload());
            this.open = true;
        } else {
            throw new ApduException((short) 1);
        }
    }

    @Override
    public final void updateAad(byte[] aad, short offset, short length) throws ApduException {
        if (this.open) {
            // Adds bytes to the running computation without finalizing it.
            this.secureMessaging.update(aad, offset, length);
            return;
        }
        throw new ApduException((short) 4);
    }

    @Override
    public final short encrypt(byte[] payload, short payloadOffset, byte[] destination, short destinationOffset) throws ApduException {
        if (this.open) {
            // Exactly 16 bytes are always taken from payloadOffset, whatever the mode. The
            // returned value is the length written by doFinal, narrowed to short.
            this.secureMessaging.update(payload, payloadOffset, 16);
            short result = (short) this.secureMessaging.doFinal(destination, destinationOffset);
            this.secureMessaging.reset();
            return result;
        }
        throw new ApduException((short) 4);
    }

    @Override
    public final boolean verify(byte[] payload, short payloadOffset, short payloadLength, byte[] control, short controlOffset, short controlLength) throws ApduException {
        if (this.open) {
            byte b = this.mode;
            // Modes 1 and 2 have no cipher mode object, so the payload must be whole 8-byte
            // blocks. For example, 20 bytes throws code 5 and 24 is accepted.
            if ((b == 2 || b == 1) && payloadLength % 8 != 0) {
                throw new ApduException((short) 5);
            }
            this.secureMessaging.update(payload, payloadOffset, payloadLength);
            // The computed MAC is keyBits/8 bytes long: 4 for 32 bits, 8 for 64 and 16 for 128.
            // Only that many bytes of control are compared, so controlLength is not used in the
            // check.
            byte[] smac = Buffers.newBuffer((short) (this.keyBits / 8), (byte) 1);
            this.secureMessaging.doFinal(smac, 0);
            this.secureMessaging.reset();
            // A verifyMac result of 0 counts as a match. Any other result returns false.
            if (MacUtil.verifyMac(smac, (short) 0, control, controlOffset, (short) smac.length) == 0) {
                return true;
            }
            return false;
        }
        throw new ApduException((short) 4);
    }
}
