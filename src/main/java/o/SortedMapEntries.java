/*
 * Marker interface that adds no members to the Selectable interface it extends.
 */
package o;

public interface SortedMapEntries extends Selectable {
}
