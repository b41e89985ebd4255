/*
 * Marker interface that adds no members to applyThemeOverlay.
 */
package o;

public interface setBehindStatusBar extends applyThemeOverlay {
}
