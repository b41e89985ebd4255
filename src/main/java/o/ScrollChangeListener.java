/*
 * Implements ScrollContainer.ScrollCallback with no members of its own. SwipeHandler installs it
 * on a scroll-container anchor.
 */
package o;

final class ScrollChangeListener implements ScrollContainer.ScrollCallback {
}
