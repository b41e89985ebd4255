/*
 * Holds one int and reports it through the numeric accessors of FloatingActionButtonImpl5,
 * widening it to long, float, double or BigInteger and narrowing it to byte or short. Equality is
 * checked against any produce whose scheduleImpl() is true, by comparing against the int that
 * setMaxEms().updateHead() returns.
 */
package o;

import java.math.BigInteger;

import org.msgpack.MessageTypeException;

public final class is6GHzBandSupported extends FloatingActionButtonImpl5 {
   private int value;

   public is6GHzBandSupported(int value) {
      this.value = value;
   }

   @Override
   public final long addJsonArrayClaim() {
      return this.value;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (other == this) {
         return true;
      } else if (!(other instanceof produce)) {
         return false;
      } else {
         produce that = (produce) other;
         if (!that.scheduleImpl()) {
            return false;
         } else {
            try {
               if (this.value != that.setMaxEms().updateHead()) {
                  result = false;
               }

               return result;
            } catch (MessageTypeException e) {
               return false;
            }
         }
      }
   }

   @Override
   public final String toString() {
      return Integer.toString(this.value);
   }

   @Override
   public final BigInteger lookAheadTest() {
      return BigInteger.valueOf(this.value);
   }

   @Override
   public final int intValue() {
      return this.value;
   }

   @Override
   public final StringBuilder createTranslationAppearAnimator(StringBuilder builder) {
      builder.append(Integer.toString(this.value));
      return builder;
   }

   /**
    * Ints beyond 2^24 in magnitude may round; for example, 16777217 becomes 16777216.0f.
    */
   @Override
   public final float floatValue() {
      return this.value;
   }

   @Override
   public final int updateHead() {
      return this.value;
   }

   /**
    * Keeps the low 8 bits, so 300 becomes 44.
    */
   @Override
   public final byte byteValue() {
      return (byte) this.value;
   }

   /**
    * Returning the value itself gives equal ints equal hash codes.
    */
   @Override
   public final int hashCode() {
      return this.value;
   }

   @Override
   public final double doubleValue() {
      return this.value;
   }

   @Override
   public final short shortValue() {
      // Keeps the low 16 bits, so 70000 becomes 4464.
      return (short) this.value;
   }

   @Override
   public final long longValue() {
      return this.value;
   }
}
