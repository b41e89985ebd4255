/*
 * Future that its caller completes directly: each setter is made public and final and passes
 * straight to the parent, returning whatever the parent returns.
 */
package o;

import com.google.common.util.concurrent.ListenableFuture;

public final class SettableValueFuture<V> extends AbstractSettableFuture<V>
{
   
   /**
    * The constructor is private, so this factory is the only way to get an instance.
    */
   public static <V> SettableValueFuture<V> create() {
      return new SettableValueFuture<V>();
   }
   
   @Override
   public final boolean set(final V value) {
      return super.set(value);
   }
   
   @Override
   public final boolean setException(final Throwable throwable) {
      return super.setException(throwable);
   }
   
   @Override
   public final boolean setFuture(final ListenableFuture<? extends V> future) {
      return super.setFuture(future);
   }
   
   private SettableValueFuture() {
   }
}
