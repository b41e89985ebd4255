/*
 * Wraps a cryptographic engine chosen by a mode byte and exposes init, update, sign and verify
 * steps that report failures as ApduException codes. The constructor builds the engine for the
 * mode. Init checks the key object and marks the instance ready, and update, sign and verify feed
 * data to the engine only after that. Sign and verify reset the engine when they finish.
 */
package o;

import b.e.ApduException;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.DataLengthException;

public final class ReviewManagerKtxKtrequestReview1 extends getPrefsWithGeneratedIdMultiProcessSafe {
    private native_sleepServices engine;
    private byte mode;
    private boolean initialized;
    // Set for mode -47, which rejects signing and verifying.
    private boolean isSpecial;
    private native_onDeliveryCompleted lastCommand;

    /**
     * Each accepted mode builds a fixed pair of engine and helper types. Modes -47 and 9 build the
     * same pair and differ only in isSpecial, and any other mode throws code 3.
     */
    public ReviewManagerKtxKtrequestReview1(byte mode) {
        this.mode = mode;
        this.isSpecial = false;
        switch (this.mode) {
            case -47:
                this.engine = new KmsEnvelope(new getECCodewords(), new setEnterTransition());
                this.isSpecial = true;
                return;
            case 17:
                this.engine = new makeCondAddOp(new FileSystemException(), new setEnterTransition());
                return;
            case 9:
                this.engine = new KmsEnvelope(new getECCodewords(), new setEnterTransition());
                return;
            case 12:
                this.engine = new KmsEnvelope(new getECCodewords(), new inline());
                return;
            case 24:
                this.engine = new makeCondAddOp(new FileSystemException(), new dispatchNestedPreScroll());
                return;
            case 10:
                this.engine = new removeMessages(new setEnterTransition());
                return;
            case 11:
                this.engine = new removeMessages(new getItemActiveIndicatorHeight());
                return;
            case 13:
                this.engine = new removeMessages(new inline());
                return;

            default:
                throw new ApduException((short) 3);
        }
    }

    @Override
    public final void createTranslationAppearAnimator(native_onDeliveryCompleted emulation, byte e) throws ApduException {
        if (emulation == null) {
            throw new ApduException((short) 2);
        } else if (!emulation.registerServiceInfoCallback()) {
            throw new ApduException((short) 2);

        } else if (!(emulation instanceof CloseableCoroutineDispatcherannotations)) {
            throw new ApduException((short) 1);
        } else {
            engine.setIconSize(e == 1, ((CloseableCoroutineDispatcherannotations) emulation)
                    .createTranslationAppearAnimator());
        }
        this.lastCommand = emulation;
        this.initialized = true;
    }

    @Override
    public final void setMaxEms(byte[] inBuf, short inOff, short inLen) throws ApduException {
        // Data can be fed only after a successful init; otherwise this throws code 4.
        if (!initialized) {
            throw new ApduException((short) 4);
        } else {
            engine.registerServiceInfoCallback(inBuf, inOff, inLen);
        }
    }

    @Override
    public final short setIconSize(byte[] inBuf, short inOff, byte[] outBuf, short outOff) throws ApduException {
        short result = 0;
        if (isSpecial) {
            throw new ApduException((short) 5);
        } else if (!initialized) {
            throw new ApduException((short) 4);
        }
        byte[] emulationSequence;
        // The input length is fixed at 16, so inBuf must hold at least inOff + 16 bytes.
        engine.registerServiceInfoCallback(inBuf, inOff, (short) 16);
        try {
            emulationSequence = engine.setIconSize();
            toProtoSignatureEncoding.createTranslationAppearAnimator(emulationSequence, (short) 0, outBuf, outOff, (short) emulationSequence.length);
            result = (short) emulationSequence.length;
        } catch (CryptoException e) {
            throw new ApduException((short) 5);
        } catch (DataLengthException ex) {
            throw new ApduException((short) 1);
        } finally {
            // Resetting in finally leaves the engine clean even after an error. Init stays in
            // force, so sign can run again without a new init.
            engine.createTranslationAppearAnimator();
        }
        return result;
    }

    @Override
    public final boolean setIconSize(byte[] inBuf, short inOff, short inLen, byte[] sign, short sigOff, short sigLen) throws ApduException {
        boolean result = false;
        if (isSpecial) {
            throw new ApduException((short) 5);
        } else if (!initialized) {
            throw new ApduException((short) 4);
        }
        engine.registerServiceInfoCallback(inBuf, inOff, inLen);
        byte[] emulationSignature = new byte[sigLen];
        toProtoSignatureEncoding.createTranslationAppearAnimator(sign, sigOff, emulationSignature, (short) 0, sigLen);
        result = engine.Ed25519KeyFormat(emulationSignature);
        engine.createTranslationAppearAnimator();
        return result;
    }
}
