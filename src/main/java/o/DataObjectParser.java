/*
 * Value object holding two unsigned byte values, their difference, and four short arrays of depth
 * three, three, two and one, with equality and hashing based on all of them. The constructor masks
 * the bytes and derives delta. equals compares the three ints first, then hands each array pair to
 * a getPostalCode helper. hashCode mixes the ints with prime 37 and folds each nested array with
 * multiplier 257, hashing every innermost short array through wrapInBottomSheet.
 */
package o;

public final class DataObjectParser {
   private int major;
   private int minor;
   /**
    * Derived in the constructor as minor minus major, so it ranges from -255 to 255.
    */
   private int delta;
   public short[][][] registerServiceInfoCallback;
   public short[][][] setIconSize;
   public short[][]   createTranslationAppearAnimator;
   public short[]     Ed25519KeyFormat;

   public final boolean equals(Object other) {
      boolean result = false;
      if (other != null && other instanceof DataObjectParser) {
         DataObjectParser that = (DataObjectParser)other;
         if (this.major == that.major && this.minor == that.minor && this.delta == that.delta && getPostalCode.setIconSize(this.registerServiceInfoCallback, that.registerServiceInfoCallback) && getPostalCode.setIconSize(this.setIconSize, that.setIconSize) && getPostalCode.registerServiceInfoCallback(this.createTranslationAppearAnimator, that.createTranslationAppearAnimator) && getPostalCode.setIconSize(this.Ed25519KeyFormat, that.Ed25519KeyFormat)) {
            result = true;
         }
      }

      return result;
   }

   public final int hashCode() {
      int prime = 37;
      // Worked example: major 1, minor 2, delta 1 gives ((1*37+2)*37+1)*37 = 1444*37 = 53428.
      int hashCode = ((this.major * prime + this.minor) * prime + this.delta) * prime;
      short[][][] first = this.registerServiceInfoCallback;
      int firstHash = 0;

      // The loops test against length, so a null array or a null inner block throws
      // NullPointerException, while an empty array adds 0.
      for(int i = 0; i != first.length; ++i) {
         short[][] block = first[i];
         int blockHash = 0;

         for(int j = 0; j != block.length; ++j) {
            blockHash = blockHash * 257 + wrapInBottomSheet.registerServiceInfoCallback(block[j]);
         }

         firstHash = firstHash * 257 + blockHash;
      }

      hashCode = prime * (hashCode + firstHash);
      short[][][] second = this.setIconSize;
      int secondHash = 0;

      for(int i = 0; i != second.length; ++i) {
         short[][] block = second[i];
         int blockHash = 0;

         for(int j = 0; j != block.length; ++j) {
            blockHash = blockHash * 257 + wrapInBottomSheet.registerServiceInfoCallback(block[j]);
         }

         secondHash = secondHash * 257 + blockHash;
      }

      hashCode = prime * (hashCode + secondHash);
      short[][] third = this.createTranslationAppearAnimator;
      int thirdHash = 0;

      for(int i = 0; i != third.length; ++i) {
         thirdHash = thirdHash * 257 + wrapInBottomSheet.registerServiceInfoCallback(third[i]);
      }

      // The flat array is hashed once and added last, without a further multiply by the prime.
      return prime * (hashCode + thirdHash) + wrapInBottomSheet.registerServiceInfoCallback(this.Ed25519KeyFormat);
   }

   public DataObjectParser(byte major, byte minor, short[][][] first, short[][][] second, short[][] third, short[] fourth) {
      // Masking with 255 reads the byte as unsigned, so byte -1 becomes 255 and both values lie in
      // 0..255.
      this.major = major & 255;
      this.minor = minor & 255;
      this.delta = this.minor - this.major;
      // Only the array references are stored, so later changes to the caller's arrays also change
      // equals and hashCode.
      this.registerServiceInfoCallback = first;
      this.setIconSize = second;
      this.createTranslationAppearAnimator = third;
      this.Ed25519KeyFormat = fourth;
   }
}
