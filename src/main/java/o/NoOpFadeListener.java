/*
 * Implements the view property animator listener with empty start, end and cancel callbacks, so
 * attaching it ignores every animation event.
 */
package o;

import android.view.View;

public class NoOpFadeListener implements androidx.core.view.ViewPropertyAnimatorListener {
   @Override
   public void onAnimationStart(View view) {
   }

   @Override
   public void onAnimationEnd(View view) {
   }

   @Override
   public void onAnimationCancel(View view) {
   }
}
