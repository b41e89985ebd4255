/*
 * Declares a receiver-based property: get and getDelegate take a T receiver, and its Getter type
 * joins ValueProperty.Getter with RemovalCause2.
 */
package o;

public interface TabLayoutMediator<T, V> extends ValueProperty<V>, RemovalCause2<T, V> {
  V get(T receiver);
  
  Getter<T, V> getGetter();
  
  Object getDelegate(T receiver);
  
  public static interface Getter<T, V>
    extends ValueProperty.Getter<V>, RemovalCause2<T, V> {}
}
