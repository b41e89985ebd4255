/*
 * Runnable that passes its stored owner, tag and label to the static
 * OnboardingFragment.createTranslationAppearAnimator. run wraps itself in an Object array and
 * calls a dispatcher, which forwards only that array to the private worker. The worker unpacks
 * args[0] and steps two static counters modulo 128.
 */
package o;

public final class DateTimeComponentAlignment implements java.lang.Runnable {
   private OnboardingFragment owner;
   private String tag;
   private String label;
   private static int nextSequence = 0;
   private static int sequence = 1;

   /**
    * key, keyComplement and identityHash are not used. args[0] must be a
    * DateTimeComponentAlignment, or the cast in the worker throws.
    */
   public static Object createTranslationAppearAnimator(Object[] args, int key, int keyComplement, int identityHash) {
      return Ed25519KeyFormat(args);
   }

   private static Object Ed25519KeyFormat(Object[] args) {
      DateTimeComponentAlignment alignment = (DateTimeComponentAlignment)args[0];
      int zero = 2 % 2;
      // The counter updates around the call do not affect its result.
      int next = nextSequence + 17;
      sequence = next % 128;
      int parity = next % 2;
      OnboardingFragment.createTranslationAppearAnimator(alignment.owner, alignment.tag, alignment.label);
      // Worked example: with nextSequence at 0, sequence becomes 17 before the call and
      // nextSequence becomes 56 after it.
      next = sequence;
      int following = next + 39;
      nextSequence = following % 128;
      parity = following % 2;
      return null;
   }

   public final void run() {
      createTranslationAppearAnimator(new Object[]{this}, 495368494, -495368494, System.identityHashCode(this));
   }

   public DateTimeComponentAlignment(OnboardingFragment owner, String tag, String label) {
      this.owner = owner;
      this.tag = tag;
      this.label = label;
   }
}
