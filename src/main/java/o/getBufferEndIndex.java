/*
 * Encodes a constructed ASN.1 collection under tag 48 (0x30, the universal SEQUENCE tag). The
 * element array and the conversions come from TextInputLayout1. The four overrides each build a
 * related wrapper object from a superclass accessor, or delegate to the DL form.
 */
package o;

import java.io.IOException;

public final class getBufferEndIndex extends TextInputLayout1
{
    @Override
    final UnmodifiableLazyStringList isTerminalPrivacyDisabled() {
        return new JwtHmacAlgorithmJwtHmacAlgorithmVerifier(this.scheduleImpl());
    }
    
    @Override
    final TextInputLayout3 ConfigurationSynchronizationUtils() {
        return new computeEnumSize(this.setMaxEms());
    }
    
    @Override
    final getTo setViewTopMarginAndGravity() {
        // Converts to the DL form first and uses that object's result.
        return ((TextInputLayout1)this.toDLObject()).setViewTopMarginAndGravity();
    }
    
    @Override
    final inViewingConditions registerServiceInfoCallback() {
        return new Crashes(this.createTranslationAppearAnimator());
    }
    
    @Override
    final int encodedLength(final boolean b) throws IOException {
        // A base of 4 when a tag is written and 3 otherwise, plus each element's length. For
        // example, two 5-byte elements with b true give 4 + 5 + 5 = 14.
        int n = b ? 4 : 3;
        for (int length = this.setIconSize.length, i = 0; i < length; ++i) {
            final getControlX1 controlX1 = this.setIconSize[i];
            n += controlX1.toASN1Primitive().encodedLength(true);
        }
        return n;
    }
    
    @Override
    final void encode(final scanCleanupInterval scanCleanupInterval, final boolean b) throws IOException {
        // Delegates the tag, the length and the element writing to scanCleanupInterval, passing
        // the raw element array.
        scanCleanupInterval.createTranslationAppearAnimator(b, 48, this.setIconSize);
    }
    
    public getBufferEndIndex(final isRemoving removing) {
        super(removing);
    }
    
    public getBufferEndIndex(final getControlX1 controlX1) {
        super(controlX1);
    }
    
    public getBufferEndIndex() {
    }
}
