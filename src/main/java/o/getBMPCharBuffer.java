/*
 * Encodes a constructed ASN.1 collection in DER form under tag 49 (0x31, the universal SET tag).
 * The total content length is computed once and cached in setMaxEms, and both encodedLength and
 * encode read that cache. encode writes the optional tag, then the content length, then each
 * element's DER encoding. For at most 16 elements, when no length is cached yet, encode converts
 * each element to DER only once and reuses the array for both the length sum and the output.
 * toDERObject and toDLObject hand back this object when it is already in the required form.
 */
package o;

import java.io.IOException;

public final class getBMPCharBuffer extends UnmodifiableLazyStringList
{
    // cached length of the encoded contents, -1 until computed
    private int setMaxEms = -1;
    
    @Override
    final void encode(final scanCleanupInterval scanCleanupInterval, final boolean b) throws IOException {
        // The tag byte is written only when the caller asks for it, so a wrapping encoder can pass
        // false and write its own tag.
        if (b) {
            scanCleanupInterval.createTranslationAppearAnimator.write(49);
        }
        final isCloseIconStateful isCloseIconStateful = scanCleanupInterval.createTranslationAppearAnimator();
        final int length = this.createTranslationAppearAnimator.length;
        // A single pass keeps the converted elements, so each toDERObject call happens once
        // instead of twice. For example, three elements of 5, 7 and 2 bytes cache 14, write 14 as
        // the length and then encode the array.
        if (this.setMaxEms < 0 && length <= 16) {
            final getHeader[] array = new getHeader[length];
            int maxEms = 0;
            for (int i = 0; i < length; ++i) {
                maxEms += (array[i] = this.createTranslationAppearAnimator[i].toASN1Primitive().toDERObject()).encodedLength(true);
            }
            this.setMaxEms = maxEms;
            scanCleanupInterval.Ed25519KeyFormat(maxEms);
            for (int j = 0; j < length; ++j) {
                array[j].encode(isCloseIconStateful, true);
            }
        }
        else {
            // Either no more than 16 elements or the length was already cached; elements are
            // converted again while writing.
            scanCleanupInterval.Ed25519KeyFormat(this.setIconSize());
            for (int k = 0; k < length; ++k) {
                this.createTranslationAppearAnimator[k].toASN1Primitive().toDERObject().encode(isCloseIconStateful, true);
            }
        }
    }
    
    @Override
    final getHeader toDERObject() {
        // The Ed25519KeyFormat flag from the superclass marks content already in DER form;
        // otherwise the superclass builds a DER copy.
        return this.Ed25519KeyFormat ? this : super.toDERObject();
    }
    
    @Override
    final int encodedLength(final boolean b) throws IOException {
        // Passes the cached content length so scanCleanupInterval can add the header size, which
        // depends on whether a tag is written.
        return scanCleanupInterval.setMaxEms(b, this.setIconSize());
    }
    
    /**
     * Sums the full DER lengths of all elements on first use and stores the total. Later calls
     * return the cached value, so elements must not change after the first call.
     */
    private int setIconSize() throws IOException {
        if (this.setMaxEms < 0) {
            int maxEms = 0;
            for (int length = this.createTranslationAppearAnimator.length, i = 0; i < length; ++i) {
                maxEms += this.createTranslationAppearAnimator[i].toASN1Primitive().toDERObject().encodedLength(true);
            }
            this.setMaxEms = maxEms;
        }
        return this.setMaxEms;
    }
    
    public getBMPCharBuffer(final isRemoving removing) {
        super(removing, true);
    }
    
    public getBMPCharBuffer() {
    }
    
    getBMPCharBuffer(final getControlX1[] array) {
        super(true, array);
    }
    
    @Override
    final getHeader toDLObject() {
        return this;
    }
}
