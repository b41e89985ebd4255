/*
 * Interface extending EmojiMarker without declaring any members of its own.
 */
package o;

public interface FadeThreshold extends EmojiMarker {
}
