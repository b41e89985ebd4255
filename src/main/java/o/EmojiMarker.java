/*
 * Interface that extends BaseMarker and declares no members of its own.
 */
package o;

public interface EmojiMarker extends BaseMarker {
}
