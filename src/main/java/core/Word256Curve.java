/*
 * Defines a prime-field elliptic curve whose field elements are WordFieldElement values of eight
 * 32-bit words. The constructor passes the field modulus to the superclass and sets the
 * coefficients from hex-decoded constants, along with the curve order, a cofactor of 8 and
 * coordinate system 4, which is the only system it supports. Points are built as CurvePoint
 * objects. createLookupTable packs the x and y words of many points into one int array, 16 ints
 * per point. It can read an entry back either by scanning every entry with masks or by indexing it
 * directly, and it rebuilds each point with the shared basePoints array as its z values.
 */
package core;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class Word256Curve extends EllipticCurve.PrimeCurve {
   private static final BigInteger generatorX;
   private static final BigInteger generatorY;
   /**
    * The z-coordinate array given to every point that a lookup table returns: the first entry is
    * built from CurveConstants.BASE_VALUE and the second from generatorX.
    */
   private static final FieldElement[] basePoints;
   /**
    * Holds WordFieldElement.MODULUS, the field prime passed to the superclass; getFieldSize
    * reports its bit length.
    */
   private static BigInteger order;
   private CurvePoint identityPoint;

   static {
      order = WordFieldElement.MODULUS;
      generatorX = new BigInteger(1, HexCodec.decode(""));
      generatorY = new BigInteger(1, HexCodec.decode(""));
      basePoints = (new FieldElement[]{new WordFieldElement(CurveConstants.BASE_VALUE), new WordFieldElement(generatorX)});
   }

   public Word256Curve() {
      super(order);
      // The identity point has null x and y and is created once per curve instance, so getIdentity
      // returns the same object each time.
      this.identityPoint = new CurvePoint(this, null, null);
      coefficientA = new WordFieldElement(generatorX);
      coefficientB = new WordFieldElement(generatorY);
      curveOrder = new BigInteger(1, HexCodec.decode(""));
      cofactor = BigInteger.valueOf(8L);
      // Coordinate system 4 is the only value supportsCoordinateSystem accepts.
      coordinateSystem = 4;
   }

   @Override
   public final FieldElement randomFieldElement(SecureRandom random) {
      // Eight ints hold the 256 bits of a field element, filled from the given SecureRandom.
      int[] words = new int[8];
      FieldMath.random(random, words);
      return new WordFieldElement(words);
   }

   @Override
   public final Point getIdentity() {
      return this.identityPoint;
   }

   @Override
   public final int getFieldSize() {
      return order.bitLength();
   }

   @Override
   public final FieldElement createFieldElement(BigInteger value) {
      return new WordFieldElement(value);
   }

   @Override
   public final Point createPointWithZs(FieldElement x, FieldElement y, FieldElement[] zs) {
      return new CurvePoint(this, x, y, zs);
   }

   @Override
   public final Point createRawPoint(FieldElement x, FieldElement y) {
      return new CurvePoint(this, x, y);
   }

   @Override
   public final PointLookupTable createLookupTable(Point[] points, int count) {
      // Each entry takes 16 ints: x in the first 8 and y in the next 8. For example, 3 points need
      // 48 ints, and point 2 starts at offset 32.
      final int[] table = new int[count << 4];
      int offset = 0;

      for(int i = 0; i < count; ++i) {
         Point point = points[i];
         // The casts require every point's raw coordinates to be WordFieldElement; any other type
         // throws ClassCastException.
         WordArrays.copy(((WordFieldElement)point.getRawX()).words, table, offset);
         WordArrays.copy(((WordFieldElement)point.getRawY()).words, table, offset + 8);
         offset += 16;
      }

      final Word256Curve curve = this;
      return new AbstractLookupTable() {
         private Point makePoint(int[] x, int[] y) {
            Word256Curve owner = curve;
            WordFieldElement xElement = new WordFieldElement(x);
            WordFieldElement yElement = new WordFieldElement(y);
            FieldElement[] zs = Word256Curve.basePoints;
            return new CurvePoint(owner, xElement, yElement, zs);
         }

         @Override
         public final Point lookup(int index) {
            int[] x = new int[8];
            int[] y = new int[8];
            int position = 0;

            for(int i = 0; i < count; ++i) {
               // All ones only for the requested entry, so every entry is read the same way.
               int mask = (i ^ index) - 1 >> 31;

               for(int j = 0; j < 8; ++j) {
                  int current = x[j];
                  int[] entries = table;
                  x[j] = current ^ entries[position + j] & mask;
                  y[j] ^= entries[position + 8 + j] & mask;
               }

               position += 16;
            }

            // An index outside 0..count-1 matches no entry, which leaves x and y all zero.
            return this.makePoint(x, y);
         }

         @Override
         public final Point lookupDirect(int index) {
            int[] x = new int[8];
            int[] y = new int[8];
            // Reads only the requested 16 ints at index * 16; an index outside 0..count-1 throws
            // ArrayIndexOutOfBoundsException.
            int position = index << 4;

            for(int i = 0; i < 8; ++i) {
               int[] entries = table;
               x[i] = entries[position + i];
               y[i] = entries[position + 8 + i];
            }

            return this.makePoint(x, y);
         }

         @Override
         public final int getSize() {
            return count;
         }
      };
   }

   @Override
   public final EllipticCurve cloneCurve() {
      return new Word256Curve();
   }

   @Override
   public final boolean supportsCoordinateSystem(int system) {
      return system == 4;
   }
}
