/*
 * Pair of int velocity components set by the constructor. x is package-visible and y is private.
 */
package o;

public final class Velocity2D {
   int x;
   private int y;

   public Velocity2D(int x, int y) {
      this.x = x;
      this.y = y;
   }
}
