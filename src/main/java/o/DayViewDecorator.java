/*
 * Subclasses supply a Random. The final methods draw a full int, an int below a bound, or a chosen
 * number of high bits from it.
 */
package o;

import java.util.Random;

public abstract class DayViewDecorator extends dispatchProvideAutofillStructure {
   public abstract Random Ed25519KeyFormat();

   // Top bits of a random int; zero when bits is 0.
   public final int setMaxEms(int bits) {
      return -bits >> 31 & this.Ed25519KeyFormat().nextInt() >>> 32 - bits;
   }

   public final int createTranslationAppearAnimator() {
      return this.Ed25519KeyFormat().nextInt();
   }

   /**
    * bound must be positive, or Random.nextInt throws IllegalArgumentException.
    */
   public final int setIconSize(int bound) {
      return this.Ed25519KeyFormat().nextInt(bound);
   }
}
