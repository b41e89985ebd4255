/*
 * Wraps an installIfNeededAsync instance chosen from the type byte given at construction, and
 * passes reads, writes and a flag check through to it. Type 1 or 13 selects mode 1, 2 or 14
 * selects mode 2, and 3 or 15 selects mode 0. Any other type leaves the holder null, so every
 * method that reads it throws NullPointerException. setIconSize() then picks an object from the
 * type group and the stored size.
 */
package o;

import b.e.ApduException;

import java.security.SecureRandom;

import org.bouncycastle.crypto.CipherParameters;

public final class PressIA extends allocateDirectBuffer implements ApduProcessor, calculateFadeModeThresholdFraction {
    private installIfNeededAsync setIconSize;

    @Override
    public final boolean registerServiceInfoCallback() {
        return this.setIconSize.createTranslationAppearAnimator;
    }

    public PressIA(byte type, short size) {
        Ed25519KeyFormat = size;
        this.createTranslationAppearAnimator = type;
        if (type != 1 && type != 13) {
            if (type != 2 && type != 14) {
                if (type != 3 && type != 15) {
                    return;
                }
                this.setIconSize = new installIfNeededAsync((byte) 0);
                return;
            }
            this.setIconSize = new installIfNeededAsync((byte) 2);
            return;
        }
        this.setIconSize = new installIfNeededAsync((byte) 1);
    }

    @Override
    public final void Ed25519KeyFormat(byte[] buffer, short offset) throws ApduException, NullPointerException, java.lang.ArrayIndexOutOfBoundsException {
        // The stored size is divided by 8 for the length passed on; for example, 128 gives 16.
        this.setIconSize.setMaxEms(buffer, offset, (short) (Ed25519KeyFormat / 8));
    }

    @Override
    public final byte registerServiceInfoCallback(byte[] buffer, short offset) {
        return (byte) this.setIconSize.registerServiceInfoCallback(buffer, offset);
    }

    @Override
    public final CipherParameters createTranslationAppearAnimator() throws ApduException {
        // Only a holder whose flag is set yields parameters; otherwise this throws ApduException
        // with reason 2.
        if (this.setIconSize.createTranslationAppearAnimator) {
            return new BoolValueOrBuilder(this.setIconSize.createTranslationAppearAnimator());
        }
        throw new ApduException((short) 2);
    }

    @Override
    public final void setIconSize(CipherParameters value) {
        installIfNeededAsync holder = this.setIconSize;
        // Throws ClassCastException unless value is a BoolValueOrBuilder; all of its bytes are
        // written, starting at offset 0.
        byte[] bytes = ((BoolValueOrBuilder) value).createTranslationAppearAnimator;
        holder.setMaxEms(bytes, (short) 0, (short) bytes.length);
    }

    public final createItemActiveIndicatorDrawable setIconSize() throws ApduException {
        if (!this.setIconSize.createTranslationAppearAnimator) {
            throw new ApduException((short) 2);
        }
        byte type = this.createTranslationAppearAnimator;
        // Types 1 to 3 pick by size: 64 gives offer, 128 or 192 give JsonKeysetWriter, and any
        // other size gives null. Types 13 to 15 give getEvents regardless of size.
        if (type != 1 && type != 2 && type != 3) {
            if (type == 13 || type == 14 || type == 15) {
                return new getEvents();
            }
            return null;
        } else if (Ed25519KeyFormat == 64) {
            return new offer();
        } else {
            if (Ed25519KeyFormat == 128 || Ed25519KeyFormat == 192) {
                return new JsonKeysetWriter();
            }
            return null;
        }
    }

    @Override
    public final setSurfaceTextureListener registerServiceInfoCallback(SecureRandom random) {
        return null;
    }
}
