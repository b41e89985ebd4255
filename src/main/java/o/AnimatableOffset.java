/*
 * Empty interface that only joins BaseContract and ExtendedContract into one type.
 */
package o;

public interface AnimatableOffset extends BaseContract, ExtendedContract {
}
