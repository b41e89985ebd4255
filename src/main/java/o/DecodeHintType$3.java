/*
 * Runnable that DecodeHintType posts to its Handler. It hands a nonzero result code to the
 * callback's Ed25519KeyFormat on that Handler's thread.
 */
package o;

final class DecodeHintType$3 implements java.lang.Runnable {
   final setActiveIndicatorLabelPadding.createTranslationAppearAnimator animator;
   final int code;
   final DecodeHintType owner;

   DecodeHintType$3(DecodeHintType owner, setActiveIndicatorLabelPadding.createTranslationAppearAnimator animator, int code) {
      this.owner = owner;
      this.animator = animator;
      this.code = code;
   }

   public final void run() {
      this.animator.Ed25519KeyFormat(this.code);
   }
}
