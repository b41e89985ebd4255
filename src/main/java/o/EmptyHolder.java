/*
 * Keeps one shared empty holder and one shared provider that returns it. Unchecked casts let these
 * same two instances serve every type argument R.
 */
package o;

public final class EmptyHolder<R> implements ValueHolder<R> {
    static final EmptyHolder<?> EMPTY = new EmptyHolder<>();
    private static final ValueHolderProvider<?> EMPTY_PROVIDER = new EmptyProvider<>();

    public static <R> ValueHolderProvider<R> provider() {
        return (ValueHolderProvider<R>) EMPTY_PROVIDER;
    }

    public static final class EmptyProvider<R> implements ValueHolderProvider<R> {
        @Override // o.ValueHolderProvider
        public final ValueHolder<R> get() {
            return (ValueHolder<R>) EmptyHolder.EMPTY;
        }
    }
}
