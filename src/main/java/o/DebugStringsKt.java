/*
 * BER encoder for a tagged ASN.1 object that wraps an inner element. When the inherited setMaxEms
 * field is 1 or 3, the object is encoded as constructed with indefinite length. Otherwise the
 * inner element is written without its own tag. encode, encodedLength and encodeConstructed all
 * apply the same 1-or-3 test.
 */
package o;

import java.io.IOException;

public final class DebugStringsKt extends setOrigin {
   public DebugStringsKt(getControlX1 element) {
      super(true, 0, element);
   }

   DebugStringsKt(int tagClass, int tagNo, int contentsLength, getControlX1 object) {
      super(tagClass, tagNo, contentsLength, object);
   }

   final void encode(scanCleanupInterval out, boolean withTag) throws IOException {
      getHeader contents = this.Ed25519KeyFormat.toASN1Primitive();
      int tagClass = this.setMaxEms;
      boolean isConstructed = false;
      if (tagClass == 1 || tagClass == 3) {
         isConstructed = true;
      }

      if (withTag) {
         tagClass = this.createTranslationAppearAnimator;
         if (isConstructed || contents.encodeConstructed()) {
            // 0x20 is the constructed bit of the identifier octet. It is set when this object or
            // its inner element encodes as constructed.
            tagClass |= 32;
         }

         out.setIconSize(tagClass, this.registerServiceInfoCallback);
      }

      if (isConstructed) {
         // 0x80 is the BER indefinite-length octet, and the two zero bytes after the contents form
         // the end-of-contents marker.
         out.createTranslationAppearAnimator.write(128);
         contents.encode(out, true);
         out.createTranslationAppearAnimator.write(0);
         out.createTranslationAppearAnimator.write(0);
      } else {
         // The inner element is written with withTag false, so its own identifier is left out.
         contents.encode(out, false);
      }

   }

   final int encodedLength(boolean withTag) throws IOException {
      getHeader header = this.Ed25519KeyFormat.toASN1Primitive();
      int tagClass = this.setMaxEms;
      boolean isConstructed = false;
      if (tagClass == 1 || tagClass == 3) {
         isConstructed = true;
      }

      int contentsLen = header.encodedLength(isConstructed);
      if (isConstructed) {
         // The extra 3 bytes are the 0x80 length octet plus the two end-of-contents zeros. For
         // example, inner contents of 10 bytes give 13.
         contentsLen += 3;
      }

      // The identifier length from scanCleanupInterval.setIconSize is added only when the tag is
      // written.
      return contentsLen + (withTag ? scanCleanupInterval.setIconSize(this.registerServiceInfoCallback) : 0);
   }

   final boolean encodeConstructed() {
      int tagClass = this.setMaxEms;
      return tagClass == 1 || tagClass == 3 || this.Ed25519KeyFormat.toASN1Primitive().encodeConstructed();
   }

   final String setMaxEms() {
      return "BER";
   }

   final TextInputLayout1 setIconSize(getHeader contents) {
      return new getBufferEndIndex(contents);
   }
}
