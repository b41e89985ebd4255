/*
 * Sends a typeface result to a callback through a Handler. A result code of 0 posts the Typeface
 * to onTypefaceLoaded, and any other code posts that code to Ed25519KeyFormat. Both paths use
 * handler.post, so the callback always runs later on the Handler's thread and not during this
 * call.
 */
package o;

import android.graphics.Typeface;
import android.os.Handler;

final class DecodeHintType {
   private final setActiveIndicatorLabelPadding.createTranslationAppearAnimator callback;
   private final Handler handler;

   DecodeHintType(setActiveIndicatorLabelPadding.createTranslationAppearAnimator callback, Handler handler) {
      this.callback = callback;
      this.handler = handler;
   }

   final void Ed25519KeyFormat(onDataRangeMoved.createTranslationAppearAnimator result) {
      if (result.setMaxEms == 0) {
         Typeface typeface = result.setIconSize;
         setActiveIndicatorLabelPadding.createTranslationAppearAnimator target = this.callback;
         this.handler.post(new DecodeHintType$1(this, target, typeface));
      } else {
         int code = result.setMaxEms;
         setActiveIndicatorLabelPadding.createTranslationAppearAnimator target = this.callback;
         this.handler.post(new DecodeHintType$3(this, target, code));
      }
   }
}
