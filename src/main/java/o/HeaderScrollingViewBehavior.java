package o;

/**
 * Declares one method that takes a value of type T; implementers supply the binding.
 */
public interface HeaderScrollingViewBehavior<T> {
    void bind(T viewModel);
}
