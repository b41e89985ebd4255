/*
 * Extends BaseListener and nests a callback that reports one boolean result.
 */
package o;

public interface Listener extends BaseListener {

   public interface Callback {
      void onResult(boolean result);
   }
}
