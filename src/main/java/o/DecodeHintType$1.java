/*
 * Runnable that DecodeHintType posts to its Handler. It hands the loaded Typeface to the
 * callback's onTypefaceLoaded on that Handler's thread.
 */
package o;

import android.graphics.Typeface;

final class DecodeHintType$1 implements java.lang.Runnable {
   final setActiveIndicatorLabelPadding.createTranslationAppearAnimator animator;
   final Typeface typeface;
   final DecodeHintType owner;

   DecodeHintType$1(DecodeHintType owner, setActiveIndicatorLabelPadding.createTranslationAppearAnimator animator, Typeface typeface) {
      this.owner = owner;
      this.animator = animator;
      this.typeface = typeface;
   }

   public final void run() {
      this.animator.onTypefaceLoaded(this.typeface);
   }
}
