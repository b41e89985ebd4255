/*
 * Seeds KeysetEntries with a KeysetSource's primary value, then its secondary one.
 */
package o;

public final class DefaultKeysetEntries extends KeysetEntries {
   public DefaultKeysetEntries(KeysetSource source) {
      super(source.primary(), source.secondary());
   }
}
