/*
 * Builds a ValuePair from two values, keeping both generic types.
 */
package o;

public final class PairFactory {
    public static final <A, B> ValuePair<A, B> pair(A first, B second) {
        return new ValuePair<>(first, second);
    }
}
