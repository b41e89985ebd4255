/*
 * Marker interface that adds no members to TransitionContract.
 */
package o;

public interface TransitionCompatible extends TransitionContract {
}
