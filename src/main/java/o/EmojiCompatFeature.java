/*
 * Final FeatureBase subclass with no members of its own, so all of its behavior is inherited.
 */
package o;

public final class EmojiCompatFeature extends FeatureBase {
}
