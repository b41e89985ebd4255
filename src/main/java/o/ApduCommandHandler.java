/*
 * Runs a cipher over APDU data. sendSecure or processCommand picks a cipher from mode and the
 * request's payload source, initialises it and sets initialized. processLength and decryptOnly
 * then pass bytes through that cipher, and they fail with code 4 if neither set-up call came
 * first. Failures are ApduException codes: 1 for a rejected mode or payload type, 2 for a null or
 * uninitialised request, 3 for an unsupported mode and 5 for a failed final step.
 */
package o;

import b.e.ApduException;

public final class ApduCommandHandler extends AbstractSecureChannel {
    /**
     * Built by selectChannel and replaced on every set-up call, so a new set-up discards any
     * cipher in progress.
     */
    private ChannelCipher channel;
    private boolean initialized;
    /**
     * Chooses the cipher layout in selectChannel. It starts at 13, which wraps the payload source
     * in SourceWrapper and uses a plain ChannelCipher.
     */
    private byte mode = 13;

    @Override
    public final void sendSecure(ApduCommand request, byte mac) throws ApduException {
        selectChannel(request);
        // The flag is true only when mac equals 2. The cipher is keyed with the payload data
        // alone, with no IV.
        channel.init(mac == 2, ((CommandPayload) request).getData());
        initialized = true;
    }

    @Override
    public final void processCommand(ApduCommand request, byte mac, byte[] apdu, short apduOffset)
            throws ApduException {
        // These modes reject an explicit IV.
        switch (mode) {
            case 1:
            case 2:
            case 3:
            case 4:
                throw new ApduException((short) 1);
            case 5:
            case 6:
            case 7:
            case 8:
                throw new ApduException((short) 1);
            default:
                break;
        }
        selectChannel(request);
        // All 16 bytes of this array are then overwritten from apdu at apduOffset, so apdu must
        // hold at least apduOffset + 16 bytes.
        byte[] iv = RandomSource.generate((short) 16, (byte) 1);
        ByteArrayOps.arraycopy(
                apdu,
                apduOffset,
                iv,
                (short) 0,
                (short) 16);

        channel.init(mac == 2, new ChannelMessage(((CommandPayload) request).getData(), iv));
        initialized = true;
    }

    @Override
    public final short processLength(
            byte[] apdu, short apduOffset, short apduLength, byte[] buffer, short bufferOffset)
            throws ApduException {
        if (!initialized) throw new ApduException((short) 4);

        // processBytes writes at bufferOffset and doFinal writes directly after that output. The
        // return value is the sum cast to short: for example, 32 processed bytes plus 16 final
        // bytes returns 48, and totals above 32767 wrap negative.
        short plaintextLength =
                (short)
                        channel.processBytes(
                                apdu, apduOffset, apduLength, buffer, bufferOffset);
        try {
            return (short)
                    (channel.doFinal(buffer, bufferOffset + plaintextLength)
                            + plaintextLength);
        } catch (Exception _e) {
            throw new ApduException((short) 5);
        }
    }

    @Override
    public final short decryptOnly(
            byte[] apdu, short apduOffset, short apduLength, byte[] buffer, short bufferOffset)
            throws ApduException {
        if (!initialized) throw new ApduException((short) 4);

        // Unlike processLength, this does not call doFinal, so the cipher is not finalised.
        return (short)
                channel.processBytes(apdu, apduOffset, apduLength, buffer, bufferOffset);
    }

    private void selectChannel(ApduCommand request) {
        if (request == null) throw new ApduException((short) 2);
        if (!request.isInitialized()) throw new ApduException((short) 2);
        if (!(request instanceof CommandPayload)) throw new ApduException((short) 1);

        CommandPayload h = (CommandPayload) request;

        // Modes 1–4 wrap the source in SourceWrapper, while 5–8 pass it unwrapped. Within each
        // group of four, the first mode uses ChannelCipher alone and the next three use DualCipher
        // with Padding, Encryptor and Decryptor in that order.
        switch (mode) {
            case 13:
                channel = new ChannelCipher(new SourceWrapper(h.getSource()));
                return;
            case 14:
                channel = new ChannelCipher(h.getSource());
                // mode 14 still ends in the error below
            default:
                throw new ApduException((short) 3);
            case 1:
                channel = new ChannelCipher(new SourceWrapper(h.getSource()));
                return;
            case 2:
                channel = new DualCipher(new SourceWrapper(h.getSource()), new Padding());
                return;
            case 3:
                channel = new DualCipher(new SourceWrapper(h.getSource()), new Encryptor());
                return;
            case 4:
                channel = new DualCipher(new SourceWrapper(h.getSource()), new Decryptor());
                return;
            case 5:
                channel = new ChannelCipher(h.getSource());
                return;
            case 6:
                channel = new DualCipher(h.getSource(), new Padding());
                return;
            case 7:
                channel = new DualCipher(h.getSource(), new Encryptor());
                return;
            case 8:
                channel = new DualCipher(h.getSource(), new Decryptor());
                return;
        }
    }
}
