/*
 * Groups one callback type that takes a KeyEvent and returns a boolean.
 */
package o;

import android.view.KeyEvent;

public final class KeyListenerHolder {
   public interface KeyListener {
      boolean onKey(KeyEvent event);
   }
}
