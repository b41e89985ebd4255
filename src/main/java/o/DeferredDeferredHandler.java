/*
 * Click listener that passes its stored factory callback and AppDialog to
 * DialogFactory.Ed25519KeyFormat.setMaxEms. onClick wraps itself and the view in an Object array
 * and calls a dispatcher, which forwards only that array. The worker unpacks args[0] and args[1]
 * and steps a static counter modulo 128.
 */
package o;

import android.view.View;

public final class DeferredDeferredHandler implements View.OnClickListener {
   private DialogFactory.registerServiceInfoCallback factory;
   private AppDialog dialog;
   private static int counter;
   private static int index = 1;

   /**
    * key, keyComplement and identityHash are not used. args[0] must be a DeferredDeferredHandler
    * and args[1] a View, or the casts throw.
    */
   public static Object createTranslationAppearAnimator(Object[] args, int key, int keyComplement, int identityHash) {
      return createTranslationAppearAnimator(args);
   }

   private static Object createTranslationAppearAnimator(Object[] args) {
      DeferredDeferredHandler handler = (DeferredDeferredHandler)args[0];
      View view = (View)args[1];
      int zero = 2 % 2;
      // Worked example: with counter at 0, next is 15 and index becomes 15. The parity of next
      // selects the branch.
      int next = counter + 15;
      index = next % 128;
      if (next % 2 == 0) {
         DialogFactory.Ed25519KeyFormat.setMaxEms(new Object[]{handler.factory, handler.dialog}, 1872155965, -1872155952, (int)System.currentTimeMillis());
         ((Object)null).hashCode();
         throw null;
      }

      DialogFactory.Ed25519KeyFormat.setMaxEms(new Object[]{handler.factory, handler.dialog}, 1872155965, -1872155952, (int)System.currentTimeMillis());
      return null;
   }

   public final void onClick(View view) {
      createTranslationAppearAnimator(new Object[]{this, view}, 1357323238, -1357323238, System.identityHashCode(this));
   }

   public DeferredDeferredHandler(DialogFactory.registerServiceInfoCallback factory, AppDialog dialog) {
      this.factory = factory;
      this.dialog = dialog;
   }
}
