/*
 * Immutable label whose offset is always 0 and whose scale is always 1.
 */
package o;

public final class VersionDimensions {
   public final String label;
   public final int offset;
   public final int scale;

   public VersionDimensions(String label) {
      this.label = label;
      this.offset = 0;
      this.scale = 1;
   }

}
