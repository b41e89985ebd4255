package o;

import android.view.View;

public class NoOpFadeListener implements ViewAnimationListener {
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
