/*
 * Runnable for a preview request on a camera-like target. If target.isTerminalPrivacyDisabled is
 * false, it only logs that the camera is closed. Otherwise it wraps the target and callback in a
 * JsonUtils task and posts it through the target's Ed25519KeyFormat object.
 */
package o;

import android.util.Log;

public final class isActiveannotations implements Runnable {
   private promoteNameToValue target;
   private OnTimeoutregisterinlinedRunnable1 callback;

   public isActiveannotations(promoteNameToValue target, OnTimeoutregisterinlinedRunnable1 callback) {
      this.target = target;
      this.callback = callback;
   }

   @Override
   public final void run() {
      promoteNameToValue camera = this.target;
      OnTimeoutregisterinlinedRunnable1 previewCallback = this.callback;
      if (!camera.isTerminalPrivacyDisabled) {
         Log.d(promoteNameToValue.createTranslationAppearAnimator, "Camera is closed, not requesting preview");
      } else {
         getComposerLabel label = camera.Ed25519KeyFormat;
         JsonUtils request = new JsonUtils(camera, previewCallback);
         // setMaxEms and post run under one lock, so other code that synchronizes on the same
         // object cannot run between them.
         synchronized (label.createTranslationAppearAnimator) {
            label.setMaxEms();
            label.Ed25519KeyFormat.post(request);
         }
      }
   }
}
