package o;

/**
 * Value holder with a get accessor and a set method taking a Callback of the same type.
 */
public interface ObservableValue<T> {
    T get();

    void set(Callback<T> callback);
}
